package unnamed

import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.idl.sync.model.AgentMessageModel
import com.alibaba.dingtalk.dock.device.idock.light.AmbianceLightManager

/**
 * The agent's commands for the dock's ambiance light: "off" turns it off, a preset's name
 * ("happy", "standby" ...) shows that scene, and any other action with a colour in its extra info
 * (`red`, `green`, `blue`, optional `brightness`) shows that colour.
 */
class AmbianceLightControlHandler : BaseHandler() {

    fun handle(agent: AgentMessageModel) {
        val target = resolveTarget(agent.action, agent.extraInfo)
        if (target == null) {
            SeLogger.info(TAG, "[handle] unsupported action=", agent.action)
            return
        }
        SeLogger.info(TAG, "[handle] action=", agent.action, ", target=", target.mode)
        SharpEyesMainUIController.getInstance().ambianceLightManager.manager.setTarget(target)
    }

    private fun resolveTarget(action: String?, extraInfo: String?): AmbianceLightManager.Target? {
        if (action.equals("off", ignoreCase = true)) return AmbianceLightManager.Target.off()
        AmbianceLightManager.Preset.values().firstOrNull { it.name.equals(action, ignoreCase = true) }
            ?.let { return AmbianceLightManager.Target.ofPreset(it) }
        val json = ExtensionParser.parseObject(extraInfo) ?: return null
        if (!json.has("red") || !json.has("green") || !json.has("blue")) return null
        return AmbianceLightManager.Target.ofCustom(
            AmbianceLightManager.CompensationCalculator(
                json.optInt("red"), json.optInt("green"), json.optInt("blue"),
                json.optInt("brightness", 100), 0, 0
            )
        )
    }

    companion object {
        private const val TAG = "AmbianceLightControlHandler"
    }
}
