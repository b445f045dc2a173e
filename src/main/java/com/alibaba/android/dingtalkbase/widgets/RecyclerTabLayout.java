package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal strip of tabs backed by a RecyclerView. The adapter tells which tab is selected;
 * with the indicator enabled a short bar is drawn under that tab.
 */
public class RecyclerTabLayout extends RecyclerView {

    /** Implemented by adapters that know which tab is selected. */
    public interface SelectionProvider {
        int getSelectedPosition();
    }

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private boolean indicatorEnabled = true;
    private int tabItemLayoutMode;

    public RecyclerTabLayout(Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setHorizontalScrollBarEnabled(false);
        indicatorPaint.setColor(Color.rgb(0x00, 0x89, 0xFF));
        indicatorHeight = Math.round(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setIndicatorEnabled(boolean enabled) {
        indicatorEnabled = enabled;
        invalidate();
    }

    /** 0 lays tabs out by their text width; 1 gives every tab the same width. */
    public void setTabItemLayoutMode(int mode) {
        tabItemLayoutMode = mode;
        Adapter<?> adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public int getTabItemLayoutMode() {
        return tabItemLayoutMode;
    }

    public void setUpWithAdapter(Adapter<?> adapter) {
        setAdapter(adapter);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Adapter<?> adapter = getAdapter();
        if (!indicatorEnabled || !(adapter instanceof SelectionProvider)) {
            return;
        }
        ViewHolder holder = findViewHolderForAdapterPosition(((SelectionProvider) adapter).getSelectedPosition());
        if (holder == null) {
            return;
        }
        View tab = holder.itemView;
        int center = (tab.getLeft() + tab.getRight()) / 2;
        int half = Math.max(tab.getWidth() / 6, indicatorHeight * 4);
        canvas.drawRect(center - half, getHeight() - indicatorHeight, center + half, getHeight(), indicatorPaint);
    }
}
