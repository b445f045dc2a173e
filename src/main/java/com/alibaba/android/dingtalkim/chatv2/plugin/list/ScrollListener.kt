/*
 * Maps list scroll events to component actions: reaching the top or requesting the previous page
 * triggers a diff refresh unless noMoreHistory was set at construction, hitting bottom triggers a
 * cache refresh, and any user scroll closes the input panel.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list

import com.alibaba.android.dingtalkim.chatv2.listener.OnListScrollListener
import unnamed.ChatFeatureSwitches

class ScrollListener(private val noMoreHistory: Boolean, private val component: ChatMsgListComponent) : OnListScrollListener {
    override fun onLoadPreviousPage() {
        if (!noMoreHistory) {
            component.logInfo("onLoadPreviousPage pullHistoryMessage")
            component.triggerDiffRefresh()
        }
    }

    override fun onScrollToBottom() {
        component.logInfo("onScrollToBottom pullNextPageMessage")
        component.triggerCacheRefresh()
    }

    override fun onScrollToTop() {
        if (!noMoreHistory) {
            component.logInfo("onScrollToTop pullHistoryMessage")
            component.triggerDiffRefresh()
        }
    }

    override fun onUserScroll() {
        if(ChatFeatureSwitches.isChatV2VoiceTranslateKeepVisibleEnabled()) {
            component.setSkipScrollCheck(true)
        }
        // Its Boolean result is not used here.
        component.isEmotionBackConsumed()
        component.closeInputPanelOf("list_user_scroll")
    }
}
