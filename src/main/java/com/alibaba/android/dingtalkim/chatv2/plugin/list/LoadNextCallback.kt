/*
 * Handles a page of newer messages. A null or empty result, or one where every message is filtered
 * out, is reported as an exception with code -101 instead of success. Otherwise the page is
 * trimmed, filtered, converted with hasPre true, and delivered as a PageResult.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list

import com.alibaba.android.dingtalkim.chatv2.thread.CoroutineCallback
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Message
import unnamed.BaseMsgViewModel
import unnamed.CallbackInterceptor
import unnamed.CallbackScope
import unnamed.CollectionUtils
import unnamed.PageResult

class LoadNextCallback(
    private val callback: Callback<PageResult>?,
    private val model: ChatMsgListDataModel,
    scope: CallbackScope?,
    interceptors: List<CallbackInterceptor<*>>?
) : CoroutineCallback<List<@JvmSuppressWildcards Message>>(scope, null, interceptors) {

    override fun onSuccess(data: List<Message>?) {
        val source = data ?: run {
            callback?.onException("-101", "empty next message result")
            return
        }
        if (CollectionUtils.isEmpty(source)) {
            callback?.onException("-101", "empty next message result")
            return
        }
        // A full page of 21 carries one extra message that is dropped.
        val messages = if (source.size == 21) {
            source.subList(0, source.size - 1)
        } else {
            source
        }
        val mergeCurrentMessage = ArrayList<Message>()
        for (message in messages) {
            if (!ChatMsgListDataModel.getMessageFilter(model).shouldFilter(message)) {
                mergeCurrentMessage.add(message)
            }
        }
        // A page that filters down to nothing counts as a failure, not an empty success.
        if (mergeCurrentMessage.isEmpty()) {
            callback?.onException("-101", "empty next view model result")
            return
        }
        ChatMsgListDataModel.convertToViewModels(model, mergeCurrentMessage, false, false, null, true, null, "load_next") {
            // The raw list delivered is the trimmed but unfiltered one, so it can hold more
            // entries than the view models.
            deliverNextPage(callback, messages, it)
        }
    }

    override fun onError(code: String, reason: String) {
        callback?.onException(code, reason)
    }

    override fun onCancel() {
        // Cancellation uses code -100, kept apart from the -101 used for empty results.
        callback?.onException("-100", "cancel")
    }

    companion object {
        private fun deliverNextPage(
            callback: Callback<PageResult>?,
            rawMessages: List<Message>?,
            viewModels: List<BaseMsgViewModel>?
        ) {
            callback?.onSuccess(PageResult(rawMessages, viewModels))
        }
    }
}
