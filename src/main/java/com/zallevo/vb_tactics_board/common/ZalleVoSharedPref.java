package com.zallevo.vb_tactics_board.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Text values kept in one named preferences file. A key with nothing stored reads as
 * ZalleVoFunction's "no value" sentinel, and saving that sentinel clears the value.
 */
public class ZalleVoSharedPref
{
	private SharedPreferences prefs;
	private ZalleVoFunction AnFcommon = new ZalleVoFunction();
	
	public ZalleVoSharedPref(Context c, Activity a, String sName)
	{
		prefs = c.getSharedPreferences(sName, Context.MODE_PRIVATE);
	}
	
	public void save(String sKey, String sValue)
	{
		prefs.edit().putString(sKey, sValue).commit();
	}
	
	public String loadString(String sKey)
	{
		return prefs.getString(sKey, AnFcommon.getsNull());
	}
}
