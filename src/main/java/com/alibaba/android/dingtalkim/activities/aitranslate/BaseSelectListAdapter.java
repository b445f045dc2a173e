package com.alibaba.android.dingtalkim.activities.aitranslate;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items to choose one from: each row shows an item's text and marks the chosen one.
 * Subclasses make the rows and say what an item shows and whether it is the chosen one.
 */
public abstract class BaseSelectListAdapter<T> extends BaseAdapter {

    /** The views of a row: its title, an optional second line and the mark of the chosen item. */
    public static class MyViewHolder<T> {
        public TextView title;
        public TextView content;
        public View selected;
    }

    protected final Context context;
    private final List<T> items = new ArrayList<>();

    public BaseSelectListAdapter(Context context) {
        this.context = context;
    }

    public abstract String getDisplayText(T item);

    public abstract boolean isSelectedItem(T item);

    public void setItems(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> items() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
