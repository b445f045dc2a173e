package com.alibaba.android.dingtalkim.mgr.emotion;

/**
 * Full-screen emotion animations shown over a chat.
 */
public final class FullScreenAnimatorManager {
    private FullScreenAnimatorManager() {
    }

    /** A full-screen animation that can be stopped, hiding whatever it shows. */
    public interface FullScreenAnimator {
        void stop();
    }
}
