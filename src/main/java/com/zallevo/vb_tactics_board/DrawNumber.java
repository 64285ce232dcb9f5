/*
 * Draws a positive number as black sans-serif text inside a circle, with the text baseline
 * starting at the given point. A number of zero or below draws nothing.
 */
package com.zallevo.vb_tactics_board;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

public class DrawNumber extends View {
	Paint paint=new Paint();

	float _x=-1;
	float _y=-1;
	
	int _num=0;

	public DrawNumber(Context context) {
		super(context);
	}

	public DrawNumber(Context context,int num,float X,float Y) {	
		super(context);

		this._x=X;
		this._y=Y;
		
		this._num=num;

		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(getResources().getDimension(R.dimen.numberStrokeWidth));
		paint.setAntiAlias(true);
		
		Typeface typeface = Typeface.create(Typeface.SANS_SERIF,Typeface.NORMAL);
		paint.setTypeface(typeface);
		paint.setTextSize(getResources().getDimension(R.dimen.numberTextSize));
		
	}

	@Override
	public void onDraw(Canvas canvas) {
		if(_num>0) {
			float fRadius=getResources().getDimension(R.dimen.circleRadius);
			paint.setStyle(Paint.Style.STROKE);
			// The circle centre sits half a radius right of and above the text origin, so it
			// surrounds the digits drawn from (_x, _y).
			canvas.drawCircle(_x+fRadius/2, _y-fRadius/2, fRadius, paint);
			
			// The same paint draws both shapes, so the style switches to FILL for the text and
			// back to STROKE for the next circle.
			paint.setStyle(Paint.Style.FILL);
			canvas.drawText(String.valueOf(_num), _x, _y, paint);
			
		}

	}
}
