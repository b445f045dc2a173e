/*
 * Sends a name/value pair to the current activity's procedure. It does nothing when APM is
 * disabled, when the name or value is empty, or when there is no procedure or it is no longer
 * alive.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.dingtalk.apm.IAPMProcedure

class ApmProcedureReporter : IAPMProcedure {
    override fun addProperty(name: String?, value: String?) {
        if (!ApmConfig.isEnabled() || TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return
        }
        val procedure =
            ProcedureManager.instance.getCurrentActivityProcedure()
        if (procedure == null || !procedure.isAlive()) {
            return
        }
        procedure.addProperty(name, value)
        if (ApmConfig.isDebug()) {
            StringBuilder().append("addProperty:").append(name).append("  ").append(
                value
            )
        }
    }

    override fun setIsMajorScene(major: Boolean) {
        // The flag is sent as the string "true" or "false" under is_major_scene, so it goes
        // through the same checks as addProperty.
        addProperty("is_major_scene", java.lang.Boolean.valueOf(major).toString())
    }
}
