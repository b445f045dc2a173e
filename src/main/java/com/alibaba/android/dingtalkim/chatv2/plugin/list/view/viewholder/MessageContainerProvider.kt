/*
 * Each call builds a new container with its own fresh host.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import unnamed.ChatMessageContainer

object MessageContainerProvider : () -> ChatMessageContainer {
    override fun invoke(): ChatMessageContainer {
        return ChatMessageContainer(MessageContainerHost())
    }

}
