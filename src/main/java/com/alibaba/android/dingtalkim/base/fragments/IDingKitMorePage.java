package com.alibaba.android.dingtalkim.base.fragments;

/**
 * The page of all DING-kit tools, as the page hosting it sees it.
 */
public interface IDingKitMorePage {

    /** Told by the page when it wants to close. */
    interface EventListener {
        /** The page asks to close, saving the user's choice when save is true; true when handled. */
        boolean onCloseMorePage(boolean save);
    }

    void setEventListener(EventListener eventListener);
}
