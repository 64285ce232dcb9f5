/*
 * Draws on the board with synthetic finger gestures and checks which Draw view each radio choice
 * adds, and to which colour's layout. Then it renders each Draw view on its own into a 200 × 200
 * bitmap and reads single pixels to check the shapes. Host.gesture sends a down, a move at the
 * midpoint and an up, so the move point is the average of the two ends. The board tests must open
 * the drawing lock first.
 */
package com.zallevo.vb_tactics_board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7 to 9: marks, cross removal and tactics steps, then the rules of the Draw views. */
public class DrawingTest extends Host {
	/**
	 * A pixel still at this value means the view drew nothing there.
	 */
	static final int BLANK = Color.TRANSPARENT;

	static ViewGroup layout(MainActivity a, int id) {
		return (ViewGroup) a.findViewById(id);
	}

	@Test
	public void unlockedGesturesDrawEachKindIntoItsColoursLayout() throws Exception {
		MainActivity a = launch();
		View lock = a.findViewById(R.id.btnLockLine);
		a.findViewById(R.id.radioRed).performClick();

		gesture(a, 600, 700, 800, 900);
		assertEquals("Drawing Locked, please unlock it.", ShadowToast.getTextOfLatestToast());
		// While drawing is locked, a gesture only shows a toast and adds no view.
		assertEquals(0, layout(a, R.id.myRedLineLayout).getChildCount());

		lock.performClick();
		assertEquals(R.drawable.line_tick, icon(lock));
		gesture(a, 500, 500, 600, 600);
		gesture(a, 600, 700, 800, 900);
		ViewGroup lines = layout(a, R.id.myRedLineLayout);
		// Two gestures leave one child whose start is 600, so the second line replaced the first,
		// which started at 500.
		assertEquals(1, lines.getChildCount());
		DrawLine line = (DrawLine) lines.getChildAt(0);
		assertEquals(600, line.start_x, 0);
		assertEquals(900, line.end_y, 0);
		assertEquals(Color.RED, line.paint.getColor());

		a.findViewById(R.id.radioBlueCross).performClick();
		gesture(a, 500, 500, 600, 600);
		gesture(a, 600, 700, 800, 900);
		ViewGroup crosses = layout(a, R.id.myBlueCrossLayout);
		assertEquals(1, crosses.getChildCount());
		// A cross is placed at the gesture's end point, 800.
		assertEquals(800, ((DrawCross) crosses.getChildAt(0))._x, 0);
		assertEquals(Color.BLUE, ((DrawCross) crosses.getChildAt(0)).paint.getColor());

		// A stroke is a segment per move and an end dot; a new stroke replaces the path.
		a.findViewById(R.id.radioBlackPath).performClick();
		gesture(a, 500, 500, 600, 600);
		gesture(a, 600, 700, 800, 900);
		ViewGroup path = layout(a, R.id.myBlackPathLayout);
		// One segment runs from the down point at 600, 700 to the move at 700, 800, followed by
		// one end dot. Only two children remain, so the first stroke was removed.
		assertEquals(2, path.getChildCount());
		assertEquals(600, ((DrawPath) path.getChildAt(0)).start_x, 0);
		assertTrue(((DrawPath) path.getChildAt(1))._isEnd);
		assertEquals(Color.BLACK, ((DrawPath) path.getChildAt(1)).paint.getColor());

		a.findViewById(R.id.radioMagentaRectangle).performClick();
		gesture(a, 500, 500, 600, 600);
		gesture(a, 800, 900, 600, 700);
		ViewGroup rectangles = layout(a, R.id.myMagentaRectangleLayout);
		assertEquals(1, rectangles.getChildCount());
		DrawRectangle rectangle = (DrawRectangle) rectangles.getChildAt(0);
		// Drawn from 800, 900 to 600, 700, the rectangle keeps the smaller x as its left and the
		// larger y as its bottom.
		assertEquals(600, rectangle._left, 0);
		assertEquals(900, rectangle._bottom, 0);
		assertEquals(Color.MAGENTA, rectangle._color);

		a.findViewById(R.id.radioCyanArrow).performClick();
		gesture(a, 500, 500, 600, 600);
		gesture(a, 600, 700, 800, 900);
		ViewGroup arrows = layout(a, R.id.myCyanArrowLayout);
		assertEquals(1, arrows.getChildCount());
		assertEquals(Color.CYAN, ((DrawArrow) arrows.getChildAt(0)).paint.getColor());

		// Drawing the other kinds left the red line layout untouched.
		assertEquals(1, lines.getChildCount());
		lock.performClick();
		assertEquals(R.drawable.line_cross, icon(lock));
	}

