package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Watches the page that opened another one: once it has left the foreground and comes back, the
 * opened page was closed ([onReturned]); if it is destroyed first, [onSourceActivityDestroyed].
 * Each outcome is told at most once, and none after [cancel].
 */
class NavigationReturnMonitor(
    private val activity: Activity,
    private val onReturned: () -> Unit,
    private val onSourceActivityDestroyed: () -> Unit
) {
    private var left = false
    private var active = false

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(a: Activity) {
            if (a === activity) left = true
        }

        override fun onActivityResumed(a: Activity) {
            if (a === activity && left) finish(onReturned)
        }

        override fun onActivityDestroyed(a: Activity) {
            if (a === activity) finish(onSourceActivityDestroyed)
        }

        override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(a: Activity) {}
        override fun onActivityStopped(a: Activity) {}
        override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
    }

    fun start() {
        if (active) return
        active = true
        left = false
        activity.application.registerActivityLifecycleCallbacks(callbacks)
    }

    fun cancel() {
        if (!active) return
        active = false
        activity.application.unregisterActivityLifecycleCallbacks(callbacks)
    }

    private fun finish(outcome: () -> Unit) {
        if (!active) return
        cancel()
        outcome()
    }
}
