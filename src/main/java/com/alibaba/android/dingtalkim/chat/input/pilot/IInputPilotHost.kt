package com.alibaba.android.dingtalkim.chat.input.pilot

import android.view.View
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.wukong.im.Conversation
import unnamed.ChatMsgContext

/**
 * What the input pilot reads from the chat page it serves: the page, its conversation, the live
 * input text and the switches that decide which pilots may show.
 */
interface IInputPilotHost {
    val activity: DingtalkBaseActivity
    val chatMsgContext: ChatMsgContext?
    val chatPageId: String
    val conversation: Conversation?
    val inputText: String
    val inputRichText: String
    val replyMsgId: Long
    val translateMessageId: Long
    val isInputActive: Boolean
    val isRichText: Boolean
    val isAIButtonSelected: Boolean
    val isMsgReplyPilotEnable: Boolean
    val isInputPolishEnable: Boolean
    val isInputTranslateEnable: Boolean

    fun send()

    fun openInputPanel(type: Long)

    fun setInputPilotBackground(view: View?)
}
