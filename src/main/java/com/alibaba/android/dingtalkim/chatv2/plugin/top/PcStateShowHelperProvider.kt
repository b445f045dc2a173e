/*
 * Builds a new PcStateShowHelper on each call, passing true as its flag unless the context config
 * hides PC state.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.top

import unnamed.ChatMsgContext
import unnamed.PcStateShowHelper

class PcStateShowHelperProvider(private val msgContext: ChatMsgContext) : (() -> PcStateShowHelper) {

    override fun invoke(): PcStateShowHelper {
        return PcStateShowHelper(msgContext, !msgContext.config.isHidePcState())
    }

}
