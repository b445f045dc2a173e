package unnamed

import android.os.SystemClock

/** Notes when the session list fragment was first attached (the start of its first show). */
object SessionAttachHelper {

    @Volatile
    var firstAttachTime: Long = 0L
        private set

    fun onAttach() {
        if (firstAttachTime == 0L) {
            firstAttachTime = SystemClock.uptimeMillis()
            Logger.info("SessionAttachHelper", "session list attached")
        }
    }
}
