package com.alibaba.android.dingtalkim.chatv2.profile;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

/**
 * Loads the profile of the other user of a single chat for the chat page.
 */
public interface IChatMsgProfileLoader {

    void init();

    void refresh();

    void destroy();

    /** The loaded profile, or null before it arrived. */
    UserProfileObject getSingleChatUserProfile();
}
