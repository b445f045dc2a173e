/*
 * Wraps a pending runtime permission request and holds the Activity only weakly, so a request that
 * outlives its screen does nothing. cancel reports the denial. proceed asks for the permissions by
 * one of two routes and records the request in Statistics either way.
 */
package unnamed

import android.app.Activity
import androidx.core.app.ActivityCompat
import com.alibaba.android.dingtalk.permission.annotation.PermissionRequest
import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity
import java.lang.ref.WeakReference

class RuntimePermissionRequest(target: Activity, private val permissions: Array<String>, private val requestCode: Int, private val onGrant: Runnable) : PermissionRequest {
    private val activityRef: WeakReference<Activity> = WeakReference<Activity>(target)

    override fun cancel() {
        // If the activity was already collected, nothing is reported or recorded.
        val activity = activityRef.get() ?: return
        PermissionHelper.notifyDenied(activity, permissions)
        Statistics.record(activity, permissions, Statistics.Type.onDenied)
    }

    override fun proceed() {
        val activity = activityRef.get() ?: return
        // Outside ChatMsgActivity with the switch on, the helper route uses the fixed code 9527
        // and runs onGrant on grant. Otherwise the system dialog uses requestCode, and onGrant is
        // not called here.
        if (activity !is ChatMsgActivity && FeatureSwitch2.isV2ChatMsgPermissionTempFixEnabled()) {
            PermissionHelper.requestPermissions(activity, 9527, permissions, object : PermissionCallback() {
                override fun grant() {
                    onGrant.run()
                }
            })
        } else {
            PermissionLogger().logRequest(activity, permissions)
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
        Statistics.record(activity, permissions, Statistics.Type.requestPermissions)
    }
}
