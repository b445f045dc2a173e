/*
 * Handles the result of a full page load that replaces the list. The model's message list, filter
 * state and view-model list are cleared first, so even an empty result leaves nothing stale. An
 * empty result yields an empty PageResult. Otherwise the messages are converted without a
 * shouldFilter pass, and the raw result and view models are delivered together.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list

import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType
import com.alibaba.android.dingtalkim.chatv2.thread.CoroutineCallback
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Message
import unnamed.BaseMsgViewModel
import unnamed.CallbackInterceptor
import unnamed.CallbackScope
import unnamed.PageResult

class LoadMessagesCallback(
    private val model: ChatMsgListDataModel,
    private val callback: Callback<PageResult>,
    private val pageSize: Int,
    private val isInitial: Boolean,
    scope: CallbackScope?,
    interceptors: List<CallbackInterceptor<*>>?
) : CoroutineCallback<List<@JvmSuppressWildcards Message>>(scope, null, interceptors) {

    override fun onSuccess(result: List<Message>?) {
        ChatMsgListDataModel.getMessageList(model).clear()
        ChatMsgListDataModel.getMessageFilter(model).reset()
        ChatMsgListDataModel.getViewModelList(model).clear()

        val messages = ArrayList<Message>()
        // Copying turns a null result into an empty list.
        result?.let { messages.addAll(it) }

        if (messages.isEmpty()) {
            ChatMsgListDataModel.log(model, "loadMessages onRealSuccessImpl no result")
            callback.onSuccess(PageResult())
            return
        }
        ChatMsgListDataModel.log(model, "loadMessages onRealSuccessImpl size=${messages.size}")
        // Example: a non-initial load on a ConvThreadDetails page with 3 messages gets hasPre true
        // even if hasMore says no.
        val hasPre = ChatMsgListDataModel.hasMore(model, pageSize, messages.size) ||
            (!isInitial && ChatMsgListDataModel.getPageType(model) == ChatMsgPageType.ConvThreadDetails)
        ChatMsgListDataModel.convertToViewModels(model, messages, true, true, null, hasPre, null, "load") {
            // result is non-null here, since an empty copy returned above.
            deliverPage(callback, result, it)
        }
    }

    companion object {
        private fun deliverPage(
            callback: Callback<PageResult>,
            rawMessages: List<Message>?,
            viewModels: List<BaseMsgViewModel>?
        ) {
            callback.onSuccess(PageResult(rawMessages, viewModels))
        }
    }

    /**
     * Errors and cancellation are logged, then forwarded; cancel uses code -100.
     */
    override fun onError(code: String?, reason: String?) {
        ChatMsgListDataModel.log(model, "loadMessages onRealException code=$code reason=$reason")
        callback.onException(code, reason)
    }

    override fun onCancel() {
        ChatMsgListDataModel.log(model, "loadMessages onCancel")
        callback.onException("-100", "cancel")
    }
}
