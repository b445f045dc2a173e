/*
 * Draws a round check box as a Checkable view. setChecked stores the state, refreshes the drawable
 * state and redraws only when the value changes. onDraw reads that state and the three colors to
 * paint either an outline in the unchecked color or a filled ring with a white tick. The view
 * makes itself clickable but never toggles on a tap, so a click listener must call toggle or
 * setChecked. It asks for a 20dp square plus padding, and the drawing scales to whatever size it
 * is given.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A round check box: an outlined circle when unchecked, a filled circle with a white tick when
 * checked. Taps are left to the click listener, which decides whether the state changes.
 */
public class SmoothCheckBox extends View implements Checkable {
    /**
     * One paint and one path are reused on every draw. Each branch of onDraw sets the style, width
     * and color it needs before drawing, so settings from the previous frame do not leak into the
     * next.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    private int checkedFillColor = 0xFF3296FA;
    private int checkedStrokeColor = 0xFF3296FA;
    private int uncheckedStrokeColor = Color.LTGRAY;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setEnableCheckedFillColor(int color) {
        checkedFillColor = color;
        invalidate();
    }

    /** The ring color when checked and when unchecked. */
    public void setCheckBoxColors(int checkedColor, int uncheckedColor) {
        checkedStrokeColor = checkedColor;
        uncheckedStrokeColor = uncheckedColor;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        // An equal value returns early, so setting the same state again causes no drawable-state
        // refresh and no redraw.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is 20dp in pixels: at density 3 it is 60, so with 6px padding on each side the
        // wanted size is 72. resolveSize then caps that at an AT_MOST limit or replaces it with an
        // EXACTLY size.
        int size = Math.round(20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // The stroke is 1.5dp but at least 1px, and the radius is pulled in by one stroke width so
        // the centred ring stays inside the content box. For example, a 60px box at density 3
        // gives stroke 4.5 and radius 25.5, and the ring's outer edge reaches 27.75.
        float stroke = Math.max(1f, getResources().getDisplayMetrics().density * 1.5f);
        float radius = Math.min(w, h) / 2f - stroke;
        // Nothing is drawn when padding leaves no room for a positive radius.
        if (radius <= 0) {
            return;
        }
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(checkedFillColor);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(checkedStrokeColor);
            canvas.drawCircle(cx, cy, radius, paint);
            tick.reset();
            // The tick's three points are fractions of the radius around the centre. With radius
            // 25.5 it starts about 11.5px left of centre, dips 8.9px below it, then rises to 7.7px
            // above it on the right, drawn in the stroke style still set from the ring.
            tick.moveTo(cx - radius * 0.45f, cy);
            tick.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            tick.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(stroke * 1.2f);
            canvas.drawPath(tick, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(uncheckedStrokeColor);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
