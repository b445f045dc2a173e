package unnamed;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import java.util.Map;

/**
 * Each register method adds exactly one entry to the caller's map. The map key is always the same
 * string passed as the entry's first constructor argument, so looking an entry up by key and
 * reading its own id give the same value. The third constructor argument is null in every entry
 * here. Every key in this class is distinct, so the methods can run in any order and still build
 * the same map. The map must accept put: an unmodifiable map throws UnsupportedOperationException
 * and a null map throws NullPointerException. In both cases nothing is added.
 */
public class ConfigRegistry implements GeneratedCode {
    public static void registerRealmOpenChatInterceptorPlugin(final Map<String, RawConfig> map) {
        // Entries are built fresh on every call, so repeated registration stores a new object
        // under the same key rather than reusing the old one.
        ConfigEntry configEntry = new ConfigEntry("__uuid439", "realm_open_chat_interceptor_plugin", null);
        // Map.put replaces any entry already stored under this key, and the returned previous
        // value is ignored. A new method that reuses an existing key would silently drop the
        // earlier entry instead of failing.
        map.put("__uuid439", configEntry);
    }

    public static void registerConversationSettingMenuMutePlugin2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid907", "im_conversationSetting_menu_mute_plugin", null);
        map.put("__uuid907", configEntry);
    }

    public static void registerHomeTbffmpegLifecycle4(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1206", "home_tbffmpeg_lifecycle", null);
        map.put("__uuid1206", configEntry);
    }

    public static void registerConvOwnerSettingMenuGroupBillManage(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid528", "im_conv_owner_setting_menu_group_bill_manage", null);
        map.put("__uuid528", configEntry);
    }

    /**
     * The name im_conversationSetting_menu_bg_plugin is registered twice, here under __uuid989 and
     * again under __uuid860. Both entries stay in the map because their keys differ. Renaming one
     * entry leaves the other key still pointing at the old name.
     */
    public static void registerConversationSettingMenuBgPlugin(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid989", "im_conversationSetting_menu_bg_plugin", null);
        map.put("__uuid989", configEntry);
    }

    public static void registerChatPhotoBrowserAiSummary2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1143", "im_chat_photo_browser_ai_summary", null);
        map.put("__uuid1143", configEntry);
    }

    /**
     * im_conversationSetting_link_plugin is registered under __uuid357 here and under __uuid364 in
     * the V2 method.
     */
    public static void registerConversationSettingLinkPlugin2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid357", "im_conversationSetting_link_plugin", null);
        map.put("__uuid357", configEntry);
    }

    public static void registerSpaceFileMessageReplyContentBuilder(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid418", "im_space_file_message_reply_content_builder", null);
        map.put("__uuid418", configEntry);
    }

    public static void registerConversationSettingMenuUserProfilePlugin2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid880", "im_conversationSetting_menu_user_profile_plugin", null);
        map.put("__uuid880", configEntry);
    }

    /**
     * Second entry for im_conversationSetting_menu_bg_plugin; the first is stored under __uuid989.
     * Removing either method leaves the name reachable through the other key.
     */
    public static void registerConversationSettingMenuBgPluginV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid860", "im_conversationSetting_menu_bg_plugin", null);
        map.put("__uuid860", configEntry);
    }

    /**
     * im_chat_add_app_set_mute is registered under __uuid250 here and under __uuid255 in the V2
     * method.
     */
    public static void registerChatAddAppSetMute(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid250", "im_chat_add_app_set_mute", null);
        map.put("__uuid250", configEntry);
    }

    public static void registerChatAddAppAlbum2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid699", "im_chat_add_app_album", null);
        map.put("__uuid699", configEntry);
    }

    public static void registerChatSessionRetryHeader2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid203", "chat_sessionRetry_header", null);
        map.put("__uuid203", configEntry);
    }

    /**
     * The registered name is spelled im_chat_botom_menu_send_mail. Lookups by name must match that
     * exact spelling, which differs from im_chat_bottom_menu_delete below.
     */
    public static void registerChatBottomMenuSendMail(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid292", "im_chat_botom_menu_send_mail", null);
        map.put("__uuid292", configEntry);
    }

    public static void registerConversationSettingMenuGlobalTagPlugin(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1011", "im_conversationSetting_menu_global_tag_plugin", null);
        map.put("__uuid1011", configEntry);
    }

    public static void registerSpaceSendBottomMenu(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1093", "space_send_bottomMenu", null);
        map.put("__uuid1093", configEntry);
    }

    public static void registerChatAddAppMicroApp(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid748", "im_chat_add_app_micro_app", null);
        map.put("__uuid748", configEntry);
    }

    public static void registerChatAddAppCamera3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid726", "im_chat_add_app_camera", null);
        map.put("__uuid726", configEntry);
    }

    public static void registerChatAddAppFestivalRedPacket(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid747", "im_chat_add_app_festival_red_packet", null);
        map.put("__uuid747", configEntry);
    }

    public static void registerRealmIsKankanMediaDownloadable(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid62", "realm_is_kankan_media_downloadable", null);
        map.put("__uuid62", configEntry);
    }

    public static void registerRedpacketsIsAlipayBind(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid131", "redpackets_is_alipaybind", null);
        map.put("__uuid131", configEntry);
    }

    public static void registerUserEnableMiniProfilePop(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid122", "user_enable_mini_profile_pop", null);
        map.put("__uuid122", configEntry);
    }

    public static void registerRealmExternalContactConfig(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid102", "realm_external_contact_config", null);
        map.put("__uuid102", configEntry);
    }

    public static void registerChatSessionNotificationSettingHeader(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid179", "chat_sessionNotificationSetting_header", null);
        map.put("__uuid179", configEntry);
    }

    public static void registerChatSessionTeleConfHeader(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid168", "chat_sessionTeleConf_header", null);
        map.put("__uuid168", configEntry);
    }

    public static void registerHomeSplashLifecycle3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1341", "home_splash_lifecycle", null);
        map.put("__uuid1341", configEntry);
    }

    /**
     * im_session_menu_dd_debug is registered under three keys: __uuid664 here, __uuid687 and
     * __uuid587. All three must be edited together to change the name everywhere.
     */
    public static void registerSessionMenuDdDebug2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid664", "im_session_menu_dd_debug", null);
        map.put("__uuid664", configEntry);
    }

    public static void registerLuckyTimeRedPacketPlanMsgProcessor(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid470", "lucky_time_red_packet_plan_msg_processor", null);
        map.put("__uuid470", configEntry);
    }

    public static void registerRealmChatMenuActionInterceptor(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid436", "realm_chatmenu_action_interceptor", null);
        map.put("__uuid436", configEntry);
    }

    public static void registerHomeLaunchIconLifecycle3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1258", "home_launchIcon_lifecycle", null);
        map.put("__uuid1258", configEntry);
    }

    public static void registerHomePrivilegeLifecycle2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1278", "home_privilege_lifecycle", null);
        map.put("__uuid1278", configEntry);
    }

    public static void registerHomeCircleLifecycle3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1212", "home_circle_lifecycle", null);
        map.put("__uuid1212", configEntry);
    }

    /**
     * The method name ends in V2, and the registered name also ends in _v2. The V3 method below
     * registers the very same name under __uuid533, so the method suffix does not select a
     * different name.
     */
    public static void registerConvOwnerSettingMenuRedpacketPluginV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid529", "im_conv_owner_setting_menu_redpacket_plugin_v2", null);
        map.put("__uuid529", configEntry);
    }

    public static void registerConversationSettingMenuOwnerManagePlugin2(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid991", "im_conversationSetting_menu_ownerManage_plugin", null);
        map.put("__uuid991", configEntry);
    }

    public static void registerMailSessionItemClickInterceptor(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid502", "mail_session_item_click_interceptor", null);
        map.put("__uuid502", configEntry);
    }

    public static void registerImMsgKankanPreSendPlugin(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid419", "im_msg_kankan_pre_send_plugin", null);
        map.put("__uuid419", configEntry);
    }

    public static void registerCmailMessageUploaderCreatePlugin(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1180", "cmail_message_uploader_create_plugin", null);
        map.put("__uuid1180", configEntry);
    }

    /**
     * im_chat_add_app_small_gift is registered under __uuid251 here and under __uuid792 in the V2
     * method.
     */
    public static void registerChatAddAppSmallGift3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid251", "im_chat_add_app_small_gift", null);
        map.put("__uuid251", configEntry);
    }

    /**
     * chat_sessionLive_header is registered under __uuid212 here and under __uuid173 in the V2
     * method. The map holds two entries with the same name.
     */
    public static void registerChatSessionLiveHeader(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid212", "chat_sessionLive_header", null);
        map.put("__uuid212", configEntry);
    }

    /**
     * One of three keys for im_session_menu_dd_debug; the others are __uuid664 and __uuid587.
     */
    public static void registerSessionMenuDdDebugV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid687", "im_session_menu_dd_debug", null);
        map.put("__uuid687", configEntry);
    }

    /**
     * The module_ keys follow one rule: the registered name is the key plus _impl, so
     * module_userName maps to module_userName_impl.
     */
    public static void registerModuleUserName(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("module_userName", "module_userName_impl", null);
        map.put("module_userName", configEntry);
    }

    public static void registerDtTelePluginBehaviorContributor(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid19", "dt_tele_plugin_behavior_contributor", null);
        map.put("__uuid19", configEntry);
    }

    public static void registerChatAddAppVideoConf2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid727", "im_chat_add_app_video_conf", null);
        map.put("__uuid727", configEntry);
    }

    public static void registerChatMenuShield(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid796", "im_chat_menu_shield", null);
        map.put("__uuid796", configEntry);
    }

    public static void registerChatAddAppFavorite2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid717", "im_chat_add_app_favorite", null);
        map.put("__uuid717", configEntry);
    }

    public static void registerChatSessionSearchStickHeader(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid132", "chat_sessionSearch_stickHeader", null);
        map.put("__uuid132", configEntry);
    }

    /**
     * Second key for im_chat_add_app_small_gift; the first is __uuid251.
     */
    public static void registerChatAddAppSmallGiftV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid792", "im_chat_add_app_small_gift", null);
        map.put("__uuid792", configEntry);
    }

    public static void registerSessionMenuMove(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid586", "im_session_menu_move", null);
        map.put("__uuid586", configEntry);
    }

    public static void registerHomeDeviceInfoReportLifecycle4(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1302", "home_deviceInfoReport_lifecycle", null);
        map.put("__uuid1302", configEntry);
    }

    /**
     * Second key for chat_sessionLive_header; the first is __uuid212.
     */
    public static void registerChatSessionLiveHeaderV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid173", "chat_sessionLive_header", null);
        map.put("__uuid173", configEntry);
    }

    public static void registerChatSessionDingerHeader(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid169", "chat_sessionDinger_header", null);
        map.put("__uuid169", configEntry);
    }

    /**
     * im_session_menu_remove is registered under three keys: __uuid669 here, __uuid697 and
     * __uuid616. Changing the name in one place leaves the other two unchanged.
     */
    public static void registerSessionMenuRemove2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid669", "im_session_menu_remove", null);
        map.put("__uuid669", configEntry);
    }

    /**
     * Here the key and the registered name are the same readable string, so no __uuid key exists
     * for this name.
     */
    public static void registerChatAddAppEnterpriseHome2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("im_chat_add_app_enterprise_home", "im_chat_add_app_enterprise_home", null);
        map.put("im_chat_add_app_enterprise_home", configEntry);
    }

    public static void registerLuckyTimeRedPacketRemindMsgProcessor(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid471", "lucky_time_red_packet_remind_msg_processor", null);
        map.put("__uuid471", configEntry);
    }

    public static void registerImNotifyFilterPlugin(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid437", "im_notify_filter_plugin", null);
        map.put("__uuid437", configEntry);
    }

    public static void registerHomeRealmLifecycle3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1257", "home_realm_lifecycle", null);
        map.put("__uuid1257", configEntry);
    }

    public static void registerHomeOaLifecycle3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1277", "home_oa_lifecycle", null);
        map.put("__uuid1277", configEntry);
    }

    /**
     * home_ads_lifecycle is registered under __uuid1211 here and under __uuid1252 in the V2
     * method.
     */
    public static void registerHomeAdsLifecycle3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1211", "home_ads_lifecycle", null);
        map.put("__uuid1211", configEntry);
    }

    /**
     * Despite the V3 suffix, this registers im_conv_owner_setting_menu_redpacket_plugin_v2, the
     * same name stored under __uuid529. The two entries differ only in their key.
     */
    public static void registerConvOwnerSettingMenuRedpacketPluginV3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid533", "im_conv_owner_setting_menu_redpacket_plugin_v2", null);
        map.put("__uuid533", configEntry);
    }

    public static void registerConversationSettingMenuConvTypePlugin(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid992", "im_conversationSetting_menu_convType_plugin", null);
        map.put("__uuid992", configEntry);
    }

    public static void registerChatMenuVoiceTranslate(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid815", "im_chat_menu_voice_translate", null);
        map.put("__uuid815", configEntry);
    }

    public static void registerChatPhotoBrowserClassroom(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1140", "im_chat_photo_browser_classroom", null);
        map.put("__uuid1140", configEntry);
    }

    public static void registerChatPhotoBrowserToMyself(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1109", "im_chat_photo_browser_toMyself", null);
        map.put("__uuid1109", configEntry);
    }

    /**
     * Unlike most entries, the key is a readable string and differs from the registered name.
     * Callers look up home_top_entry_doc and get an entry naming im_session_dingKitBar_doc, so
     * renaming either string breaks the other side of that pairing.
     */
    public static void registerHomeTopEntryDoc(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("home_top_entry_doc", "im_session_dingKitBar_doc", null);
        map.put("home_top_entry_doc", configEntry);
    }

    public static void registerChatMenuMoreTopicEmotion(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid827", "im_chat_menu_more_topic_emotion", null);
        map.put("__uuid827", configEntry);
    }

    public static void registerChatAddAppSetTiming(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid254", "im_chat_add_app_set_timing", null);
        map.put("__uuid254", configEntry);
    }

    public static void registerSessionMenuNavConversationSettings(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid696", "im_session_menu_nav_conversation_settings", null);
        map.put("__uuid696", configEntry);
    }

    public static void registerChatSessionPersonalImageBannerHeader(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid204", "chat_sessionPersonalImageBanner_header", null);
        map.put("__uuid204", configEntry);
    }

    /**
     * The key and the name use the same words in a different order: home_tabApp_exclusive_group
     * maps to home_exclusive_group_tabApp. They are not interchangeable as map keys.
     */
    public static void registerHomeTabAppExclusiveGroup(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("home_tabApp_exclusive_group", "home_exclusive_group_tabApp", null);
        map.put("home_tabApp_exclusive_group", configEntry);
    }

    public static void registerChatAddAppLive(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid749", "im_chat_add_app_live", null);
        map.put("__uuid749", configEntry);
    }

    public static void registerSpaceCommentBottomMenu(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1064", "space_comment_bottomMenu", null);
        map.put("__uuid1064", configEntry);
    }

    /**
     * The key carries an _entry suffix that the registered name dt_shortcut_calendar does not.
     * Only the key is used by put.
     */
    public static void registerDtShortcutCalendarEntry(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("dt_shortcut_calendar_entry", "dt_shortcut_calendar", null);
        map.put("dt_shortcut_calendar_entry", configEntry);
    }

    public static void registerRealmDisableAiAssistScenes(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid123", "realm_disable_ai_assist_scenes", null);
        map.put("__uuid123", configEntry);
    }

    public static void registerRealmUserPersonalSpaceConfig(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid103", "realm_user_personal_space_config", null);
        map.put("__uuid103", configEntry);
    }

    /**
     * chat_sessionLiveNew_header appears under __uuid174 here and under __uuid213 in the V2
     * method.
     */
    public static void registerChatSessionLiveNewHeader(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid174", "chat_sessionLiveNew_header", null);
        map.put("__uuid174", configEntry);
    }

    public static void registerSessionMenuMarkUnread2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid667", "im_session_menu_mark_unread", null);
        map.put("__uuid667", configEntry);
    }

    public static void registerSessionMenuFinishDoLater(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid618", "im_session_menu_finish_do_later", null);
        map.put("__uuid618", configEntry);
    }

    public static void registerShortcutRedPacketGuideActionHandler(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid474", "shortcut_red_packet_guide_action_handler", null);
        map.put("__uuid474", configEntry);
    }

    /**
     * The readable key home_toolbar_ai_copilot maps to the differently spelled name
     * home_bar_aiCopilot.
     */
    public static void registerHomeToolbarAiCopilot(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("home_toolbar_ai_copilot", "home_bar_aiCopilot", null);
        map.put("home_toolbar_ai_copilot", configEntry);
    }

    public static void registerConversationSettingMenuMyNickPlugin(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid933", "im_conversationSetting_menu_myNick_plugin", null);
        map.put("__uuid933", configEntry);
    }

    public static void registerHomeProjectionLifecycle3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1279", "home_projection_lifecycle", null);
        map.put("__uuid1279", configEntry);
    }

    public static void registerChatPhotoBrowserLike(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1134", "im_chat_photo_browser_like", null);
        map.put("__uuid1134", configEntry);
    }

    /**
     * Same pattern as the redpacket pair: this V2 method and the V3 method below both register
     * im_conv_owner_setting_menu_baike_plugin_v2, under __uuid534 and __uuid531.
     */
    public static void registerConvOwnerSettingMenuBaikePluginV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid534", "im_conv_owner_setting_menu_baike_plugin_v2", null);
        map.put("__uuid534", configEntry);
    }

    public static void registerConversationSettingMenuAiTranslatorPlugin(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid990", "im_conversationSetting_menu_aiTranslator_plugin", null);
        map.put("__uuid990", configEntry);
    }

    public static void registerConversationSettingMenuAggregateMsgMutePlugin(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid986", "im_conversationSetting_menu_aggregateMsgMute_plugin", null);
        map.put("__uuid986", configEntry);
    }

    /**
     * The key open_dialogService maps to the name dtDialogServiceImpl. Lookups must use the key,
     * not the name.
     */
    public static void registerOpenDialogService(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("open_dialogService", "dtDialogServiceImpl", null);
        map.put("open_dialogService", configEntry);
    }

    public static void registerCircleChatPhotoBrowserToMyself(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1106", "circle_chat_photo_browser_toMyself", null);
        map.put("__uuid1106", configEntry);
    }

    public static void registerConversationSettingMessageTopPlugin(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid359", "im_conversationSetting_message_top_plugin", null);
        map.put("__uuid359", configEntry);
    }

    public static void registerChatMenuDebug2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid849", "im_chat_menu_debug", null);
        map.put("__uuid849", configEntry);
    }

    public static void registerChatMenuPinMessage(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid828", "im_chat_menu_pin_message", null);
        map.put("__uuid828", configEntry);
    }

    /**
     * Second key for im_conversationSetting_link_plugin; the first is __uuid357.
     */
    public static void registerConversationSettingLinkPluginV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid364", "im_conversationSetting_link_plugin", null);
        map.put("__uuid364", configEntry);
    }

    /**
     * Second key for chat_sessionLiveNew_header; the first is __uuid174.
     */
    public static void registerChatSessionLiveNewHeaderV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid213", "chat_sessionLiveNew_header", null);
        map.put("__uuid213", configEntry);
    }

    /**
     * im_session_menu_stick_on_top is registered under __uuid688 here and under __uuid619 in the
     * V2 method.
     */
    public static void registerSessionMenuStickOnTop2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid688", "im_session_menu_stick_on_top", null);
        map.put("__uuid688", configEntry);
    }

    /**
     * Shares the im_chat_botom_menu_ spelling with the send-mail entry; lookups by name must use
     * it as written.
     */
    public static void registerChatBottomMenuDingDrive(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid293", "im_chat_botom_menu_ding_drive", null);
        map.put("__uuid293", configEntry);
    }

    public static void registerConversationSettingMenuPinPlugin2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1018", "im_conversationSetting_menu_pin_plugin", null);
        map.put("__uuid1018", configEntry);
    }

    public static void registerSpaceWebSendBottomMenu(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1096", "space_webSend_bottomMenu", null);
        map.put("__uuid1096", configEntry);
    }

    public static void registerRealmIsConvSettingFuncEnable(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid85", "realm_is_conv_setting_func_enable", null);
        map.put("__uuid85", configEntry);
    }

    public static void registerChatAddAppShenpi(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid744", "im_chat_add_app_shenpi", null);
        map.put("__uuid744", configEntry);
    }

    /**
     * The key emas_crash_reporter maps to health_crash_emasReporter. It is one of the few entries
     * whose key is not a __uuid string.
     */
    public static void registerEmasCrashReporter(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("emas_crash_reporter", "health_crash_emasReporter", null);
        map.put("emas_crash_reporter", configEntry);
    }

    public static void registerRealmIsShowRecentMiniApp(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid120", "realm_is_show_recent_mini_app", null);
        map.put("__uuid120", configEntry);
    }

    /**
     * Third key for im_session_menu_dd_debug, after __uuid664 and __uuid687.
     */
    public static void registerSessionMenuDdDebugV3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid587", "im_session_menu_dd_debug", null);
        map.put("__uuid587", configEntry);
    }

    public static void registerHomeDrawerMineLifecycle4(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1301", "home_drawerMine_lifecycle", null);
        map.put("__uuid1301", configEntry);
    }

    public static void registerConversationSettingV3AssetTabsPlugin(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid389", "im_conversationSetting_v3_assetTabs_plugin", null);
        map.put("__uuid389", configEntry);
    }

    public static void registerChatSessionImBannerHeader(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid162", "chat_sessionImBanner_header", null);
        map.put("__uuid162", configEntry);
    }

    public static void registerCircleShareDelegatePlugin(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1348", "circle_share_delegate_plugin", null);
        map.put("__uuid1348", configEntry);
    }

    /**
     * Second key for im_session_menu_stick_on_top; the first is __uuid688.
     */
    public static void registerSessionMenuStickOnTopV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid619", "im_session_menu_stick_on_top", null);
        map.put("__uuid619", configEntry);
    }

    public static void registerActivityEventHandler(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid475", "activity_event_handler", null);
        map.put("__uuid475", configEntry);
    }

    public static void registerForwardPageHeaderProfessionCirclePlugin(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid430", "im_forward_page_header_profession_circle_plugin", null);
        map.put("__uuid430", configEntry);
    }

    /**
     * Second key for home_ads_lifecycle; the first is __uuid1211.
     */
    public static void registerHomeAdsLifecycleV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1252", "home_ads_lifecycle", null);
        map.put("__uuid1252", configEntry);
    }

    public static void registerConversationSettingMenuGroupPlugin(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid911", "im_conversationSetting_menu_group_plugin", null);
        map.put("__uuid911", configEntry);
    }

    public static void registerHomeEncryptAlgLifecycle4(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1214", "home_encrypt_alg_lifecycle", null);
        map.put("__uuid1214", configEntry);
    }

    /**
     * Registers the _v2 baike name also stored under __uuid534; only the key distinguishes the two
     * entries.
     */
    public static void registerConvOwnerSettingMenuBaikePluginV3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid531", "im_conv_owner_setting_menu_baike_plugin_v2", null);
        map.put("__uuid531", configEntry);
    }

    public static void registerConvOwnerSettingMenuChatHistory(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid519", "im_conv_owner_setting_menu_chat_history", null);
        map.put("__uuid519", configEntry);
    }

    public static void registerMailChatUrlNavInterceptPlugin(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid503", "mail_chat_url_nav_intercept_plugin", null);
        map.put("__uuid503", configEntry);
    }

    /**
     * Key and name are both and_tele_share_item_weixin.
     */
    public static void registerAndTeleShareItemWeixin(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("and_tele_share_item_weixin", "and_tele_share_item_weixin", null);
        map.put("and_tele_share_item_weixin", configEntry);
    }

    public static void registerCircleChatPhotoBrowserForward(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1105", "circle_chat_photo_browser_forward", null);
        map.put("__uuid1105", configEntry);
    }

    public static void registerGroupBillMessageLifecyclePlugin(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid423", "group_bill_message_lifecycle_plugin", null);
        map.put("__uuid423", configEntry);
    }

    public static void registerChatMenuCreateCorpPedia(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid847", "im_chat_menu_create_corp_pedia", null);
        map.put("__uuid847", configEntry);
    }

    public static void registerChatMenuFavoriteEmotion(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid825", "im_chat_menu_favorite_emotion", null);
        map.put("__uuid825", configEntry);
    }

    /**
     * Second key for im_chat_add_app_set_mute; the first is __uuid250.
     */
    public static void registerChatAddAppSetMuteV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid255", "im_chat_add_app_set_mute", null);
        map.put("__uuid255", configEntry);
    }

    /**
     * One of three keys for im_session_menu_remove; the others are __uuid669 and __uuid616.
     */
    public static void registerSessionMenuRemoveV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid697", "im_session_menu_remove", null);
        map.put("__uuid697", configEntry);
    }

    public static void registerChatSessionSearchHeader2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid201", "chat_sessionSearch_header", null);
        map.put("__uuid201", configEntry);
    }

    /**
     * This name uses bottom, unlike the two im_chat_botom_menu_ entries, so a prefix match on one
     * spelling misses the others.
     */
    public static void registerChatBottomMenuDelete(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid298", "im_chat_bottom_menu_delete", null);
        map.put("__uuid298", configEntry);
    }

    /**
     * Key and name are the same readable string, as with the enterprise-home entry.
     */
    public static void registerChatAddAppNameCard2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("im_chat_add_app_name_card", "im_chat_add_app_name_card", null);
        map.put("im_chat_add_app_name_card", configEntry);
    }

    public static void registerSpaceWebSaveBottomMenu(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1095", "space_webSave_bottomMenu", null);
        map.put("__uuid1095", configEntry);
    }

    public static void registerChatAddAppFullscreenInput(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid753", "im_chat_add_app_fullscreen_input", null);
        map.put("__uuid753", configEntry);
    }

    public static void registerChatAddAppCheckIn2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid731", "im_chat_add_app_check_in", null);
        map.put("__uuid731", configEntry);
    }

    public static void registerSpaceDownloadBottomMenu(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1067", "space_download_bottomMenu", null);
        map.put("__uuid1067", configEntry);
    }

    public static void registerChatAddAppGis2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid718", "im_chat_add_app_gis", null);
        map.put("__uuid718", configEntry);
    }

    /**
     * Same module_ rule: module_favorite maps to module_favorite_impl.
     */
    public static void registerModuleFavorite(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("module_favorite", "module_favorite_impl", null);
        map.put("module_favorite", configEntry);
    }

    public static void registerRealmLabelBannerEntranceHide(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid108", "realm_label_banner_entrance_hide", null);
        map.put("__uuid108", configEntry);
    }

    /**
     * Same module_ rule: module_flashMinutes maps to module_flashMinutes_impl.
     */
    public static void registerModuleFlashMinutes(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("module_flashMinutes", "module_flashMinutes_impl", null);
        map.put("module_flashMinutes", configEntry);
    }

    public static void registerChatSessionCmailHeader2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid163", "chat_sessionCmail_header", null);
        map.put("__uuid163", configEntry);
    }

    public static void registerSessionMenuMoveNewCategory(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid668", "im_session_menu_move_new_category", null);
        map.put("__uuid668", configEntry);
    }

    /**
     * Third key for im_session_menu_remove, after __uuid669 and __uuid697.
     */
    public static void registerSessionMenuRemoveV3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid616", "im_session_menu_remove", null);
        map.put("__uuid616", configEntry);
    }

    public static void registerSendRedBombActionHandler(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid472", "send_red_bomb_action_handler", null);
        map.put("__uuid472", configEntry);
    }
}
