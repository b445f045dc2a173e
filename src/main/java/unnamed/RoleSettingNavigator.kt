/*
 * Starts the member role page through the Navigator route, passing the conversation id, the
 * member's uid and any tracking pairs as intent extras. A route with no page behind it is only
 * logged.
 */
package unnamed

import android.app.Activity
import android.util.Log
import com.alibaba.doraemon.navigator.Navigator

/** Opens the page where a group's admin sets the custom roles of a member. */
object RoleSettingNavigator {
    private const val TAG = "RoleSettingNavigator"
    private const val ROUTE = "https://qr.app.example/page/group_member_role_setting"

    @JvmStatic
    fun openRoleSetting(activity: Activity, cid: String?, uid: Long, trackParams: Map<String, String>?) {
        // A null or empty conversation id, or an activity that is already finishing, opens
        // nothing.
        if (cid.isNullOrEmpty() || activity.isFinishing) {
            return
        }
        val started = Navigator(activity).to(ROUTE) { intent ->
            intent.putExtra("conversation_id", cid)
            intent.putExtra("uid", uid)
            // The tracking pairs go in after the two fixed extras, so a tracking key named uid or
            // conversation_id replaces them.
            trackParams?.forEach { (key, value) -> intent.putExtra(key, value) }
            intent
        }
        if (!started) {
            Log.w(TAG, "no page for $ROUTE")
        }
    }
}
