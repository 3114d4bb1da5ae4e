/*
 * A ProgressBar that paints its current progress as two-digit text near its centre after the
 * normal bar is drawn.
 */
package com.pritelor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CustomProgress extends ProgressBar {
    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint textPaint = new Paint();
        textPaint.setTextSize(20);
        // The text turns red once progress passes 10 and is black up to 10.
        if(getProgress() > 10)
            textPaint.setColor(Color.RED);
        else
            textPaint.setColor(Color.BLACK);

        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "font_time.ttf");
            textPaint.setTypeface(typeface);
        }catch (Exception e){
        }
        // %02d pads single digits, e.g. 7 prints 07; the 10-pixel offsets shift the text left and
        // down from the centre.
        canvas.drawText(String.format("%02d", getProgress()), getWidth()/2-10, getHeight()/2+10, textPaint);
    }
}
