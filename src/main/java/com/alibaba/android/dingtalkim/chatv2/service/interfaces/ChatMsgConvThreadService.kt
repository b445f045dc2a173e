/*
 * Declares conversation thread operations for the chat page. It covers loading a conversation's
 * thread messages with either callback style, exposing a creator and a menu manager, and creating,
 * editing and recalling threads from a message. Members marked MainThread, including both property
 * getters, are meant for the main thread only.
 */
package com.alibaba.android.dingtalkim.chatv2.service.interfaces

import androidx.annotation.MainThread
import com.alibaba.android.dingtalkim.thread.create.ConvThreadCreator
import com.alibaba.android.dingtalkim.thread.menu.IConvThreadMenuManager
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.ListMessageCallback
import com.alibaba.wukong.im.Message
import unnamed.ConversationInfo

/**
 * 会话话题
 */
interface ChatMsgConvThreadService : IChatMsgService {

    /**
     * Both overloads take the same ConversationInfo and differ only in callback type, and the
     * callback may be null.
     */
    fun loadConversationThread(info: ConversationInfo, callback: Callback<List<Message>>?)

    fun loadConversationThread(info: ConversationInfo, callback: ListMessageCallback?)

    @get:MainThread
    val convThreadCreator: ConvThreadCreator

    @get:MainThread
    val convThreadMenuManager: IConvThreadMenuManager

    @MainThread
    fun createConvThread()

    @MainThread
    fun editConvThread(message: Message)

    @MainThread
    fun editConvThread(message: Message, useMsgDraft: Boolean?)

    @MainThread
    fun recallConvThread(message: Message)

    @MainThread
    fun recallConvThread(message: Message, callback: Callback<Void>?)
}
