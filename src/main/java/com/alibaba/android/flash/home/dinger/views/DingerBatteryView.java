/*
 * Draws a battery gauge on a Canvas from one power value. setPower clamps the value and asks for a
 * redraw only when it changes. onDraw lays out the outline, the cap and the fill from the view's
 * current size on every pass, so the gauge follows any resize.
 */
package com.alibaba.android.flash.home.dinger.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small battery drawn as an outlined body and a cap, filled in proportion to the power
 * (0..100): green, or red at 20 and below.
 */
public class DingerBatteryView extends View {
    /**
     * The threshold is inclusive: 20 draws red and 21 draws green.
     */
    private static final int LOW_POWER = 20;

    /**
     * The paints and the rect are made once and reused on every draw, so onDraw allocates nothing.
     */
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int power;

    public DingerBatteryView(Context context) {
        this(context, null);
    }

    public DingerBatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DingerBatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp converted to pixels, so at density 3 it is 6 px wide.
        outlinePaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        outlinePaint.setColor(Color.GRAY);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public int getPower() {
        return power;
    }

    /** Sets the level shown, clamped to 0..100. */
    public void setPower(int power) {
        // Out-of-range input is clamped, so 150 shows as 100 and -5 as 0.
        int clamped = Math.max(0, Math.min(100, power));
        // Setting the same level again does not trigger a redraw.
        if (this.power != clamped) {
            this.power = clamped;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // Before layout the size is zero and nothing is drawn.
        if (width <= 0 || height <= 0) {
            return;
        }
        float stroke = outlinePaint.getStrokeWidth();
        // The cap takes 8% of the width: on a view 100 px wide the cap is 8 px and the body ends
        // at x 92.
        float capWidth = width * 0.08f;
        float bodyRight = width - capWidth;
        // The outline is inset by half the stroke so the whole stroke stays inside the view
        // bounds.
        rect.set(stroke / 2, stroke / 2, bodyRight - stroke / 2, height - stroke / 2);
        canvas.drawRoundRect(rect, stroke, stroke, outlinePaint);
        // The cap spans the middle 40% of the height.
        canvas.drawRect(bodyRight, height * 0.3f, width, height * 0.7f, outlinePaint);
        fillPaint.setColor(power <= LOW_POWER ? Color.RED : Color.rgb(0x2E, 0xB8, 0x5C));
        float inner = stroke * 1.5f;
        // With width 100, stroke 6 and power 50, inner is 9, so the fill is (92 - 18) * 50 / 100 =
        // 37 px wide and runs from x 9 to 46.
        float fillWidth = (bodyRight - 2 * inner) * power / 100f;
        canvas.drawRect(inner, inner, inner + fillWidth, height - inner, fillPaint);
    }
}
