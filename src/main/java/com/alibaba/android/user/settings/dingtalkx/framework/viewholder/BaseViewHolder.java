package com.alibaba.android.user.settings.dingtalkx.framework.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row holder of the "mine" page lists: it shows the data bound to it and lets go of it when the
 * row is recycled.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(T data);

    /** The row is recycled: drop what the bound data holds. */
    public void onViewUnbind() {
    }
}
