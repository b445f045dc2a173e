package com.alibaba.android.dingtalkim.chatv2.profile;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

/**
 * Told what the profile loader of a chat found out.
 */
public interface IChatMsgProfileCallback {

    void onTitleViewChanged(String title);

    /** Whether the page may refresh once the list is idle. */
    void setCanRefreshOnIdle(boolean isResume);

    void onSingleChatUserProfileGet(UserProfileObject single);
}
