package unnamed

import android.os.Build

/**
 * The user agent of the app's backup requests: the app's version and the device's system.
 */
object UserAgentBuilder {
    @JvmStatic
    fun build(): String {
        val context = AppContextProvider.get()
        val version = DensityUtils.getVersionName(context)
        return "${context.packageName}/${version.ifEmpty { "unknown" }} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }
}
