package com.alibaba.android.search.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the search pages' list adapters: holds the activity the rows are built in.
 *
 * @param <T>  the item type
 * @param <VH> the row type
 */
public abstract class BaseRecycleAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Activity mActivity;

    public BaseRecycleAdapter(@NonNull Activity activity) {
        this.mActivity = activity;
    }
}
