/*
 * Bridges a send-context callback to rich-text sending. When invoked, it first installs a
 * processor on the parameters that attaches the given SendContext to each filled message, and only
 * then asks the helper to send.
 */
package com.alibaba.android.dingtalkim.chat.input

import com.alibaba.android.dingtalkim.base.SendRichTextParam
import com.alibaba.wukong.im.Message
import unnamed.SendContext
import unnamed.SendContextUtils

class SendRichTextWithContextCallback(
    private val param: SendRichTextParam,
    private val helper: ChatRichInputHelper
) :
    (SendContext?) -> Unit {
    override fun invoke(callback: SendContext?) {
        param.mProcessor = object : SendContextUtils.MessageFillProcessor {
            override fun fillMessageJson(msg: Message) {
                SendContextUtils.attach(msg, callback)
            }
        }
        helper.sendRichText(param)
    }
}
