/*
 * Single entry for presenting a red packet: the message body, its conversation, the optional
 * source message and the handler are handed over together in one call.
 */
package com.alibaba.android.sharpeyes.fragment.main

import com.aliaba.android.dingtalk.redpackets.base.models.RedPacketsMessageBodyDo
import com.alibaba.android.sharpeyes.session.handler.RedPacketHandler
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.Message

interface SharpEyesMainRedPacketView {
    fun showRedPacket(
        body: RedPacketsMessageBodyDo,
        conversation: Conversation,
        message: Message?,
        handler: RedPacketHandler
    )
}
