package com.zallevo.vb_tactics_board;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Point;
import android.os.Looper;
import android.view.Display;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's display as a slow device has it: a thread other than the UI thread gets the display
 * size only once the window shows.
 */
@Implements(Display.class)
public class SlowDisplay extends ShadowDisplay {
	static final CountDownLatch shown = new CountDownLatch(1);

	@RealObject Display display;

	@Implementation
	protected void getRealSize(Point size) throws InterruptedException {
		if (!Looper.getMainLooper().isCurrentThread()) {
			shown.await(10, TimeUnit.SECONDS);
		}
		reflector(DisplayReflector.class, display).getRealSize(size);
	}

	@ForType(Display.class)
	interface DisplayReflector {
		@Direct
		void getRealSize(Point size);
	}
}
