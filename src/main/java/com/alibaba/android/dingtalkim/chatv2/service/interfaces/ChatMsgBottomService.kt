/*
 * Declares the chat page's bottom-area contract: view setup, quick praise and menu visibility,
 * exclusive-mode observation, and entering and leaving select mode.
 */
package com.alibaba.android.dingtalkim.chatv2.service.interfaces

import android.view.View

/**
 * 聊天页面底部组件
 */
interface ChatMsgBottomService : IChatMsgService {

    fun initView(view: View)

    fun setQuickPraiseVisible(visible: Boolean)

    fun setChatMenuVisible(visible: Boolean)

    fun observeExclusiveMode(observer: (Boolean) -> Unit): AutoCloseable

    fun enterSelectMode(view: View)

    fun exitSelectMode()
}
