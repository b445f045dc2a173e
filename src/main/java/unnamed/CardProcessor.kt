package unnamed

import com.alibaba.android.dingtalkim.utils.InteractiveCardUtils
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Message
import java.util.concurrent.atomic.AtomicReference

/**
 * Goes over the interactive cards loaded for a chat before their views bind them: builds each
 * card's data off the main thread and answers on the main thread, with an error when a card's
 * data cannot be built.
 */
class CardProcessor {
    fun sendCards(firstScreen: Boolean, messages: List<Message>, callback: Callback<Void?>) {
        TaskRunner.post {
            try {
                for (message in messages) {
                    val data = InteractiveCardUtils.createCardData(message)
                    InteractiveCardUtils.fillCardData(data, message)
                    data.put("firstScreen", firstScreen)
                }
                MainThreadPoster.getInstance().post { callback.onSuccess(null) }
            } catch (e: Exception) {
                MainThreadPoster.getInstance().post { callback.onException("card_process_error", e.message) }
            }
        }
    }

    companion object {
        /** The processor in use. */
        @JvmField
        val instance = AtomicReference(CardProcessor())
    }
}
