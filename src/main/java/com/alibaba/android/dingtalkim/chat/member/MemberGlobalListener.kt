package com.alibaba.android.dingtalkim.chat.member

/** Told by the member page when it is done, so the screen or sheet holding it closes. */
interface MemberGlobalListener {
    fun finish()
}
