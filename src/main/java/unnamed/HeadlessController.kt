/*
 * Dispatches the command in a Bundle's "dd_headless" entry to HeadlessManager, but only while a
 * config switch is on. Launch returns HeadlessManager's own result. Show and dismiss need a
 * FragmentActivity on top of the container task stack and a session found for headlessId. Destroy
 * needs only a non-null id. Any exception is swallowed and reported as false.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alibaba.lightapp.runtime.ariver.manager.TheOneContainerTaskManager
import com.alibaba.lightapp.runtime.copilot.automator.AutomatorSessionUtils
import com.dingtalk.nest.unified_app_service.HolmesTraceLevel

object HeadlessController {
    /**
     * Handles a headless H5 command from the bundle; returns true if it was handled.
     */
    @JvmStatic
    fun handleHeadless(data: Bundle?): Boolean {
        try {
            // When the switch is off, nothing happens and the method falls through to return
            // false.
            if (ConfigHelper.isSwitchOn("ga_7110x_h5_headless_android")) {
                val headlessId = data?.getString("headlessId")
                // A null bundle gives a null command, which takes the else branch and returns
                // false.
                when (data?.getString("dd_headless")) {
                    "launch" -> {
                        return HeadlessManager.launch(data)
                    }
                    "show" -> {
                        (TheOneContainerTaskManager.getInstance().topActivity as? FragmentActivity)?.let { activity ->
                            AutomatorSessionUtils.traceEvent(HolmesTraceLevel.LEVELINFO, headlessId, "headless_show", null)
                            // If no session is found for this id, the inner elvis returns false
                            // without showing anything.
                            HeadlessManager.getSession(headlessId)?.let {
                                it.show(activity)
                            } ?: return false
                        } ?: return false
                    }
                    "dismiss" -> {
                        (TheOneContainerTaskManager.getInstance().topActivity as? FragmentActivity)?.let {
                            AutomatorSessionUtils.traceEvent(HolmesTraceLevel.LEVELINFO, headlessId, "headless_hide", null)
                            HeadlessManager.getSession(headlessId)?.let {
                                it.dismiss()
                            } ?: return false
                        } ?: return false
                    }
                    "destroy" -> {
                        // Unlike show and dismiss, destroy does not look for a foreground
                        // activity.
                        headlessId?.let {
                            HeadlessManager.destroy(it)
                        } ?: return false
                    }
                    else -> return false
                }
                // Reached only after show, dismiss or destroy went through; launch has already
                // returned its own result.
                return true
            }
        } catch (e: Exception) {
            // ignore
        }
        return false
    }
}
