package com.alibaba.alimei.mail.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the lists of a mail account's signatures and templates: holds the items; subclasses
 * draw them.
 */
public abstract class CMailBaseSignTmpListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> items = new ArrayList<>();

    public void setItems(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Drops the items once the page closes. */
    public void destroy() {
        items.clear();
    }
}
