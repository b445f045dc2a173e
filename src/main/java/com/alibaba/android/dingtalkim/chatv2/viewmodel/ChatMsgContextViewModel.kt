package com.alibaba.android.dingtalkim.chatv2.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.ChatMsgContext

/**
 * Shares a chat screen's message context with the fragments of that screen (the thread pages):
 * the page publishes its context once it is built, the fragments read it from the activity's
 * view model.
 */
class ChatMsgContextViewModel : ViewModel() {
    private val chatMsgContext = MutableLiveData<ChatMsgContext>()

    fun getChatMsgContext(): LiveData<ChatMsgContext> = chatMsgContext

    fun setChatMsgContext(context: ChatMsgContext?) {
        chatMsgContext.value = context
    }
}
