/*
 * Declares message loading for a chat in two forms. Generic loads are driven by a
 * MessageLoadParam. Anchor-relative loads fetch earlier (Pre) or later (Next) messages, may
 * include the anchor itself and are capped by maxCount.
 */
package com.alibaba.android.dingtalkim.chatv2.service.interfaces

import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.ListMessageCallback
import com.alibaba.wukong.im.Message
import unnamed.MessageLoadParam

interface IChatMsgLoader {

    fun loadMessages(param: MessageLoadParam, callback: ListMessageCallback?)

    fun loadMsg(param: MessageLoadParam, callback: Callback<List<Message>>?)

    /**
     * The anchor is nullable in every anchor-based method, and every callback is optional.
     */
    fun loadPreAroundAnchor(
        anchor: Message?,
        maxCount: Int,
        includeAnchor: Boolean,
        callback: Callback<List<Message>>?)

    fun loadNextAroundAnchor(
        anchor: Message?,
        maxCount: Int,
        includeAnchor: Boolean,
        isBreathAnim: Boolean,
        callback: Callback<List<Message>>?)

    fun loadPre(
        anchor: Message?,
        maxCount: Int,
        includeAnchor: Boolean,
        callback: Callback<List<Message>>?)

    fun loadNext(
        anchor: Message?,
        maxCount: Int,
        includeAnchor: Boolean,
        callback: Callback<List<Message>>?)

    /**
     * The sender-filtered variants narrow results to senderId and take a separate limit in
     * addition to maxCount.
     */
    fun loadPreBySender(
        anchor: Message?,
        senderId: Long,
        maxCount: Int,
        limit: Int,
        callback: Callback<List<Message>>?)

    fun loadNextBySender(
        anchor: Message?,
        senderId: Long,
        maxCount: Int,
        limit: Int,
        callback: Callback<List<Message>>?)
}
