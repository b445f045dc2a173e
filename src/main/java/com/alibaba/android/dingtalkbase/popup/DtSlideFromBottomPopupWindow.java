/*
 * Builds the menu in code: the constructor lays out a white vertical panel with an empty items
 * area above a cancel button, and setItems fills that area with one row per item, a title plus an
 * optional subtitle. A tap on a row goes to the listener, which then has to dismiss the window
 * itself; without a listener the tap only dismisses. show anchors the window to the bottom of the
 * activity's decor view.
 */
package com.alibaba.android.dingtalkbase.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.PopupItem;
import unnamed.R;

/**
 * A menu that slides up from the bottom of the screen: one row per item, then a button panel
 * (popup_button_panel) that callers may hide. A tap on a row goes to the item listener.
 */
public class DtSlideFromBottomPopupWindow extends PopupWindow {

    /** Hears the item tapped, with the window to dismiss. */
    public interface OnItemClickListener {
        void onItemClick(PopupItem item, DtSlideFromBottomPopupWindow window);
    }

    /**
     * Builds every row, supplies the density for dp and gives the decor view that show anchors to.
     */
    private final Activity activity;
    private final LinearLayout itemsLayout;
    /**
     * The items of the last setItems call; the rows in itemsLayout are rebuilt from it each time.
     */
    private final List<PopupItem> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public DtSlideFromBottomPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        itemsLayout = new LinearLayout(activity);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(itemsLayout);
        TextView closeButton = new TextView(activity);
        closeButton.setId(R.id.popup_button_panel);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setText(R.string.cancel);
        int padding = dp(16);
        closeButton.setPadding(padding, padding, padding, padding);
        // The cancel button only dismisses, whatever listener is set.
        closeButton.setOnClickListener(v -> dismiss());
        content.addView(closeButton);
        setContentView(content);
        // Full screen width and as tall as its rows; focusable and touchable outside, with a
        // transparent background drawable behind the white panel.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Copies the list, so later changes to the caller's list do not show; null clears the menu.
     * Old rows are removed first, so repeated calls replace the rows rather than append to them.
     */
    public void setItems(List<PopupItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        itemsLayout.removeAllViews();
        for (final PopupItem item : items) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(Gravity.CENTER);
            row.setPadding(dp(16), dp(14), dp(16), dp(14));
            TextView title = new TextView(activity);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setText(item.title);
            row.addView(title);
            // A null or empty subtitle adds no second text view, so the row holds only its title.
            if (!TextUtils.isEmpty(item.subTitle)) {
                TextView sub = new TextView(activity);
                sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                sub.setText(item.subTitle);
                row.addView(sub);
            }
            // The listener is read at tap time, so one set after setItems still applies.
            row.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item, this);
                } else {
                    dismiss();
                }
            });
            itemsLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Shows the menu at the bottom of the activity's window. */
    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Rounds dp to pixels: dp(16) at density 2.75 gives 44.
     */
    private int dp(float value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
