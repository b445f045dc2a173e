package unnamed

import android.app.Activity
import android.os.Build

/** How an activity's window is shown. */
object ActivityWindowUtils {

    /**
     * Whether the activity shares the screen with another app's window (split screen or a
     * picture-in-picture): the keyboard it sees may be the other app's.
     */
    fun windowState(activity: Activity?): Boolean {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return false
        return activity.isInMultiWindowMode || activity.isInPictureInPictureMode
    }
}
