package com.zallevo.vb_tactics_board;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

/**
 * Starts the app in its host, Robolectric, as a device would: MainActivity on a landscape
 * 1920 x 1080 display, then writes a screenshot of the window to target/screenshot.png.
 * Run it with the README's start command; the tests start the app through launch() too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.DISPLAY)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	static final String DISPLAY = "w960dp-h540dp-land-xhdpi";

	/**
	 * The host's part: a Pictures folder as a device has, the window drawn and its view
	 * animations run for real, and the window shown only once the board's sizing thread has
	 * ended, since that thread touches views.
	 */
	static MainActivity launch() throws InterruptedException {
		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
		ShadowView.setUseRealViewAnimations(true);
		ShadowView.setUseRealDrawTraversals(true);
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(t)) {
				t.join(10000);
			}
		}
		controller.start().postCreate(null).resume().visible();
		// The players and the ball glide for 2 s.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		return controller.get();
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

	@Test
	public void start() throws Exception {
		MainActivity activity = launch();
		File file = new File("target/screenshot.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			screenshot(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot written to " + file);
	}
}
