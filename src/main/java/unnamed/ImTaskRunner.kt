package unnamed

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The IM module's housekeeping: removes cached IM files older than a week, in the background,
 * then tells the caller (on the main thread) when it is done.
 */
object ImTaskRunner {
    private val MAX_AGE_MS = TimeUnit.DAYS.toMillis(7)

    fun run(onDone: Runnable?) {
        ImResourceManager.getInstance().executor().execute {
            val context = AppContextHolder.getInstance().context
            if (context != null) {
                val limit = System.currentTimeMillis() - MAX_AGE_MS
                ImInitManager.getCacheDir(context).walkBottomUp().forEach { file: File ->
                    if (file.isFile && file.lastModified() < limit) file.delete()
                }
            }
            if (onDone != null) MainThreadHandler.getInstance().post(onDone)
        }
    }
}
