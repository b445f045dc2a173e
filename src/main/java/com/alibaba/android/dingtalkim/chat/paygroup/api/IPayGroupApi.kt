/*
 * Declares the pay-group calls: reading a conversation's entry group mode and sharing a join link,
 * each reporting its result through an ApiEventListener.
 */
package com.alibaba.android.dingtalkim.chat.paygroup.api

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import unnamed.PayGroupEntry
import unnamed.SharePayGroupJoinLinkRequest
import unnamed.SharePayGroupJoinLinkResult

interface IPayGroupApi {
    fun getEntryGroupMode(conversationId: String?, listener: ApiEventListener<PayGroupEntry>?)
    fun sharePayGroupJoinLink(request: SharePayGroupJoinLinkRequest?, listener: ApiEventListener<SharePayGroupJoinLinkResult>?)
}
