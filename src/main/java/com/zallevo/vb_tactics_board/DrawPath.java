/*
 * Draws one segment of a path: a line between two points, or only a filled dot at the end point
 * when the segment is marked as the last. Zero-length segments draw nothing.
 */
package com.zallevo.vb_tactics_board;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class DrawPath extends View {
	Paint paint=new Paint();

	Paint paintCircle=new Paint();

	float start_x=-1;
	float end_x=-1;
	float start_y=-1;
	float end_y=-1;
	boolean _isEnd=false;
	
	public DrawPath(Context context) {
		super(context);
	}

	public DrawPath(Context context, float sX, float sY, float eX, float eY, int color, boolean isEnd) {	
		super(context);

		start_x=sX;
		start_y=sY;

		end_x=eX;
		end_y=eY;	

		_isEnd=isEnd;
		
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

		if(fDistance>0) {

			// A final segment draws only its end dot. Earlier segments draw only their line, so a
			// chain shows one dot, at the end of the last segment.
			if( !_isEnd )
				canvas.drawLine(start_x, start_y, end_x, end_y, paint);
			else
				canvas.drawCircle(end_x,end_y, getResources().getDimension(R.dimen.lineCircleRadius), paintCircle);
		}


		// Requesting a redraw from inside onDraw keeps the view redrawing continuously.
		invalidate();

	}
}
