package com.zallevo.vb_tactics_board;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/**
 * Starts the app in its host, Robolectric, as a device would: MainActivity on a landscape
 * 1920 x 1080 display, then writes a screenshot of the window to target/screenshot.png.
 * Run it with the README's start command; it is not one of the tests.
 */
public class StartApp extends Host {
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
