package unnamed

import android.util.Log

/** Logs of the APM adapter: a tag, a key and its value. */
object ApmLog {
    @JvmStatic
    fun log(tag: String, key: String, value: Any?) {
        Log.i(tag, "$key: $value")
    }
}
