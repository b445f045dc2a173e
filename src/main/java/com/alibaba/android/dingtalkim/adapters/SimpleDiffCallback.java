package com.alibaba.android.dingtalkim.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A DiffUtil callback over two lists: subclasses say when two items are the same and when their
 * contents are; {@link #diff} computes the changes from the old list to the new one.
 */
public abstract class SimpleDiffCallback<T> extends DiffUtil.Callback {

    private List<T> oldList = new ArrayList<>();
    private List<T> newList = new ArrayList<>();

    public abstract boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem);

    public abstract boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem);

    public DiffUtil.DiffResult diff(List<T> oldItems, List<T> newItems) {
        this.oldList = oldItems == null ? new ArrayList<>() : oldItems;
        this.newList = newItems == null ? new ArrayList<>() : newItems;
        return DiffUtil.calculateDiff(this);
    }

    public List<T> getOldList() {
        return oldList;
    }

    public List<T> getNewList() {
        return newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return areItemsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return areContentsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }
}
