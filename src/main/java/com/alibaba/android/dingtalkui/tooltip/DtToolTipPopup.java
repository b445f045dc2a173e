/*
 * Builds a tool tip from the values a Builder collects. The constructor makes the whole view tree
 * at once: a rounded bubble holding the text and an optional close mark, stacked in a vertical
 * layout with a triangle arrow view above or below it. That tree is wrapped in a non-focusable
 * PopupWindow. show() measures the tree, picks the x offset from the position, moves the arrow so
 * it points at the anchor, and shows the popup relative to the anchor.
 */
package com.alibaba.android.dingtalkui.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tool tip: a rounded bubble of text with a small arrow pointing at an anchor view, shown in a
 * popup window above or below the anchor (see the POSITION_* values). With a close listener the
 * bubble also has a close mark, which dismisses the tip and tells the listener. Built with
 * {@link #create(Context)}.
 */
public class DtToolTipPopup {
    /**
     * Values 0 to 2 put the tip above the anchor, 3 to 5 below it. The LEFT, RIGHT or CENTER part
     * lines up the tip's left edge, right edge or centre with the anchor's.
     */
    public static final int POSITION_TOP_CENTER = 0;
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_CENTER = 3;
    public static final int POSITION_BOTTOM_LEFT = 4;
    public static final int POSITION_BOTTOM_RIGHT = 5;

    private static final int DEFAULT_BACKGROUND = Color.argb(0xCC, 0x17, 0x17, 0x1A);

    /**
     * Told when the tip is closed with its close mark.
     */
    public interface OnCloseListener {
        void onClose();
    }

    private final PopupWindow popupWindow;
    private final View anchor;
    private final int position;
    private final int arrowGravity;
    private final int offset;
    private final LinearLayout root;
    private final LinearLayout bubble;
    private final ArrowView arrow;

    public static Builder create(Context context) {
        return new Builder(context);
    }

    private DtToolTipPopup(Builder builder) {
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        this.anchor = builder.anchor;
        this.position = builder.position;
        this.arrowGravity = builder.arrowGravity;
        this.offset = builder.offset;

        bubble = new LinearLayout(context);
        bubble.setOrientation(LinearLayout.HORIZONTAL);
        bubble.setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(12 * density);
        bubble.setPadding(padding, Math.round(8 * density), padding, Math.round(8 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(8 * density);
        bubble.setBackground(background);

        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(builder.text);
        // Width 0 with weight 1 lets the text take what is left of the bubble after the close
        // mark, so with a fixed bubble width the mark stays visible and the text wraps.
        bubble.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (builder.onContentClickListener != null) {
            bubble.setOnClickListener(builder.onContentClickListener);
        }
        if (builder.onCloseListener != null) {
            final OnCloseListener closeListener = builder.onCloseListener;
            TextView close = new TextView(context);
            close.setText("\u2715");
            close.setTextColor(Color.WHITE);
            close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            close.setPadding(padding / 2, 0, 0, 0);
            // The tip is dismissed before the listener is told, so isShowing() is already false
            // when onClose runs.
            close.setOnClickListener(v -> {
                dismiss();
                closeListener.onClose();
            });
            bubble.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The arrow shares the bubble's colour and points up when the tip is below the anchor.
        arrow = new ArrowView(context, builder.backgroundColor, isBelowAnchor());
        int arrowWidth = Math.round(12 * density);
        int arrowHeight = Math.round(6 * density);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(
                builder.width > 0 ? builder.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(arrowWidth, arrowHeight);
        // Below the anchor the arrow comes first so it sits on top of the bubble, next to the
        // anchor; above it, the arrow comes last.
        if (isBelowAnchor()) {
            root.addView(arrow, arrowParams);
            root.addView(bubble, bubbleParams);
        } else {
            root.addView(bubble, bubbleParams);
            root.addView(arrow, arrowParams);
        }

        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setClippingEnabled(true);
        if (builder.onDismissListener != null) {
            popupWindow.setOnDismissListener(builder.onDismissListener);
        }
    }

    private boolean isBelowAnchor() {
        // Every value of 3 or more counts as below the anchor, and every smaller one as above.
        return position >= POSITION_BOTTOM_CENTER;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * The listener of a tap on the tip's text.
     */
    public void setOnTipClickListener(View.OnClickListener listener) {
        // Replaces the content click listener the builder set, as both sit on the bubble; taps on
        // the close mark go to the mark's own listener.
        bubble.setOnClickListener(listener);
    }

    /**
     * Shows the tip at its anchor; does nothing without an anchor attached to a window.
     */
    public void show() {
        // Also returns when already showing, so a second show() neither moves nor reshows the tip.
        if (anchor == null || anchor.getWindowToken() == null || popupWindow.isShowing()) {
            return;
        }
        // Measured with no limits to get the natural size of bubble plus arrow, which the x and y
        // below and placeArrow need.
        root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = root.getMeasuredWidth();
        int height = root.getMeasuredHeight();
        int x;
        // An anchor 100 px wide and a tip 200 px wide give x = 0 for LEFT (left edges match), -100
        // for RIGHT and -50 for CENTER.
        switch (position) {
            case POSITION_TOP_LEFT:
            case POSITION_BOTTOM_LEFT:
                x = 0;
                break;
            case POSITION_TOP_RIGHT:
            case POSITION_BOTTOM_RIGHT:
                x = anchor.getWidth() - width;
                break;
            default:
                x = (anchor.getWidth() - width) / 2;
                break;
        }
        placeArrow(x, width);
        // showAsDropDown starts from the anchor's bottom edge, so a tip above moves up by the
        // anchor's height, its own height and the gap: a 40 px anchor and a 60 px tip with offset
        // 8 give y = -108.
        int y = isBelowAnchor() ? offset : -(anchor.getHeight() + height + offset);
        popupWindow.showAsDropDown(anchor, x, y, Gravity.START | Gravity.TOP);
    }

    /**
     * Points the arrow at the anchor's center, or near the edge that arrowGravity names.
     */
    private void placeArrow(int popupX, int popupWidth) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrow.getLayoutParams();
        // The fixed pixel width the arrow's layout params got in the constructor.
        int arrowWidth = params.width;
        int edge = Math.round(12 * anchor.getResources().getDisplayMetrics().density);
        int left;
        if (arrowGravity == Gravity.LEFT || arrowGravity == Gravity.START) {
            left = edge;
        } else if (arrowGravity == Gravity.RIGHT || arrowGravity == Gravity.END) {
            left = popupWidth - edge - arrowWidth;
        } else {
            // The anchor's centre in tip coordinates, minus half the arrow: an anchor 100 wide,
            // the tip at x = -50 and a 36 px arrow give 50 + 50 - 18 = 82, centring the arrow at
            // 100 in the tip, which is 50 in the anchor.
            left = anchor.getWidth() / 2 - popupX - arrowWidth / 2;
        }
        // Clamped to 0..popupWidth-arrowWidth so the arrow stays on the tip; a vertical
        // LinearLayout sizes to its widest child including margins, so a larger margin would widen
        // the tip past the width just measured.
        params.leftMargin = Math.max(0, Math.min(left, popupWidth - arrowWidth));
        arrow.setLayoutParams(params);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Collects what the tip shows and where.
     */
    public static class Builder {
        private final Context context;
        private CharSequence text;
        private int backgroundColor = DEFAULT_BACKGROUND;
        private View anchor;
        private int position = POSITION_TOP_CENTER;
        private int arrowGravity = Gravity.CENTER_HORIZONTAL;
        private int offset;
        private int width;
        private View.OnClickListener onContentClickListener;
        private PopupWindow.OnDismissListener onDismissListener;
        private OnCloseListener onCloseListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setAnchorView(View anchor) {
            this.anchor = anchor;
            return this;
        }

        /**
         * Where the tip sits relative to the anchor: one of the POSITION_* values.
         */
        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        /**
         * Gravity.LEFT or Gravity.RIGHT puts the arrow near that edge of the tip; otherwise it
         * points at the anchor's center.
         */
        public Builder setArrowGravity(int gravity) {
            this.arrowGravity = gravity;
            return this;
        }

        /**
         * The gap between anchor and tip, in pixels.
         */
        public Builder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        /**
         * A fixed width of the bubble in pixels; by default it wraps its text.
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setOnContentClickListener(View.OnClickListener listener) {
            this.onContentClickListener = listener;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public Builder setOnCloseListener(OnCloseListener listener) {
            this.onCloseListener = listener;
            return this;
        }

        public DtToolTipPopup build() {
            return new DtToolTipPopup(this);
        }

        /**
         * Builds the tip, shows it and returns it.
         */
        public DtToolTipPopup show() {
            // Builds a new tip on each call; its show() does nothing if the anchor is not attached
            // to a window yet.
            DtToolTipPopup popup = build();
            popup.show();
            return popup;
        }
    }

    /**
     * The small triangle under or over the bubble.
     */
    private static final class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final boolean pointsUp;

        ArrowView(Context context, int color, boolean pointsUp) {
            super(context);
            this.pointsUp = pointsUp;
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            path.reset();
            if (pointsUp) {
                // The triangle fills the view, with its base along one edge and its tip at the
                // middle of the other.
                path.moveTo(0, h);
                path.lineTo(w / 2f, 0);
                path.lineTo(w, h);
            } else {
                path.moveTo(0, 0);
                path.lineTo(w / 2f, h);
                path.lineTo(w, 0);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
