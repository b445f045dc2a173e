/*
 * A serial-blocking user guide task that runs when login completes and opens a guide page in a
 * common web view. canTrigger allows it only for a newly registered user whose register source is
 * the attendance value and whose dock drawer has not been shown. execute then opens the attendance
 * scan page, or, for a new auth user with a non-empty auth key, the auth guide URL from
 * UrlProvider. Each method first offers its call to the shared surgeon object through
 * InstrumentAPI.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalk.userbase.guidetask.IUserGuideTask
import com.alibaba.android.dingtalk.userbase.guidetask.UserGuideTaskType
import com.alibaba.android.dingtalk.userbase.guidetask.UserGuideTrigger
import com.alibaba.android.rimet.realm.RealmInterface
import com.alibaba.android.user.contact.utils.UserUtils
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

class AttendanceScanGuideTask : IUserGuideTask {
    override fun getType(): UserGuideTaskType {
        val surgeon = `$surgeonFlag`
        // If InstrumentAPI.support accepts the surgeon for this id, the call goes to
        // surgeon$dispatch with this as the first argument and its result is cast; otherwise the
        // built-in branch below runs.
        return if (InstrumentAPI.support(surgeon, "-1569347441")) {
            surgeon!!.`surgeon$dispatch`("-1569347441", arrayOf<Any>(this)) as UserGuideTaskType
        } else UserGuideTaskType.SERIAL_BLOCK
    }

    override fun canTrigger(): Boolean {
        val surgeon = `$surgeonFlag`
        // The built-in check needs all three conditions, tested in order: a new registered user,
        // the attendance register source, and a dock drawer that has not been shown.
        return if (InstrumentAPI.support(surgeon, "2029907525")) {
            surgeon!!.`surgeon$dispatch`("2029907525", arrayOf<Any>(this)) as Boolean
        } else ContactInterface.getInstance().isNewRegisteredUser() && TextUtils.equals("register_source_attendance", RegisterSourceHolder.getRegisterSource()) && !RealmInterface.getInstance().isDockDrawerShown()
    }

    override fun getTriggers(): List<UserGuideTrigger> {
        val surgeon = `$surgeonFlag`
        return if (InstrumentAPI.support(surgeon, "1559262903")) {
            surgeon!!.`surgeon$dispatch`("1559262903", arrayOf<Any>(this)) as List<UserGuideTrigger>
        } else mutableListOf(UserGuideTrigger.ON_LOGIN_DONE)
    }

    override fun execute(context: Context?, trigger: UserGuideTrigger) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1560066375")) {
            surgeon!!.`surgeon$dispatch`("1560066375", arrayOf<Any?>(this, context, trigger))
        } else {
            // Nothing happens unless the context is an Activity; a null context fails this check
            // too.
            if (context is Activity) {
                if (ContactInterface.getInstance().isNewRegisteredUser() && TextUtils.equals("register_source_attendance", RegisterSourceHolder.getRegisterSource())) {
                    // In both branches GuideTaskRecorder.record(null) is called before navigating.
                    GuideTaskRecorder.record(null)
                    val extras = Bundle()
                    extras.putString("url", "https://portal.example/frontend/user-acquisition/attendance-machine-scan/index.html?dd_mini_app_id=YOUR_MINI_APP_ID&dd_nav_translucent=true&dd_full_screen=true&dd_android_full=true&dd_android_translucent=true&dd_progress=false")
                    LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(context, extras)
                } else if (ContactInterface.getInstance().isNewAuthUser() && !TextUtils.isEmpty(UserUtils.getAuthUserKey())) {
                    // The key is fetched again and checked; an empty value ends the call before
                    // anything is recorded.
                    val authUserKey = UserUtils.getAuthUserKey()
                    if (TextUtils.isEmpty(authUserKey)) return

                    GuideTaskRecorder.record(null)
                    val extras = Bundle()
                    extras.putString("url", UrlProvider.getAuthGuideUrl(authUserKey))
                    LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(context, extras)
                }
            }
        }
    }

    companion object {
        /**
         * Held in the companion, so every instance consults the same surgeon object.
         */
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}
