package com.alibaba.android.dingtalkim.chatv2.plugin.top

import unnamed.ChatMsgContext
import unnamed.MessageSyncHelper

/**
 * PC state is shown unless the config hides it; each call builds a new helper.
 */
class PcStateShowHelperProvider(private val msgContext: ChatMsgContext) : (() -> MessageSyncHelper) {

    override fun invoke(): MessageSyncHelper {
        return MessageSyncHelper(msgContext, !msgContext.config.isHidePcState())
    }

}
