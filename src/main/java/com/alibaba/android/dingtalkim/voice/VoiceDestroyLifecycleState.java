package com.alibaba.android.dingtalkim.voice;

/**
 * Where a VoiceManager stands in its teardown: alive, being destroyed, or destroyed. The first
 * beginDestroy wins, so the teardown runs once however often the page asks for it.
 */
public class VoiceDestroyLifecycleState {

    private static final int ALIVE = 0;
    private static final int DESTROYING = 1;
    private static final int DESTROYED = 2;

    private int state = ALIVE;

    /** Moves an alive manager into teardown; false when teardown has already begun. */
    public synchronized boolean beginDestroy() {
        if (state != ALIVE) {
            return false;
        }
        state = DESTROYING;
        return true;
    }

    public synchronized void finishDestroy() {
        state = DESTROYED;
    }

    public synchronized boolean isAlive() {
        return state == ALIVE;
    }

    /** True from the start of teardown on: late callbacks are ignored from then. */
    public synchronized boolean isDestroyed() {
        return state != ALIVE;
    }
}
