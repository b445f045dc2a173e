package com.alibaba.android.dingtalkbase.models;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The entries of an input's add-app board, each an icon with a title (and a red dot when it has
 * news), as views ready to be laid out. The business type tells which board they belong to.
 */
public class AddAppContainer {
    private final Context context;
    private final List<View> itemViews = new ArrayList<>();
    private String bizType;

    public AddAppContainer(Context context) {
        this.context = context;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBizType() {
        return bizType;
    }

    /**
     * Adds an entry. iconRes is the icon drawable (0 for none), iconUrl the remote icon kept as
     * the view's content description until an image loader shows it; tag is kept on the view.
     */
    public void addItem(int iconRes, String iconUrl, String title, boolean showRedDot,
            View.OnClickListener listener, Object tag) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout iconFrame = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        icon.setContentDescription(iconUrl);
        int size = Math.round(48 * density);
        iconFrame.addView(icon, new FrameLayout.LayoutParams(size, size));
        if (showRedDot) {
            View dot = new View(context);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.RED);
            dot.setBackground(circle);
            int dotSize = Math.round(8 * density);
            iconFrame.addView(dot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END));
        }
        item.addView(iconFrame);
        TextView label = new TextView(context);
        label.setText(title);
        label.setTextSize(12);
        label.setGravity(Gravity.CENTER);
        item.addView(label);
        item.setOnClickListener(listener);
        item.setTag(tag);
        itemViews.add(item);
    }

    public List<View> getItemViews() {
        return Collections.unmodifiableList(itemViews);
    }

    /** Drops every entry, keeping the business type. */
    public void reset() {
        itemViews.clear();
    }
}
