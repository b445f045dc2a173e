package com.alibaba.android.dingtalkbase.widgets.views.chatapp.v3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the add-app grid of the V3 input footer: each cell holds one app view made by the
 * page; setAppViews() sets the views and getSpanSizeLookup() tells the grid each cell takes one
 * column.
 */
public class AddAppV3GroupedAdapter extends RecyclerView.Adapter<AddAppV3GroupedAdapter.Holder> {

    static final class Holder extends RecyclerView.ViewHolder {

        Holder(@NonNull FrameLayout itemView) {
            super(itemView);
        }
    }

    private final List<View> views = new ArrayList<>();

    /** Shows these app views, in order. */
    public void setAppViews(List<View> appViews) {
        views.clear();
        if (appViews != null) {
            views.addAll(appViews);
        }
        notifyDataSetChanged();
    }

    /** Span sizes for the grid: one column per app. */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        };
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FrameLayout cell = (FrameLayout) holder.itemView;
        View view = views.get(position);
        if (view.getParent() == cell) {
            return;
        }
        cell.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        cell.addView(view);
    }

    @Override
    public int getItemCount() {
        return views.size();
    }
}
