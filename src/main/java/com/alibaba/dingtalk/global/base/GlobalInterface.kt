package com.alibaba.dingtalk.global.base

import android.content.res.Configuration
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.DoraemonSwitch
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin
import unnamed.BasePlugin
import unnamed.PluginManager

/**
 * The global (international) edition module. This build is the domestic edition: it is not
 * global, no feature is restricted, and the edition's switches answer the value stored on the
 * device under the module "global", else on.
 */
@RegisterPlugin("module_global")
open class GlobalInterface : BasePlugin {
    constructor() : super()

    constructor(manual: Boolean) : super(manual)

    /** Whether this is the global edition. */
    open fun isGlobal(): Boolean = false

    /** Whether features are cut down for the user's region. */
    open fun isFeatureRestricted(): Boolean = false

    open fun isFeatureEnabled(feature: GlobalFeature): Boolean =
        DoraemonSwitch.isFeatureOpen(MODULE, feature.name.lowercase(), true)

    /** Whether the named function (e.g. "ding") is offered in this edition. */
    open fun isEnabled(name: String): Boolean = DoraemonSwitch.isFeatureOpen(MODULE, name, true)

    /** Whether the chat's add panel is configured by the edition's container config. */
    open fun isMsgAddPanelConfigEnabled(): Boolean = isGlobal()

    /** Whether the device is a tablet (smallest screen width of 600dp or more). */
    open fun isPad(): Boolean {
        val context = Doraemon.getContext() ?: return false
        return context.resources.configuration.smallestScreenWidthDp >= 600 &&
            context.resources.configuration.smallestScreenWidthDp != Configuration.SMALLEST_SCREEN_WIDTH_DP_UNDEFINED
    }

    /** The container extension manager of the named container; none in the domestic edition. */
    open fun getContainerExtManager(container: String): IContainerExtManager? = null

    companion object {
        private const val MODULE = "global"

        @JvmStatic
        fun getInstance(): GlobalInterface = PluginManager.getInstance().getPlugin(GlobalInterface::class.java)
    }
}
