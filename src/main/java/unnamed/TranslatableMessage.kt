package unnamed

import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgTranslateService

/**
 * A voice message, which can be turned into text.
 */
open class TranslatableMessage(param: ActionParam2) : UserMsgViewModel(param) {

    /** Where the transcript of a voice message is: status 0 none, 1 translating, 2 done, 3 failed. */
    class TranslateState(val status: Int, val text: String?, val isTidying: Boolean)

    /** The transcript's state as the page's voice translator knows it, or null when it knows none. */
    fun translateState(): TranslateState? {
        val service = chatContext?.getService(ChatMsgTranslateService::class.java) ?: return null
        val info = service.getVoiceTranslateManager()?.getTranslateInfo(message) ?: return null
        return TranslateState(info.status, info.text, false)
    }
}
