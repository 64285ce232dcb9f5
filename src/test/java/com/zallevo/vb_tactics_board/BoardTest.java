/*
 * Starts MainActivity and checks the board: the sizes derived from the 1920 × 1080 display, the
 * start positions the players glide to, the how-to dialog, the court-number toggle, and dragging
 * players, blockers and the ball. Positions are read as layout margins through assertAt. Host.drag
 * presses one pixel inside the view's top-left corner, then moves the finger to the target point.
 */
package com.zallevo.vb_tactics_board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 1 to 6: the board at start, the how-to dialog, court numbers, players, blockers, ball. */
public class BoardTest extends Host {
	@Test
	@Config(shadows = SlowDisplay.class)
	public void startSizesTheCourtAndGlidesPlayersToTheStartRotation() throws Exception {
		MainActivity a = launch();
		SlowDisplay.shown.countDown();

		// One block is 98 px. The court is 9 × 98 = 882 px wide and 10 × 98 = 980 px high, and the
		// lines layout is 200 px wider than the court.
		assertEquals(98, a.iVBCourt_BlockInPixel);
		View court = a.findViewById(R.id.myVBCourtLayout);
		assertEquals(882, court.getWidth());
		assertEquals(980, court.getHeight());
		assertEquals(1082, a.myVBCourtLinesLayout.getWidth());
		assertTrue(a.myVBCourtLinesLayout.getChildAt(0) instanceof DrawCourt);
		// A position tile is three blocks wide: 3 × 98 = 294.
		assertEquals(294, a.ivPosition1.getWidth());
		assertEquals(View.VISIBLE, a.ivPosition1.getVisibility());
		assertEquals(192, a.ivBlocker1.getWidth());

		assertEquals(128, a.ivSetter.getWidth());
		assertAt(a.ivLFW2, 1180, 437);
		assertAt(a.ivSetter, 1056, 113);
		assertAt(a.ivMB1, 896, 177);
		assertAt(a.ivLFW1, 583, 339);
		assertAt(a.ivRFW1, 724, 633);
		assertAt(a.ivMB2, 1023, 633);
		assertAt(a.ivLibero, 0, 540);
		assertAt(a.ivVolleyball, 0, 412);
		assertEquals(102, a.ivVolleyball.getWidth());

		assertEquals(View.VISIBLE, a.findViewById(R.id.txtWatermark).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.adView).getVisibility());
		assertTrue(((RewardedVideoAd) ReflectionHelpers.getField(a, "mRewardedVideoAd")).isLoaded());

