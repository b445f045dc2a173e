/*
 * Receives the result of a load started by AISettingModel.invalidateConversation, stores it in the
 * model's cache and calls onConversationUpdate. In listening mode it posts to the main handler and
 * keeps the result only if the model is still listening with the version and cid captured at
 * request time. Otherwise it writes at once on the delivering thread. Failures are only logged.
 */
package com.alibaba.android.dingtalkim.activities.aitranslate.setting

import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Conversation
import unnamed.Logger
import unnamed.MainHandler

class ConversationCallback constructor(private val useMainThread: Boolean,private val model: AISettingModel,private val expectedVersion: Long,private val expectedCid: String?) : Callback<Conversation> {

    /**
     * On failure the cache is left unchanged and no listener is called.
     */
    override fun onException(code: String, reason: String) {
        Logger.error("AISetting", String.format("getConversation.onException:code=[%s], reason=[%s]", code, reason));
    }

    override fun onProgress(data: Conversation?, progress: Int) {
    }

    override fun onSuccess(data: Conversation?) {
        if (useMainThread) {
            MainHandler.handler().post {
                notifyUpdateIfCurrent(model, expectedVersion, expectedCid, data)
            }
        } else {
            // This path runs without the staleness checks.
            model.cachedConversation=(data)
            model.conversationListener?.onConversationUpdate()
        }
    }

    private fun notifyUpdateIfCurrent(model: AISettingModel, expectedVersion: Long, expectedCid: String?, data: Conversation?) {
        // 异步加载 check，判断是否仍在监听
        if (!model.listening) {
            return
        }
        // 异步加载 check，判断版本是否有变
        if (expectedVersion != model.version) {
            // For example, a load started at version 3 is dropped if a pushed update has moved the
            // version to 4 before it returns.
            return
        }
        // 异步加载 check，判断 cid 是否有变
        if (expectedCid != model.getCid()) {
            return
        }
        model.cachedConversation=(data)
        model.conversationListener?.onConversationUpdate()
    }
}
