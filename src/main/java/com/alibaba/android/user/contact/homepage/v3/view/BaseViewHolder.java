package com.alibaba.android.user.contact.homepage.v3.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row holder of the contacts home: it finds its views once (bindViews, called on creation) and
 * shows each model bound to it. itemStyle is the page's row style.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public static final int ITEM_STYLE_CARD = 0;
    public static final int ITEM_STYLE_PLAIN = 1;

    public int itemStyle = ITEM_STYLE_CARD;

    public BaseViewHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    public abstract void bindViews(View itemView);

    public abstract void bindData(T data);
}
