/*
 * Listens to message-list loading and drives the swipe-refresh indicator. Load start may show it
 * at once, never, or after a delay; complete, error and cancel each go through finishRefresh to
 * hide it. A "refresh" load sets refreshPending and posts a RefreshDelayRunnable that checks the
 * flag 500 ms later, so a refresh that finishes sooner shows no spinner. Data changes refresh the
 * empty state and, behind switches, message read state.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType
import unnamed.ChatFeatureSwitches
import unnamed.DataChangeListener2
import unnamed.FeatureSwitches2
import unnamed.MainHandler
import unnamed.MsgReadUtils

class RefreshLoadCallback(private val component: ChatMsgListComponent, private val layout: SwipeRefreshLayout?) : DataChangeListener2() {

    /**
     * Shared with RefreshDelayRunnable: true from a "refresh" start until any finish.
     */
    var refreshPending = false

    private var firstRefresh = true


    override fun onCancel(type: Int, payload: Any?) {
        super.onCancel(type, payload)
        finishRefresh(payload)
    }

    override fun onDataChange(type: Int, subtype: Int, payload: Any?) {
        if(ChatFeatureSwitches.isChatV2OneClickNoteGuideEnabled() &&
            component.isFeatureEnabled && component.getPageType() == ChatMsgPageType.Default
        ) {
            val msgModel = component.getMsgModel()
            val messageList = msgModel.getMessages()?.map {
                it.getMsg()
            }?: emptyList()
            MsgReadUtils.updateReadState(component.getMsgContext().host, messageList, component.getConversation())
        }
        component.updateEmptyState("onDataChange_${payload}")
    }

    override fun onLoadComplete(type: Int, payload: Any?, hasMore: Boolean) {
        super.onLoadComplete(type, payload, hasMore)
        finishRefresh(payload)
    }

    override fun onLoadError(type: Int, errorCode: String?, errorMessage: String?, payload: Any?) {
        super.onLoadError(type, errorCode, errorMessage, payload)
        finishRefresh(payload)
    }

    override fun onLoadStart(type: Int, payload: Any?) {
        super.onLoadStart(type, payload)
        if (FeatureSwitches2.isDisableRefreshLoadingAnimEnabled()) {
            return
        }

        // Until the first refresh finishes, an unloaded model shows the spinner at once, skipping
        // the delay.
        if ("refresh" == payload && firstRefresh) {
            val msgModel = component.getMsgModel()
            if (!msgModel.isLoaded) {
                layout?.isRefreshing = true
                return
            }
        }
        if ("refresh" == payload) {
            refreshPending = true
            MainHandler.get().postDelayed(RefreshDelayRunnable(this, layout), 500)
        } else {
            // Other loads show the spinner immediately, except "list_pre_load", which turns it
            // off.
            layout?.isRefreshing = "list_pre_load" != payload
        }
    }
    private fun finishRefresh(payload: Any?) {
        refreshPending = false
        if ("refresh" == payload) {
            firstRefresh = false
        }

        layout?.let { it.isRefreshing = false }
    }
}
