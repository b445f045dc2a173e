/*
 * Opens a user guide page when the home screen is in the foreground. Otherwise it stores the guide
 * arguments and retries on the next activity resume. navigateToUserGuide either opens the page and
 * unregisters the lifecycle callbacks, or it unregisters, stores the four arguments in fields and
 * registers again. The resumed callback feeds those fields back into navigateToUserGuide.
 * Subclasses supply the guide name and log tag.
 */
package unnamed

import android.app.Activity
import android.content.Context

import com.alibaba.android.dingtalk.userbase.guidetask.IUserGuideTask
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import com.alibaba.doraemon.impl.lifecycle.ActivityLifecycleCallbacksWrapper
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompatAdapter

abstract class UserGuideNavigator : IUserGuideTask {
    // Pending guide arguments, replayed when the next activity resumes
    private var url: String? = null
    private var title: String? = null
    private var actionName: String? = null
    private var actionUrl: String? = null

    /**
     * Created once per navigator, so register and unregister below refer to the same instance.
     */
    val lifecycleCallbacks: ActivityLifecycleCallbacksWrapper =
        ActivityLifecycleCallbacksWrapper(object : ActivityLifecycleCallbacksCompatAdapter() {
            override fun onActivityResumed(activity: Activity?) {
                navigateToUserGuide(activity, url, title, actionName, actionUrl)
            }
        })

    fun navigateToUserGuide(
        context: Context?,
        ccJumpUrl: String?,
        ccTitle: String?,
        ccBtn: String?,
        ccContent: String?
    ) {
        // A null context returns without touching the registration, so pending arguments and the
        // resume callback stay in place.
        if (context == null) {
            return
        }
        var inHome: Boolean = MainModuleInterface.getInstance().isHomeForeground()
        if (inHome) {
            // A home screen that asks to ignore guide navigation is treated as not home, which
            // defers the guide instead of opening it.
            val isJumpHome: Boolean = MainModuleInterface.getInstance().shouldIgnoreNav2UserGuide()
            if (isJumpHome) {
                Logger5.info(getLogTag(), "nav2UserGuideActivity ignoreNav2UserGuide")
                inHome = false
            }
        }
        if (inHome) {
            Logger5.info(
                getLogTag(),
                "nav2UserGuideActivity, in home, url=" + ccJumpUrl + ", title=" + ccTitle + ", actionName=" + ccBtn + ", actionUrl=" + ccContent
            )
            PageNavigator.openUserGuidePage(context, ccJumpUrl, ccTitle, getGuideName(), ccBtn, ccContent)
            AppContextHolder.getInstance().getApplication()
                .unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        } else {
            Logger5.info(
                getLogTag(),
                "nav2UserGuideActivity, not home foreground=" + context + ", url=" + ccJumpUrl + ", title=" + ccTitle + ", actionName=" + ccBtn + ", actionUrl=" + ccContent
            )
            // Unregistering before registering keeps a single registration when this branch runs
            // repeatedly from the resumed callback.
            AppContextHolder.getInstance().getApplication()
                .unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
            this.url = ccJumpUrl
            this.title = ccTitle
            this.actionName = ccBtn
            this.actionUrl = ccContent
            AppContextHolder.getInstance().getApplication()
                .registerActivityLifecycleCallbacks(lifecycleCallbacks)
        }
    }

    abstract fun getGuideName(): String

    abstract fun getLogTag(): String
}
