/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.zallevo.vb_tactics_board;

public final class Manifest 
{
	public static final class permission 
	{
		public static final String C2D_MESSAGE="com.zallevo.vb_tactics_board.permission.C2D_MESSAGE";
	}
}
