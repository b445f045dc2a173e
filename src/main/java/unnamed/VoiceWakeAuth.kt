package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * The credentials the wake-word engine runs with. They are handed out by the speech server, which
 * is not reachable from here: the query answers empty credentials, on the main thread.
 */
object VoiceWakeAuth {

    /** The engine's app key and token; valid only when both are present. */
    class Credentials(val appKey: String?, val token: String?) {
        fun isValid(): Boolean = !appKey.isNullOrEmpty() && !token.isNullOrEmpty()
    }

    @JvmStatic
    fun queryConfig(context: Context, callback: (Credentials) -> Unit) {
        SeLogger.info("VoiceWakeAuth", "[queryConfig] ", ServiceLocator2.ERROR_REASON)
        Handler(Looper.getMainLooper()).post { callback(Credentials(null, null)) }
    }
}
