package com.alibaba.android.dingtalkim.base;

/**
 * A secret (burn-after-reading) chat being created: the caller keeps it to cancel the creation,
 * after which no result reaches the listener.
 */
public abstract class CreateBurnChatContext {

    /** Told how the creation ended. */
    public interface Listener {
        void onSuccess();

        void onException(String code, String reason);
    }

    /** A listener that leaves showing the error to the creator while the page is alive. */
    public interface ListenerV2 extends Listener {
    }

    /** Drops the page and the listener so that a late result is ignored. */
    public abstract void reset();

    /** Cancels the creation: the same as {@link #reset()}. */
    public void cancel() {
        reset();
    }
}
