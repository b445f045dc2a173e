/*
 * Paints a filled bubble behind its children in onDraw: a rounded body plus a triangle on the side
 * the orientation names. The arrow's side is reserved twice. applyPadding widens the padding on
 * that side by the arrow's height, and onDraw shrinks the body by the same amount, so the children
 * stay inside the body. The arrow's place along its side comes from arrowPosition, clamped to the
 * view.
 */
package com.alibaba.android.dingtalkui.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A tool-tip bubble that holds its children: a rounded body with a small arrow on one side (see
 * the ARROW_* values of {@link #setOrientation(int)}), the arrow placed along that side by
 * {@link #setArrowPosition(int)}. The children sit inside the body, {@link #getLayoutPadding()}
 * from its edges.
 */
public class DtToolTipLayout extends FrameLayout {
    public static final int ARROW_LEFT = 1;
    public static final int ARROW_TOP = 2;
    public static final int ARROW_RIGHT = 3;
    public static final int ARROW_BOTTOM = 4;

    /**
     * Only the paint's starting colour; setBubbleColor replaces it.
     */
    private static final int DEFAULT_BACKGROUND = Color.argb(0xF2, 0x17, 0x17, 0x1A);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF body = new RectF();
    private final int arrowWidth;
    private final int arrowHeight;
    private final int layoutRadius;
    private final int layoutPadding;
    private int orientation = ARROW_BOTTOM;
    /** Start of the arrow's base along its side, from the left (top, bottom) or top (left, right). */
    private int arrowPosition = -1;

    public DtToolTipLayout(Context context) {
        this(context, null);
    }

    public DtToolTipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtToolTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        arrowWidth = Math.round(12 * density);
        arrowHeight = Math.round(6 * density);
        layoutRadius = Math.round(8 * density);
        layoutPadding = Math.round(12 * density);
        paint.setColor(DEFAULT_BACKGROUND);
        paint.setStyle(Paint.Style.FILL);
        // A ViewGroup skips onDraw by default; without this no bubble is drawn.
        setWillNotDraw(false);
        applyPadding();
    }

    /** The side the arrow is on, one of the ARROW_* values; other values are ignored. */
    public void setOrientation(int orientation) {
        // Values outside ARROW_LEFT..ARROW_BOTTOM and the current value return early, so new
        // padding and a redraw happen only on a real change.
        if (orientation < ARROW_LEFT || orientation > ARROW_BOTTOM || orientation == this.orientation) {
            return;
        }
        this.orientation = orientation;
        applyPadding();
        invalidate();
    }

    public int getOrientation() {
        return orientation;
    }

    /** Places the start of the arrow's base along its side; a negative value centres the arrow. */
    public void setArrowPosition(int position) {
        // Only a redraw is needed, since the arrow's place does not change the padding.
        arrowPosition = position;
        invalidate();
    }

    public int getArrowWidth() {
        return arrowWidth;
    }

    public int getLayoutRadius() {
        return layoutRadius;
    }

    public int getLayoutPadding() {
        return layoutPadding;
    }

    public void setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    private void applyPadding() {
        setPadding(layoutPadding + (orientation == ARROW_LEFT ? arrowHeight : 0),
                layoutPadding + (orientation == ARROW_TOP ? arrowHeight : 0),
                layoutPadding + (orientation == ARROW_RIGHT ? arrowHeight : 0),
                layoutPadding + (orientation == ARROW_BOTTOM ? arrowHeight : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn before the view has a size.
        if (width <= 0 || height <= 0) {
            return;
        }
        body.set(orientation == ARROW_LEFT ? arrowHeight : 0, orientation == ARROW_TOP ? arrowHeight : 0,
                width - (orientation == ARROW_RIGHT ? arrowHeight : 0),
                height - (orientation == ARROW_BOTTOM ? arrowHeight : 0));
        path.reset();
        // The arrow is added to the same path as the body, so one fill paints both.
        path.addRoundRect(body, layoutRadius, layoutRadius, Path.Direction.CW);
        boolean horizontalSide = orientation == ARROW_TOP || orientation == ARROW_BOTTOM;
        int length = horizontalSide ? width : height;
        // The position counts along the whole view's width for top and bottom arrows and along its
        // height for side arrows. A negative position centres the arrow: a width of 200 with a 36
        // px arrow gives start 82 and middle 100.
        int start = arrowPosition < 0 ? (length - arrowWidth) / 2 : arrowPosition;
        // Clamped to 0..length-arrowWidth so the base stays inside the view: a position of 190 on
        // a 200 px side becomes 164, and a side shorter than the arrow gives 0.
        start = Math.max(0, Math.min(start, length - arrowWidth));
        float middle = start + arrowWidth / 2f;
        switch (orientation) {
            case ARROW_TOP:
                // Each case runs from the body's edge at start out to the view's outer edge at
                // middle and back to the body at start + arrowWidth; default covers ARROW_BOTTOM.
                path.moveTo(start, body.top);
                path.lineTo(middle, 0);
                path.lineTo(start + arrowWidth, body.top);
                break;
            case ARROW_LEFT:
                path.moveTo(body.left, start);
                path.lineTo(0, middle);
                path.lineTo(body.left, start + arrowWidth);
                break;
            case ARROW_RIGHT:
                path.moveTo(body.right, start);
                path.lineTo(width, middle);
                path.lineTo(body.right, start + arrowWidth);
                break;
            default:
                path.moveTo(start, body.bottom);
                path.lineTo(middle, height);
                path.lineTo(start + arrowWidth, body.bottom);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
