package com.alibaba.android.teleconf.mozi.v3.minimize.floatview;

import android.view.View;
import android.view.ViewGroup;

/**
 * What the floating window of a minimized meeting shows. The window calls show() when the content
 * appears and hide() when it goes.
 */
public abstract class AbstractFloatContentView {
    private boolean shown;

    public void show() {
        shown = true;
    }

    public void hide() {
        shown = false;
    }

    public boolean isShown() {
        return shown;
    }

    /** Whether the content may float over other screens. */
    public boolean isFloatable() {
        return false;
    }

    public abstract TeleFloatStyle getStyle();

    /** The content's view, to be put into the container. */
    public abstract View getView(ViewGroup container);
}
