/*
 * Checks the common helper class under Robolectric: Left and Right slicing, sentinel values read
 * as no value, toasts with their debug logs, and date and time strings. The tests share one helper
 * instance, and the toast test adds a second to show that a new toast cancels one shown through
 * another instance.
 */
package com.zallevo.vb_tactics_board.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Job 17: the common helpers. */
@RunWith(RobolectricTestRunner.class)
public class ZalleVoFunctionTest {
	ZalleVoFunction f = new ZalleVoFunction();

	@Test
	public void leftAndRightKeepAtMostTheLengthAndRejectANegativeOne() {
		assertEquals("ab", f.Left("abcdef", 2));
		assertEquals("abc", f.Left("abc", 5));
		// A null input yields an empty string rather than an exception.
		assertEquals("", f.Left(null, 3));
		assertEquals("", f.Left("abc", 0));
		assertEquals("ef", f.Right("abcdef", 2));
		assertEquals("abc", f.Right("abc", 5));
		assertEquals("", f.Right("", 3));
		// A negative length must throw instead of being clamped to zero as an over-long length is
		// clamped to the string's length.
		assertThrows(IndexOutOfBoundsException.class, () -> f.Left("abc", -1));
		assertThrows(IndexOutOfBoundsException.class, () -> f.Right("abc", -1));
	}

	@Test
	public void sentinelsReadAsNoValue() {
		assertTrue(f.NullString("  -----  "));
		// The padded dash string counts as no value, but four bare dashes do not.
		assertFalse(f.NullString("----"));
		assertEquals("none", f.NullString(f.getsNull(), "none"));
		assertEquals("x", f.NullString("x", "none"));
		assertTrue(f.NullInt(f.getiNull()));
		assertEquals(7, f.NullInt(-99999, 7));
		assertEquals(5, f.NullInt(5, 7));
		assertTrue(f.NullFloat(f.getfNull()));
		assertFalse(f.NullFloat(0f));
		assertEquals(1f, f.NullFloat(-99999.9F, 1f), 0);
	}

	@Test
	public void aToastReplacesTheLastAndLogsItsText() {
		Context c = RuntimeEnvironment.getApplication();
		f.displayToast(c, "first");
		Toast first = ShadowToast.getLatestToast();
		// This second instance must still cancel the toast the first one showed.
		new ZalleVoFunction().displayToast(c, true, Toast.LENGTH_LONG);
		assertTrue(shadowOf(first).isCancelled());
		assertEquals("TRUE", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		f.displayToast(c, 2.5f);
		assertEquals("2.5", ShadowToast.getTextOfLatestToast());
		// Toast text is logged under the tag "AnF Debug Log", while Log writes under "Anf Debug
		// Log"; the two tags differ only in case.
		assertEquals("first", ShadowLog.getLogsForTag("AnF Debug Log").get(0).msg);

		f.Log(false);
		f.Log(42);
		assertEquals("FALSE", ShadowLog.getLogsForTag("Anf Debug Log").get(0).msg);
		assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("Anf Debug Log").get(1).type);
	}

	@Test
	public void dateTimeStringsFollowTheirPatterns() {
		String[] now = f.getDateTimeString("yyyy-MM-dd", "HH:mm:ss");
		// The actual string is the failure message; only the shape is checked, since the clock's
		// value varies.
		assertTrue(now[0], now[0].matches("\\d{4}-\\d{2}-\\d{2}"));
		assertTrue(now[1], now[1].matches("\\d{2}:\\d{2}:\\d{2}"));
	}
}
