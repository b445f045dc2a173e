/*
 * Keeps one horizontal LinearLayout as the scroll view's child and mirrors the adapter into it.
 * setAdapter moves the data observer to the new adapter and rebuilds, and every later change or
 * invalidation rebuilds through the same populate pass. Children are reused by position, so
 * lookups by position or item id read the row directly.
 */
package com.alibaba.android.search.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row that scrolls sideways, filled from an adapter: one child per adapter item, rebuilt when the
 * adapter's data changes.
 */
public class DDHorizontalScrollView extends HorizontalScrollView {
    private final LinearLayout row;
    private BaseAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public DDHorizontalScrollView(Context context) {
        this(context, null);
    }

    public DDHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // A WRAP_CONTENT width lets the row grow wider than the scroll view, which is what lets it
        // scroll.
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(BaseAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    /** The child of the item whose adapter id is the given one, or null. */
    public View findItemView(long itemId) {
        if (adapter == null) {
            return null;
        }
        // Bounded by both counts, since the row and the adapter can differ until the next rebuild;
        // the first matching id wins.
        for (int i = 0; i < row.getChildCount() && i < adapter.getCount(); i++) {
            if (adapter.getItemId(i) == itemId) {
                return row.getChildAt(i);
            }
        }
        return null;
    }

    /** The child at the position, or null. */
    public View getItemViewAt(int position) {
        return position >= 0 && position < row.getChildCount() ? row.getChildAt(position) : null;
    }

    /** Scrolls so that the item at the position shows. */
    public void scrollToPosition(final int position) {
        // Posted so the child's position is read when the runnable runs, not at the call.
        post(() -> {
            View child = getItemViewAt(position);
            if (child != null) {
                // Centres the child. With a width of 300, a child left of 500 and a child width of
                // 100, it scrolls to 500 - (300 - 100) / 2 = 400. A negative result near the start
                // is clamped to 0.
                smoothScrollTo(Math.max(0, child.getLeft() - (getWidth() - child.getWidth()) / 2), 0);
            }
        });
    }

    private void populate() {
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            View old = i < row.getChildCount() ? row.getChildAt(i) : null;
            // The current child at each position is offered to getView for reuse; a different
            // returned view replaces it at the same index.
            View view = adapter.getView(i, old, row);
            if (view != old) {
                if (old != null) {
                    row.removeViewAt(i);
                }
                if (view != null) {
                    row.addView(view, i);
                }
            }
        }
        // Drops trailing children left over when the adapter shrank; with no adapter the count is
        // 0, so the row is emptied.
        while (row.getChildCount() > count) {
            row.removeViewAt(row.getChildCount() - 1);
        }
    }
}
