package com.alibaba.android.dingtalkim.config;

/**
 * Says which app entries the chat's message add panel shows.
 */
public interface MsgAddPanelConfig {
    boolean isShowCalendar();

    boolean isShowMail();

    boolean isShowVideoConfChat();

    boolean isShowSpace();

    boolean isShowDoc();

    boolean isShowLive();
}
