package com.alibaba.android.dingtalkim.base.util;

import androidx.recyclerview.widget.RecyclerView;

/** Adapter notifications that wait when the list is in the middle of a layout pass. */
public final class RecycleViewUtils {

    private RecycleViewUtils() {
    }

    /** Notifies the change now, or right after the current layout pass; then runs after (may be null). */
    public static void safeNotifyDataSetChanged(final RecyclerView recyclerView, final RecyclerView.Adapter<?> adapter,
                                                final Runnable after) {
        if (recyclerView == null || adapter == null) {
            return;
        }
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(() -> safeNotifyDataSetChanged(recyclerView, adapter, after));
            return;
        }
        adapter.notifyDataSetChanged();
        if (after != null) {
            after.run();
        }
    }
}
