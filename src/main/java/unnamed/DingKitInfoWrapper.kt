/*
 * Adapts a DingKitInfo to IDingKitInfo by forwarding the app id and red dot count. Opening runs
 * the created open action and does nothing when that action is null.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.alibaba.android.dingtalkim.base.dingkit.IDingKitInfo

class DingKitInfoWrapper(private val dingkitInfo: DingKitInfo) : IDingKitInfo {
    override val appId: String
        get() = dingkitInfo.appId

    override fun getRedDotCount(): Int {
        return dingkitInfo.getRedDotCount()
    }

    override fun openApp(activity: Activity, view: View) {
        val openAction = dingkitInfo.createOpenAction(activity, view)
        openAction?.run()
    }
}
