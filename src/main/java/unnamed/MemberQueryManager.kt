/*
 * Reads the members of a group conversation in two asynchronous steps. First the conversation is
 * fetched by id, then its members are fetched, and each one becomes a GroupMember row with the
 * cid, open id and role. The failures shown here reach the caller's callback as exceptions through
 * CallbackUtils: an empty id, a missing service, an absent conversation, and errors from either
 * fetch. The shared instance holds the one query service.
 */
package unnamed

import com.alibaba.wukong.Callback
import com.alibaba.wukong.CallbackUtils
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.ConversationService
import com.alibaba.wukong.im.IMEngine
import com.alibaba.wukong.im.Member

/** Entry to the member lookups of group chats. */
class MemberQueryManager private constructor() {
    val service = MemberQueryService()

    companion object {
        @JvmStatic
        val instance = MemberQueryManager()
    }

    /** Reads the members of a conversation from the IM service, as group member rows. */
    class MemberQueryService {
        fun query(cid: String?, callback: Callback<List<GroupMember>>) {
            val conversationService = IMEngine.getIMService(ConversationService::class.java)
            // Both are checked before any call, so either case fails at once with invalid_param.
            if (cid.isNullOrEmpty() || conversationService == null) {
                CallbackUtils.onException(callback, "invalid_param", "no conversation")
                return
            }
            conversationService.getConversation(object : Callback<Conversation> {
                override fun onSuccess(conversation: Conversation?) {
                    if (conversation == null) {
                        CallbackUtils.onException(callback, "not_found", "conversation not found")
                        return
                    }
                    conversation.getMembers(object : Callback<List<Member>> {
                        override fun onSuccess(members: List<Member>?) {
                            // A null member list gives an empty result, not an error.
                            CallbackUtils.onSuccess(callback, members.orEmpty().map { toGroupMember(cid, it) })
                        }

                        override fun onException(code: String?, reason: String?) {
                            CallbackUtils.onException(callback, code, reason)
                        }

                        // Progress is ignored, and only the final result is passed on.
                        override fun onProgress(data: List<Member>?, progress: Int) {}
                    })
                }

                override fun onException(code: String?, reason: String?) {
                    CallbackUtils.onException(callback, code, reason)
                }

                override fun onProgress(data: Conversation?, progress: Int) {}
            }, cid)
        }

        private fun toGroupMember(cid: String, member: Member): GroupMember {
            val row = GroupMember()
            row.cid = cid
            row.uid = member.openId()
            // The role is the ordinal of the member's role type, so it follows the order of that
            // enum's constants: the first is 0, the second 1.
            row.role = member.roleType().ordinal.toLong()
            return row
        }
    }
}
