package unnamed

import android.content.Context
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditButtonConfig
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.wukong.im.Conversation

/**
 * How the chat input offers its "add app" entries: in the toolbar (enabled), as the V3 panel or
 * sheet, in the new style. The switches are remote ("im" group), off unless stored; a locally
 * stored override of the AI entry wins over the remote value.
 */
class AddAppConfig(
    val enabled: Boolean,
    val panelV3: Boolean,
    val newStyle: Boolean,
) {
    companion object {
        private const val PREFS = "add_app_config"
        private const val KEY_AI_OVERRIDE = "ai_enabled_override"

        private fun on(key: String): Boolean = GaeaConfigInterface.getInstance().getBoolean("im", key, false)

        @JvmStatic
        fun isEnabled(): Boolean = on("enable_add_app_toolbar_android")

        @JvmStatic
        fun isAddAppPanelV3(): Boolean = on("enable_add_app_panel_v3_android")

        @JvmStatic
        fun isAddAppSheetEnabled(): Boolean = on("enable_add_app_sheet_android")

        @JvmStatic
        fun isNewStyleEnabled(): Boolean = on("enable_add_app_new_style_android")

        /** The current switches, read once. */
        @JvmStatic
        fun getConfig(): AddAppConfig = AddAppConfig(isEnabled(), isAddAppPanelV3(), isNewStyleEnabled())

        private fun prefs() = AppContextHolder.getInstance().getContext()
            ?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

        /** Whether the AI entry has a locally stored override. */
        @JvmStatic
        fun hasOverride(): Boolean = prefs()?.contains(KEY_AI_OVERRIDE) == true

        @JvmStatic
        fun overrideValue(): Boolean = prefs()?.getBoolean(KEY_AI_OVERRIDE, false) == true

        /** Whether the add-app button shows in the toolbar of this conversation. */
        @JvmStatic
        fun resolve(conversation: Conversation?): Boolean = conversation != null && isEnabled()

        /** The toolbar buttons when the add-app toolbar is on; voice mix adds its button. */
        @JvmStatic
        fun getButtonConfigs(voiceMixEnabled: Boolean): List<RichEditButtonConfig> {
            val list = ArrayList<RichEditButtonConfig>()
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.EMOTION))
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.AT))
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.IMAGE))
            if (voiceMixEnabled) {
                list.add(RichEditButtonConfig(RichEditButtonTypeEnum.VOICE_MIX))
            }
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.ADD_APP))
            return list
        }
    }
}
