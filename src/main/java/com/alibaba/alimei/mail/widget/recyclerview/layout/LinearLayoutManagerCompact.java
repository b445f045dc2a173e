package com.alibaba.alimei.mail.widget.recyclerview.layout;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list layout that survives the adapter changing while a layout pass runs: the
 * inconsistency is logged and the pass skipped instead of crashing the page.
 */
public class LinearLayoutManagerCompact extends LinearLayoutManager {
    public LinearLayoutManagerCompact(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("LinearLayoutManagerCompact", "layout skipped: " + e.getMessage());
        }
    }
}
