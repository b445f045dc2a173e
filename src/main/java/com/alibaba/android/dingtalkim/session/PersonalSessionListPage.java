package com.alibaba.android.dingtalkim.session;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkim.base.fragments.ISessionListPage;
import com.alibaba.wukong.im.Conversation;

/**
 * The personal session list another module embeds: the session list of the user's one-to-one
 * chats only.
 */
public class PersonalSessionListPage extends SessionFragmentImplV4 implements ISessionListPage {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterConversations(Conversation::isSingleChat);
    }
}
