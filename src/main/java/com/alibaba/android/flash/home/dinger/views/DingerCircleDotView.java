/*
 * Draws one filled circle in the colour last given to setDotColor, gray until then; a new colour
 * triggers a redraw, the same colour does not.
 */
package com.alibaba.android.flash.home.dinger.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A filled dot whose colour tells the device's connection state. */
public class DingerCircleDotView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotColor = Color.GRAY;

    public DingerCircleDotView(Context context) {
        this(context, null);
    }

    public DingerCircleDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DingerCircleDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
    }

    public int getDotColor() {
        return dotColor;
    }

    public void setDotColor(int color) {
        if (dotColor != color) {
            dotColor = color;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(dotColor);
        // The radius is half the shorter side so the circle fits the view: a 40 by 20 view gets
        // radius 10, centred at (20, 10).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
