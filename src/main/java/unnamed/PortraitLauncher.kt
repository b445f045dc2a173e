package unnamed

import android.app.Activity
import com.alibaba.android.sharpeyes.navigation.PortraitH5Activity
import com.alibaba.android.sharpeyes.navigation.PortraitLaunchRequest

/** Opens the page of a portrait request over the assistant's landscape screen. */
object PortraitLauncher {
    /** Broadcast (locally) when the page of a request could not be opened. */
    const val ACTION_LAUNCH_FAILED = "com.alibaba.android.sharpeyes.action.PORTRAIT_LAUNCH_FAILED"
    const val EXTRA_REQUEST_ID = "com.alibaba.android.sharpeyes.extra.PORTRAIT_REQUEST_ID"

    /** Opens the page; throws when it cannot be started. */
    @JvmStatic
    fun launch(activity: Activity, request: PortraitLaunchRequest) {
        activity.startActivity(PortraitH5Activity.albumIntent(activity, request))
    }
}
