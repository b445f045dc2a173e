/*
 * Relays the surface holder's lifecycle to the registered callbacks, and can leave touches to the
 * views below it. The constructor registers this view as its own holder's callback. From then on,
 * surfaceCreated, surfaceChanged and surfaceDestroyed each pass to every registered Callback, in
 * the order they were added. Callbacks are kept in a copy-on-write list, so a callback may add or
 * remove callbacks while it is being notified without breaking the loop in progress.
 */
package com.dingtalk.mzwa.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The surface the whiteboard is drawn on. It tells its callbacks when the surface is ready,
 * resized or gone; in pass-through mode it leaves touches to the views below it.
 */
public class MzwaSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /** Told of the drawing surface's life. */
    public interface Callback {
        void onViewReady(android.view.View view, int width, int height);

        void onViewSizeChanged(android.view.View view, int width, int height);

        void onViewDestroyed(android.view.View view);
    }

    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private boolean passThrough;

    public MzwaSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void addCallback(Callback callback) {
        // Null and an already registered callback are ignored, so each callback hears each event
        // once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void setPassThrough(boolean passThrough) {
        this.passThrough = passThrough;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With pass-through on, this returns false without calling the superclass, so the touch is
        // not consumed and goes on to the views underneath.
        return !passThrough && super.onTouchEvent(event);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        for (Callback callback : callbacks) {
            // These are the view's laid-out width and height, while surfaceChanged passes the size
            // the holder reports for the surface.
            callback.onViewReady(this, getWidth(), getHeight());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        for (Callback callback : callbacks) {
            callback.onViewSizeChanged(this, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        for (Callback callback : callbacks) {
            callback.onViewDestroyed(this);
        }
    }
}
