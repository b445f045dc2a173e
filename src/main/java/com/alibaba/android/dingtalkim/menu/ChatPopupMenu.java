package com.alibaba.android.dingtalkim.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;

/**
 * The chat's popup menu: its actions side by side on a dark strip, in a popup window over the
 * message. Choosing an action closes the menu, then runs the action (unless the pre-click
 * listener keeps it).
 */
public class ChatPopupMenu implements IChatMenu {
    private final Activity activity;
    private final List<Item> items = new ArrayList<>();
    private PopupWindow window;
    private OnDismissListener onDismissListener;
    private OnPreClickListener onPreClickListener;

    public ChatPopupMenu(Activity activity) {
        this.activity = activity;
    }

    /**
     * The emotion row belongs to the long-press menu of a message; this menu carries actions on
     * a selection only, so with or without the flag it shows no emotion row.
     */
    @Override
    public void setHideHeaderEmotion(boolean hide) {
    }

    @Override
    public void setItems(List<Item> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    @Override
    public void show(View anchor, int x, int y) {
        dismiss();
        if (anchor == null || activity == null || activity.isFinishing() || items.isEmpty()) {
            return;
        }
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(Color.rgb(0x33, 0x33, 0x33));
        int padding = DensityUtils.dp2px(activity, 10f);
        for (final Item item : items) {
            TextView button = new TextView(activity);
            button.setText(item.title);
            button.setTextColor(Color.WHITE);
            button.setTextSize(14f);
            button.setPadding(padding, padding / 2, padding, padding / 2);
            button.setOnClickListener(v -> onItemClick(item));
            row.addView(button);
        }
        final PopupWindow popup = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(() -> {
            if (window == popup) {
                window = null;
            }
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
        window = popup;
        if (anchor.getWindowToken() != null) {
            popup.showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
        }
    }

    private void onItemClick(Item item) {
        if (onPreClickListener != null && onPreClickListener.onPreClick(item)) {
            return;
        }
        dismiss();
        if (item.action != null) {
            item.action.run();
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    public void setOnPreClickListener(OnPreClickListener listener) {
        this.onPreClickListener = listener;
    }

    @Override
    public void dismiss() {
        PopupWindow popup = window;
        window = null;
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