	@Test
	public void clickingACrossRadioRemovesThatColoursCross() throws Exception {
		MainActivity a = launch();
		a.findViewById(R.id.btnLockLine).performClick();
		a.findViewById(R.id.radioRedCross).performClick();
		gesture(a, 600, 700, 800, 900);
		assertEquals(1, layout(a, R.id.myRedCrossLayout).getChildCount());

		a.findViewById(R.id.radioRed).performClick();
		// After another radio has been chosen, clicking the red cross radio again removes that
		// colour's cross and shows a toast.
		a.findViewById(R.id.radioRedCross).performClick();
		assertEquals(0, layout(a, R.id.myRedCrossLayout).getChildCount());
		assertEquals("Red Cross Removed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachTouchAddsAStepUpToNineAndClickingStepsRemovesTheLast() throws Exception {
		MainActivity a = launch();
		a.findViewById(R.id.btnLockLine).performClick();
		View steps = a.findViewById(R.id.radioSteps);
		steps.performClick();

		for (int i = 0; i < 10; i++) {
			// The move points run from 650, 750 to 830, 750, 20 px apart.
			gesture(a, 600 + 20 * i, 700, 700 + 20 * i, 800);
		}
		ViewGroup numbers = layout(a, R.id.myNumberLayout);
		assertEquals(9, numbers.getChildCount());
		DrawNumber first = (DrawNumber) numbers.getChildAt(0);
		assertEquals(1, first._num);
		// The step follows the finger, 25 px left of it.
		assertEquals(650 - 25, first._x, 0);
		assertEquals(750, first._y, 0);
		// The tenth touch added nothing, so the count stops at nine.
		assertEquals(9, ((DrawNumber) numbers.getChildAt(8))._num);

		steps.performClick();
		assertEquals(8, numbers.getChildCount());
		assertEquals("Step 9 removed", ShadowToast.getTextOfLatestToast());
		gesture(a, 900, 700, 900, 800);
		// Once step 9 has been removed, the next touch adds a number again, bringing the count
		// back to nine.
		assertEquals(9, numbers.getChildCount());
	}

	/**
	 * The view is drawn without a layout pass, so it paints at the coordinates it was built with.
	 */
	static Bitmap render(View view) {
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void lineIsASegmentWithAnEndDotAndNothingWhenEmpty() {
		Bitmap line = render(new DrawLine(context(), 20, 50, 180, 50, Color.RED));
		assertEquals(Color.RED, line.getPixel(100, 50));
		assertEquals(Color.RED, line.getPixel(180, 60));
		// The dot marks only the end: 180, 60 is 10 px below the end point, while the same offset
		// at the start stays blank.
		assertEquals(BLANK, line.getPixel(20, 60));

		Bitmap empty = render(new DrawLine(context(), 50, 50, 50, 50, Color.RED));
		// A line of zero length draws nothing, not even its dot.
		assertEquals(BLANK, empty.getPixel(50, 50));
	}

	@Test
	public void pathSegmentHasNoDotAndItsEndIsOnlyADot() {
		Bitmap segment = render(new DrawPath(context(), 20, 50, 180, 50, Color.BLUE, false));
		assertEquals(Color.BLUE, segment.getPixel(100, 50));
		assertEquals(BLANK, segment.getPixel(180, 60));

		Bitmap end = render(new DrawPath(context(), 20, 50, 180, 50, Color.BLUE, true));
		assertEquals(BLANK, end.getPixel(100, 50));
		assertEquals(Color.BLUE, end.getPixel(180, 60));
	}

	@Test
	public void arrowNeedsAHundredPixelsAndItsHeadTrailsBehindTheTip() {
		// A shaft of 99 px, from 20 to 119, draws nothing, not even its middle.
		assertEquals(BLANK, render(new DrawArrow(context(), 20, 100, 119, 100, Color.RED)).getPixel(70, 100));

		// Head strokes are 40 px long, 36 degrees off the shaft.
		Bitmap right = render(new DrawArrow(context(), 20, 100, 180, 100, Color.RED));
		assertEquals(Color.RED, right.getPixel(100, 100));
		// 164, 112 lies 16 px behind the tip and 12 px off the shaft, about 37° off it, so it
		// falls on a head stroke; 196, 112 lies past the tip and stays blank.
		assertEquals(Color.RED, right.getPixel(164, 112));
		assertEquals(Color.RED, right.getPixel(164, 88));
		assertEquals(BLANK, right.getPixel(196, 112));

		Bitmap left = render(new DrawArrow(context(), 180, 100, 20, 100, Color.RED));
		// The same checks mirrored for the other three directions show that the head always points
		// back along the shaft.
		assertEquals(Color.RED, left.getPixel(36, 112));
		assertEquals(BLANK, left.getPixel(4, 112));

		Bitmap down = render(new DrawArrow(context(), 100, 20, 100, 180, Color.RED));
		assertEquals(Color.RED, down.getPixel(112, 164));
		assertEquals(BLANK, down.getPixel(112, 196));

		Bitmap up = render(new DrawArrow(context(), 100, 180, 100, 20, Color.RED));
		assertEquals(Color.RED, up.getPixel(88, 36));
		assertEquals(BLANK, up.getPixel(88, 4));
	}

	@Test
	public void rectangleIsTranslucentWithAContrastingBorderAndNeedsWidthAndHeight() {
		// Border and fill are drawn at alpha 50, so what lies under the rectangle still shows.
		Bitmap red = render(new DrawRectangle(context(), 20, 20, 120, 120, Color.RED));
		// The border of a red rectangle is black at alpha 50, while a black rectangle gets a light
		// grey border instead.
		assertEquals(Color.argb(50, 0, 0, 0), red.getPixel(21, 70));
		int inside = red.getPixel(70, 70);
		// The fill is red with alpha below half, so the board under it stays visible.
		assertTrue(Color.alpha(inside) < 128 && Color.red(inside) > 100 && Color.green(inside) == 0);
		assertEquals(BLANK, red.getPixel(130, 70));

		Bitmap black = render(new DrawRectangle(context(), 20, 20, 120, 120, Color.BLACK));
		assertEquals(Color.argb(50, 204, 204, 204), black.getPixel(21, 70));

		// A rectangle with no width draws nothing.
		assertEquals(BLANK, render(new DrawRectangle(context(), 20, 20, 20, 120, Color.RED)).getPixel(20, 70));
	}

	@Test
	public void numberIsADigitInARingAndNothingBelowOne() {
		// Text size 40 px and ring radius 30 px on this display.
		Bitmap three = render(new DrawNumber(context(), 3, 100, 100));
		assertEquals(Color.BLACK, three.getPixel(145, 85));
		assertEquals(BLANK, three.getPixel(115, 60));
		int inked = 0;
		for (int x = 100; x < 125; x++) {
			for (int y = 70; y < 100; y++) {
				inked += three.getPixel(x, y) == BLANK ? 0 : 1;
			}
		}
		// Counting inked pixels in a small box checks that a digit was drawn, without depending on
		// the font's glyph shape.
		assertTrue(inked > 50);

		Bitmap zero = render(new DrawNumber(context(), 0, 100, 100));
		// Step numbers below one draw no ring at all.
		assertEquals(BLANK, zero.getPixel(145, 85));
	}

	@Test
	public void courtHasItsLinesInsideAndTheNetOverTheCentreLine() {
		// Court 90 x 100 inside a layout 20 px wider: block 10, attack line at 40.
		Bitmap court = render(new DrawCourt(context(), 90, 100, 20));
		assertEquals(Color.BLACK, court.getPixel(50, 10));
		// Black at x = 2, outside the court's 90 px, shows that the net reaches into the extra
		// width.
		assertEquals(Color.BLACK, court.getPixel(2, 10));
		assertEquals(Color.WHITE, court.getPixel(50, 40));
		assertEquals(Color.WHITE, court.getPixel(50, 92));
		assertEquals(Color.WHITE, court.getPixel(18, 60));
		assertEquals(Color.WHITE, court.getPixel(93, 60));
		// Both the inside of the court and the margin beside it stay transparent.
		assertEquals(BLANK, court.getPixel(50, 60));
		assertEquals(BLANK, court.getPixel(5, 60));
	}
}
