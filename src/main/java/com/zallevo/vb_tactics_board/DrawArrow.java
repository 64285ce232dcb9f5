/*
 * Draws one arrow as a View: the constructor fixes both points and the colour, and onDraw strokes
 * the shaft plus two short head strokes at the end point. Arrows shorter than 100 pixels are not
 * drawn.
 */
package com.zallevo.vb_tactics_board;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

public class DrawArrow extends View {
	Paint paint=new Paint();

	Paint paintCircle=new Paint();

	float start_x=-1;
	float end_x=-1;
	float start_y=-1;
	float end_y=-1;
	
	public DrawArrow(Context context) {
		super(context);
	}

	public DrawArrow(Context context, float sX,float sY,float eX,float eY,int color) {	
		super(context);

		start_x=sX;
		start_y=sY;
		
		end_x=eX;
		end_y=eY;	

		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(getResources().getDimension(R.dimen.StrokeWidth));
		paint.setAntiAlias(true);

		paintCircle=paint;
		paintCircle.setStyle(Paint.Style.FILL);

	}

	@Override
	public void onDraw(Canvas canvas) {
		double fDistance=Math.sqrt((end_x-start_x)*(end_x-start_x)+(end_y-start_y)*(end_y-start_y));

		if(fDistance>=100) {

			Log.i("Lenght",String.valueOf(fDistance));

			canvas.drawLine(start_x, start_y, end_x, end_y, paint);

			double angle;

			final float arrowLength=getResources().getDimension(R.dimen.arrowLength);

			final double angle90 = Math.PI/2;
			// Each head stroke leans 36 degrees (two fifths of a right angle) off the shaft.
			final double angleArrow = angle90/5*2;
			
			double deltax=start_x-end_x;
			
			// A vertical shaft would divide by zero in the atan step, so its angle is set
			// directly.
			if(deltax==0)
				angle=(start_y>end_y) ? angle90 : -angle90;
			else {
				
				// The angle points from the tip back toward the start. Because atan covers only
				// half a turn, π is added for rightward arrows. Example: (0,0) to (100,0) gives π,
				// so the heads trail left at π±36°.
				if(start_x<end_x)
					angle = Math.atan((start_y-end_y)/deltax)+Math.PI;
				else
					angle = Math.atan((start_y-end_y)/deltax);
			}

			float deltaLinex1 = (float) (arrowLength*Math.cos(angle-angleArrow));
			float deltaLiney1 = (float) (arrowLength*Math.sin(angle-angleArrow));

			float deltaLinex2 = (float) (arrowLength*Math.cos(angle+angleArrow));
			float deltaLiney2 = (float) (arrowLength*Math.sin(angle+angleArrow));

			canvas.drawLine(end_x, end_y, end_x+deltaLinex1, end_y+deltaLiney1, paint);	
			canvas.drawLine(end_x, end_y, end_x+deltaLinex2, end_y+deltaLiney2, paint);	

		}


		// Requesting a redraw from inside onDraw keeps the view redrawing continuously.
		invalidate();

	}
}
