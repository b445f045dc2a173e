package com.alibaba.android.dingtalkim.base.chat;

/**
 * A chat page opened inside another page.
 */
public interface IChatMsgPage {

    /** A name that tells this page apart from other open pages (what its timers are grouped by). */
    default String tag() {
        return getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(this));
    }
}
