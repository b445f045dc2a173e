package com.alibaba.android.search.template.viewitem;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.SearchViewItem;

/**
 * A row of a search list bound from its list item alone, without a result template.
 */
public abstract class BaseViewItemViewHolder extends RecyclerView.ViewHolder {

    public BaseViewItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bindItem(int position, SearchViewItem item);
}
