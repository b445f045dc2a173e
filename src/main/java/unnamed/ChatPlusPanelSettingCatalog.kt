/*
 * Builds the sections of the chat plus-panel settings list for one-to-one (OTO) and group chats
 * from fixed item-id catalogs. load starts a worker thread that runs loadItemsAsync, which gathers
 * delivered micro apps and, for OTO chats, an optional dynamic item filter, then posts
 * notifyCallback to the main handler. notifyCallback calls buildSections and hands the result to
 * the callback. For each item, addSectionItems checks isAllowedForChatType, isItemEnabled and the
 * filter before resolving its title, icon and icon URL. Each method first asks
 * InstrumentAPI.support about its own key; when that returns true, the method forwards its
 * arguments to $surgeonFlag and skips its own body.
 */
package unnamed

import android.content.Context
import android.text.TextUtils

import androidx.annotation.StringRes

import com.alibaba.android.ding.base.interfaces.DingInterface
import com.alibaba.android.dingtalkim.chat.plussetting.ChatPlusPanelChatType
import com.alibaba.android.rimet.extension.dynamic.DynamicExtensionManager
import com.alibaba.android.task.base.interfaces.TaskInterface
import com.alibaba.dingtalk.cspacebase.favorite.FavoriteInterface
import com.alibaba.dingtalk.oabase.OAInterface
import com.alibaba.dingtalk.oabase.models.MicroAPPObject
import com.alibaba.dingtalk.oabase.models.MicroAppType
import com.alibaba.dingtalk.telebase.TelConfInterface
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

object ChatPlusPanelSettingCatalog {
    /**
     * Item ids for the first section when gates.isAddAppPanelV3 is set. buildSections adds the
     * three lists as separate sections in this order.
     */
    val primaryItemIds = listOf("conference", "red_packet", "ding", "ai_minutes")
    /**
     * Ids for the second V3 section. Items appear in list order.
     */
    val secondaryItemIds = listOf("doc", "sign_in", "report", "approval", "live", "calendar", "todo", "mail", "fullscreen_input")
    /**
     * Ids for the third V3 section. It mixes group-only ids such as group_bill with OTO-only ids
     * such as secret_chat, and isAllowedForChatType drops whichever ones don't fit the chat type.
     */
    val tertiaryItemIds = listOf("location", "contact", "name_card", "transfer", "group_bill", "group_note", "group_vote", "auto_translate", "favorite", "secret_chat", "schedule_send", "silent_send", "gift")

    /**
     * 单聊模式-全部功能
     */
    val otoMenuItemIds = listOf(
        "conference", "location", "red_packet", "transfer", "ding",
        "doc", "sign_in", "calendar", "secret_chat", "report",
        "ai_minutes", "mail", "auto_translate", "contact", "name_card",
        "favorite", "approval", "todo", "org_page",
        "fullscreen_input", "schedule_send", "silent_send", "gift"
    )
    /**
     * 群聊模式-全部功能
     */
    val groupMenuItemIds = listOf(
        "conference", "location", "red_packet", "ding", "live",
        "doc", "sign_in", "calendar", "group_note", "report",
        "ai_minutes", "mail", "auto_translate", "contact", "name_card",
        "group_bill", "favorite", "approval", "todo", "group_vote",
        "org_page", "fullscreen_input", "schedule_send", "silent_send",
        "gift"
    )
    /**
     * 群聊模式-限制使用的功能
     */
    val groupHiddenItemIds = setOf("transfer", "secret_chat")
    /**
     * 单聊模式-限制使用的功能
     */
    val otoHiddenItemIds = setOf(
        "live", "group_bill", "group_note", "group_vote"
    )
    /**
     * These items are shown only when getDeliveredApps returned an entry under the same id. For
     * example, with an empty delivered map, as under the global config, sign_in, report, approval
     * and org_page never appear.
     */
    val requiresDeliveredItemIds = setOf("sign_in", "report", "approval", "org_page")
    /**
     * 极速模式下可用的功能
     */
    val restrictedAllowedItemIds = setOf(
        "conference", "ding", "live", "calendar", "secret_chat",
        "contact", "favorite", "group_vote"
    )

