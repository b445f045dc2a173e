package unnamed

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/**
 * The chat tools (plug-ins of the chat page) the user has switched off, kept on the device;
 * init() loads them. A tool is on unless switched off.
 */
object ImPluginManager {
    private const val PREFS = "im_plugins"
    private val disabled: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun init() {
        val context = AppContextHolder.getInstance().context ?: return
        disabled.clear()
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).all.forEach { (id, value) ->
            if (value == false) disabled.add(id)
        }
    }

    fun isEnabled(pluginId: String): Boolean = !disabled.contains(pluginId)

    fun setEnabled(pluginId: String, enabled: Boolean) {
        if (enabled) disabled.remove(pluginId) else disabled.add(pluginId)
        AppContextHolder.getInstance().context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            ?.edit()?.putBoolean(pluginId, enabled)?.apply()
    }
}
