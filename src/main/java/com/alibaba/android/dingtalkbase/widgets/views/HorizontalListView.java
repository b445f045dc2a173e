/*
 * Shows a list adapter's items as one horizontal row inside the scroll view, building a view for
 * each item whenever the adapter is set or reports a change. Scroll state comes from
 * onScrollChanged: the first change after a settle reports TOUCH_SCROLL, and every change pushes
 * back a delayed settle, so IDLE is reported once movement has stopped for IDLE_DELAY_MS. Item
 * clicks are wired per child when the row is built.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of items from a list adapter that scrolls sideways. Item taps go to the item click
 * listener (with no parent view); the scroll state listener hears when scrolling starts and
 * when it settles.
 */
public class HorizontalListView extends HorizontalScrollView {
    /**
     * Quiet time after the last scroll change before the row counts as settled; each new change
     * restarts it.
     */
    private static final long IDLE_DELAY_MS = 100;

    /** Hears the scroll state change. */
    public interface OnScrollStateChangedListener {
        enum ScrollState {
            SCROLL_STATE_IDLE,
            SCROLL_STATE_TOUCH_SCROLL
        }

        void onScrollStateChanged(ScrollState scrollState);
    }

    /**
     * The scroll view's only child, holding one view per adapter item.
     */
    private final LinearLayout row;
    /**
     * Registered only with the current adapter; a change and an invalidation both rebuild the
     * whole row.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };
    /**
     * Kept as one instance so removeCallbacks can cancel the pending post; a fresh lambda each
     * time would not match it.
     */
    private final Runnable idleCheck = this::settle;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;
    private OnScrollStateChangedListener scrollStateListener;
    /**
     * True from the first scroll change until settle runs, so TOUCH_SCROLL is reported once per
     * run; any scroll change counts, including one made by scrollTo.
     */
    private boolean scrolling;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Wrap-content width lets the row grow past the view's own width, which is what gives it
        // room to scroll.
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first so its later changes no longer rebuild this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Runs with a null adapter too, which just empties the row.
        fill();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        this.scrollStateListener = listener;
    }

    /** Scrolls so that the given horizontal offset is at the left edge. */
    public void scrollTo(int x) {
        scrollTo(x, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!scrolling) {
            scrolling = true;
            if (scrollStateListener != null) {
                scrollStateListener.onScrollStateChanged(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
            }
        }
        // Cancel and repost: with changes 30 ms apart, settle runs only 100 ms after the last one.
        removeCallbacks(idleCheck);
        postDelayed(idleCheck, IDLE_DELAY_MS);
    }

    private void settle() {
        scrolling = false;
        if (scrollStateListener != null) {
            scrollStateListener.onScrollStateChanged(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
    }

    private void fill() {
        // Each fill drops every item view and asks the adapter for new ones with no view to reuse.
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // The index is fixed for this build; a later fill makes new listeners with new
            // indexes.
            final int position = i;
            View child = adapter.getView(i, null, row);
            child.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // No parent view is passed; the id is read from the adapter at click time.
                    itemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                }
            });
            row.addView(child);
        }
    }
}
