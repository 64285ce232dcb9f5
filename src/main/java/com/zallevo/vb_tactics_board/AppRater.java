/*
 * Keeps a start counter and a stop flag in a preferences file of its own. show() reads both
 * values, adds one to the counter and, from the third start on, opens a dialog whose buttons write
 * them back.
 */
package com.zallevo.vb_tactics_board;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the app's starts and, from the third start on, asks the user to rate the app in the
 * store until the user rates it or declines. "Later" starts the count again.
 */
public class AppRater {
	private static final String PREFS_NAME = "apprater";
	private static final int LAUNCHES_UNTIL_PROMPT = 3;
	
	Context context;
	String sPackageName;
	
	public AppRater(Context context, String sPackageName) {
		this.context = context;
		this.sPackageName = sPackageName;
	}
	
	public void show() {
		final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Rate and No thanks both set this flag. After that, show() returns before counting, so
		// the counter stays where it was.
		if (prefs.getBoolean("bDontShowAgain", false)) {
			return;
		}
		
		int iLaunchCount = prefs.getInt("iLaunchCount", 0) + 1;
		// The count is stored before either early return, so a start that shows no dialog still
		// counts: the first two starts store 1 and 2 and return below.
		prefs.edit().putInt("iLaunchCount", iLaunchCount).commit();
		
		if (iLaunchCount < LAUNCHES_UNTIL_PROMPT) {
			return;
		}
		
		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setTitle("Rate VB Tactics Board");
		ad.setMessage("If you enjoy VB Tactics Board, please take a moment to rate it. Thanks for your support!");
		ad.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				prefs.edit().putBoolean("bDontShowAgain", true).commit();
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + sPackageName)));
			}
		});
		ad.setNeutralButton("Later", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Later resets the count to 0. The next two starts reach 1 and 2 without a prompt,
				// and the third prompts again.
				prefs.edit().putInt("iLaunchCount", 0).commit();
			}
		});
		ad.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				prefs.edit().putBoolean("bDontShowAgain", true).commit();
			}
		});
		// Closing the dialog without pressing a button changes nothing. The count stays at three
		// or more, so the next start prompts again.
		ad.show();
	}
}
