package com.alibaba.android.sharpeyes.session.handler

import unnamed.BaseHandler

/**
 * Keeps the last ding the assistant announced, so the agent can read it again or reply to it; the
 * reply clears it.
 */
class CommonNotifyHandler : BaseHandler() {

    @Volatile
    var savedDingId: String? = null
        private set

    @Volatile
    var savedDingContent: String? = null
        private set

    /** Remembers an announced ding until it is replied to. */
    fun saveDing(dingId: String?, content: String?) {
        savedDingId = dingId
        savedDingContent = content
    }

    /** The ding waiting for a reply, or null. */
    fun getPendingDingReply(): String? = savedDingId

    fun clearSavedDing() {
        savedDingId = null
        savedDingContent = null
    }

    override fun onSessionDestroy() {
        clearSavedDing()
        super.onSessionDestroy()
    }
}
