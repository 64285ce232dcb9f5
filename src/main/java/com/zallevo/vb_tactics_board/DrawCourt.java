/*
 * Draws the court as a View: the constructor derives the line positions from the court size, and
 * onDraw strokes the centre, attack, base and side lines, offset right by half the margin width.
 * It then draws the net across the full width with a post circle near each edge.
 */
package com.zallevo.vb_tactics_board;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class DrawCourt extends View {
	Paint paint=new Paint();

	Paint paintNet=new Paint();
	int width=-1;
	int height=-1;
	int total_width=-1;

	int iCentreLine=-1;
	int iAttackLine=-1;
	int iBaseLine=-1;
	int iSideLine1=-1;
	int iSideLine2=-1;

	int heightblock;

	public DrawCourt(Context context) {
		super(context);
	}

	public DrawCourt(Context context, int w, int h, int w_out) {
		super(context);

		width=w;
		height=h;
		total_width=w_out;

		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(15);
		paint.setAntiAlias(true);

		paintNet.setColor(Color.BLACK);
		paintNet.setStyle(Paint.Style.FILL_AND_STROKE);
		paintNet.setStrokeWidth(8);
		paintNet.setAntiAlias(true);

		// Because height/10 is integer division, a height of 1005 gives a heightblock of 100, a
		// centre line at 100 and an attack line at 400.
		heightblock=Math.round(height/10);

		iCentreLine=heightblock;
		iAttackLine=heightblock*4;
		// The base line moves up by half the 15-pixel stroke (rounded to 8), so the whole stroke
		// stays inside the height. For example, 1000 becomes 992.
		iBaseLine=height-Math.round(paint.getStrokeWidth()/2);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// This is the left margin: the court lines start here and span width pixels.
		int half_total_width =(int) (total_width/2+0.5);

		canvas.drawLine(half_total_width, iCentreLine, half_total_width+width, iCentreLine, paint);
		
		// draw attack line 
		canvas.drawLine(half_total_width, iAttackLine, half_total_width+width, iAttackLine, paint);
		
		// draw base lines
		canvas.drawLine(half_total_width, iBaseLine, half_total_width+width, iBaseLine, paint);

		//side lines

		int diff=(int)(paint.getStrokeWidth()/2+0.5);

		// Both side lines move inward by diff (8 pixels), so their 15-pixel strokes fall inside
		// the court.
		canvas.drawLine(half_total_width+diff, 0, half_total_width+diff, height, paint);
		
		canvas.drawLine(half_total_width+width-diff+1, 0, half_total_width+width-diff+1, height-diff, paint);
		
		// net 
		
		canvas.drawCircle(22, heightblock, 18, paintNet);
		// The posts have radius 18 and sit 22 pixels in from each outer edge, level with the
		// centre line.
		canvas.drawCircle(width+total_width-22, heightblock, 18, paintNet);
		
		// The net runs across the margins as well as the court.
		canvas.drawLine(0, iCentreLine, width+total_width, iCentreLine, paintNet);
		
	}
}
