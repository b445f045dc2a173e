package com.alibaba.doraemon.impl.image;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads ahead what the rows just past the visible ones need (their images), while the list
 * scrolls: up to count rows beyond the last visible one, each once. Paused, it does nothing.
 */
public class RecyclerViewPreLoader<T> extends RecyclerView.OnScrollListener {

    /** The list's side: its items, and the loading of one item's needs. */
    public interface PreloadCallback<T> {
        int getCount();

        T getItem(int position);

        void preload(Context context, T item);
    }

    private final Context context;
    private final PreloadCallback<T> callback;
    private final int count;
    private int preloadedUpTo = -1;
    private boolean paused;
    private boolean destroyed;

    public RecyclerViewPreLoader(Context context, PreloadCallback<T> callback, int count) {
        this.context = context;
        this.callback = callback;
        this.count = Math.max(0, count);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (paused || destroyed || count == 0 || callback == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (last < 0) {
            return;
        }
        int end = Math.min(callback.getCount() - 1, last + count);
        for (int i = Math.max(last + 1, preloadedUpTo + 1); i <= end; i++) {
            T item = callback.getItem(i);
            if (item != null) {
                callback.preload(context, item);
            }
        }
        preloadedUpTo = Math.max(preloadedUpTo, end);
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        destroyed = true;
    }

    /** The list was replaced: rows are preloaded again as they come. */
    public void reset() {
        preloadedUpTo = -1;
    }
}
