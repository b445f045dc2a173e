package com.alibaba.android.dingtalkbase.tools;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The rows of a menu dialog: one text row per menu object, with its title. */
public class DingtalkMenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<MenuObject> items = new ArrayList<>();

    public DingtalkMenuAdapter(Context context) {
        this.context = context;
    }

    /** Adds the menu (at the top with first), unless one of the same id is there; the list is redrawn by notifyDataSetChanged. */
    public void addItem(MenuObject item, boolean first) {
        if (item == null) {
            return;
        }
        for (MenuObject existing : items) {
            if (existing.id == item.id) {
                return;
            }
        }
        if (first) {
            items.add(0, item);
        } else {
            items.add(item);
        }
    }

    /** Shows the menus of the list in its order instead of those shown before. */
    public void setMenuList(List<MenuObject> menuList) {
        items.clear();
        if (menuList != null) {
            for (MenuObject item : menuList) {
                addItem(item, false);
            }
        }
        notifyDataSetChanged();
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
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()));
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        MenuObject item = items.get(position);
        if (item.title != 0) {
            view.setText(item.title);
        } else {
            view.setText(item.icon);
        }
        return view;
    }
}
