package unnamed

import com.alibaba.android.dingtalkim.chat.plussetting.ChatPlusPanelItemAvailabilityPlugin

/**
 * Finds the plug-ins that decide which plus-panel items this build offers.
 */
class RealmMenuProvider {
    fun loadPlugins(): List<ChatPlusPanelItemAvailabilityPlugin>? {
        return PluginManager.getInstance().getPlugins(ChatPlusPanelItemAvailabilityPlugin::class.java)
    }
}
