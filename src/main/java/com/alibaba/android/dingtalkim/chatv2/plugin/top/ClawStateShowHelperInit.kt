/*
 * A function object that builds a new ClawStateShowHelper, bound to the message context, on each
 * call.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.top

import unnamed.ClawStateShowHelper
import unnamed.ChatMsgContext

class ClawStateShowHelperInit(
    private val msgContext: ChatMsgContext,
) : (() -> ClawStateShowHelper) {

    override fun invoke(): ClawStateShowHelper {
        return ClawStateShowHelper(msgContext)
    }

}
