package com.alibaba.android.dingtalkim.chat.input.pilot.atprompt

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.wukong.im.Conversation
import unnamed.ChatMsgContext

/**
 * What the prompt shown after @-mentioning a member reads from its chat page: the conversation,
 * the page context, and the owners its observers and view models are bound to.
 */
interface IAtProfilePromptHost {
    fun conversation(): Conversation?

    fun getChatMsgContext(): ChatMsgContext?

    fun getLifecycleOwner(): LifecycleOwner

    fun getViewModelStoreOwner(): ViewModelStoreOwner
}
