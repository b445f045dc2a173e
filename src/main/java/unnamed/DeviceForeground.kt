package unnamed

import android.app.ActivityManager
import android.content.Context

/** Whether this app's process is in the foreground (a screen of it shows to the user). */
internal fun deviceIsForeground(context: Context): Boolean {
    val info = ActivityManager.RunningAppProcessInfo()
    ActivityManager.getMyMemoryState(info)
    return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
}
