package com.alibaba.android.dingtalkim.setting

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.wukong.im.Conversation

/**
 * Starts adding members to a group: opens the contact chooser for the conversation, limited to
 * the places the group has left.
 */
object AddMemberHelper {

    /** Opens the chooser for conversation; from says where the flow started, uri is passed on. */
    fun addMember(activity: Activity?, conversation: Conversation?, from: Int, uri: Uri?) {
        if (activity == null || activity.isFinishing || conversation == null) {
            return
        }
        val left = ConversationUtils.getMemberLimit(conversation) - conversation.totalMembers()
        val params = Bundle()
        params.putString("conversation_id", conversation.conversationId())
        params.putInt("add_member_from", from)
        params.putInt("count_limit", left.coerceAtLeast(0))
        params.putBoolean("filter_myself", true)
        params.putBoolean("multi_select", true)
        if (uri != null) {
            params.putParcelable("origin_uri", uri)
        }
        ContactInterface.getInstance().startChoosePeople(activity, params)
    }
}
