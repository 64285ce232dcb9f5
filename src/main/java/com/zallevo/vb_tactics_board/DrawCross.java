/*
 * Draws an X centred on one point in the given colour.
 */
package com.zallevo.vb_tactics_board;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class DrawCross extends View {
	Paint paint=new Paint();

	float _x=-1;
	float _y=-1;

	public DrawCross(Context context) {
		super(context);
	}

	public DrawCross(Context context,float X,float Y,int color) {	
		super(context);

		this._x=X;
		this._y=Y;

		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(8);
		paint.setAntiAlias(true);
	}

	@Override
	public void onDraw(Canvas canvas) {

		// Each diagonal spans 30 pixels either side of the centre, making the cross 60 pixels
		// square.
		canvas.drawLine(-30+_x, -30+_y, 30+_x, 30+_y, paint);
		canvas.drawLine(30+_x, -30+_y, -30+_x, 30+_y, paint);

	}
}
