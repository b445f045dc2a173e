package unnamed

import android.app.Activity
import com.alibaba.wukong.im.Conversation

/**
 * The switch of translating what is typed in a conversation, kept on the device per conversation.
 */
object InputTranslateHelper {
    private const val KEY_PREFIX = "input_translate_open_"

    /** Sets the switch; done hears the value kept (it is not kept without a conversation). */
    @JvmStatic
    fun updateInputTranslateSwitch(activity: Activity?, conversation: Conversation?, open: Boolean, done: (Boolean) -> Unit) {
        val cid = conversation?.conversationId()
        if (cid.isNullOrEmpty() || activity == null || activity.isFinishing) {
            done(false)
            return
        }
        ImPreferences.putBoolean(KEY_PREFIX + cid, open)
        done(true)
    }
}
