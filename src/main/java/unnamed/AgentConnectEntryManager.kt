package unnamed

import android.content.Context
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.flash.widget.agent.AgentConnectEntryScene

/**
 * Decides whether the agent connect entry may be shown: the remote switch turns it on, and a user
 * who closed it in a scene never sees it there again (kept in SharedPreferences).
 */
object AgentConnectEntryManager {
    private const val PREF_NAME = "flash_agent_connect_entry"
    private const val KEY_DISMISSED_PREFIX = "dismissed_"
    private const val SWITCH_KEY = "enable_flash_agent_connect_entry"

    private fun prefs() =
        AppContextHolder.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun isDismissed(scene: AgentConnectEntryScene): Boolean =
        prefs().getBoolean(KEY_DISMISSED_PREFIX + scene.name, false)

    fun markDismissed(scene: AgentConnectEntryScene) {
        prefs().edit().putBoolean(KEY_DISMISSED_PREFIX + scene.name, true).apply()
    }

    /** Answers on the main thread whether the entry is switched on (off unless configured). */
    fun fetchEntryEnabled(callback: (Boolean) -> Unit) {
        val enabled = GaeaConfigInterface.getInstance().getBoolean("flash", SWITCH_KEY, false)
        MainThreadPoster.getHandler().post { callback(enabled) }
    }
}
