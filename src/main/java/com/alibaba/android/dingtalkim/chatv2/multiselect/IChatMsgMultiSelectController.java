package com.alibaba.android.dingtalkim.chatv2.multiselect;

/**
 * Controls the multi-select mode of a chat list.
 */
public interface IChatMsgMultiSelectController {

    /** Whether the list is in multi-select mode. */
    boolean isActive();
}
