/*
 * Receives a fetched user profile for the AI tag. The result is dropped when the holder is now
 * bound to another uid, or when the profile is null or for a different uid. Otherwise the tag is
 * updated using the activity-identify flag captured at creation. Errors are only logged.
 */
package com.alibaba.android.dingtalkim.chat.member.viewholder

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import unnamed.Logger

class ProfileCallback(
    private val uid: Long,
    private val holder: MemberViewHolder,
    private val isActivityIdentify: Boolean
) : ApiEventListener<UserProfileObject> {
    override fun onProgress(bizCode: Any?, progress: Int) {}

    override fun onDataReceived(userProfileObject: UserProfileObject?) {
        if (uid != holder.member.uid) {
            return
        }
        if (userProfileObject == null || uid != userProfileObject.uid) {
            return
        }
        holder.updateAiTag(userProfileObject, isActivityIdentify)
    }

    override fun onException(bizCode: String?, errorReason: String?) {
        Logger.e(
            "MemberViewHolder",
            "getUserProfile failed, code=$bizCode, reason=$errorReason"
        )
    }
}
