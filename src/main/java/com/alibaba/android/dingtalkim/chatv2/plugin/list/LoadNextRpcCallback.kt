/*
 * Handles newer messages fetched by the RPC path. Unlike the local next-page callback, a null or
 * empty result counts as a success: an empty list is converted and delivered with the raw result.
 * A non-empty result is filtered. If nothing survives, an exception with code -101 is sent;
 * otherwise the survivors are converted and delivered alongside the unfiltered raw list.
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

class LoadNextRpcCallback(
    private val callback: Callback<PageResult>?,
    private val model: ChatMsgListDataModel,
    private val pageSize: Int,
    scope: CallbackScope?,
    interceptors: List<CallbackInterceptor<*>>?
) : CoroutineCallback<List<Message>>(scope, null, interceptors) {

    /**
     * Progress updates are ignored; only the final result is handled.
     */
    override fun onProgress(result: List<Message>, progress: Int) {
    }

    override fun onSuccess(result: List<Message>?) {
        // pageSize is only logged here and never limits or trims the result.
        ChatMsgListDataModel.log(model, "loadNextMessagesWithRpc onRealSuccess requiredSize=$pageSize size=${result?.size}")
        if (result == null || CollectionUtils.isEmpty(result)) {
            ChatMsgListDataModel.convertToViewModels(model, ArrayList(), false, false, null, true, null, "load_next_rpc") {
                // result may be null here, so the PageResult can carry a null raw list.
                deliverUnfiltered(callback, result, it)
            }
            return
        }
        val mergeCurrentMessage = ArrayList<Message>()
        for (message in result) {
            if (!ChatMsgListDataModel.getMessageFilter(model).shouldFilter(message)) {
                mergeCurrentMessage.add(message)
            }
        }
        // If every message is filtered out, that is an error, reported with the message about an
        // empty pre rpc result.
        if (mergeCurrentMessage.isEmpty()) {
            callback?.onException("-101", "empty pre rpc result")
            return
        }
        ChatMsgListDataModel.convertToViewModels(model, mergeCurrentMessage, false, false, null, true, null, "load_next_rpc") {
            deliverFiltered(callback, result, it)
        }
    }

    override fun onError(code: String, reason: String) {
        ChatMsgListDataModel.log(model, "loadNextMessagesWithRpc onRealException code=$code reason=$reason")
        callback?.onException(code, reason)
    }

    override fun onCancel() {
        callback?.onException("-100", "cancel")
    }

    companion object {
        private fun deliverUnfiltered(
            callback: Callback<PageResult>?,
            rawMessages: List<Message>?,
            processed: List<BaseMsgViewModel>?
        ) {
            callback?.onSuccess(PageResult(rawMessages, processed))
        }

        private fun deliverFiltered(
            callback: Callback<PageResult>?,
            rawMessages: List<Message>?,
            processed: List<BaseMsgViewModel>?
        ) {
            callback?.onSuccess(PageResult(rawMessages, processed))
        }
    }
}
