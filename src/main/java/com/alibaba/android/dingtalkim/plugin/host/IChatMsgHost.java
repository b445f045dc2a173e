package com.alibaba.android.dingtalkim.plugin.host;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.wukong.im.Conversation;

/**
 * What the chat page gives the parts it hosts: the activity, the conversation shown, and the
 * lifecycle they follow.
 */
public interface IChatMsgHost {
    Activity getActivity();

    Conversation getConversation();

    /** The lifecycle the hosted part follows: the activity's, when it has one. */
    default LifecycleOwner getLifecycleOwner() {
        Activity activity = getActivity();
        return activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null;
    }
}
