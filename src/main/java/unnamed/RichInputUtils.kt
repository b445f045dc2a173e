package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import com.alibaba.wukong.im.Conversation

/**
 * Small jobs of the chat input: opening links (in the app, or straight in the system's viewer)
 * and remembering per conversation whether the user last used voice input, so the input opens
 * that way again.
 */
object RichInputUtils {
    private const val TAG = "RichInputUtils"
    private const val PREFS = "rich_input_mode"
    private const val KEY_VOICE_PREFIX = "voice_mode_"

    @JvmStatic
    fun openUrl(activity: Activity?, url: String?) {
        if (activity == null || url.isNullOrEmpty()) {
            return
        }
        MainModuleInterface.getInstance().openUrl(activity, Uri.parse(url), null)
    }

    @JvmStatic
    fun openUrlDirectly(activity: Activity?, url: String?) {
        if (activity == null || url.isNullOrEmpty()) {
            return
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Logger.e(TAG, "no activity for url: $url")
        }
    }

    @JvmStatic
    fun saveInputMode(conversation: Conversation?, voiceMode: Boolean) {
        val cid = conversation?.conversationId() ?: return
        val context = AppContextHolder.getAppContext() ?: return
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_VOICE_PREFIX + cid, voiceMode).apply()
    }

    /** Opens the input in voice mode when that was the last mode used in the conversation. */
    @JvmStatic
    fun applyInputPanel(conversation: Conversation?, panel: RichInputPanel) {
        val cid = conversation?.conversationId() ?: return
        val context = AppContextHolder.getAppContext() ?: return
        if (context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_VOICE_PREFIX + cid, false)) {
            panel.switchToVoiceSendMode()
        }
    }
}
