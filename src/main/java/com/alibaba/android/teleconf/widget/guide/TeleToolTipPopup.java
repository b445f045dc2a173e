package com.alibaba.android.teleconf.widget.guide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tip bubble of the meeting screen shown next to an anchor view: a tap on the tip is reported to
 * the click listener, closing it to the dismiss listener.
 */
public class TeleToolTipPopup {
    /** Placements of the tip relative to its anchor. */
    public static final int PLACEMENT_TOP = 1;
    public static final int PLACEMENT_BOTTOM = 2;

    /** Told when the tip is tapped. */
    public interface OnTipClickListener {
        void onTipClick(View view);
    }

    /** Told when the tip closes. */
    public interface OnTipDismissListener {
        void onTipDismiss();
    }

    private final PopupWindow popupWindow;
    private final TextView tipView;
    private View anchor;
    private int placement = PLACEMENT_BOTTOM;
    private int offset;
    private OnTipClickListener clickListener;
    private OnTipDismissListener dismissListener;

    public TeleToolTipPopup(Context context) {
        tipView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        tipView.setPadding(padding, padding / 2, padding, padding / 2);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6333333);
        background.setCornerRadius(padding);
        tipView.setBackground(background);
        tipView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onTipClick(v);
            }
        });
        popupWindow = new PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(() -> {
            if (dismissListener != null) {
                dismissListener.onTipDismiss();
            }
        });
    }

    public void setTipText(CharSequence text) {
        tipView.setText(text);
    }

    public CharSequence getTipText() {
        return tipView.getText();
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    /** Where the tip goes: {@link #PLACEMENT_TOP} above the anchor, {@link #PLACEMENT_BOTTOM} below it. */
    public void setPlacement(int placement) {
        this.placement = placement;
    }

    /** The vertical distance in pixels added between the anchor and the tip. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnTipDismissListener(OnTipDismissListener listener) {
        this.dismissListener = listener;
    }

    /** Shows the tip next to the anchor; returns false when there is no anchor on screen. */
    public boolean show() {
        if (anchor == null || anchor.getWindowToken() == null) {
            return false;
        }
        tipView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (anchor.getWidth() - tipView.getMeasuredWidth()) / 2;
        int y = placement == PLACEMENT_TOP
                ? -(anchor.getHeight() + tipView.getMeasuredHeight() + offset)
                : offset;
        popupWindow.showAsDropDown(anchor, x, y, Gravity.START);
        return true;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
