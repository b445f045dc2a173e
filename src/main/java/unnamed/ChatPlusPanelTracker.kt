package unnamed

import com.alibaba.android.dingtalkim.chat.plussetting.ChatPlusPanelChatType
import java.util.HashMap

/**
 * 聊天加号面板埋点工具类
 *
 * 页面说明：
 * - Page_Me_ChatWindowLayoutSettings：聊天窗口自定义设置主页面
 * - Page_Me_OTOChatWindowSettings：单聊窗口自定义设置页
 * - Page_Me_GroupChatWindowSettings：群聊窗口自定义设置页
 *
 * 门禁：仅当两个功能开关都打开时才上报。
 */
object ChatPlusPanelTracker {

    /** 主页面 Page_me ID */
    private const val PAGE_NAME_LAYOUT_SETTINGS = "Page_Me_ChatWindowLayoutSettings"

    /** 单聊页 Page_me ID */
    private const val PAGE_NAME_OTO = "Page_Me_OTOChatWindowSettings"

    /** 群聊页 Page_me ID */
    private const val PAGE_NAME_GROUP = "Page_Me_GroupChatWindowSettings"

    /** 主页面点击「单聊窗口自定义设置」/「群聊窗口自定义设置」行 */
    private const val EVENT_OTO_LAYOUT_CLICK = "oto_chat_window_layout_click"
    private const val EVENT_GROUP_LAYOUT_CLICK = "group_chat_window_layout_click"

    /** 消息面板开关变化（带 item、app_id） */
    private const val EVENT_ITEM_SWITCH_ON = "chat_plus_panel_item_switch_on"
    private const val EVENT_ITEM_SWITCH_OFF = "chat_plus_panel_item_switch_off"

    /** 快捷工具栏开关变化（带 app_id） */
    private const val EVENT_SHORTCUT_BAR_SWITCH_ON = "chat_shortcut_bar_switch_on"
    private const val EVENT_SHORTCUT_BAR_SWITCH_OFF = "chat_shortcut_bar_switch_off"

    /** 快捷工具栏 shortcut_bar 项 ID（埋点 app_id） */
    private const val SHORTCUT_BAR_ITEM_ID = "shortcut_bar"

    /**
     * 是否启用聊天加号/自定义设置埋点（门禁）。
     *
     * 仅当两个 feature 开关都打开时才上报。
     */
    fun isTrackingEnabled(): Boolean =
        FeatureSwitch2.isChatPlusPanelSettingsEnabled() && FeatureSwitches2.isCustomLayoutSettingsEnabled()

    /** 根据单聊/群聊返回对应页面 ID */
    fun getPageName(chatPlusPanelChatType: ChatPlusPanelChatType): String =
        if (chatPlusPanelChatType == ChatPlusPanelChatType.OTO) PAGE_NAME_OTO else PAGE_NAME_GROUP

    /**
     * 主页面：点击「单聊/群聊窗口自定义设置」行
     *
     * @param chatPlusPanelChatType 当前为单聊还是群聊，决定上报哪条 event
     */
    fun reportLayoutClick(chatPlusPanelChatType: ChatPlusPanelChatType) {
        // Every report method returns early unless both feature switches are on.
        if (!isTrackingEnabled()) return
        // Any chat type other than OTO is reported as the group event, matching getPageName.
        val eventName = if (chatPlusPanelChatType == ChatPlusPanelChatType.OTO) {
            EVENT_OTO_LAYOUT_CLICK
        } else {
            EVENT_GROUP_LAYOUT_CLICK
        }
        // Layout clicks always go to the main settings page, not a per-chat page, and carry no
        // args.
        ControlTracker.getInstance().ctrlClicked(PAGE_NAME_LAYOUT_SETTINGS, eventName, null)
    }

    /**
     * 消息面板开关变化（按 item 上报，带 app_id）
     *
     * @param chatPlusPanelChatType 当前为单聊还是群聊
     * @param itemId 消息面板项 ID
     * @param isOn true 上报 item_switch_on，false 上报 item_switch_off
     */
    fun reportItemSwitch(chatPlusPanelChatType: ChatPlusPanelChatType, itemId: String, isOn: Boolean) {
        if (!isTrackingEnabled()) return
        // Capacity 2 fits the two keys set below.
        val args = HashMap<String, String>(2)
        args["item"] = itemId
        // The item ID is sent under both keys, "item" and "app_id".
        args["app_id"] = itemId
        ControlTracker.getInstance().ctrlClicked(
            getPageName(chatPlusPanelChatType),
            if (isOn) EVENT_ITEM_SWITCH_ON else EVENT_ITEM_SWITCH_OFF,
            args,
        )
    }

    /**
     * 快捷工具栏（shortcut_bar）开关变化
     *
     * @param chatPlusPanelChatType 当前为单聊还是群聊
     * @param isOn true 上报 shortcut_bar 开，false 上报 shortcut_bar 关
     */
    fun reportShortcutBarSwitch(chatPlusPanelChatType: ChatPlusPanelChatType, isOn: Boolean) {
        if (!isTrackingEnabled()) return
        // The shortcut bar has no item key; its fixed ID goes only under "app_id".
        val args = HashMap<String, String>(1)
        args["app_id"] = SHORTCUT_BAR_ITEM_ID
        // Uses the single-chat or group-chat page chosen by getPageName, like item switches.
        ControlTracker.getInstance().ctrlClicked(
            getPageName(chatPlusPanelChatType),
            if (isOn) EVENT_SHORTCUT_BAR_SWITCH_ON else EVENT_SHORTCUT_BAR_SWITCH_OFF,
            args,
        )
    }
}
