package unnamed

import android.content.Context

/**
 * A one-time guide of the live player: it may show until it has been shown once on this device,
 * as recorded under its key.
 */
open class BaseGuide(val key: String) {

    open fun checkGuideCanShow(): Boolean {
        if (key.isEmpty()) {
            return false
        }
        val prefs = AppContextHolder.getAppContext().getSharedPreferences("live_guides", Context.MODE_PRIVATE)
        return !prefs.getBoolean(key, false)
    }
}
