package unnamed

import com.alibaba.android.dingtalkim.base.model.MsgDisplayType
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.IMEngine
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageBuilder

/**
 * The message storage of chats: a conversation whose messages an organization keeps in its
 * message storage carries the storage's name in its extension, and its chat list shows a resident
 * guide tip about it.
 */
class MsgStorageManager {

    /** The name of the storage that keeps the conversation's messages; null when none does. */
    fun findStorage(conversation: Conversation): String? {
        val storage = conversation.extension(KEY_STORAGE)
        return if (storage.isNullOrBlank()) null else storage
    }

    /**
     * The guide tip about the storage, placed in the conversation at createdAt and shown as a
     * system tip; never sent.
     */
    fun createGuideMessage(conversation: Conversation, storage: String, createdAt: Long): Message {
        val text = AppContextHolder.getAppContext().getString(R.string.im_msg_storage_guide, storage)
        val message = IMEngine.getIMService(MessageBuilder::class.java).buildTipMessage(conversation, text, createdAt)
        DisplayTypeUtils.setMsgDisplayType(message, MsgDisplayType.System)
        return message
    }

    companion object {
        /** The conversation extension that names the storage keeping its messages. */
        const val KEY_STORAGE = "msg_storage"

        @JvmStatic
        val instance = MsgStorageManager()
    }
}
