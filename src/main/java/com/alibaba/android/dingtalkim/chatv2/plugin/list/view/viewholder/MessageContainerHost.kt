package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.app.Activity
import com.alibaba.android.dingtalkim.plugin.host.IChatMsgHost
import com.alibaba.wukong.im.Conversation

/**
 * Host handed to each container built by MessageContainerProvider. Nothing gives it an activity or a
 * conversation, so it answers null for both.
 */
class MessageContainerHost : IChatMsgHost {
    private var activity: Activity? = null
    private var conversation: Conversation? = null

    override fun getActivity(): Activity? {
        return activity
    }

    override fun getConversation(): Conversation? {
        return conversation
    }

}
