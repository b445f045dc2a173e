package com.alibaba.android.dingtalkim.chat.externalgroup

import com.alibaba.android.dingtalkim.chat.externalgroup.model.GroupOrgInfoObject
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.wukong.Callback
import com.alibaba.wukong.CallbackUtils
import com.alibaba.wukong.im.Conversation
import unnamed.GroupMember

/**
 * External groups: groups with people from outside the group's organization. Which organization
 * such a group belongs to is asked of the IM server, which cannot be reached here, so the
 * callback is told that the network is unavailable, as a device without a network would.
 */
object ExternalGroupManager {

    fun isExternalGroup(conversation: Conversation?): Boolean =
        ConversationUtils.isExternalGroup(conversation, false)

    fun fetchGroupOrgInfo(conversation: Conversation?, callback: Callback<GroupOrgInfoObject>?) {
        CallbackUtils.onException(callback, "-1", "network unavailable")
    }

    /** The organization of one member of an external group (asked of the server, as above). */
    fun fetchMemberOrgInfo(conversation: Conversation?, member: GroupMember?, callback: Callback<GroupOrgInfoObject>?) {
        CallbackUtils.onException(callback, "-1", "network unavailable")
    }
}
