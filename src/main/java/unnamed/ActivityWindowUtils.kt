package unnamed

import android.app.Activity
import android.os.Build

/** How an activity's window is shown. */
object ActivityWindowUtils {

    enum class WindowMode {
        FULL_SCREEN,
        MULTI_WINDOW,
        PICTURE_IN_PICTURE
    }

    fun windowState(activity: Activity?): WindowMode {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return WindowMode.FULL_SCREEN
        return when {
            activity.isInPictureInPictureMode -> WindowMode.PICTURE_IN_PICTURE
            activity.isInMultiWindowMode -> WindowMode.MULTI_WINDOW
            else -> WindowMode.FULL_SCREEN
        }
    }
}
