package com.zallevo.vb_tactics_board;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class DrawRectangle extends View {
	Paint paint=new Paint();

	float _left;
	float _right;
	float _top;
	float _bottom;
	int _color;
	
	public DrawRectangle(Context context) {
		super(context);
	}

	public DrawRectangle(Context context,float Left, float Top, float Right, float Bottom, int color) {	
		super(context);

		_left=Left;
		_top=Top;
		
		_right=Right;
		_bottom=Bottom;
		_color=color;
	}

	@Override
	public void onDraw(Canvas canvas) {

		// Rectangles with zero width or zero height draw nothing.
		if(_left!=_right && _top!=_bottom) {
			// The border colour is black, or light grey when the fill itself is black, so the
			// border always differs from the fill. Both are drawn translucent; setColor resets the
			// alpha, so it is set after each colour.
			if(_color != Color.BLACK)
				paint.setColor(Color.BLACK);
			else
				paint.setColor(Color.LTGRAY);
			paint.setAlpha(50);
			
			paint.setStrokeWidth(3);		
			canvas.drawRect(_left, _top, _right, _bottom, paint);
			
			paint.setStrokeWidth(0);
			paint.setColor(_color);		
			paint.setAlpha(50);
			// The fill is inset 3 px on every side, leaving a 3 px border in the contrast colour.
			canvas.drawRect(_left+3, _top+3, _right-3, _bottom-3, paint);
		}

	}
}
