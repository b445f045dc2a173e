/*
 * Draws an arrowed bubble in a PopupWindow next to an anchor view. Setters store the look and
 * place in fields and return this for chaining. build() makes the window once, asking the subclass
 * for content through createContentView and then calling onPopupCreated. show() builds if needed,
 * measures the bubble and places it centred on the anchor, above or below by the arrow direction.
 * The inner bubble view reads the outer fields whenever it draws.
 */
package com.alibaba.android.dingtalkui.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A bubble popup with an arrow pointing at an anchor view: a rounded card of one colour whose
 * content the subclass makes ({@link #createContentView}). Arrow direction
 * {@link #ARROW_DOWN} places the bubble above the anchor; any other below it.
 */
public class DtPopupWindowWithArrow {
    /**
     * Only this value puts the bubble above the anchor with the arrow on its bottom edge; every
     * other value places it below with the arrow on top.
     */
    public static final int ARROW_DOWN = 1;

    /** The context the popup was made with. */
    protected final Context context;

    private PopupWindow popupWindow;
    private View anchor;
    private int bgColor = Color.DKGRAY;
    private int borderColor = Color.TRANSPARENT;
    private float elevation;
    private int cornerRadius;
    private int arrowWidth;
    private int arrowHeight;
    private int arrowDirection = ARROW_DOWN;
    private int arrowGravity = Gravity.CENTER_HORIZONTAL;
    private int xOffset;
    private int yOffset;
    private View.OnClickListener contentClickListener;
    private PopupWindow.OnDismissListener dismissListener;

    /**
     * Default sizes are given in dp and turned into pixels with the screen density: at density 3
     * the corner is 18 px and the arrow 36 px wide and 18 px high.
     */
    public DtPopupWindowWithArrow(Context context) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        cornerRadius = Math.round(6 * density);
        arrowWidth = Math.round(12 * density);
        arrowHeight = Math.round(6 * density);
    }

    /**
     * Returns the view placed inside the bubble; this base version returns null, which leaves the
     * bubble empty, so subclasses override it. It is called once, from build().
     */
    public View createContentView(ViewGroup container) {
        return null;
    }

    /** Called once the content is made and placed in the popup. */
    public void onPopupCreated(View contentView, DtPopupWindowWithArrow popup) {
    }

    public DtPopupWindowWithArrow setAnchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public DtPopupWindowWithArrow setAnchorView(View anchor) {
        return setAnchor(anchor);
    }

    public DtPopupWindowWithArrow setBgColor(int color) {
        this.bgColor = color;
        return this;
    }

    public DtPopupWindowWithArrow setCornerRadius(int radius) {
        this.cornerRadius = radius;
        return this;
    }

    public DtPopupWindowWithArrow setArrowDirection(int direction) {
        this.arrowDirection = direction;
        return this;
    }

    public DtPopupWindowWithArrow setArrowWidth(int width) {
        this.arrowWidth = width;
        return this;
    }

    public DtPopupWindowWithArrow setArrowHeight(int height) {
        this.arrowHeight = height;
        return this;
    }

    /** Where the arrow sits along the bubble: a horizontal Gravity (START, CENTER_HORIZONTAL, END). */
    public DtPopupWindowWithArrow setArrowGravity(int gravity) {
        this.arrowGravity = gravity;
        return this;
    }

    public DtPopupWindowWithArrow setXOffset(int offset) {
        this.xOffset = offset;
        return this;
    }

    public DtPopupWindowWithArrow setYOffset(int offset) {
        this.yOffset = offset;
        return this;
    }

    public DtPopupWindowWithArrow setOnContentClickListener(View.OnClickListener listener) {
        this.contentClickListener = listener;
        return this;
    }

    public DtPopupWindowWithArrow setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(listener);
        }
        return this;
    }

    /** The arrow's size: it stands this high and twice as wide. */
    public DtPopupWindowWithArrow setArrowSize(int size) {
        setArrowHeight(size);
        return setArrowWidth(size * 2);
    }

    /** The colour of a thin line drawn around the bubble and its arrow. */
    public DtPopupWindowWithArrow setBorderColor(int color) {
        this.borderColor = color;
        return this;
    }

    /** How high the bubble floats (its shadow), in pixels. */
    public DtPopupWindowWithArrow setElevation(int elevation) {
        this.elevation = elevation;
        if (popupWindow != null) {
            popupWindow.setElevation(elevation);
        }
        return this;
    }

    /** Makes the popup window and its content (show() does it when needed). */
    public DtPopupWindowWithArrow build() {
        // Building a second time does nothing, so createContentView and onPopupCreated each run
        // once per instance.
        if (popupWindow != null) {
            return this;
        }
        BubbleLayout bubble = new BubbleLayout(context);
        View content = createContentView(bubble);
        if (content != null) {
            bubble.addView(content);
            if (contentClickListener != null) {
                content.setOnClickListener(contentClickListener);
            }
        }
        popupWindow = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not focusable, so the window beneath keeps focus; with a background set and outside
        // touches enabled, a touch outside the popup dismisses it.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(dismissListener);
        popupWindow.setElevation(elevation);
        onPopupCreated(content, this);
        return this;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /** The same as {@link #getPopupWindow()}, made if needed. */
    public PopupWindow requirePopupWindow() {
        build();
        return popupWindow;
    }

    /** Shows the bubble at the anchor: above it for an arrow pointing down, else below it. */
    public void show() {
        // Without an anchor attached to a window there is no window token to show the popup
        // against, so show() returns without doing anything.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        build();
        View bubble = popupWindow.getContentView();
        // Measured with no limits so its natural size, arrow padding included, can be used to
        // place it before it is shown.
        bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = bubble.getMeasuredWidth();
        int height = bubble.getMeasuredHeight();
        // Centres the bubble on the anchor: an anchor 120 px wide and a bubble 200 px wide give x
        // = -40, plus xOffset.
        int x = (anchor.getWidth() - width) / 2 + xOffset;
        // showAsDropDown puts the popup's top at the anchor's bottom, so moving up by the anchor's
        // height plus the bubble's lifts the bubble to sit just above the anchor: a 48 px anchor
        // and an 80 px bubble give y = -128, plus yOffset.
        int y = arrowDirection == ARROW_DOWN ? -(anchor.getHeight() + height) + yOffset : yOffset;
        popupWindow.showAsDropDown(anchor, x, y);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /** The bubble: a rounded card with the arrow on the side facing the anchor. */
    private class BubbleLayout extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF card = new RectF();

        BubbleLayout(Context context) {
            super(context);
            // A ViewGroup skips onDraw by default; this turns drawing back on so the card and
            // arrow are painted.
            setWillNotDraw(false);
            boolean down = arrowDirection == ARROW_DOWN;
            // Padding as tall as the arrow on the arrow's side keeps the content inside the card;
            // the direction is read here, when the bubble is made.
            setPadding(0, down ? 0 : arrowHeight, 0, down ? arrowHeight : 0);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            boolean down = arrowDirection == ARROW_DOWN;
            // The colour is set on each draw because the border step below changes it.
            paint.setColor(bgColor);
            card.set(0, down ? 0 : arrowHeight, getWidth(), getHeight() - (down ? arrowHeight : 0));
            canvas.drawRoundRect(card, cornerRadius, cornerRadius, paint);
            float center;
            // START or LEFT puts the arrow just past the left rounded corner: with radius 18 and
            // an arrow 36 wide the centre is 36 and the base spans 18 to 54. END or RIGHT mirrors
            // that from the right edge, and anything else centres it.
            if (arrowGravity == Gravity.START || arrowGravity == Gravity.LEFT) {
                center = cornerRadius + arrowWidth / 2f;
            } else if (arrowGravity == Gravity.END || arrowGravity == Gravity.RIGHT) {
                center = getWidth() - cornerRadius - arrowWidth / 2f;
            } else {
                center = getWidth() / 2f;
            }
            path.reset();
            // The triangle's base lies on the card's edge and its tip on the view's outer edge,
            // inside the padding strip.
            if (down) {
                path.moveTo(center - arrowWidth / 2f, card.bottom);
                path.lineTo(center, getHeight());
                path.lineTo(center + arrowWidth / 2f, card.bottom);
            } else {
                path.moveTo(center - arrowWidth / 2f, card.top);
                path.lineTo(center, 0);
                path.lineTo(center + arrowWidth / 2f, card.top);
            }
            path.close();
            canvas.drawPath(path, paint);
            // The border is drawn only for a non-transparent colour, as a 1 px stroke around the
            // card; the style goes back to FILL so the next draw fills again.
            if (borderColor != Color.TRANSPARENT) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1f);
                paint.setColor(borderColor);
                canvas.drawRoundRect(card, cornerRadius, cornerRadius, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            super.onDraw(canvas);
        }
    }
}
