package com.alibaba.android.sharpeyes.session.handler

import com.aliaba.android.dingtalk.redpackets.base.models.RedPacketsMessageBodyDo
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.Message
import unnamed.BaseHandler
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Tells the main page of red packets that arrive during the session and of how picking them went.
 */
class RedPacketHandler : BaseHandler() {

    /** Where a red packet of the session is. */
    enum class RedPacketState { RECEIVED, PICKING, PICKED, FAILED }

    interface RedPacketEventListener {
        fun onRedPacketReceived(payload: RedPacketsMessageBodyDo?, conversation: Conversation?, message: Message?)
        fun onPickResult(sessionId: String?, success: Boolean, errorCode: String?, amount: String?)
        fun onRedPacketStateChanged(sessionId: String?, oldState: RedPacketState?, newState: RedPacketState?)
    }

    private val listeners = CopyOnWriteArraySet<RedPacketEventListener>()

    fun addEventListener(listener: RedPacketEventListener) {
        listeners.add(listener)
    }

    fun removeEventListener(listener: RedPacketEventListener) {
        listeners.remove(listener)
    }

    override fun onDestroy() {
        listeners.clear()
        super.onDestroy()
    }
}
