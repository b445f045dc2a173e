/*
 * Turns the soft keyboard's inset animation into three listener calls: onPrepare reports the
 * start, onProgress reports each frame's offset and onEnd reports the finish. Only animations
 * whose type mask includes the IME type are passed on, and without a listener the insets pass
 * through unchanged.
 */
package com.alibaba.android.dingtalkui.insets;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.List;

/**
 * Follows the soft keyboard's animation of a window (Android 11 and later) and hands each frame to
 * a {@link KeyBoardListener}: the keyboard's height above the navigation bar, as a negative offset.
 */
@RequiresApi(30)
public class KeyBoardInsetsCallBack extends WindowInsetsAnimation.Callback {

    private final KeyBoardListener listener;

    public KeyBoardInsetsCallBack(KeyBoardListener listener) {
        // DISPATCH_MODE_STOP keeps the animation from being dispatched on to the children of the
        // view this callback is set on.
        super(DISPATCH_MODE_STOP);
        this.listener = listener;
    }

    @Override
    public void onPrepare(@NonNull WindowInsetsAnimation animation) {
        if (isIme(animation) && listener != null) {
            listener.onAnimStart(animation.getTypeMask());
        }
    }

    @NonNull
    @Override
    public WindowInsets onProgress(@NonNull WindowInsets insets, @NonNull List<WindowInsetsAnimation> runningAnimations) {
        if (listener == null) {
            return insets;
        }
        for (WindowInsetsAnimation animation : runningAnimations) {
            if (isIme(animation)) {
                Insets ime = insets.getInsets(WindowInsets.Type.ime());
                Insets bars = insets.getInsets(WindowInsets.Type.navigationBars());
                // Only the part of the keyboard above the navigation bar counts, never below zero:
                // an IME bottom inset of 900 with a 126 bar gives 774, reported as -774.
                int offset = Math.max(ime.bottom - bars.bottom, 0);
                listener.onAnimDoing(animation.getTypeMask(), -offset);
                break;
            }
        }
        return insets;
    }

    @Override
    public void onEnd(@NonNull WindowInsetsAnimation animation) {
        if (isIme(animation) && listener != null) {
            listener.onAnimEnd();
        }
    }

    private static boolean isIme(WindowInsetsAnimation animation) {
        return (animation.getTypeMask() & WindowInsets.Type.ime()) != 0;
    }
}
