package com.alibaba.android.dingtalkim.base.service;

import android.content.Context;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

/**
 * What other modules may ask about groups.
 */
public interface GroupService {
    /** True for a group with members from outside the organisation. */
    boolean isExternalGroup(Conversation conversation, boolean includeNewExternalGroup);

    /** The tip about the group's organisation shown with its QR code, through the callback. */
    void getGroupQrCodeOrgTip(Context context, Conversation conversation, Callback<String> callback);
}
