/*
 * Draws a straight line between two points with a filled dot at the end point, in the given
 * colour. Its width and radius come from dimension resources.
 */
package com.zallevo.vb_tactics_board;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class DrawLine extends View {
	Paint paint=new Paint();

	Paint paintCircle=new Paint();

	float start_x=-1;
	float end_x=-1;
	float start_y=-1;
	float end_y=-1;

	public DrawLine(Context context) {
		super(context);
	}

	public DrawLine(Context context, float sX, float sY, float eX, float eY, int color) {	
		super(context);

		start_x=sX;
		start_y=sY;

		end_x=eX;
		end_y=eY;	

		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(getResources().getDimension(R.dimen.StrokeWidth));
		paint.setAntiAlias(true);

		// paintCircle now refers to the same Paint object as paint, so FILL becomes the style for
		// both.
		paintCircle=paint;
		paintCircle.setStyle(Paint.Style.FILL);

	}

	@Override
	public void onDraw(Canvas canvas) {
		double fDistance=Math.sqrt((end_x-start_x)*(end_x-start_x)+(end_y-start_y)*(end_y-start_y));

		// A zero-length line draws nothing, not even the end dot.
		if(fDistance>0) {

			canvas.drawLine(start_x, start_y, end_x, end_y, paint);
			canvas.drawCircle(end_x, end_y, getResources().getDimension(R.dimen.lineCircleRadius), paintCircle);

		}

		// Requesting a redraw from inside onDraw keeps the view redrawing continuously.
		invalidate();
	}
}
