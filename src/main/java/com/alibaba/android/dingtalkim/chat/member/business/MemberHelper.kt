package com.alibaba.android.dingtalkim.chat.member.business

import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Conversation
import unnamed.GroupMember
import unnamed.MemberQueryManager
import unnamed.MemberQueryOptions

/**
 * Loads the members of a group conversation as member list rows.
 */
class MemberHelper private constructor() {

    /**
     * Answers [callback] with every member of [conversation], read through [MemberQueryManager].
     * The IM service reports no custom roles or extension data, so [options] can ask for nothing
     * more than the basic rows.
     */
    fun queryMembers(conversation: Conversation, options: MemberQueryOptions?, callback: Callback<List<GroupMember>>) {
        MemberQueryManager.instance.service.query(conversation.conversationId(), callback)
    }

    companion object {
        @JvmStatic
        val instance = MemberHelper()
    }
}
