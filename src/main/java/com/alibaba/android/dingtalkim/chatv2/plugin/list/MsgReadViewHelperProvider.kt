/*
 * Builds a brand-new read-view helper for the held message context on every invocation, so no
 * instance is shared between calls.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list

import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.helper.MsgReadViewHelper
import kotlin.jvm.functions.Function0
import unnamed.ChatMsgContext

class MsgReadViewHelperProvider(msgContext: ChatMsgContext) : Function0<MsgReadViewHelper> {
    override fun invoke(): MsgReadViewHelper {
        return MsgReadViewHelper(msgContext)
    }

    private val msgContext : ChatMsgContext = msgContext
}
