package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Finds the chat page context that belongs to a screen. A chat page registers its context when it
 * is made; screen and context are held weakly (the context refers to its screen), so a closed
 * screen drops out.
 */
object ChatValidator {
    private val contexts = WeakHashMap<Activity, WeakReference<ChatMsgContext>>()

    /** Makes the context findable from its page's activity; the latest page of an activity wins. */
    @JvmStatic
    fun register(chatMsgContext: ChatMsgContext?) {
        val host = chatMsgContext?.host ?: return
        synchronized(contexts) {
            contexts[host] = WeakReference(chatMsgContext)
        }
    }

    /** The chat page context of the screen the context belongs to, or null outside a chat page. */
    @JvmStatic
    fun resolveChatMsgContext(context: Context?): ChatMsgContext? {
        var current = context
        while (current is ContextWrapper && current !is Activity) {
            current = current.baseContext
        }
        val activity = current as? Activity ?: return null
        return synchronized(contexts) { contexts[activity]?.get() }
    }
}
