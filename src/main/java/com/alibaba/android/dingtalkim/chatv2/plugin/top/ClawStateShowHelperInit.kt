package com.alibaba.android.dingtalkim.chatv2.plugin.top

import unnamed.ActivityLifecycleHelper
import unnamed.ChatMsgContext

/**
 * Builds a new helper on each call; keep the result if one instance is needed.
 */
class ClawStateShowHelperInit(
    private val msgContext: ChatMsgContext,
) : (() -> ActivityLifecycleHelper) {

    override fun invoke(): ActivityLifecycleHelper {
        return ActivityLifecycleHelper(msgContext)
    }

}