    val appKeyToItemId: Map<String, String> = mapOf(
        "im_chat_add_app_video_conf" to "conference",
        "im_chat_add_app_gis" to "location",
        "im_chat_add_app_red_packet" to "red_packet",
        "im_chat_add_app_alipay_transfer" to "transfer",
        "im_chat_add_app_ding" to "ding",
        "im_chat_add_app_dingtalk_doc" to "doc",
        "im_chat_add_app_ding_doc" to "doc",
        "im_chat_add_app_check_in" to "sign_in",
        "im_chat_add_app_calendar" to "calendar",
        "im_chat_add_app_burn_chat" to "secret_chat",
        "im_chat_add_app_journal" to "report",
        "im_chat_add_app_flash" to "ai_minutes",
        "im_chat_add_app_email" to "mail",
        "im_chat_add_app_input_translate" to "auto_translate",
        "im_chat_add_app_name_card" to "contact",
        "im_chat_add_app_dingtalk_name_card" to "name_card",
        "im_chat_add_app_favorite" to "favorite",
        "im_chat_add_app_shenpi" to "approval",
        "im_chat_add_app_task" to "todo",
        "im_chat_add_app_ding_task" to "todo",
        "im_chat_add_app_enterprise_home" to "org_page",
        "im_chat_add_app_fullscreen_input" to "fullscreen_input",
        "im_chat_add_app_set_timing" to "schedule_send",
        "im_chat_add_app_set_mute" to "silent_send",
        "im_chat_add_app_small_gift" to "gift",
    )

    @Transient
    private var `$surgeonFlag`: ISurgeon? = null

    /**
     * Runs on the worker thread started by load. The delivered-app lookup and the dynamic filter
     * are computed here, off the main thread. Only section building and the callback are posted to
     * the main handler. The filter is fetched only for OTO chats; for groups it is null, which
     * means no filtering.
     */
    @JvmStatic
    fun loadItemsAsync(
        chatType: ChatPlusPanelChatType,
        callback: (List<PlusPanelSection>) -> Unit,
        context: Context
    ) {
        val arguments: Array<out Any?> = arrayOf(chatType, callback, context)

        val surgeon = `$surgeonFlag`

        // When support returns true, the handler gets the arguments and nothing is loaded here.
        // The callback then runs only if the handler invokes it.
        if (InstrumentAPI.support(surgeon, "1420903669")) {
            surgeon!!.`surgeon$dispatch`("1420903669", arguments)
            return
        }

        val delivered = getDeliveredApps(chatType)
        val realmItems = if (chatType == ChatPlusPanelChatType.OTO) getRealmSingleMenuItems() else null
        // buildSections and the callback both run on the handler returned by
        // MainHandler3.getMainHandler(), not on the worker thread.
        MainHandler3.getMainHandler().post {
            notifyCallback(callback, context, chatType, delivered, realmItems)
        }
    }

    /**
     * Appends at most one section. An item is kept, in itemIds order, when its chat type allows
     * it, isItemEnabled passes, and realmItems is null or contains the id. For example, OTO with
     * primaryItemIds, lite off and realmItems {conference, ding} yields at most conference and
     * ding, because red_packet and ai_minutes are filtered out.
     */
    fun addSectionItems(
        sections: MutableList<PlusPanelSection>,
        itemIds: List<String>,
        context: Context,
        chatType: ChatPlusPanelChatType,
        delivered: Map<String, MicroAPPObject>,
        realmItems: Set<String>?,
        gates: ChatPlusPanelConfig
    ) {
        val arguments: Array<out Any?> = arrayOf(
            this,
            sections,
            itemIds,
            context,
            chatType,
            delivered,
            realmItems,
            gates
        )

        val surgeon = `$surgeonFlag`

        if (InstrumentAPI.support(surgeon, "741698998")) {
            surgeon!!.`surgeon$dispatch`("741698998", arguments)
            return
        }

        val items = ArrayList<IconTextItem>()
        for (itemId in itemIds) {
            if (isAllowedForChatType(itemId, chatType) && isItemEnabled(itemId, delivered, gates) &&
                (realmItems == null || realmItems.contains(itemId))
            ) {
                // The title resource depends on chat type and gate values, so the same id can read
                // differently between OTO and group chats or between panel versions.
                val title = context.getString(getItemTitleRes(itemId, chatType, gates))
                items.add(IconTextItem(itemId, title, getItemIcon(itemId), getItemIconUrl(itemId, delivered)))
            }
        }
        // Without this check, a list whose items were all filtered out would still add an empty
        // section to the result.
        if (items.isNotEmpty()) {
            sections.add(PlusPanelSection(items))
        }
    }

