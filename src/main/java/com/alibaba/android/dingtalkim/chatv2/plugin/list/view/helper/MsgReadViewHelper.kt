package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.helper

import unnamed.ChatMsgContext

/**
 * Read-state helper of one chat page's message list, bound to the page's context.
 */
class MsgReadViewHelper(val msgContext: ChatMsgContext)
