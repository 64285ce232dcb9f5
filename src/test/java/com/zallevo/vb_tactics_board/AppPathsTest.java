/*
 * Starts MainActivity through Host.launch() and checks three start paths: the rate prompt counted
 * across starts, a start with no active network, and a start with a particular Google account on
 * the device. dialogs() counts every dialog Robolectric has seen shown during the current test, so
 * each count includes all the prompts from earlier starts.
 */
package com.zallevo.vb_tactics_board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 14 to 16: the rate prompt, starting offline and starting on an owner device. */
public class AppPathsTest extends Host {
	/**
	 * Turns the how-to dialog off before each test, so the only dialogs counted are the rate
	 * prompt and the network notice.
	 */
	@Before
	public void noHowToUse() {
		SettingsTest.prefs().edit().putInt("iShowHowToUse", 0).commit();
	}

	static int dialogs() {
		return ShadowDialog.getShownDialogs().size();
	}

	/**
	 * Works only for AlertDialogs, because the cast fails for any other dialog.
	 */
	static String title(Dialog dialog) {
		return shadowOf((AlertDialog) dialog).getTitle().toString();
	}

	@Test
	public void thirdStartAsksForARatingAndRateOpensTheStorePage() throws Exception {
		launch();
		launch();
		// Starts one and two store counts 1 and 2, which are below the threshold of three.
		assertEquals(0, dialogs());

		launch();
		Dialog rater = ShadowDialog.getLatestDialog();
		assertEquals("Rate VB Tactics Board", title(rater));
		press(rater, DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.zallevo.vb_tactics_board", store.getDataString());

		launch();
		// Rate set the stop flag, so the fourth start adds no dialog and the total stays at one.
		assertEquals(1, dialogs());
	}

	@Test
	public void laterAsksAgainAfterMoreStartsAndNoThanksStopsAsking() throws Exception {
		launch();
		launch();
		launch();
		press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEUTRAL);
		launch();
		launch();
		// Later reset the count to 0. These two starts reach only 1 and 2, so the one dialog
		// counted is still the first prompt.
		assertEquals(1, dialogs());

		launch();
		assertEquals(2, dialogs());
		press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
		launch();
		launch();
		launch();
		assertEquals(2, dialogs());
		// Nothing was started because neither prompt was answered with Rate.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void offlineStartAsksForTheInternetAndOkCloses() throws Exception {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a null active network, the app should show its connection notice.
		shadowOf(network).setActiveNetworkInfo(null);
		MainActivity a = launch();

		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals("Internet Connection Required", title(exit));
		assertEquals("", ((TextView) a.findViewById(R.id.adView)).getText().toString());
		assertFalse(a.isFinishing());
		ok(exit);
		assertTrue(a.isFinishing());
	}

	@Test
	public void ownerDeviceSetsUpNoAdsAndHidesTheWatermark() throws Exception {
		AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
		// Once this account is on the device, the app takes the authorized path.
		shadowOf(accounts).addAccount(new Account("Owner2@mail.example", "com.google"));
		MainActivity a = launch();

		assertEquals("Authorized Device,  no ads will be loaded!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.txtWatermark).getVisibility());
		assertEquals("", ((TextView) a.findViewById(R.id.adView)).getText().toString());
		assertNull(ReflectionHelpers.getField(a, "mRewardedVideoAd"));
		// The rater stays quiet on a first start, and @Before has turned the how-to dialog off.
		assertEquals(0, dialogs());
		assertFalse(SettingsTest.openSettings(a).findViewById(R.id.btnAdsFree).isEnabled());
	}
}