    /**
     * Builds a fresh ChatPlusPanelConfig on every call and passes it down, so all items in one
     * call see the same gate values. With the V3 add-app flag it returns up to three sections,
     * from the primary, secondary and tertiary lists. Otherwise it returns at most one section,
     * from the chat type's full list.
     */
    fun buildSections(
        context: Context,
        chatType: ChatPlusPanelChatType,
        delivered: Map<String, MicroAPPObject>,
        realmItems: Set<String>?
    ): List<PlusPanelSection> {
        val arguments: Array<out Any?> = arrayOf(
            this,
            context,
            chatType,
            delivered,
            realmItems,
        )

        val surgeon = `$surgeonFlag`

        if (InstrumentAPI.support(surgeon, "1866786901")) {
            return surgeon!!.`surgeon$dispatch`("1866786901", arguments) as List<PlusPanelSection>
        }

        val sections = mutableListOf<PlusPanelSection>()

        // isZhLanguage is the negation of isGlobalConfig. A null plugin list becomes empty, and
        // isPluginAvailable then answers false for live, mail and transfer.
        val gates = ChatPlusPanelConfig(
            isZhLanguage = !isGlobalConfig(),
            isPanelV3 = isExtraGateEnabled(),
            isAddAppPanelV3 = AddAppConfig.isAddAppPanelV3(),
            lite = EnergyGate.isEnabled(),
            isDisableForGp = (DensityUtils.isGpChannel() || DensityUtils.isGpLiteChannel()),
            availabilityPlugins = RealmMenuProvider().loadPlugins() ?: emptyList()
        )

        if (gates.isAddAppPanelV3) {
            addSectionItems(sections, primaryItemIds, context, chatType, delivered, realmItems, gates)
            addSectionItems(sections, secondaryItemIds, context, chatType, delivered, realmItems, gates)
            addSectionItems(sections, tertiaryItemIds, context, chatType, delivered, realmItems, gates)
        } else {
            // The legacy lists already leave out each chat type's hidden ids, so
            // isAllowedForChatType removes nothing on this path. It matters for the shared V3
            // lists.
            val itemIds = if (chatType == ChatPlusPanelChatType.OTO) otoMenuItemIds else groupMenuItemIds
            addSectionItems(sections, itemIds, context, chatType, delivered, realmItems, gates)
        }
        return sections
    }

    /**
     * Returns the icon string resource for an item. live and calendar share one icon, and an
     * unknown id returns 0.
     */
    @StringRes
    fun getItemIcon(itemId: String): Int {
        val arguments: Array<out Any?> = arrayOf(this, itemId)

        val surgeon = `$surgeonFlag`

        if (InstrumentAPI.support(surgeon, "1786679272")) {
            return surgeon!!.`surgeon$dispatch`("1786679272", arguments) as Int
        }

        return when (itemId) {
            "conference" -> R.string.ding_icons_Meeting_L_outlined
            "red_packet" -> R.string.ding_icons_RedPackets_L_outlined
            "ding" -> R.string.ding_icons_Ding_L_outlined
            "ai_minutes" -> R.string.ding_icons_FlashMinutes_L_outlined
            "doc" -> R.string.ding_icons_DingTalkDocs_L_outlined
            "sign_in" -> R.string.ding_icons_CheckIn_L_outlined
            "report" -> R.string.ding_icons_Report_L_outlined
            "approval" -> R.string.ding_icons_Approval_L_outlined
            "live" -> R.string.ding_icons_Event_L_outlined
            "calendar" -> R.string.ding_icons_Event_L_outlined
            "todo" -> R.string.ding_icons_ToDo_L_outlined
            "mail" -> R.string.ding_icons_Mail_L_outlined
            "fullscreen_input" -> R.string.ding_icons_PlayerFullscreen_L_outlined
            "location" -> R.string.ding_icons_Location_L_outlined
            "contact" -> R.string.ding_icons_Me_L_outlined
            "name_card" -> R.string.ding_icons_BusinessCard_L_outlined
            "transfer" -> R.string.ding_icons_Transfer_L_outlined
            "group_bill" -> R.string.ding_icons_CollectPayment_L_outlined
            "group_note" -> R.string.ding_icons_GroupNote_L_outlined
            "group_vote" -> R.string.ding_icons_Vote_L_outlined
            "auto_translate" -> R.string.ding_icons_Translate_L_outlined
            "favorite" -> R.string.ding_icons_Favorites_L_outlined
            "secret_chat" -> R.string.ding_icons_SecretChat_L_outlined
            "org_page" -> R.string.ding_icons_OrganizationHomepage_L_outlined
            "schedule_send" -> R.string.ding_icons_Timer_L_outlined
            "silent_send" -> R.string.ding_icons_VolumeOff_L_outlined
            "gift" -> R.string.ding_icons_Gift_L_outlined
            else -> 0
        }
    }

