/*
 * Matches messages that MessageUtils.isInvalidMessage reports as invalid.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list

import com.alibaba.wukong.im.Message
import unnamed.MessageUtils

internal val invalidMessageFilter: (Message) -> Boolean = { MessageUtils.isInvalidMessage(it) }
