/*
 * Keeps one mark per conversation for an unconfirmed ding message. The mark lives in four
 * local-extras fields on the conversation: ding id, message id, cleared flag and timestamp. An
 * in-memory map from conversation id to ding id mirrors the live marks. New or changed messages go
 * through onMessageChanged to writeMark. Self-confirmation, confirm pushes, consuming the
 * conversation and sweeps by ding id end in writeClearedMark or removeLocalMark. Read-modify-write
 * steps on the extras run under lock. The feature switch is checked again inside locks and
 * callbacks because it can turn off while a lookup is pending.
 */
package com.alibaba.android.dingtalkim.session

import android.text.TextUtils
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.ConversationService
import com.alibaba.wukong.im.IMEngine
import com.alibaba.wukong.im.Message
import unnamed.ApiCallback2
import unnamed.ChatWindowState
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.Logger
import unnamed.MarkRules
import unnamed.MessageUtils
import java.util.Collections
import java.util.HashMap

object DingReceiverMarkHelper {

    private const val PREFIX = "dingReceiverMark"
    private const val LOG_TAG = "DingReceiverMark"

    private const val KEY_DING_ID = "${PREFIX}DingId"
    private const val KEY_MARK_TS = "${PREFIX}Timestamp"

    /**
     * Holds only live marks, as conversation id to ding id. The extras stay authoritative, and
     * this map only narrows lookups. Iterating it needs the map's own monitor, as at the snapshots
     * in clearAllMarks and clearByDingIds.
     */
    private val conversationMarks = Collections.synchronizedMap(HashMap<String, String>())

