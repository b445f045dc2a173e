package unnamed

import android.content.Context
import com.alibaba.doraemon.Doraemon

/**
 * Whether performance monitoring runs: the "isApm" flag the APM config stores in the "apm"
 * preferences (on until the config says "close"), and whether this is a debug build.
 */
object ApmConfig {
    @JvmStatic
    fun isEnabled(): Boolean {
        val context = AppContextHolder.getAppContext() ?: return false
        return context.getSharedPreferences("apm", Context.MODE_PRIVATE).getBoolean("isApm", true)
    }

    @JvmStatic
    fun isDebug(): Boolean = Doraemon.getRunningMode() == 1
}
