package com.alibaba.android.dingtalkim.plugin.host

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.alibaba.wukong.im.Conversation

/**
 * What the chat page gives the parts it hosts: the activity, the conversation shown, and the
 * lifecycle they follow. A Kotlin interface: its members are functions, not properties, so a
 * Kotlin implementation's `activity` still reads the enclosing component's own.
 */
interface IChatMsgHost {
    fun getActivity(): Activity?

    fun getConversation(): Conversation?

    /** The lifecycle the hosted part follows: the activity's, when it has one. */
    fun getLifecycleOwner(): LifecycleOwner? {
        val activity = getActivity()
        return activity as? LifecycleOwner
    }
}
