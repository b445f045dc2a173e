package com.alibaba.android.teleconf.adapters;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.teleconf.presenters.conf.ConfContract$ConfAction;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of the meeting pages over a plain data list. Item views get the adapter as their
 * click listener and their position as their tag; a click is passed on with that position.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder>
        implements View.OnClickListener {
    protected final Context mContext;
    protected List<T> mDataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    public void setDataList(List<T> dataList) {
        this.mDataList = dataList == null ? new ArrayList<T>() : dataList;
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null && view.getTag() instanceof Integer) {
            onItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    /** A holder of one item view. */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /** Hears of item clicks, and of clicks on an action an item offers. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemClick(View view, int position, ConfContract$ConfAction action);
    }
}
