package unnamed

import android.content.Context

/**
 * Remote switches. No config server is reached: a switch answers the value stored on this device
 * (shared preferences "remote_config"), else the caller's default.
 */
object RemoteConfig {

    /** A switch's value and whether it came from the device's store. */
    class BooleanValue(@JvmField val value: Boolean, @JvmField val fromStore: Boolean)

    fun getBoolean(key: String, defaultValue: Boolean): BooleanValue {
        val context = AppContextHolder.getAppContext()
        val prefs = context?.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
        if (prefs != null && prefs.contains(key)) {
            return BooleanValue(prefs.getBoolean(key, defaultValue), true)
        }
        return BooleanValue(defaultValue, false)
    }
}
