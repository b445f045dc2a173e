package com.alibaba.android.dingtalkui.popuplist;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a drop-down menu: an icon (icon-font text) and a title per item.
 */
public class DtDropMenuAdapter extends BaseAdapter {
    /** One menu item; its id tells the click handler which it is. */
    public static class Item {
        public final int id;
        public final String title;
        public final int iconRes;
        public final String iconFont;
        public final int badge;
        public final boolean checked;
        public final boolean dividerAbove;

        public Item(int id, String title, int iconRes, String iconFont, int badge, boolean checked) {
            this(id, title, iconRes, iconFont, badge, checked, false);
        }

        public Item(int id, String title, int iconRes, String iconFont, int badge, boolean checked,
                boolean dividerAbove) {
            this.id = id;
            this.title = title;
            this.iconRes = iconRes;
            this.iconFont = iconFont;
            this.badge = badge;
            this.checked = checked;
            this.dividerAbove = dividerAbove;
        }
    }

    private final Context context;
    private final List<Item> items = new ArrayList<>();

    public DtDropMenuAdapter(Context context, List<Item> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding * 2, padding);
            TextView icon = new TextView(context);
            icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            icon.setPadding(0, 0, padding, 0);
            row.addView(icon);
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.addView(title);
        }
        Item item = items.get(position);
        TextView icon = (TextView) row.getChildAt(0);
        icon.setText(item.iconFont);
        icon.setVisibility(TextUtils.isEmpty(item.iconFont) ? View.GONE : View.VISIBLE);
        ((TextView) row.getChildAt(1)).setText(item.title);
        return row;
    }
}
