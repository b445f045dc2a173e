package unnamed

import android.content.Context
import com.alibaba.android.mozisdk.conf.IConfSession

/**
 * Decides whether a meeting guide (a one-time tip) may show: it shows until it has been shown the
 * allowed number of times, counted on the device under its key.
 */
open class BaseGuideChecker(
    @JvmField val maxShowCount: Int,
    @JvmField val spKey: String,
    @JvmField val confSession: IConfSession?
) {
    private val prefs get() = AppContextHolder.getAppContext().getSharedPreferences("conf_guides", Context.MODE_PRIVATE)

    /** Whether the guide stored under the key has been shown fewer times than allowed. */
    open fun checkGuideCanShow(spKey: String?): Boolean {
        if (spKey.isNullOrEmpty()) {
            return false
        }
        return prefs.getInt(spKey, 0) < maxShowCount
    }

    /** Counts one showing of the guide. */
    fun markGuideShown() {
        prefs.edit().putInt(spKey, prefs.getInt(spKey, 0) + 1).apply()
    }
}
