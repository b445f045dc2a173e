package unnamed

import android.util.Log

/** Error log of the diagnosis module, and the log of its submission results. */
object ErrorLogger {
    private const val TAG = "Holmes"

    /** The logger itself, for callers that reach it through a host. */
    @JvmStatic
    val host: ErrorLogger
        get() = this

    @JvmStatic
    fun e(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun logSuccess(feature: String?) {
        Log.i(TAG, "submit success: ${feature ?: ""}")
    }

    @JvmStatic
    fun logFailure(feature: String?) {
        Log.w(TAG, "submit failed: ${feature ?: ""}")
    }
}