		// Back does not close the board.
		a.onBackPressed();
		assertFalse(a.isFinishing());
	}

	@Test
	public void howToUseUntickedIsNotShownAtTheNextStart() throws Exception {
		launch();
		Dialog howTo = ShadowDialog.getLatestDialog();
		assertTrue(howTo.isShowing());
		CheckBox box = howTo.findViewById(R.id.cbxHowToUse);
		assertTrue(box.isChecked());
		box.setChecked(false);
		ok(howTo);
		assertFalse(howTo.isShowing());

		// Counting every shown dialog before and after the second start shows that no new how-to
		// dialog opened.
		int shown = ShadowDialog.getShownDialogs().size();
		launch();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void courtNumberButtonHidesAndShowsThePositionTiles() throws Exception {
		MainActivity a = launch();
		View button = a.findViewById(R.id.btnNumCourt);
		View[] tiles = {a.ivPosition1, a.ivPosition2, a.ivPosition3, a.ivPosition4, a.ivPosition5, a.ivPosition6};

		button.performClick();
		for (View tile : tiles) {
			assertEquals(View.INVISIBLE, tile.getVisibility());
		}
		// While the tiles are hidden, the button shows the plain court icon; once they are shown,
		// it shows the numbered one.
		assertEquals(R.drawable.court, icon(button));

		button.performClick();
		for (View tile : tiles) {
			assertEquals(View.VISIBLE, tile.getVisibility());
		}
		assertEquals(R.drawable.court_num, icon(button));
	}

	@Test
	public void playersDragOnlyWhenUnlockedAndStayInsideTheWindow() throws Exception {
		MainActivity a = launch();
		View lock = a.findViewById(R.id.btnLockPeople);

		drag(a.ivSetter, 500, 300);
		assertEquals("Player Locked, please unlock it.", ShadowToast.getTextOfLatestToast());
		assertAt(a.ivSetter, 1056, 113);

		lock.performClick();
		assertEquals(R.drawable.man_group_tick, icon(lock));
		// The finger holds the player's centre.
		drag(a.ivSetter, 500, 300);
		// The setter is 128 px wide, so a finger at 500, 300 puts its corner at 500 − 64 = 436 and
		// 300 − 64 = 236.
		assertAt(a.ivSetter, 436, 236);
		drag(a.ivLibero, 5000, -50);
		// The player is kept inside the window: 1920 − 128 = 1792 is the largest left, and a
		// negative top becomes 0.
		assertAt(a.ivLibero, 1792, 0);
		drag(a.ivLFW1, 1900, 5000);
		// 1080 − 128 = 952 is the lowest top a player can take.
		assertAt(a.ivLFW1, 1792, 952);
		// Unlocking the players unlocks the ball too.
		drag(a.ivVolleyball, 700, 500);
		// The ball is 102 px wide, so its corner is at 700 − 51 = 649 and 500 − 51 = 449.
		assertAt(a.ivVolleyball, 649, 449);

		lock.performClick();
		assertEquals(R.drawable.man_group_cross, icon(lock));
		drag(a.ivSetter, 900, 900);
		drag(a.ivVolleyball, 900, 900);
		// Locked again, both drags leave the positions from before.
		assertAt(a.ivSetter, 436, 236);
		assertAt(a.ivVolleyball, 649, 449);
	}

	@Test
	public void blockersStayInOrderInTheNetBand() throws Exception {
		MainActivity a = launch();
		a.findViewById(R.id.btnLockPeople).performClick();
		// The three blockers start 345 px apart.
		assertEquals(519, a.ivBlocker1.getLeft());
		assertEquals(864, a.ivBlocker2.getLeft());
		assertEquals(1209, a.ivBlocker3.getLeft());

		// Held at the court lines' edges and half a block below the top.
		drag(a.ivBlocker1, 0, 500);
		assertAt(a.ivBlocker1, 419, 49);
		drag(a.ivBlocker3, 1900, 0);
		// The lines layout starts at (1920 − 1082) / 2 = 419, so the rightmost left a 192 px
		// blocker can take is 419 + 1082 − 192 = 1309.
		assertAt(a.ivBlocker3, 1309, 0);
		// Blocker 2 overlaps blocker 1 by at most 30% of a width.
		drag(a.ivBlocker2, 0, 0);
		assertAt(a.ivBlocker2, 554, 0);
		// Blocker 1 stays 0.7 of a width left of blocker 2, blocker 3 width / 1.5 right of it.
		drag(a.ivBlocker1, 1900, 0);
		// Blocker 2 is at 554, and 554 − 0.7 × 192 = 419.6 gives 420.
		assertAt(a.ivBlocker1, 420, 0);
		drag(a.ivBlocker2, 1900, 0);
		// Blocker 3 is at 1309, and 1309 − 192 / 1.5 = 1181.
		assertAt(a.ivBlocker2, 1181, 0);
	}

	@Test
	public void ballLockUnlocksTheBallAloneAndTheFingerHoldsItsCentre() throws Exception {
		MainActivity a = launch();
		View lock = a.findViewById(R.id.btnLockVolleyball);

		drag(a.ivVolleyball, 700, 500);
		assertEquals("Volleyball Locked, please unlock it.", ShadowToast.getTextOfLatestToast());
		assertAt(a.ivVolleyball, 0, 412);

		lock.performClick();
		assertEquals(R.drawable.vb_tick, icon(lock));
		// Unlocking the ball leaves the players locked.
		assertFalse(a.canMovePeople);
		drag(a.ivVolleyball, 700, 500);
		assertAt(a.ivVolleyball, 649, 449);
		drag(a.ivVolleyball, 10, 1075);
		// 10 − 51 is below 0, so the left clamps to 0, and 1080 − 102 = 978 is the lowest top.
		assertAt(a.ivVolleyball, 0, 978);

		lock.performClick();
		assertEquals(R.drawable.vb_cross, icon(lock));
		drag(a.ivVolleyball, 700, 500);
		assertAt(a.ivVolleyball, 0, 978);
	}
}
