package unnamed

import com.alibaba.android.dingtalkim.chat.input.monitor.SendType

/**
 * Reports what the chat input sent: the kind of message, the kind of chat, and whether media
 * went along; and sends refused for being too long.
 */
object SendMonitor {
    private const val EVENT_SEND = "im_chat_input_send"

    @JvmStatic
    fun reportSend(
        context: ChatMsgContext?,
        type: SendType,
        isGroup: Boolean,
        isWukong: Boolean,
        hasMedia: Boolean
    ) {
        val props = HashMap<String, String>()
        props["type"] = type.name
        props["group"] = isGroup.toString()
        props["wukong"] = isWukong.toString()
        props["media"] = hasMedia.toString()
        context?.cid?.let { props["cid"] = it }
        ControlTracker.getInstance().customEvent(EVENT_SEND, props)
    }

    @JvmStatic
    fun reportMediaSend(context: ChatMsgContext?, type: SendType) {
        val props = HashMap<String, String>()
        props["type"] = type.name
        props["media"] = "true"
        context?.cid?.let { props["cid"] = it }
        ControlTracker.getInstance().customEvent(EVENT_SEND, props)
    }

    @JvmStatic
    fun reportTooLong() {
        RichTextLimitReporter.report()
    }
}
