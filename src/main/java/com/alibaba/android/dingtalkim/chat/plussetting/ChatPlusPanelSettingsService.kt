/*
 * Stores and reads the plus-panel entry switches and the shortcut-bar hidden flag for each
 * ChatPlusPanelChatType, using the "im" SettingService keyed by that type's storageKey, all gated
 * by a feature switch. Every read or write goes through getSettingService. On the first access for
 * a chat type, it also hooks a change listener. Those changes reach registered
 * OnSettingsChangedListeners on the main thread. Writes wrap the caller's callback in
 * SettingUpdateLogger, so each result is logged before it is passed on. With the feature off,
 * reads return empty or false and writes fail at once with code -2.
 */
package com.alibaba.android.dingtalkim.chat.plussetting

import android.os.Handler
import android.os.Looper

import com.alibaba.android.dingtalkbase.settings.service.SettingService
import com.alibaba.android.dingtalkbase.settings.service.SettingServiceFactory
import com.alibaba.android.dingtalkbase.settings.service.SettingUpdateCallback
import com.alibaba.android.dingtalkim.chat.toolbar.utils.SingleChatToolbarHelper
import com.alibaba.wukong.im.Conversation

import java.util.EnumSet
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList

import unnamed.ChatConversationUtils
import unnamed.ConversationEntryKeys
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.Logger

/**
 * Chat 加号面板设置服务
 * 负责单聊/群聊加号面板入口设置的存储与读取
 */
class ChatPlusPanelSettingsService private constructor() {

    /**
     * CopyOnWriteArrayList lets notifyListeners iterate while other threads add or remove
     * listeners, without a ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<OnSettingsChangedListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Chat types whose setting service already has the change listener attached; read and written
     * only under lock.
     */
    private val registeredChatTypes = EnumSet.noneOf(ChatPlusPanelChatType::class.java)
    private val lock = Any()

    fun interface OnSettingsChangedListener {
        fun onChatPlusPanelSettingsChanged(chatType: ChatPlusPanelChatType)
    }

    companion object {
        @JvmStatic
        fun getInstance(): ChatPlusPanelSettingsService = getSharedInstance()

        /**
         * lazy uses synchronized initialization by default, so concurrent first calls still create
         * one instance.
         */
        private val instanceLazy = lazy { ChatPlusPanelSettingsService() }
        fun getSharedInstance(): ChatPlusPanelSettingsService {
            return instanceLazy.value
        }
    }

    /**
     * Collects only the keys from ConversationEntryKeys.entryKeys whose stored boolean is true;
     * keys never stored count as false. With the feature off, it returns an empty set without
     * touching storage.
     */
    fun getEnabledItemIds(chatType: ChatPlusPanelChatType): Set<String> {
        if (!isFeatureEnabled()) return emptySet()
        val settingService = getSettingService(chatType)
        val result = HashSet<String>()
        for (entryKey in ConversationEntryKeys.entryKeys) {
            if (settingService.getBoolean(entryKey, false)) {
                result.add(entryKey)
            }
        }
        return result
    }

    fun isItemEnabled(chatType: ChatPlusPanelChatType, itemId: String?): Boolean {
        // A null id or a disabled feature reads as not enabled instead of throwing.
        itemId ?: return false
        if (!isFeatureEnabled()) return false
        return getSettingService(chatType).getBoolean(itemId, false)
    }

    fun setItemEnabled(
        chatType: ChatPlusPanelChatType,
        itemId: String,
        enabled: Boolean,
        callback: SettingUpdateCallback?
    ) {
        // The callback is still wrapped, so this immediate rejection is logged like a real storage
        // failure.
        if (!isFeatureEnabled()) {
            wrapCallback(chatType, callback).onFail(itemId, enabled, -2L, "chat plus panel settings disabled")
            return
        }
        getSettingService(chatType).setBoolean(itemId, enabled, wrapCallback(chatType, callback))
    }

    fun isShortcutBarHidden(chatType: ChatPlusPanelChatType): Boolean {
        if (!isFeatureEnabled()) return false
        // With no stored value, the default comes from isShortcutBarDefaultHidden: OTO follows the
        // global toolbar status and GROUP defaults to shown.
        return getSettingService(chatType).getBoolean("shortcutBarHidden", isShortcutBarDefaultHidden(chatType))
    }

