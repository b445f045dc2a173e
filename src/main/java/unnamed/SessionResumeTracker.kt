package unnamed

import android.os.SystemClock

/** Logs the session list's first resume and how long it took from the first attach. */
object SessionResumeTracker {

    private var resumed = false

    fun onResume() {
        if (resumed) {
            return
        }
        resumed = true
        val attach = SessionAttachHelper.firstAttachTime
        if (attach > 0L) {
            Logger.info("SessionResumeTracker", "first resume after attach ms: " + (SystemClock.uptimeMillis() - attach))
        }
    }
}
