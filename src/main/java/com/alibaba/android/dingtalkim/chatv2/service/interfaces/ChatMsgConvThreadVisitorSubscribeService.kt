/*
 * Declares submitting visible message view models, possibly null, for thread visibility
 * subscription, and a conditional cancel.
 */
package com.alibaba.android.dingtalkim.chatv2.service.interfaces

import unnamed.BaseMsgViewModel

/**
 * 话题可见订阅
 */
interface ChatMsgConvThreadVisitorSubscribeService : IChatMsgService {

    fun submitVisibleThreadData(data: List<BaseMsgViewModel>?)

    fun cancelIfNecessary()
}