    fun setShortcutBarHidden(
        chatType: ChatPlusPanelChatType,
        hidden: Boolean,
        callback: SettingUpdateCallback?
    ) {
        if (!isFeatureEnabled()) {
            wrapCallback(chatType, callback).onFail("shortcutBarHidden", hidden, -2L, "chat plus panel settings disabled")
            return
        }
        getSettingService(chatType).setBoolean("shortcutBarHidden", hidden, wrapCallback(chatType, callback))
    }

    fun isFeatureEnabled(): Boolean {
        return FeatureSwitch2.isChatPlusPanelSettingsEnabled()
    }

    fun resolveChatType(conversation: Conversation?): ChatPlusPanelChatType? {
        if (conversation == null) return null
        // The single-chat check runs before the group check. A null conversation, or one matching
        // neither, yields null, which callers must handle.
        return if (ChatConversationUtils.isSingleChat(conversation)) {
            ChatPlusPanelChatType.OTO
        } else if (ChatConversationUtils.isGroupChat(conversation)) {
            ChatPlusPanelChatType.GROUP
        } else {
            null
        }
    }

    /**
     * Calling getSettingService for both types obtains the services and attaches their change
     * listeners before first use; the results are discarded.
     */
    fun preloadSettings() {
        if (!isFeatureEnabled()) return
        getSettingService(ChatPlusPanelChatType.OTO)
        getSettingService(ChatPlusPanelChatType.GROUP)
    }

    fun addListener(listener: OnSettingsChangedListener?) {
        if (listener == null) return
        // addIfAbsent stops a listener that is added twice from being notified twice.
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: OnSettingsChangedListener?) {
        if (listener == null) return
        listeners.remove(listener)
    }

    private fun getSettingService(chatType: ChatPlusPanelChatType): SettingService {
        val settingService = SettingServiceFactory.getService("im", chatType.storageKey)
        // 每种会话类型只注册一次设置变更监听
        val shouldRegister = synchronized(lock) {
            registeredChatTypes.add(chatType)
        }
        if (shouldRegister) {
            settingService.addListener { _, _ ->
                dispatchSettingsChanged(chatType)
            }
        }
        return settingService
    }

    private fun wrapCallback(
        chatType: ChatPlusPanelChatType,
        callback: SettingUpdateCallback?
    ): SettingUpdateCallback {
        return ChatPlusPanelSettingsService.SettingUpdateLogger(
            chatType,
            callback
        )
    }

    private fun dispatchSettingsChanged(chatType: ChatPlusPanelChatType) {
        // Listeners always run on the main thread: directly when already there, otherwise posted
        // to mainHandler, so delivery can lag the change.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyListeners(chatType)
        } else {
            mainHandler.post { notifyListeners(chatType) }
        }
    }

    private fun notifyListeners(chatType: ChatPlusPanelChatType) {
        for (listener in listeners) {
            listener.onChatPlusPanelSettingsChanged(chatType)
        }
    }

    private fun isShortcutBarDefaultHidden(chatType: ChatPlusPanelChatType): Boolean {
        // GROUP is never hidden by default. OTO is hidden by default when the single-chat
        // toolbar's global status is disabled.
        if (chatType != ChatPlusPanelChatType.OTO) return false
        return !SingleChatToolbarHelper.getInstance().isToolbarGlobalStatusEnabled()
    }

    /**
     * Logs each update result, then forwards it to the caller's callback if one was given.
     */
    private class SettingUpdateLogger(
        private val chatType: ChatPlusPanelChatType,
        private val callback: SettingUpdateCallback?
    ) : SettingUpdateCallback {
        override fun onSuccess(key: String?, value: Boolean) {
            Logger.e("ChatPlusPanelSettingsService", "update success chatType:$chatType, key:$key, value:$value")
            callback?.onSuccess(key, value)
        }

        override fun onFail(key: String?, value: Boolean, code: Long, message: String?) {
            Logger.e("ChatPlusPanelSettingsService", "update fail chatType:$chatType, key:$key, value:$value, code:$code, msg:$message")
            callback?.onFail(key, value, code, message)
        }
    }
}
