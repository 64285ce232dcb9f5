package com.zallevo.vb_tactics_board;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.concurrent.TimeUnit;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's host: Robolectric with a landscape 1920 x 1080 display, as the README's start command
 * and the tests run the app, and the touches a user gives it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Host {
	/**
	 * Starts MainActivity as a device does. The host's part: view animations run for real in
	 * drawn frames.
	 */
	static MainActivity launch() {
		ShadowView.setUseRealViewAnimations(true);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		controller.create().start().postCreate(null).resume().visible();
		// The display draws a frame every 50 ms, in software, while the players and the ball
		// glide for 2 s: view animations run only while drawn.
		View window = controller.get().getWindow().getDecorView();
		Object attachInfo = ReflectionHelpers.getField(window, "mAttachInfo");
		Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 60; i++) {
			idle(50);
			ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
			window.draw(frame);
		}
		return controller.get();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
	}

	/** The window and the dialog on top of it, as the display shows them. */
	static Bitmap screenshot(MainActivity activity) {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View d = dialog.getWindow().getDecorView();
			canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
			d.draw(canvas);
		}
		return bitmap;
	}

	/** A touch event at screen point x, y; the window starts at the screen's origin. */
	static void touch(View view, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
		idle(20);
	}

	static void drag(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, view.getLeft() + 1, view.getTop() + 1);
		touch(view, MotionEvent.ACTION_MOVE, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	/** A finger drawn over the board from one point to another. */
	static void gesture(MainActivity activity, float x1, float y1, float x2, float y2) {
		MotionEvent[] events = {
			MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0),
			MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0),
			MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0)};
		for (MotionEvent e : events) {
			activity.dispatchTouchEvent(e);
		}
		idle(20);
	}

	static void assertAt(View view, int left, int top) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		assertEquals("left", left, lp.leftMargin);
		assertEquals("top", top, lp.topMargin);
	}

	static int icon(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static void press(Dialog dialog, int which) {
		((AlertDialog) dialog).getButton(which).performClick();
		idle(20);
	}

	static void ok(Dialog dialog) {
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
