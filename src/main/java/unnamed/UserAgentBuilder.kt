package unnamed

import android.os.Build

/**
 * The user agent of the app's backup requests: the app's version and the device's system.
 */
object UserAgentBuilder {
    @JvmStatic
    fun build(): String {
        val context = AppContextProvider.get()
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        return "${context.packageName}/${version ?: "unknown"} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }
}
