/*
 * A custom view that draws one full-width question mark twice at the same spot: first a white
 * stroked outline, then a black fill on top of it. The result is a black mark with a white border.
 * Text size, stroke width and margin are all multiplied by Util.getScaleSize.
 */
package com.caltadex.haikyu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import com.quatavik.Util;

public class HatenaView extends View {

	// 記入用Paint
	private Paint mPaint1 = null;
	private Paint mPaint2 = null;
	
	private int MARGIN = 0;
	
	public HatenaView(Context context, AttributeSet attr) {

		super(context, attr);

		// 記号数字Paint
	        mPaint1 = new Paint();
	        mPaint1.setAntiAlias(true);
	        mPaint1.setColor(Color.WHITE);
	        // The stroke is centred on the glyph outline, so the black fill drawn afterwards
	        // covers its inner half. Only the outer half shows as the border.
	        mPaint1.setStrokeWidth( 6f * Util.getScaleSize(context));
	        mPaint1.setTextSize( 92f * Util.getScaleSize(context));
	        mPaint1.setStyle(Style.STROKE);
	        
		// 記号数字Paint
	        mPaint2 = new Paint();
	        mPaint2.setAntiAlias(true);
	        mPaint2.setColor(Color.BLACK);
	        mPaint2.setTextSize( 92f * Util.getScaleSize(context));
	        mPaint2.setStyle(Style.FILL);
	        
	        // ジャスティファイのためのすきま
	        MARGIN = (int)(16f * Util.getScaleSize(context));

	}

	@Override
	public void onDraw(Canvas canvas) {
	        // Draws at x = MARGIN with the baseline MARGIN above the bottom edge. The outline must
	        // be drawn before the fill for the fill to cover its inner half.
	        canvas.drawText("？", MARGIN, this.getHeight()-MARGIN, mPaint1);
	        canvas.drawText("？", MARGIN, this.getHeight()-MARGIN, mPaint2);
	}

}
