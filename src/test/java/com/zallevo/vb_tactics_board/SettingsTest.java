/*
 * Checks saving the board as a numbered picture, the settings dialog's reset and option boxes, the
 * remarks box and the ad-free hour from a rewarded video. It reads the app's preferences file
 * directly to see what each path stores. Saved pictures are read back from the public Pictures
 * directory by their number, and their pixels are compared with a screenshot of the live window to
 * see what went into the picture.
 */
package com.zallevo.vb_tactics_board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 10 to 13: saving the picture, the settings dialog, remarks and the ad-free hour. */
public class SettingsTest extends Host {
	/**
	 * The format of the stored ad-free time. It keeps whole seconds, so a parsed time can be up to
	 * a second earlier than the moment it was written.
	 */
	static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("vb_tactics_board", Context.MODE_PRIVATE);
	}

	static File pictures() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
	}

	static Bitmap save(MainActivity a, int number) throws Exception {
		a.findViewById(R.id.btnSave).performClick();
		// The number fills four digits, so save(a, 1) reads vbtb0001anf.png.
		try (FileInputStream in = new FileInputStream(new File(pictures(), String.format("vbtb%04danf.png", number)))) {
			return BitmapFactory.decodeStream(in);
		}
	}

	/**
	 * The settings dialog opens from the startup button and is taken as the latest shown dialog.
	 */
	static Dialog openSettings(MainActivity a) {
		a.findViewById(R.id.btnStartup).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Sets the box without pressing a button, so nothing takes effect until OK or Cancel.
	 */
	static void tick(Dialog dialog, int id, boolean checked) {
		((CheckBox) dialog.findViewById(id)).setChecked(checked);
	}

	static int image(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void saveWritesACountedPictureWithoutTheControls() throws Exception {
		MainActivity a = launch();
		View save = a.findViewById(R.id.btnSave);
		int x = save.getLeft() + 4, y = save.getTop() + 4;
		int button = screenshot(a).getPixel(x, y);

		Bitmap first = save(a, 1);
		assertEquals("Screen Saved to Photo Gallery", ShadowToast.getTextOfLatestToast());
		assertEquals(1920, first.getWidth());
		// The pixel under the save button differs from the live screen, so the controls are kept
		// out of the picture; the checks below show they are visible again afterwards.
		assertNotEquals(button, first.getPixel(x, y));
		assertEquals(View.VISIBLE, save.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.radioGroupLine).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.adView).getVisibility());
		assertTrue(save(a, 2) != null);

		// No storage to write to.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
		save.performClick();
		assertEquals("Failed to Save Current Screen.", ShadowToast.getTextOfLatestToast());
		// Two saves moved the index from 1 to 3, and the failed save leaves it at 3.
		assertEquals(3, prefs().getInt("iPicIDX", 1));
		assertEquals(View.VISIBLE, save.getVisibility());
	}

	@Test
	public void settingsResetEachPartAndStoreTheChoices() throws Exception {
		MainActivity a = launch();
		a.findViewById(R.id.btnLockPeople).performClick();
		a.findViewById(R.id.btnLockLine).performClick();
		drag(a.ivSetter, 500, 300);
		drag(a.ivBlocker1, 0, 500);
		drag(a.ivVolleyball, 700, 500);
		a.findViewById(R.id.radioRed).performClick();
		gesture(a, 600, 700, 800, 900);
		a.findViewById(R.id.radioSteps).performClick();
		gesture(a, 600, 700, 600, 700);
		// Touches that do not move still add steps.
		gesture(a, 700, 700, 700, 700);

		Dialog settings = openSettings(a);
		tick(settings, R.id.cbxResetPlayer, true);
		// Cancel with a reset box ticked leaves the setter where it was dragged and writes no
		// how-to setting.
		press(settings, DialogInterface.BUTTON_NEGATIVE);
		assertAt(a.ivSetter, 436, 236);
		assertFalse(prefs().contains("iShowHowToUse"));

		settings = openSettings(a);
		for (int id : new int[] {R.id.cbxResetPlayer, R.id.cbxResetBlocker, R.id.cbxResetLines, R.id.cbxResetVolleyball, R.id.cbxResetTacticsSteps}) {
			tick(settings, id, true);
		}
		tick(settings, R.id.cbxHowToUseReset, false);
		ok(settings);

		assertAt(a.ivSetter, 1056, 113);
		assertAt(a.ivLFW2, 1180, 437);
		assertAt(a.ivBlocker1, 423, 0);
		assertAt(a.ivVolleyball, 0, 412);
		assertEquals(0, DrawingTest.layout(a, R.id.myRedLineLayout).getChildCount());
		assertEquals(0, DrawingTest.layout(a, R.id.myNumberLayout).getChildCount());
		// The reset also locks players, ball and drawing and sets all three lock icons back to
		// crosses.
		assertFalse(a.canMovePeople || a.canMoveVolleyball || a.canMoveLine);
		assertEquals(R.drawable.man_group_cross, icon(a.findViewById(R.id.btnLockPeople)));
		assertEquals(R.drawable.line_cross, icon(a.findViewById(R.id.btnLockLine)));
		assertEquals(R.drawable.vb_cross, icon(a.findViewById(R.id.btnLockVolleyball)));
		assertFalse(((CheckBox) settings.findViewById(R.id.cbxResetPlayer)).isChecked());
		assertEquals(0, prefs().getInt("iShowHowToUse", 1));

		// The steps start again from 1.
		a.findViewById(R.id.btnLockLine).performClick();
		gesture(a, 800, 700, 800, 700);
		// The reset restarts the step count, so one touch gives exactly one number.
		assertEquals(1, DrawingTest.layout(a, R.id.myNumberLayout).getChildCount());
	}

	@Test
	public void findBackRowPlayerGivesTheOneNearerTheNetTheFrontImage() throws Exception {
		MainActivity a = launch();
		a.findViewById(R.id.btnLockPeople).performClick();
		// The setter's top becomes 900 − 64 = 836 and LFW2's becomes 403 − 64 = 339, level with
		// LFW1's start top of 339.
		drag(a.ivSetter, 700, 900);
		drag(a.ivLFW2, 700, 403);

		Dialog settings = openSettings(a);
		tick(settings, R.id.cbxFindBackRowPlayer, true);
		ok(settings);

		// The smaller top is nearer the net. So the setter at 836 gets the back image against RFW1
		// at 633, and MB1 at 177 keeps the front image against MB2 at 633.
		assertEquals(R.drawable.man_setter_back, image(a.ivSetter));
		assertEquals(R.drawable.man_rfs, image(a.ivRFW1));
		assertEquals(R.drawable.man_mb, image(a.ivMB1));
		assertEquals(R.drawable.man_mb_back, image(a.ivMB2));
		// Level players: the second of the pair gets the front image.
		assertEquals(R.drawable.man_fs_back, image(a.ivLFW1));
		assertEquals(R.drawable.man_lfw, image(a.ivLFW2));
		// The box is cleared once the option has been applied.
		assertFalse(((CheckBox) settings.findViewById(R.id.cbxFindBackRowPlayer)).isChecked());
	}

	@Test
	public void remarksFollowTheSettingAndOnlyATextIsSaved() throws Exception {
		MainActivity a = launch();
		EditText remarks = a.findViewById(R.id.txtRemarks);
		assertEquals(View.VISIBLE, remarks.getVisibility());
		assertEquals(519, remarks.getWidth());
		int x = 20, y = 1060;
		// A pixel inside the remarks box as the live screen shows it.
		int box = screenshot(a).getPixel(x, y);

		assertNotEquals(box, save(a, 1).getPixel(x, y));
		remarks.setText("Serve to 5");
		// An empty remarks box is left out of the picture, while one holding text is drawn into
		// it.
		assertEquals(box, save(a, 2).getPixel(x, y));

		Dialog settings = openSettings(a);
		tick(settings, R.id.cbxShowRemarks, false);
		ok(settings);
		assertEquals(View.GONE, remarks.getVisibility());
		assertEquals(0, prefs().getInt("iShowRemark", 1));
		assertNotEquals(box, save(a, 3).getPixel(x, y));
		assertEquals(View.GONE, remarks.getVisibility());
		MainActivity restarted = launch();
		EditText hidden = restarted.findViewById(R.id.txtRemarks);
		// After a restart the stored 0 keeps the remarks hidden, and text in a hidden box is not
		// saved.
		assertEquals(View.GONE, hidden.getVisibility());
		hidden.setText("Serve to 5");
		assertNotEquals(box, save(restarted, 4).getPixel(x, y));

		tick(settings, R.id.cbxShowRemarks, true);
		openSettings(a);
		// The box is ticked on the dialog object before the dialog is opened again; OK then shows
		// the remarks and stores 1.
		ok(settings);
		assertEquals(View.VISIBLE, remarks.getVisibility());
		assertEquals(1, prefs().getInt("iShowRemark", 0));
	}

	@Test
	public void rewardedVideoGivesAnHourWithoutTheBanner() throws Exception {
		MainActivity a = launch();
		View banner = a.findViewById(R.id.adView);
		Dialog settings = openSettings(a);
		View adsFree = settings.findViewById(R.id.btnAdsFree);

		adsFree.performClick();
		// The button stays disabled while the video is loading and playing.
		assertFalse(adsFree.isEnabled());
		idle(1900);
		assertFalse(prefs().contains("sAdsFreeUntil"));
		// The reward arrives between 1900 and 2100 ms after the click.
		idle(200);
		String until = prefs().getString("sAdsFreeUntil", "");
		long hour = FORMAT.parse(until).getTime() - System.currentTimeMillis();
		// The stored time is an hour ahead, allowing up to 10 s short for the seconds-only format
		// and the time the test takes.
		assertTrue(hour > 3590000 && hour <= 3600000);
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals("Ads Free until " + until, ShadowToast.getTextOfLatestToast());
		assertTrue(adsFree.isEnabled());
		press(settings, DialogInterface.BUTTON_NEGATIVE);
		openSettings(a);
		// Opening the dialog again shows the stored end time.
		assertEquals("Ads Free until " + until, ((TextView) settings.findViewById(R.id.tvAdsFreeTime)).getText().toString());

		// Once the hour has passed, the next move brings the banner back.
		prefs().edit().putString("sAdsFreeUntil", FORMAT.format(new Date(System.currentTimeMillis() - 2000))).commit();
		a.findViewById(R.id.btnLockVolleyball).performClick();
		drag(a.ivVolleyball, 700, 500);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// After expiry, the next move shows the banner again and stores this marker in place of
		// the time.
		assertEquals("-----", prefs().getString("sAdsFreeUntil", ""));
	}

	@Test
	public void anAdNotLoadedAsksToTryLaterAndLoadsAgain() throws Exception {
		MainActivity a = launch();
		RewardedVideoAd ad = ReflectionHelpers.getField(a, "mRewardedVideoAd");
		ad.destroy(a);
		// The ad is destroyed and the activity attached again as its listener, so the click finds
		// no loaded video.
		ad.setRewardedVideoAdListener(a);

		openSettings(a).findViewById(R.id.btnAdsFree).performClick();
		idle(2100);
		assertEquals("Cannot load video, please try again later.", ShadowToast.getTextOfLatestToast());
		// After the failure the ad has been loaded again, and no ad-free time is stored.
		assertTrue(ad.isLoaded());
		assertFalse(prefs().contains("sAdsFreeUntil"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void storedAdFreeTimeHidesTheBannerAtStartUnlessUnparsable() throws Exception {
		String until = FORMAT.format(new Date(System.currentTimeMillis() + 600000));
		prefs().edit().putString("sAdsFreeUntil", until).commit();
		MainActivity a = launch();
		assertEquals(View.GONE, a.findViewById(R.id.adView).getVisibility());
		// A stored time still in the future hides the banner and is kept as it is.
		assertEquals(until, prefs().getString("sAdsFreeUntil", ""));

		prefs().edit().putString("sAdsFreeUntil", "tomorrow").commit();
		a = launch();
		assertEquals(View.VISIBLE, a.findViewById(R.id.adView).getVisibility());
		// A value that cannot be parsed leaves the banner shown and the value unchanged.
		assertEquals("tomorrow", prefs().getString("sAdsFreeUntil", ""));
	}
}