    /**
     * Only org_page can carry a remote icon URL. It takes iconIM from the delivered app and falls
     * back to icon. It returns null when both are empty or when org_page wasn't delivered. For
     * example, an empty iconIM and a non-empty icon give icon, and every other id gives null.
     */
    fun getItemIconUrl(itemId: String, delivered: Map<String, MicroAPPObject>): String? {
        val arguments: Array<out Any?> = arrayOf(this, itemId, delivered)

        val surgeon = `$surgeonFlag`

        if (InstrumentAPI.support(surgeon, "-1089520531")) {
            return surgeon!!.`surgeon$dispatch`("-1089520531", arguments) as String?
        }

        if (itemId != "org_page") return null
        val app = delivered[itemId] ?: return null
        return if (!TextUtils.isEmpty(app.iconIM)) app.iconIM else app.icon.takeIf { !TextUtils.isEmpty(it) }
    }

    /**
     * Applies three checks in order. In lite mode, only ids in restrictedAllowedItemIds pass. Ids
     * in requiresDeliveredItemIds need a delivered entry. Then a per-item rule checks service
     * implementations, feature switches and gates. For example, gift fails the first check when
     * lite is on; otherwise it needs the small-gift switch and isZhLanguage. Ids with no rule,
     * such as doc, contact or secret_chat, are enabled.
     */
    fun isItemEnabled(itemId: String, delivered: Map<String, MicroAPPObject>, gates: ChatPlusPanelConfig): Boolean {
        val arguments: Array<out Any?> = arrayOf(this, itemId, delivered, gates)

        val surgeon = `$surgeonFlag`

        if (InstrumentAPI.support(surgeon, "1792180838")) {
            return surgeon!!.`surgeon$dispatch`("1792180838", arguments) as Boolean
        }

        // This check comes first, so no later rule can re-enable an item outside the allowed set
        // in lite mode.
        if (gates.lite && !restrictedAllowedItemIds.contains(itemId)) return false
        if (itemId in requiresDeliveredItemIds && !delivered.containsKey(itemId)) return false
        // Under lite, group_vote also needs the is_support_group_vote config, which defaults to
        // true. org_page is refused whenever the V3 add-app layout is on.
        return when (itemId) {
            "conference" -> TelConfInterface.getInstance().hasImpl()
            "red_packet" -> !gates.isDisableForGp
            "ding" -> DingInterface.getInstance().hasImpl()
            "ai_minutes" -> FeatureSwitches2.isFlashMinutesShortcutEnabled()
            "live" -> isPluginAvailable(itemId, gates)
            "calendar" -> DingInterface.getInstance().hasImpl() && DingInterface.getInstance().isCalendarAvailable()
            "todo" -> TaskInterface.getInstance().hasImpl() || DingInterface.getInstance().hasImpl()
            "mail" -> isPluginAvailable(itemId, gates)
            "fullscreen_input" -> ChatFeatureFlags.isInputEnhanceEnabled() && ChatFeatureFlags.isRichEditEnabled()
            "location" -> true
            "transfer" -> !gates.isDisableForGp && isPluginAvailable(itemId, gates)
            "group_bill" -> !gates.isDisableForGp
            "group_note" -> !gates.isDisableForGp
            "group_vote" -> FeatureSwitch2.isAddGroupDelVoteEnabled() && (!gates.lite || ConfigReader2.getBoolean(R.string.is_support_group_vote, true))
            "auto_translate" -> ChatFeatureFlags.isInputEnhanceEnabled()
            "favorite" -> FavoriteInterface.getInstance().hasImpl()
            "org_page" -> FeatureSwitch2.isAddSingleChatDelEnterpriseHomeEnabled() && !gates.isAddAppPanelV3
            "schedule_send" -> ChatFeatureFlags.isRichEditEnabled()
            "silent_send" -> ChatFeatureFlags.isRichEditEnabled()
            "gift" -> FeatureSwitches.isSmallGiftEnabled() && gates.isZhLanguage
            else -> true
        }
    }

