package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own small settings (flags such as "this guide was shown"), kept in the
 * SharedPreferences file "app_prefs" of the application.
 */
object AppPrefs : KeyValueStore {
    private const val FILE = "app_prefs"

    /** The same store, for callers that reach it through a field. */
    @JvmField
    val instance: AppPrefs = this

    /** The same store, under the name the chat rows use. */
    @JvmField
    val store: AppPrefs = this

    /** The same store, under the name the voice polishing code uses. */
    @JvmField
    val preferences: AppPrefs = this

    /** The same store, as the settings store that voice input reads. */
    @JvmField
    val DEFAULT: KeyValueStore = this

    private fun prefs(): SharedPreferences =
        AppContextHolder.getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE)

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs().getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        prefs().edit().putBoolean(key, value).apply()
    }

    override fun getString(key: String, defaultValue: String?): String? = prefs().getString(key, defaultValue)

    fun putString(key: String, value: String?) {
        prefs().edit().putString(key, value).apply()
    }

    fun getFloat(key: String, defaultValue: Float): Float = prefs().getFloat(key, defaultValue)

    fun putFloat(key: String, value: Float) {
        prefs().edit().putFloat(key, value).apply()
    }

    fun getLong(key: String, defaultValue: Long): Long = prefs().getLong(key, defaultValue)

    fun putLong(key: String, value: Long) {
        prefs().edit().putLong(key, value).apply()
    }
}
