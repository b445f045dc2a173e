package com.alibaba.android.teleconf.adapters;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of the meeting panels over a list of items. Its holders know their item; the
 * adapter is the click listener of the views that tag themselves with their holder, and passes
 * such a click on with the holder.
 */
public abstract class AbstractBaseRecyclerViewAdapter<T>
        extends RecyclerView.Adapter<AbstractBaseRecyclerViewAdapter.BaseViewHolder<?>>
        implements View.OnClickListener {
    protected final Context mContext;
    protected final List<T> mInfoList = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public AbstractBaseRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    /** Shows the items (null entries are left out). */
    public void setList(List<? extends T> list) {
        mInfoList.clear();
        if (list != null) {
            for (T item : list) {
                if (item != null) {
                    mInfoList.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mInfoList;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mInfoList.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View view) {
        if (onItemClickListener != null && view.getTag() instanceof BaseViewHolder) {
            onItemClickListener.onItemClick(view, (BaseViewHolder<T>) view.getTag());
        }
    }

    /** A holder of one row: it knows its item, and its row's clicks go to the adapter. */
    public static class BaseViewHolder<T> extends RecyclerView.ViewHolder {
        public T mData;

        public BaseViewHolder(@NonNull View itemView, AbstractBaseRecyclerViewAdapter<?> adapter) {
            super(itemView);
            itemView.setTag(this);
            if (adapter != null) {
                itemView.setOnClickListener(adapter);
            }
        }

        public T getData() {
            return mData;
        }
    }

    /** Hears of a row being clicked. */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, BaseViewHolder<T> holder);
    }
}
