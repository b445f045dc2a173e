package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.app.Activity
import com.alibaba.android.dingtalkim.plugin.host.IChatMsgHost
import com.alibaba.wukong.im.Conversation

/**
 * Host handed to each container built by MessageContainerProvider.
 */
class MessageContainerHost : IChatMsgHost {
    private lateinit var activity: Activity
    private lateinit var conversation: Conversation

    override fun getActivity(): Activity {
        return activity
    }

    override fun getConversation(): Conversation {
        return conversation
    }

}
