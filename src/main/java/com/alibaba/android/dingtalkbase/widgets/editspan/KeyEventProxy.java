package com.alibaba.android.dingtalkbase.widgets.editspan;

import android.text.Editable;
import android.view.KeyEvent;

/**
 * Gets first claim on the key events of a span-aware edit text; true consumes the event.
 */
public interface KeyEventProxy {

    boolean onKeyEvent(KeyEvent keyEvent, Editable text);
}