    /**
     * Asks each plugin in order and returns the first non-null answer; a plugin that returns null
     * defers to the next one. For example, answers [null, false, true] give false, and an empty
     * plugin list gives false.
     */
    fun isPluginAvailable(itemId: String, gates: ChatPlusPanelConfig): Boolean {
        val arguments: Array<out Any?> = arrayOf(this, itemId, gates)

        val surgeon = `$surgeonFlag`

        if (InstrumentAPI.support(surgeon, "-818353451")) {
            return surgeon!!.`surgeon$dispatch`("-818353451", arguments) as Boolean
        }

        // The return inside the lambda leaves isPluginAvailable itself, because forEach is inline.
        gates.availabilityPlugins.forEach { plugin ->
            plugin.isAvailable(itemId)?.let { return it }
        }
        return false
    }

    /**
     * Entry point. It starts a new named thread, so getDeliveredApps and the dynamic slot lookup
     * run off the caller's thread. The sections arrive later through the main handler.
     */
    fun load(
        context: Context,
        chatType: ChatPlusPanelChatType,
        callback: (List<PlusPanelSection>) -> Unit
    ) {
        val arguments: Array<out Any?> = arrayOf(this, context, chatType, callback)

        val surgeon = `$surgeonFlag`

        if (InstrumentAPI.support(surgeon, "-299360026")) {
            surgeon!!.`surgeon$dispatch`("-299360026", arguments)
            return
        }

        // Only the application context goes to the thread, so pending work doesn't keep the
        // caller's context, such as an Activity, alive.
        val appContext = context.applicationContext
        DensityUtils.newThread("ChatPlusPanelSettingCatalog").start {
            loadItemsAsync(chatType, callback, appContext)
        }
    }

    /**
     * Covers both chat types. An id is allowed when it isn't in the matching hidden set, and that
     * includes unknown ids. For example, live is refused for OTO but allowed for GROUP, and
     * transfer is the reverse.
     */
    fun isAllowedForChatType(itemId: String, chatType: ChatPlusPanelChatType): Boolean {
        val arguments: Array<out Any?> = arrayOf(this, itemId, chatType)

        val surgeon = `$surgeonFlag`

        if (InstrumentAPI.support(surgeon, "1701446071")) {
            return surgeon!!.`surgeon$dispatch`("1701446071", arguments) as Boolean
        }

        return when (chatType) {
            ChatPlusPanelChatType.OTO -> !otoHiddenItemIds.contains(itemId)
            ChatPlusPanelChatType.GROUP -> !groupHiddenItemIds.contains(itemId)
        }
    }

