package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The user's chat settings (such as sending with the enter key), kept in the "im_settings"
 * preferences; init() opens them before the first chat page reads one.
 */
object ImSettingsManager {
    private const val PREFS = "im_settings"

    @Volatile
    private var prefs: SharedPreferences? = null

    fun init() {
        if (prefs == null) {
            prefs = AppContextHolder.getInstance().context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        }
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        init()
        return prefs?.getBoolean(key, defaultValue) ?: defaultValue
    }

    fun setBoolean(key: String, value: Boolean) {
        init()
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }
}
