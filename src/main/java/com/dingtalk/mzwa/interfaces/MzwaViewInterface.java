package com.dingtalk.mzwa.interfaces;

import android.view.View;

/**
 * A whiteboard view as the meeting screen uses it: the view itself, whether it takes touches,
 * whether its drawing surface lets touches through, and who hears of the surface's life.
 */
public interface MzwaViewInterface {

    /** Told when the drawing surface is ready, changes size or is gone. */
    interface MzwaViewCallback {
        void onViewReady(View view, int width, int height);

        void onViewSizeChanged(View view, int width, int height);

        void onViewDestroyed(View view);
    }

    View getView();

    void enableTouchEvent(boolean enable);

    void setWbPassThrough(boolean passThrough);

    void addWbViewCallback(MzwaViewCallback callback);

    void removeWbViewCallback(MzwaViewCallback callback);

    void setWbUserTouchListener(View.OnTouchListener listener);
}
