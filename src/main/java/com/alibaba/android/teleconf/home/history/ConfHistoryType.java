package com.alibaba.android.teleconf.home.history;

/** The filters of the call history on the meeting home page; the ordinal is the menu item id. */
public enum ConfHistoryType {
    ALL,
    CONF,
    AUDIO_CALL,
    VIDEO_CALL,
    BIZ_CALL
}