    /**
     * Collects delivered micro apps keyed by ConversationEntryKeys.getMicroAppKey. It queries
     * scene 2 for OTO, and scenes 4 then 64 for groups. Under the global config it returns an
     * empty map without querying. A scene that throws is logged and skipped. A null list or null
     * app is skipped, and an app whose key is null is dropped.
     */
    fun getDeliveredApps(chatType: ChatPlusPanelChatType): Map<String, MicroAPPObject> {
        val arguments: Array<out Any?> = arrayOf(this, chatType)

        val surgeon = `$surgeonFlag`

        if (InstrumentAPI.support(surgeon, "-1441642425")) {
            return surgeon!!.`surgeon$dispatch`("-1441642425", arguments) as Map<String, MicroAPPObject>
        }

        if (isGlobalConfig()) return emptyMap()

        val result = mutableMapOf<String, MicroAPPObject>()
        val scenes = if (chatType == ChatPlusPanelChatType.OTO) {
            listOf(2)
        } else {
            listOf(4, 64)
        }

        scenes.forEach { scene ->
            val apps = try {
                // return@forEach leaves only the current scene, so a null result moves on to the
                // next scene instead of ending the lookup.
                OAInterface.getInstance().getMicroAppByScene(0L, scene) ?: return@forEach
            } catch (e: Exception) {
                Logger.e("ChatPlusPanelSettingCatalog", "getMicroAppByScene failed, scene:$scene")
                return@forEach
            }

            apps.forEach { app ->
                if (app == null) return@forEach

                val appKey = ConversationEntryKeys.getMicroAppKey(MicroAppType.fromIdentity(OAInterface.getInstance().getAppIdentity(app))) ?: return@forEach
                // The first app for each key wins, so in group chats an app from scene 4 shadows
                // one from scene 64 with the same key. Callers look entries up by item id, so
                // these keys have to match ids such as org_page.
                if (!result.containsKey(appKey)) result[appKey] = app
            }
        }
        return result
    }

    /**
     * Returns the OTO item filter taken from the single_chat_add_apps dynamic slot. It returns
     * null, meaning no filtering, when the dynamic switch is off, BurnChatSupport is unsupported,
     * the lookup throws, or the lookup yields no keys. For example, keys
     * [im_chat_add_app_ding_doc, im_chat_add_app_dingtalk_doc, x] give {doc}, and x is logged as
     * unmapped. If every key is unmapped, the result is an empty set, which hides every item.
     */
    fun getRealmSingleMenuItems(): Set<String>? {
        val arguments: Array<out Any?> = arrayOf(this)

        val surgeon = `$surgeonFlag`

        if (InstrumentAPI.support(surgeon, "949013394")) {
            return surgeon!!.`surgeon$dispatch`("949013394", arguments) as Set<String>?
        }

        if (!FeatureSwitches2.isAddAppDynamicEnabled() || !BurnChatSupport.isSupported()) return null

        val extensions = try {
            DynamicExtensionManager.getInstance().getSlot("chat_extensions", "single_chat_add_apps")?.getItems()?.mapNotNull { it.getAppKey() }
        } catch (e: Exception) {
            Logger.e("ChatPlusPanelSettingCatalog", "getDynamicSlot failed:${e.message}")
            null
        }

        if (extensions.isNullOrEmpty()) return null

        val settable = HashSet<String>()
        val unmapped = ArrayList<String>()

        extensions.forEach { appKey ->
            val itemId = appKeyToItemId[appKey]
            if (itemId != null) {
                settable.add(itemId)
            } else {
                unmapped.add(appKey)
            }
        }

        // extensions is non-null here because isNullOrEmpty returned false above. The log records
        // the total key count, the mapped count and the unmapped keys.
        Logger.e("ChatPlusPanelSettingCatalog", "realm single menu, extensions:${extensions!!.size}, settable:${settable.size}, unmapped:$unmapped")
        return settable
    }

