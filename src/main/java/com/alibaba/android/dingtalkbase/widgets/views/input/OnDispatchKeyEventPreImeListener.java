package com.alibaba.android.dingtalkbase.widgets.views.input;

import android.view.KeyEvent;

/** Sees a key event before the input method does; true when it used the event. */
public interface OnDispatchKeyEventPreImeListener {
    boolean onDispatchKeyEventPreIme(KeyEvent event);
}
