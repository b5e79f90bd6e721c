/*
 * Horizontal bar that fills from the left edge in proportion to a percentage. onSizeChanged caches
 * the view size, and setProgress stores the value and invalidates. onDraw paints one rectangle
 * with a shared paint whose colour setColor can change.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    public Paint paint;

    public int width;
    public int height;
    /**
     * Percentage of the width to fill; it starts at 0, so nothing is drawn until setProgress is
     * called.
     */
    public int progress;


    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();

        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        paint.setColor(getResources().getColor(2131099714));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Cached so onDraw can work out the bar width without asking for the size.
        width = w;
        height = h;

        super.onSizeChanged(w, h, oldw, oldh);
    }


    @Override
    public void onDraw(Canvas canvas) {

        // Bar width follows the progress percentage
        float right = (width * progress) / 100;
        // The product is computed in int before dividing, so the result is truncated: a width of
        // 300 and progress 33 give 9900 / 100 = 99 px.
        canvas.drawRect(0, 0, right, height, paint);

        super.onDraw(canvas);
    }

    public void setColor(int color){
        // Takes effect on the next draw; no invalidate is issued here.
        paint.setColor(color);
    }

    public void setProgress(int progress){
        this.progress = progress;
        // invalidate schedules onDraw so the new value shows.
        invalidate();
    }
}