    @StringRes
    fun getItemTitleRes(itemId: String, chatType: ChatPlusPanelChatType, gates: ChatPlusPanelConfig): Int {
        val arguments: Array<out Any?> = arrayOf(this, itemId, chatType, gates)

        val surgeon = `$surgeonFlag`

        if (InstrumentAPI.support(surgeon, "243717842")) {
            return surgeon!!.`surgeon$dispatch`("243717842", arguments) as Int
        }

        val isPanelV3 = gates.isPanelV3
        return when (itemId) {
            "conference" -> if (chatType == ChatPlusPanelChatType.OTO) R.string.dt_conference_start_btntitle_voip_ext else R.string.dt_conf_video_conf_simplified
            "red_packet" -> R.string.chat_app_title_redpackest
            "ding" -> if (DingInterface.getInstance().isNotificationStyle()) R.string.dt_ding_filter_notification else R.string.dt_im_message_action_ding
            "ai_minutes" -> R.string.dt_conf_dial_flash
            "doc" -> R.string.dt_chat_plus_doc
            "sign_in" -> R.string.dt_im_plus_panel_setting_item_sign_in
            "report" -> R.string.dt_im_plus_panel_setting_item_report
            "approval" -> R.string.dt_im_plus_panel_setting_item_approval
            "live" -> if (isPanelV3) R.string.dt_common_group_create_live
            else if (FeatureSwitch2.isGroupScheduleEntryV2Enabled())R.string.dt_common_live
            else R.string.dt_conversation_live
            "calendar" -> if (isPanelV3) R.string.dt_im_plus_menu_calendar else R.string.dt_ding_filter_new_calendar
            "todo" -> if (isPanelV3) R.string.dt_im_todo_new else R.string.dt_im_tb_todo_title
            "mail" -> if (MailSwitches.isSendMailChatEnabled()) R.string.im_setting_sendmail_chat else R.string.dt_mail_tabbar_title
            "fullscreen_input" -> R.string.dt_im_rich_edit_fullscreen_input
            "location" -> R.string.chat_app_title_gis
            "contact" -> R.string.and_chat_app_title_send_contact
            "name_card" -> if (isPanelV3) R.string.dt_bizcard_my_card else R.string.and_chat_app_title_ding_card
            "transfer" -> R.string.act_im_alipay_transfer
            "group_bill" -> R.string.dt_pay_group_bill_pay
            "group_note" -> R.string.dt_im_group_note
            "group_vote" -> if (isPanelV3) R.string.dt_im_plus_menu_vote else R.string.dt_im_group_vote
            "auto_translate" -> R.string.dt_im_input_translate_on
            "favorite" -> R.string.chat_app_title_favorite
            "secret_chat" -> R.string.safe_chat_model
            "org_page" -> R.string.dt_im_plus_panel_setting_item_org_page
            "schedule_send" -> R.string.dt_im_rich_edit_set_timing
            "silent_send" -> R.string.dt_im_rich_edit_set_mute
            "gift" -> R.string.chat_app_title_smallgift
            else -> 0
        }
    }

    /**
     * Runs on the main handler, posted by loadItemsAsync. It builds the sections and passes them
     * to the callback in one step, so the gate and config reads in buildSections happen at
     * delivery time, not when load starts.
     */
    @JvmStatic
    fun notifyCallback(
        callback: (List<PlusPanelSection>) -> Unit,
        context: Context,
        chatType: ChatPlusPanelChatType,
        delivered: Map<String, MicroAPPObject>,
        realmItems: Set<String>?
    ) {
        val arguments: Array<out Any?> = arrayOf(callback, context, chatType, delivered, realmItems)

        val surgeon = `$surgeonFlag`

        if (InstrumentAPI.support(surgeon, "1552765057")) {
            surgeon!!.`surgeon$dispatch`("1552765057", arguments)
            return
        }

        callback(buildSections(context, chatType, delivered, realmItems))
    }

    /**
     * True only when the chat_add_app_config string equals global; a null value compares false.
     * When true, getDeliveredApps returns an empty map and isZhLanguage is false. That disables
     * gift and every item in requiresDeliveredItemIds.
     */
    fun isGlobalConfig(): Boolean {
        val arguments: Array<out Any?> = arrayOf(this)

        val surgeon = `$surgeonFlag`

        if (InstrumentAPI.support(surgeon, "-1138205631")) {
            return surgeon!!.`surgeon$dispatch`("-1138205631", arguments) as Boolean
        }

        return TextUtils.equals(ConfigReader2.getString(R.string.chat_add_app_config), "global")
    }

    /**
     * Source of gates.isPanelV3, which in this object only changes the title resources chosen by
     * getItemTitleRes.
     */
    fun isExtraGateEnabled(): Boolean {
        val arguments: Array<out Any?> = arrayOf(this)

        val surgeon = `$surgeonFlag`

        if (InstrumentAPI.support(surgeon, "1391819842")) {
            return surgeon!!.`surgeon$dispatch`("1391819842", arguments) as Boolean
        }

        return FeatureSwitches.isExtraGateEnabled()
    }
}
