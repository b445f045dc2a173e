/*
 * Receives the result of an org-info fetch for one member. A non-null result whose orgId matches
 * the member's is stored on the member, and the holder's org text is refreshed. Errors are only
 * logged.
 */
package com.alibaba.android.dingtalkim.chat.member.viewholder

import com.alibaba.android.dingtalkim.chat.externalgroup.model.GroupOrgInfoObject
import unnamed.ApiCallback2
import unnamed.GroupMember
import unnamed.Logger

class OrgInfoCallback(
    private val member: GroupMember,
    private val holder: MemberViewHolder
) : ApiCallback2<GroupOrgInfoObject>() {
    override fun onSuccess(orgInfo: GroupOrgInfoObject?) {
        if (orgInfo == null) {
            return
        }
        if (member.orgId != orgInfo.orgId) {
            return
        }
        member.setOrgInfo(orgInfo)
        holder.updateOrgText()
    }

    override fun onException(bizCode: String?, errorReason: String?) {
        Logger.e(
            "MemberViewHolder",
            "getMemberOrgInfo exception, code:${bizCode}, reason:${errorReason}"
        )
    }
}
