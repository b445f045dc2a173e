package unnamed

import android.app.Activity
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.IConfSession

/** Whether a meeting screen may follow the meeting's shared screen. */
class ScreenShareHelper private constructor() {

    /** Only the screen of the meeting this client is in, while it is not being closed. */
    fun checkEligible(session: IConfSession?, activity: Activity?): Boolean {
        if (session == null || activity == null || activity.isFinishing) {
            return false
        }
        return ConfEngine.getInstance().currentSession === session
    }

    companion object {
        @JvmStatic
        val instance = ScreenShareHelper()
    }
}