    // 只标记发送者身份为 1 或 3、且自己尚未确认的钉消息
    @JvmStatic
    fun shouldMarkMessage(message: Message?): Boolean {
        if (message != null && MessageUtils.isDingMessage(message)) {
            if (isSelfConfirmed(message)) {
                return false
            }
            val identity = message.privateExtension("senderIdentity")
            if ("1" == identity || "3" == identity) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun writeMark(message: Message?) {
        if (!isEnabled()) return
        if (!shouldMarkMessage(message)) return
        val conversation = message?.conversation() ?: return
        val dingId = getDingIdFromMessage(message)
        if (dingId.isNullOrEmpty()) return
        val messageId = message.messageId()
        val messageIdText = if (messageId > 0L) messageId.toString() else ""

        synchronized(lock) {
            if (!isEnabled()) return
            // The result is ignored on purpose. An expired mark is wiped, so the reads below see
            // no mark and a fresh one can be written.
            removeIfExpired(conversation)

            val oldDingId = getDingId(conversation)
            val cleared = isCleared(conversation)
            // While the conversation is on screen, the mark is stored already cleared. The write
            // is skipped when this same ding id is already cleared.
            if (hasPendingSync(conversation)) {
                if (dingId != oldDingId || !cleared) {
                    writeClearedMark(conversation, dingId, messageIdText)
                }
                return
            }

            // For the same ding id, a live mark is only re-cached and its timestamp is not
            // refreshed, so its seven-day age counts from the first write. A cleared mark with the
            // same id stays cleared, so repeated events for a consumed ding never revive it.
            if (dingId == oldDingId) {
                if (!cleared) {
                    conversationMarks[conversation.conversationId()] = dingId
                }
                return
            }

            // The stored message id becomes 0 when it is empty or not numeric. MarkRules then
            // decides whether the new message may replace the old mark.
            val oldStamp = getMessageId(conversation)?.toLongOrNull() ?: 0L
            if (!MarkRules.shouldWriteMark(cleared, oldStamp, messageId)) {
                return
            }

            // Cleared is blanked rather than set to "0", because isCleared only tests for "1".
            conversation.updateLocalExtrasByKeys(
                mapOf(
                    "${PREFIX}MessageId" to messageIdText,
                    KEY_DING_ID to dingId,
                    "${PREFIX}Cleared" to "",
                    KEY_MARK_TS to System.currentTimeMillis().toString()
                )
            )
            conversationMarks[conversation.conversationId()] = dingId
        }
        // Reached only when a new live mark was written, since every other path returns inside the
        // lock.
        Logger.e(LOG_TAG, "mark written, dingId=$dingId marked=${conversationMarks.size}")
    }

    @JvmStatic
    fun rebuildMarksOnToolong2(chats: List<Conversation>?) {
        if (!isEnabled()) return
        // Copied so that later changes to the caller's list cannot affect the asynchronous
        // callback.
        val batch = if (chats == null) emptyList() else ArrayList(chats)
        clearAllMarks { cleaned ->
            if (!cleaned || !isEnabled()) {
                return@clearAllMarks
            }
            batch.forEach { conv ->
                clearConversation(conv)
                val last = conv.latestMessage()
                // Only the latest message is checked. It must be in an unread conversation and
                // have neither recall status nor shield status equal to 1.
                if (conv.unreadMessageCount() > 0 &&
                    last != null &&
                    last.recallStatus() != 1 &&
                    last.shieldStatus() != 1
                ) {
                    onMessageChanged(last)
                }
            }
            Logger.e(LOG_TAG, "tl2 rebuild done, batch=${batch.size}")
        }
    }

    @JvmStatic
    fun onMessageChanged(message: Message?) {
        if (!isEnabled()) return
        if (shouldMarkMessage(message)) {
            writeMark(message)
            return
        }
        clearOnExtChange(message)
    }

    @JvmStatic
    fun clearOnExtChange(message: Message?) {
        if (!isEnabled()) return
        if (message == null || !MessageUtils.isDingMessage(message)) {
            return
        }
        // shouldMarkMessage rejects these same self-confirmed messages, so the two paths never
        // both act.
        if (!isSelfConfirmed(message)) {
            return
        }
        val conversation = message.conversation() ?: return
        val dingId = getDingIdFromMessage(message)
        if (TextUtils.isEmpty(dingId)) {
            return
        }
        if (clearMatchingMark(conversation, dingId, message.messageId()) == ClearMarkResult.CLEARED) {
            Logger.e(LOG_TAG, "clear on ext changed, dingId=$dingId messageId=${message.messageId()}")
        }
    }

    @JvmStatic
    fun onConfirmPush(dingId: String?, messageId: Long, conversationId: String?) {
        if (!isEnabled()) return
        if (dingId.isNullOrEmpty()) {
            return
        }
        val cid = conversationId?.takeIf { it.isNotEmpty() }
        if (cid == null || messageId <= 0L) {
            clearByDingId(dingId, "confirm push exact fallback")
            return
        }

        val service = IMEngine.getIMService(ConversationService::class.java)
        if (service == null) {
            return
        }
        service.getLocalConversations(
            object : ApiCallback2<List<Conversation>>() {
                override fun onSuccess(result: List<Conversation>?) {
                    if (!isEnabled()) return
                    val chat = result?.firstOrNull { it.conversationId() == cid }
                    val outcome = if (chat == null) {
                        ClearMarkResult.NOT_MATCHED
                    } else {
                        clearMatchingMark(chat, dingId, messageId)
                    }
                    when (outcome) {
                        ClearMarkResult.CLEARED -> Logger.e(
                            LOG_TAG,
                            "clear on confirm push, dingId=$dingId messageId=$messageId"
                        )

                        // This covers a conversation that was not found, or a mark that MarkRules
                        // rejected. The fallback sweep compares ding ids only, so it may still
                        // clear this conversation's mark.
                        ClearMarkResult.NOT_MATCHED -> clearByDingId(
                            dingId,
                            "confirm push exact fallback"
                        )

                        // Nothing is live here, so there is nothing to clear.
                        ClearMarkResult.NO_ACTIVE_MARK -> Unit
                    }
                }

                override fun onException(code: String?, reason: String?) {
                    if (!isEnabled()) return
                    clearByDingId(dingId, "confirm push load failed")
                }
            },
            listOf(cid)
        )
    }

    @JvmStatic
    fun onConversationConsumed(conversation: Conversation?) {
        if (!isEnabled() || conversation == null) return
        synchronized(lock) {
            if (!isEnabled() || removeIfExpired(conversation)) return
            val dingId = getLiveDingId(conversation) ?: return
            val messageId = getMessageId(conversation)
            writeClearedMark(conversation, dingId, messageId.orEmpty())
        }
        Logger.e(LOG_TAG, "clear on conversation consumed")
    }

    @JvmStatic
    fun onSelfConfirm(message: Message?, dingId: String?) {
        if (!isEnabled() || message == null || TextUtils.isEmpty(dingId)) return
        val conversation = message.conversation() ?: return
        if (clearMatchingMark(conversation, dingId, message.messageId()) == ClearMarkResult.CLEARED) {
            Logger.e(LOG_TAG, "clear on self confirm, dingId=$dingId messageId=${message.messageId()}")
        }
    }

    private fun clearConversation(conv: Conversation?) {
        if (conv == null) return
        synchronized(lock) {
            if (!isEnabled()) return
            removeLocalMark(conv)
        }
    }

    private fun removeLocalMark(conv: Conversation) {
        conversationMarks.remove(conv.conversationId())
        // Skips the write when no mark field is stored, which avoids an empty update.
        if (getDingId(conv) == null &&
            getMessageId(conv) == null &&
            !isCleared(conv) &&
            getMarkTimestamp(conv) <= 0L
        ) {
            return
        }
        conv.updateLocalExtrasByKeys(
            mapOf(
                KEY_DING_ID to "",
                "${PREFIX}MessageId" to "",
                "${PREFIX}Cleared" to "",
                KEY_MARK_TS to ""
            )
        )
    }

    /**
     * Keeps the ding id and message id and sets Cleared to "1". It refreshes the timestamp, so the
     * cleared entry itself expires seven days after clearing. The cache entry is dropped because
     * only live marks are cached.
     */
    private fun writeClearedMark(conv: Conversation, dingId: String, messageId: String) {
        conversationMarks.remove(conv.conversationId())
        conv.updateLocalExtrasByKeys(
            mapOf(
                "${PREFIX}Cleared" to "1",
                KEY_DING_ID to dingId,
                "${PREFIX}MessageId" to messageId,
                KEY_MARK_TS to System.currentTimeMillis().toString()
            )
        )
    }

    /**
     * CLEARED means a live mark was turned into a cleared one. NO_ACTIVE_MARK means the feature is
     * off, or the mark is absent, cleared or expired. NOT_MATCHED means a live mark exists but
     * MarkRules did not accept the confirmation for it.
     */
    enum class ClearMarkResult {
        CLEARED,
        NO_ACTIVE_MARK,
        NOT_MATCHED,
    }

    /**
     * onFinish(true) is called only after every local conversation was loaded and swept. On a
     * lookup error, only conversations known from the cache are cleared, and the result is always
     * reported as false.
     */
    fun clearAllMarks(onFinish: (cleaned: Boolean) -> Unit) {
        val service = IMEngine.getIMService(ConversationService::class.java)
        if (service == null) {
            conversationMarks.clear()
            onFinish(false)
            return
        }
        val callback = object : ApiCallback2<List<Conversation>>() {
            override fun onSuccess(result: List<Conversation>?) {
                if (!isEnabled()) {
                    conversationMarks.clear()
                    onFinish(false)
                    return
                }
                // Conversations with no stored field are skipped. clearConversation repeats this
                // same check inside removeLocalMark.
                result?.let { list ->
                    list.filterNot { conv ->
                        getDingId(conv) == null &&
                            getMessageId(conv) == null &&
                            !isCleared(conv) &&
                            getMarkTimestamp(conv) <= 0L
                    }
                        .forEach(::clearConversation)
                }
                conversationMarks.clear()
                onFinish(true)
            }

            override fun onException(code: String?, reason: String?) {
                if (!isEnabled()) {
                    conversationMarks.clear()
                    onFinish(false)
                    return
                }
                // The snapshot is taken under the map's own monitor, because iterating a
                // synchronized map needs it.
                val cids = synchronized(conversationMarks) {
                    conversationMarks.keys.toList()
                }
                if (cids.isEmpty()) {
                    onFinish(false)
                    return
                }
                // Reports false even if this targeted clear succeeds, so that callers such as
                // rebuildMarksOnToolong2 do not re-mark.
                clearByConversationIds(cids, onFinish = { onFinish(false) })
            }
        }
        service.getLocalConversations(callback, null)
    }

    private fun clearByDingId(dingId: String?, source: String?) {
        clearByDingIds(dingId?.let { listOf(it) }, source)
    }

    /**
     * Turns live marks whose ding id is in the set into cleared marks.
     */
    fun clearByDingIds(dingIds: Collection<String>?, source: String?) {
        if (!isEnabled() || dingIds.isNullOrEmpty()) {
            return
        }
        val targets = dingIds.filter { it.isNotEmpty() }.toSet()
        if (targets.isEmpty()) {
            return
        }

        //用服务端通知清理，注意一次多个dingid可能在两个不同的指定对话上
        val matchedCids = LinkedHashMap<String, String>()
        synchronized(conversationMarks) {
            conversationMarks.entries.forEach { (cid, did) ->
                if (did in targets) {
                    matchedCids[cid] = did
                }
            }
        }
        //如果全中了就可以精准干了
        val cids = if (matchedCids.values.toSet().containsAll(targets)) {
            matchedCids.keys.toList()
        } else {
            //否则全量扫描本地会话
            null
        }
        val service = IMEngine.getIMService(ConversationService::class.java) ?: return
        val callback = object : ApiCallback2<List<Conversation>>() {
            override fun onSuccess(result: List<Conversation>?) {
                if (!isEnabled()) return
                // Each loaded conversation is checked again against its stored extras. The cache
                // only chooses which conversations to load.
                result?.forEach { conv ->
                    clearIfDingIdMatches(conv, targets)
                }
                Logger.e(
                    LOG_TAG,
                    "clear on $source, dingIds=${targets.size} fullScan=${cids == null}"
                )
            }

            // On failure the error is only logged and no mark is cleared.
            override fun onException(code: String?, reason: String?) {
                Logger.e(
                    LOG_TAG,
                    "clear on $source failed, code=$code"
                )
            }
        }
        service.getLocalConversations(callback, cids)
    }

    /**
     * The returned flag is ignored by its only caller.
     */
    private fun clearIfDingIdMatches(conv: Conversation, dingIds: Set<String>): Boolean {
        synchronized(lock) {
            if (!isEnabled() || removeIfExpired(conv)) return false
            val dingId = getLiveDingId(conv) ?: return false
            if (dingId !in dingIds) return false
            val messageId = getMessageId(conv)
            writeClearedMark(conv, dingId, messageId.orEmpty())
            return true
        }
    }

    /**
     * With no service, only the cache entries are dropped and the extras stay as they are.
     */
    private fun clearByConversationIds(ids: List<String>, onFinish: (cleaned: Boolean) -> Unit) {
        val service = IMEngine.getIMService(ConversationService::class.java)
        if (service == null) {
            ids.forEach { conversationMarks.remove(it) }
            onFinish(false)
            return
        }
        service.getLocalConversations(ClearByIdsCallback(ids, onFinish), ids)
    }

    private class ClearByIdsCallback(
        private val ids: List<String>,
        private val onFinish: (cleaned: Boolean) -> Unit
    ) : ApiCallback2<List<Conversation>>() {
        /**
         * Marks are wiped entirely here, not turned into cleared marks.
         */
        override fun onSuccess(result: List<Conversation>?) {
            if (!isEnabled()) {
                ids.forEach { conversationMarks.remove(it) }
                onFinish(false)
                return
            }
            result?.forEach(::clearConversation)
            ids.forEach { conversationMarks.remove(it) }
            onFinish(true)
        }

        override fun onException(code: String?, reason: String?) {
            if (!isEnabled()) {
                ids.forEach { conversationMarks.remove(it) }
                onFinish(false)
                return
            }
            // When the feature is still on, the cache entries for these ids are kept after the
            // failure.
            Logger.e(LOG_TAG, "clear by cids failed, code=$code")
            onFinish(false)
        }
    }

    /**
     * Clears only when the live mark agrees with the confirmed ding id and message id, as judged
     * by MarkRules.
     */
    private fun clearMatchingMark(
        conv: Conversation,
        confirmedDingId: String?,
        confirmedMessageId: Long
    ): ClearMarkResult {
        synchronized(lock) {
            if (!isEnabled() || removeIfExpired(conv)) return ClearMarkResult.NO_ACTIVE_MARK
            val dingId = getLiveDingId(conv) ?: return ClearMarkResult.NO_ACTIVE_MARK
            // The stored text is rewritten unchanged. It parses as 0 when it is empty or not
            // numeric.
            val entryText = getMessageId(conv).orEmpty()
            val entryId = entryText.toLongOrNull() ?: 0L
            //客户端信息和服务端通知的dingid、messageid信息对不上的不用管（旧怨有头，债有主）
            if (!MarkRules.matchesConfirm(dingId, entryId, confirmedDingId, confirmedMessageId)) {
                return ClearMarkResult.NOT_MATCHED
            }
            writeClearedMark(conv, dingId, entryText)
        }
        return ClearMarkResult.CLEARED
    }

    /**
     * Returns true only if an expired mark was found and wiped.
     */
    private fun removeIfExpired(conv: Conversation): Boolean {
        if (!isExpired(conv)) return false
        removeLocalMark(conv)
        Logger.e(LOG_TAG, "expired or legacy mark removed")
        return true
    }

    // 会话正在普通或话题窗口中展示时，新标记直接记为已清除
    private fun hasPendingSync(conv: Conversation): Boolean {
        val cid = conv.conversationId()
        val windowState = ChatWindowState.getInstance()
        val normal = windowState.isConversationOpen(false, cid) && !windowState.isInBackground(false)
        val threading = windowState.isConversationOpen(true, cid) && !windowState.isInBackground(true)
        return normal || threading
    }

    /**
     * A mark counts as live only when it has a ding id and is neither cleared nor expired.
     */
    private fun getLiveDingId(conversation: Conversation?): String? {
        if (isCleared(conversation) || isExpired(conversation)) return null
        return getDingId(conversation)
    }

    @JvmStatic
    fun getActiveDingId(conv: Conversation?): String? {
        if (!isEnabled() || conv == null) return null
        return getLiveDingId(conv)
    }

    private fun isCleared(conv: Conversation?): Boolean {
        return conv?.localExtras()?.get("${PREFIX}Cleared") == "1"
    }

    /**
     * Example: a mark stamped at T expires at T plus seven days plus one millisecond. A mark with
     * no fields and no timestamp is never expired.
     */
    private fun isExpired(conv: Conversation?): Boolean {
        val markTs = getMarkTimestamp(conv)
        val hadMark = getDingId(conv) != null || getMessageId(conv) != null || isCleared(conv)
        // If any mark field is stored but the timestamp is missing, non-numeric or not positive,
        // the mark counts as expired.
        if (hadMark && markTs <= 0L) {
            return true
        }
        val now = System.currentTimeMillis()
        // 7 天
        return markTs > 0L && markTs <= now && now - markTs > 604800000L
    }

    private fun getMarkTimestamp(conv: Conversation?): Long {
        return conv?.localExtras()?.get(KEY_MARK_TS)?.toLongOrNull() ?: 0L
    }

    private fun getDingId(conversation: Conversation?): String? {
        val extras = conversation?.localExtras() ?: return null
        val value = extras.get("${PREFIX}DingId")
        // Empty text is read as null, so blanked fields count as absent.
        return if (TextUtils.isEmpty(value)) null else value
    }

    private fun getMessageId(conversation: Conversation?): String? {
        val extras = conversation?.localExtras() ?: return null
        val value = extras.get("${PREFIX}MessageId")
        return if (TextUtils.isEmpty(value)) null else value
    }

    @JvmStatic
    fun hasActiveMark(conv: Conversation?): Boolean {
        if (!isEnabled() || conv == null) return false
        return getActiveDingId(conv) != null
    }

    @JvmStatic
    fun isSelfConfirmed(message: Message?): Boolean {
        return message?.privateExtension("selfDingConfirmStatus") == "1"
    }

    @JvmStatic
    fun clearAllCache() {
        conversationMarks.clear()
    }

    @JvmStatic
    fun getDingIdFromMessage(message: Message?): String? {
        return message?.privateExtension("dingId")
    }

    private fun isEnabled(): Boolean {
        // Read again after each lock and in each callback, because the switch may change while
        // work is pending.
        return FeatureSwitch2.isDingReceiverMarkV3Enabled()
    }

    /**
     * Guards read-modify-write steps on the conversation extras. conversationMarks is synchronized
     * separately through its own monitor.
     */
    private val lock = Any()

}
