package com.alibaba.android.dingtalkbase.widgets.views.input;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import unnamed.ConfigStore;

/**
 * Watches an activity's window for the soft keyboard: after each layout it compares the visible
 * part of the window with the whole, and a gap of more than a quarter of the screen's height at
 * the bottom counts as the keyboard. Its height is kept (preference "pref_keyboard_height") for
 * panels that open in its place.
 */
public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /** Told when the keyboard shows, hides or changes height. */
    public interface Callback {
        void onKeyboardHeightChange(int height);

        void onKeyboardShow();

        void onKeyboardHide();
    }

    private final Activity activity;
    private final Callback callback;
    private final Rect visible = new Rect();
    private boolean showing;
    private int height;

    public KeyboardLayoutListener(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.getWindowVisibleDisplayFrame(visible);
        int screenHeight = decor.getRootView().getHeight();
        int gap = screenHeight - visible.bottom;
        boolean nowShowing = gap > screenHeight / 4;
        if (nowShowing && gap != height) {
            height = gap;
            ConfigStore.putInt("pref_keyboard_height", gap);
            callback.onKeyboardHeightChange(gap);
        }
        if (nowShowing != showing) {
            showing = nowShowing;
            if (nowShowing) {
                callback.onKeyboardShow();
            } else {
                callback.onKeyboardHide();
            }
        }
    }
}
