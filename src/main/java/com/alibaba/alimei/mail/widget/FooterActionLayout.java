package com.alibaba.alimei.mail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The action bar at the bottom of the mail list in edit mode: one button per action, side by side.
 */
public class FooterActionLayout extends LinearLayout {
    /** One action: its id and its text. */
    public static class Item {
        public final int id;
        public final String title;

        public Item(int id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    /** Told which action was tapped. */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(Item item);
    }

    private OnMenuItemClickListener listener;

    public FooterActionLayout(Context context) {
        this(context, null);
    }

    public FooterActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows one button per item, replacing the buttons shown before. */
    public void setItems(List<Item> items) {
        removeAllViews();
        if (items == null) {
            return;
        }
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        for (final Item item : items) {
            TextView button = new TextView(getContext());
            button.setText(item.title);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button.setPadding(0, padding, 0, padding);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onMenuItemClick(item);
                }
            });
            addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
