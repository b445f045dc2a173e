/*
 * Applies the smallest keyboard move distance recorded by a KeyboardAnimListener to that
 * listener's activity; onAnimStart posts it at the front of the main handler queue.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * keyboard滚动task
 */
public class KeyboardScrollTask implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    public final KeyboardAnimListener listener;

    public KeyboardScrollTask(KeyboardAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1635841367")) {
            surgeon.surgeon$dispatch("1635841367", new Object[]{this});
            return;
        }
        KeyboardAnimListener keyboardAnimListener = listener;
        // The distance is read when the task runs, not when it was posted.
        ChatMsgActivity.applyKeyboardOffset(keyboardAnimListener.activity, KeyboardAnimListener.getMinDistance(keyboardAnimListener));
    }
}
