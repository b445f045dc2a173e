package com.alibaba.android.dingtalkbase.performance.preload;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

/**
 * Inflates list item views ahead of time so that a list shows its first page without waiting:
 * views are inflated one at a time on the main looper (each in its own message, so input is not
 * held up) and kept per layout id; views built elsewhere can be added too. A list takes a ready view
 * made for its own screen, and a screen's views are dropped when it is destroyed.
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
                    if (ctx instanceof Activity && ((Activity) ctx).isDestroyed()) {
                        return;
                    }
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

    /** Takes out a ready view of the layout made for the context; null when none is kept. */
    public synchronized View obtainView(int layoutId, Context ctx) {
        Deque<View> views = cache.get(layoutId);
        if (views != null) {
            for (Iterator<View> it = views.iterator(); it.hasNext(); ) {
                View view = it.next();
                if (view.getContext() == ctx) {
                    it.remove();
                    return view;
                }
            }
        }
        return null;
    }

    /** Drops the ready views made for the context, which is going away. */
    public synchronized void release(Context ctx) {
        for (int i = 0; i < cache.size(); i++) {
            for (Iterator<View> it = cache.valueAt(i).iterator(); it.hasNext(); ) {
                if (it.next().getContext() == ctx) {
                    it.remove();
                }
            }
        }
    }

    /** How many ready views of the layout are kept. */
    public synchronized int getCacheCount(int layoutId) {
        Deque<View> views = cache.get(layoutId);
        return views == null ? 0 : views.size();
    }
}
