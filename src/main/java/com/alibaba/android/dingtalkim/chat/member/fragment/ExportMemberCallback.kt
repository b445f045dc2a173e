/*
 * Logs whether exporting group members succeeded or failed, under the MemberGlobalFragment tag,
 * without changing any state.
 */
package com.alibaba.android.dingtalkim.chat.member.fragment

import unnamed.LoadCallback
import unnamed.Logger

/**
 * 导出组内成员回调
 */
class ExportMemberCallback : LoadCallback<Void?>() {
    override fun onLoadSuccess(data: Void?) {
        Logger.e("MemberGlobalFragment", "exportGroupMember onLoadSuccess")
    }

    override fun onException(code: String?, reason: String?, exception: Throwable?) {
        // Only code and reason are logged; the throwable is dropped.
        Logger.e("MemberGlobalFragment", "exportGroupMember onException code=" + code + " reason=" + reason)
    }
}
