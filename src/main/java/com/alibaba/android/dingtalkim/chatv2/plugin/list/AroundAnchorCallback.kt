/*
 * Collects one side of a load around an anchor message into a message list and marks that side
 * done on the loader. Which side it is depends on isNext: earlier messages or later ones. Only
 * once the loader reports both sides loaded are the merged messages filtered, converted to view
 * models and passed to the caller's callback. Errors and cancellation go straight to its
 * onException.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list

import com.alibaba.android.dingtalkim.chatv2.thread.CoroutineCallback
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Message
import unnamed.AnchorLoadState
import unnamed.BaseMsgViewModel
import unnamed.CallbackInterceptor
import unnamed.CallbackScope

class AroundAnchorCallback(
    private val callback: Callback<List<BaseMsgViewModel>?>?,
    private val isNext: Boolean,
    private val loader: AnchorLoadState,
    private val model: ChatMsgListDataModel,
    private val tag: String,
    private val messages: MutableList<Message>,
    private val anchor: Message,
    private val pageSize: Int,
    scope: CallbackScope?,
    interceptors: List<CallbackInterceptor<*>>?
) : CoroutineCallback<List<@JvmSuppressWildcards Message>>(scope, null, interceptors) {

    override fun onProgress(result: List<Message>, progress: Int) {
    }

    /**
     * The side is marked loaded before the null check, so a null or empty result still counts
     * toward isAllLoaded.
     */
    override fun onSuccess(result: List<Message>?) {
        val localLoader = loader
        if (isNext) {
            localLoader.setNextLoaded(true)
        } else {
            localLoader.setPreLoaded(true)
        }
        val dataList = result ?: emptyList<Message>()
        val loadedSize = dataList.size
        ChatMsgListDataModel.log(model, "getAroundAnchorCallback isNext=$isNext loadedSize=$loadedSize tag=$tag")
        // If both callbacks share one list, the order ends up earlier, anchor, later, whichever
        // side finishes first. For example, if the later side finishes first the list is [anchor,
        // L], and the earlier page is then inserted at index 0.
        if (isNext) {
            val localMessages = messages
            localMessages.add(anchor)
            localMessages.addAll(dataList)
        } else {
            messages.addAll(0, dataList)
        }
        // Only the earlier side can mark that more history exists, judged by hasMore from pageSize
        // and this page's size.
        if (!isNext && ChatMsgListDataModel.hasMore(model, pageSize, loadedSize)) {
            localLoader.markHasPre()
        }
        // Wait until both directions around the anchor have been loaded.
        if (!localLoader.isAllLoaded()) {
            return
        }
        val mergeCurrentMessage = ArrayList<Message>()
        val messageList = messages
        for (message in messageList) {
            if (!ChatMsgListDataModel.getMessageFilter(model).shouldFilter(message)) {
                mergeCurrentMessage.add(message)
            }
        }
        val hasPre = localLoader.hasPre()
        ChatMsgListDataModel.convertToViewModels(model, mergeCurrentMessage, false, true, null, hasPre, null, tag) {
            deliverResult(callback, it)
        }
    }

    override fun onError(code: String, reason: String) {
        callback?.onException(code, reason)
    }

    override fun onCancel() {
        // Cancellation is reported as an exception with code -100.
        callback?.onException("-100", "cancel")
    }

    companion object {
        private fun deliverResult(
            callback: Callback<List<BaseMsgViewModel>?>?,
            result: List<BaseMsgViewModel>?
        ) {
            callback?.onSuccess(result)
        }
    }
}
