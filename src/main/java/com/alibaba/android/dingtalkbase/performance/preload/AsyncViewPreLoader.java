package com.alibaba.android.dingtalkbase.performance.preload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Inflates list item views ahead of time so that a list shows its first page without waiting:
 * views are inflated one at a time on the main looper (each in its own message, so input is not
 * held up) and kept per layout id; views built elsewhere can be added too.
 */
public class AsyncViewPreLoader {

    private static AsyncViewPreLoader instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<Deque<View>> cache = new SparseArray<>();

    private AsyncViewPreLoader(Context context) {
        this.context = context;
    }

    /** The app's pre-loader; null without a context. */
    public static synchronized AsyncViewPreLoader getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                return null;
            }
            instance = new AsyncViewPreLoader(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** Inflates count views of the layout with the given parent's layout parameters. */
    public void preload(final int layoutId, final ViewGroup parent, int count) {
        for (int i = 0; i < count; i++) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Context ctx = parent != null ? parent.getContext() : context;
                    View view = LayoutInflater.from(ctx).inflate(layoutId, parent, false);
                    addPreloadedView(layoutId, view);
                }
            });
        }
    }

    /** Inflates count views of the layout without a parent. */
    public void preInflate(int layoutId, int count) {
        preload(layoutId, null, count);
    }

    /** Keeps a view built by the caller as one of the layout's ready views. */
    public synchronized void addPreloadedView(int layoutId, View view) {
        if (view == null) {
            return;
        }
        Deque<View> views = cache.get(layoutId);
        if (views == null) {
            views = new ArrayDeque<>();
            cache.put(layoutId, views);
        }
        views.add(view);
    }

    /** How many ready views of the layout are kept. */
    public synchronized int getCacheCount(int layoutId) {
        Deque<View> views = cache.get(layoutId);
        return views == null ? 0 : views.size();
    }
}
