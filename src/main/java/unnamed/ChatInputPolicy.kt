package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.laiwang.photokit.picker.PhotoPickResult
import com.alibaba.wukong.im.Conversation

/**
 * Rules of the chat input that do not depend on one page: which conversations get AI reply, how
 * picked media goes into the input, and the voice-input records reported for a conversation.
 */
class ChatInputPolicy {

    /** An input entry the user opened in a conversation, with the record reported for it. */
    class InfoEntry(private val conversationId: String?, private val target: ConversationRegistry?) {
        fun getConversationId(): String? = conversationId

        fun getTarget(): ConversationRegistry? = target
    }

    companion object {
        private const val PICK_RESULTS_KEY = "com.workapp.choose.pictire.from.album.results"
        private const val VOICE_INPUT_BIZ_TYPE = "a2t.audioInput.im"

        private const val MAX_RECORDS = 32

        /** Records of the latest voice sessions, by session key. */
        private val records = object : LinkedHashMap<String, ConversationRegistry.ConversationEntry>() {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, ConversationRegistry.ConversationEntry>?): Boolean =
                size > MAX_RECORDS
        }

        /** Inserts the pictures and videos picked in the album into the input, in pick order. */
        @JvmStatic
        fun insertPickedMedia(panel: RichInputPanel, bundle: Bundle?) {
            val results = bundle?.getSerializable(PICK_RESULTS_KEY) as? List<*> ?: return
            val files = results.mapNotNull { item ->
                (item as? PhotoPickResult)?.let { it.localUrl?.takeIf { url -> url.isNotEmpty() } ?: it.url }
                    ?.takeIf { it.isNotEmpty() }
            }
            if (files.isNotEmpty()) {
                panel.insertImageFiles(files)
            }
        }

        /** AI reply is offered while the page is alive and the conversation allows it. */
        @JvmStatic
        fun isAiReplySupported(context: Context?, conversation: Conversation?): Boolean {
            if (context == null || (context is Activity && !DensityUtils.isActivityAlive(context))) {
                return false
            }
            return AIReplyConfig.isAIReplyAvailable(conversation)
        }

        /** The record reported when the user opens the input's info entry. */
        @JvmStatic
        fun resolveInfoEntry(conversation: Conversation?, panel: RichInputPanel?): InfoEntry? {
            if (conversation == null || panel == null) {
                return null
            }
            val entry = ConversationRegistry.ConversationEntry("im_input_info")
            attachConversation(entry, conversation)
            return InfoEntry(conversation.conversationId(), entry.build())
        }

        /** The entry a toolbar button opens in the conversation, as for the info entry. */
        @JvmStatic
        fun findEntry(conversation: Conversation?, panel: RichInputPanel?): InfoEntry? =
            resolveInfoEntry(conversation, panel)

        /** Starts (or returns the started) record of the voice session with this key. */
        @JvmStatic
        fun createRecord(conversation: Conversation?, sessionKey: String): ConversationRegistry.ConversationEntry {
            synchronized(records) {
                return records.getOrPut(sessionKey) {
                    val entry = ConversationRegistry.ConversationEntry(VOICE_INPUT_BIZ_TYPE).trackingSessionId(sessionKey)
                    attachConversation(entry, conversation)
                    entry
                }
            }
        }

        /** The started record of the voice session with this key (a scene or session id); null when none. */
        @JvmStatic
        fun findEntry(conversation: Conversation?, sessionKey: String?): ConversationRegistry.ConversationEntry? {
            if (sessionKey == null) {
                return null
            }
            synchronized(records) {
                val entry = records[sessionKey] ?: return null
                attachConversation(entry, conversation)
                return entry
            }
        }

        /** The record of the voice session with this key, started now if it was not yet; null without a key. */
        @JvmStatic
        fun getConversationEntry(conversation: Conversation?, sessionKey: String?): ConversationRegistry.ConversationEntry? {
            return sessionKey?.let { createRecord(conversation, it) }
        }

        /** Adds the conversation's id to a record. */
        @JvmStatic
        fun attachConversation(entry: ConversationRegistry.ConversationEntry?, conversation: Conversation?) {
            val cid = conversation?.conversationId() ?: return
            entry?.properties(mapOf("cid" to cid))
        }

        @JvmStatic
        fun bindConversation(entry: ConversationRegistry.ConversationEntry?, conversation: Conversation?) {
            attachConversation(entry, conversation)
        }

        /** A new voice-input record of the conversation; null without a conversation. */
        @JvmStatic
        fun buildEntry(conversation: Conversation?): ConversationRegistry.ConversationEntry? {
            return buildSceneEntry(conversation, VOICE_INPUT_BIZ_TYPE)
        }

        /** A new record of the given scene for the conversation; null without a conversation. */
        @JvmStatic
        fun buildSceneEntry(conversation: Conversation?, scene: String): ConversationRegistry.ConversationEntry? {
            if (conversation == null) {
                return null
            }
            val entry = ConversationRegistry.ConversationEntry(scene)
            attachConversation(entry, conversation)
            return entry
        }
    }
}
