package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import java.util.Map;

/**
 * Each method here adds exactly one entry to the caller's map, built from a lookup key, a config
 * name and a null third argument. The key and the name are separate rules: keys must differ for
 * entries to coexist, while one name may be registered under several keys. The class implements
 * GeneratedCode and holds no state, so calling these methods in any order gives the same result as
 * long as no two methods share a key.
 */
public class ConfigRegistry implements GeneratedCode {

    /**
     * The caller owns the map and must pass a non-null, writable one. A null map fails with a
     * NullPointerException, and an unmodifiable map rejects put. This group of three status
     * entries uses __uuid16 through __uuid18 (see the Mic and Name methods at the end), so a new
     * sibling must take a key none of them uses.
     */
    public static void registerDtTeleConfCommonStatusShare(final Map<String, RawConfig> map) {
        // Map.put replaces any value already stored under "__uuid16" and drops the old entry
        // without warning. Calling this twice leaves one entry, not two.
        map.put("__uuid16", new ConfigEntry("__uuid16", "dt_tele_conf_common_status_share", null));
    }

    public static void registerRealmIsQuanziEnable(final Map<String, RawConfig> map) {
        map.put("__uuid60", new ConfigEntry("__uuid60", "realm_is_quanzi_enable", null));
    }

    public static void registerRealmIsKankanOutOfOrg(final Map<String, RawConfig> map) {
        map.put("__uuid61", new ConfigEntry("__uuid61", "realm_is_kankan_out_of_org", null));
    }

    public static void registerRealmEnableDingScoreConfig(final Map<String, RawConfig> map) {
        map.put("__uuid99", new ConfigEntry("__uuid99", "realm_enable_ding_score_config", null));
    }

    public static void registerRealmHasValidTopGroupEntries(final Map<String, RawConfig> map) {
        map.put("__uuid125", new ConfigEntry("__uuid125", "realm_has_valid_top_group_entries", null));
    }

    public static void registerRealmDiscoveryInMineConfig(final Map<String, RawConfig> map) {
        map.put("__uuid105", new ConfigEntry("__uuid105", "realm_discovery_in_mine_config", null));
    }

    public static void registerLiveImVideoRecordEnable(final Map<String, RawConfig> map) {
        map.put("__uuid128", new ConfigEntry("__uuid128", "live_im_video_record_enable", null));
    }

    public static void registerLiveImNotificationSoundEnable(final Map<String, RawConfig> map) {
        map.put("__uuid129", new ConfigEntry("__uuid129", "live_im_notification_sound_enable", null));
    }

    public static void registerCommonEventHandler(final Map<String, RawConfig> map) {
        map.put("__uuid478", new ConfigEntry("__uuid478", "common_event_handler", null));
    }

    public static void registerAudioEventHandler(final Map<String, RawConfig> map) {
        map.put("__uuid476", new ConfigEntry("__uuid476", "audio_event_handler", null));
    }

    public static void registerConversationEventHandler(final Map<String, RawConfig> map) {
        map.put("__uuid479", new ConfigEntry("__uuid479", "conversation_event_handler", null));
    }

    public static void registerMailEventHandler(final Map<String, RawConfig> map) {
        map.put("__uuid477", new ConfigEntry("__uuid477", "mail_event_handler", null));
    }

    public static void registerHomeTopEntryCalendar(final Map<String, RawConfig> map) {
        // Here the key and the name are the same string. A lookup by "home_top_entry_calendar"
        // therefore finds this entry directly. Renaming either string alone breaks that match.
        map.put("home_top_entry_calendar", new ConfigEntry("home_top_entry_calendar", "home_top_entry_calendar", null));
    }

    public static void registerHomeMoreProjection(final Map<String, RawConfig> map) {
        map.put("home_more_projection", new ConfigEntry("home_more_projection", "home_more_projection", null));
    }

    public static void registerHomeMorePaycode(final Map<String, RawConfig> map) {
        map.put("home_more_paycode", new ConfigEntry("home_more_paycode", "home_more_paycode", null));
    }

    /**
     * "im_session_menu_dd_debug" is registered twice, under __uuid698 here and __uuid670 below.
     * The map then holds two distinct entries with the same name. Removing one method leaves the
     * other key still resolving to that name.
     */
    public static void registerSessionMenuDdDebugUuid698(final Map<String, RawConfig> map) {
        map.put("__uuid698", new ConfigEntry("__uuid698", "im_session_menu_dd_debug", null));
    }

    public static void registerSessionMenuDdDebugUuid670(final Map<String, RawConfig> map) {
        map.put("__uuid670", new ConfigEntry("__uuid670", "im_session_menu_dd_debug", null));
    }

    /**
     * Three keys (__uuid671, __uuid665, __uuid612) all carry "im_session_menu_stick_on_top". Each
     * key gets its own entry, so changing the name must be repeated in all three methods to stay
     * consistent.
     */
    public static void registerSessionMenuStickOnTopUuid671(final Map<String, RawConfig> map) {
        map.put("__uuid671", new ConfigEntry("__uuid671", "im_session_menu_stick_on_top", null));
    }

    public static void registerSessionMenuStickOnTopUuid665(final Map<String, RawConfig> map) {
        map.put("__uuid665", new ConfigEntry("__uuid665", "im_session_menu_stick_on_top", null));
    }

    public static void registerSessionMenuStickOnTopUuid612(final Map<String, RawConfig> map) {
        map.put("__uuid612", new ConfigEntry("__uuid612", "im_session_menu_stick_on_top", null));
    }

    /**
     * "im_session_menu_conv_mute" appears under both __uuid666 and __uuid589. The method-name
     * suffix records which key each method writes.
     */
    public static void registerSessionMenuConvMuteUuid666(final Map<String, RawConfig> map) {
        map.put("__uuid666", new ConfigEntry("__uuid666", "im_session_menu_conv_mute", null));
    }

    public static void registerSessionMenuConvMuteUuid589(final Map<String, RawConfig> map) {
        map.put("__uuid589", new ConfigEntry("__uuid589", "im_session_menu_conv_mute", null));
    }

    public static void registerSessionMenuMarkUnread(final Map<String, RawConfig> map) {
        map.put("__uuid615", new ConfigEntry("__uuid615", "im_session_menu_mark_unread", null));
    }

    public static void registerSessionMenuRemove(final Map<String, RawConfig> map) {
        map.put("__uuid663", new ConfigEntry("__uuid663", "im_session_menu_remove", null));
    }

    public static void registerSessionMenuFoldConv(final Map<String, RawConfig> map) {
        map.put("__uuid613", new ConfigEntry("__uuid613", "im_session_menu_fold_conv", null));
    }

    public static void registerChatSessionSearchHeader(final Map<String, RawConfig> map) {
        map.put("__uuid155", new ConfigEntry("__uuid155", "chat_sessionSearch_header", null));
    }

    public static void registerChatSessionSearchHeaderP(final Map<String, RawConfig> map) {
        map.put("__uuid215", new ConfigEntry("__uuid215", "chat_sessionSearch_header_p", null));
    }

    public static void registerChatSessionCmailHeader(final Map<String, RawConfig> map) {
        map.put("__uuid209", new ConfigEntry("__uuid209", "chat_sessionCmail_header", null));
    }

    public static void registerChatSessionTeleControlHeader(final Map<String, RawConfig> map) {
        map.put("__uuid214", new ConfigEntry("__uuid214", "chat_sessionTeleControl_header", null));
    }

    public static void registerChatSessionEfficientGuideHeader(final Map<String, RawConfig> map) {
        map.put("__uuid170", new ConfigEntry("__uuid170", "chat_sessionEfficientGuide_header", null));
    }

    public static void registerChatSessionDingKitEntranceHeader(final Map<String, RawConfig> map) {
        map.put("__uuid156", new ConfigEntry("__uuid156", "chat_sessionDingKitEntrance_header", null));
    }

    public static void registerChatSessionDingKitEntranceStickHeader(final Map<String, RawConfig> map) {
        map.put("__uuid133", new ConfigEntry("__uuid133", "chat_sessionDingKitEntrance_stickHeader", null));
    }

    public static void registerNotifyFilterPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid438", new ConfigEntry("__uuid438", "im_notify_filter_plugin", null));
    }

    /**
     * The key equals the name, as with the other non-uuid keys in this class. Anything looking up
     * "and_tele_alert_statistic" depends on both strings staying identical.
     */
    public static void registerAndTeleAlertStatistic(final Map<String, RawConfig> map) {
        map.put("and_tele_alert_statistic", new ConfigEntry("and_tele_alert_statistic", "and_tele_alert_statistic", null));
    }

    public static void registerAndTeleRunningMenuHelperImpl(final Map<String, RawConfig> map) {
        map.put("and_tele_running_menu_helper_impl", new ConfigEntry("and_tele_running_menu_helper_impl", "and_tele_running_menu_helper_impl", null));
    }

    public static void registerApprovalFloatWindowViewholderPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid505", new ConfigEntry("__uuid505", "approval_float_window_viewholder_plugin", null));
    }

    public static void registerSessionFilterPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid154", new ConfigEntry("__uuid154", "im_session_filter_plugin", null));
    }

    /**
     * The trailing digit in this and the following lifecycle method names is not part of the key
     * or the name. Only "__uuid1300" and "home_splash_lifecycle" reach the map.
     */
    public static void registerHomeSplashLifecycle2(final Map<String, RawConfig> map) {
        map.put("__uuid1300", new ConfigEntry("__uuid1300", "home_splash_lifecycle", null));
    }

    public static void registerHomePwdCheckLifecycle3(final Map<String, RawConfig> map) {
        map.put("__uuid1240", new ConfigEntry("__uuid1240", "home_pwdCheck_lifecycle", null));
    }

    public static void registerHomeRtlocateLifecycle(final Map<String, RawConfig> map) {
        map.put("__uuid1340", new ConfigEntry("__uuid1340", "home_rtlocate_lifecycle", null));
    }

    public static void registerHomeI18nLifecycle2(final Map<String, RawConfig> map) {
        map.put("__uuid1346", new ConfigEntry("__uuid1346", "home_i18n_lifecycle", null));
    }

    public static void registerHomeTeleLifecycle2(final Map<String, RawConfig> map) {
        map.put("__uuid1207", new ConfigEntry("__uuid1207", "home_tele_lifecycle", null));
    }

    public static void registerHomeThemeLifecycle3(final Map<String, RawConfig> map) {
        map.put("__uuid1256", new ConfigEntry("__uuid1256", "home_theme_lifecycle", null));
    }

    public static void registerHomeTabModeChangeLifecycle2(final Map<String, RawConfig> map) {
        map.put("__uuid1345", new ConfigEntry("__uuid1345", "home_tabModeChange_lifecycle", null));
    }

    public static void registerHomeProjectionLifecycle2(final Map<String, RawConfig> map) {
        map.put("__uuid1320", new ConfigEntry("__uuid1320", "home_projection_lifecycle", null));
    }

    public static void registerHomeDrawerMineLifecycle3(final Map<String, RawConfig> map) {
        map.put("__uuid1342", new ConfigEntry("__uuid1342", "home_drawerMine_lifecycle", null));
    }

    public static void registerHomeSimulatorLifecycle4(final Map<String, RawConfig> map) {
        map.put("__uuid1205", new ConfigEntry("__uuid1205", "home_simulator_lifecycle", null));
    }

    public static void registerHomeRemoteAppStatusLifecycle4(final Map<String, RawConfig> map) {
        map.put("__uuid1243", new ConfigEntry("__uuid1243", "home_remoteAppStatus_lifecycle", null));
    }

    public static void registerHomeSearchLifecycle4(final Map<String, RawConfig> map) {
        map.put("__uuid1204", new ConfigEntry("__uuid1204", "home_search_lifecycle", null));
    }

    public static void registerHomeWalletLifecycle4(final Map<String, RawConfig> map) {
        map.put("__uuid1242", new ConfigEntry("__uuid1242", "home_wallet_lifecycle", null));
    }

    public static void registerHomeDefaultDefaultOpenAppIdProvider(final Map<String, RawConfig> map) {
        map.put("__uuid1184", new ConfigEntry("__uuid1184", "home_default_defaultOpenAppIdProvider", null));
    }

    public static void registerHomeEncryptAlgLifecycle3(final Map<String, RawConfig> map) {
        map.put("__uuid1255", new ConfigEntry("__uuid1255", "home_encrypt_alg_lifecycle", null));
    }

    public static void registerRobotSysMsgContentSpanPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid514", new ConfigEntry("__uuid514", "robot_sys_msg_content_span_plugin", null));
    }

    public static void registerLiveRecreateChatWhenUiModeChanged(final Map<String, RawConfig> map) {
        map.put("__uuid130", new ConfigEntry("__uuid130", "live_recreate_chat_when_ui_mode_changed", null));
    }

    public static void registerMailCacheClearPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid1181", new ConfigEntry("__uuid1181", "mail_cache_clear_plugin", null));
    }

    public static void registerMailMdUrlNavDispatchInterceptorPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid504", new ConfigEntry("__uuid504", "mail_md_url_nav_dispatch_interceptor_plugin", null));
    }

    public static void registerSpaceUploadBottomMenu(final Map<String, RawConfig> map) {
        map.put("__uuid1094", new ConfigEntry("__uuid1094", "space_upload_bottomMenu", null));
    }

    public static void registerSpaceFileInfoBottomMenu(final Map<String, RawConfig> map) {
        map.put("__uuid1074", new ConfigEntry("__uuid1074", "space_fileInfo_bottomMenu", null));
    }

    public static void registerSpaceFileHistoryBottomMenu(final Map<String, RawConfig> map) {
        map.put("__uuid1073", new ConfigEntry("__uuid1073", "space_fileHistory_bottomMenu", null));
    }

    public static void registerSpaceMailBottomMenu(final Map<String, RawConfig> map) {
        map.put("__uuid1070", new ConfigEntry("__uuid1070", "space_mail_bottomMenu", null));
    }

    public static void registerSpaceDeleteBottomMenu(final Map<String, RawConfig> map) {
        map.put("__uuid1065", new ConfigEntry("__uuid1065", "space_delete_bottomMenu", null));
    }

    /**
     * "im_conversationSetting_menu_complain_plugin" is registered here under __uuid997 and again
     * under __uuid888 further down. The two methods are independent, and dropping one does not
     * remove the name from the map.
     */
    public static void registerConversationSettingMenuComplainPluginUuid997(final Map<String, RawConfig> map) {
        map.put("__uuid997", new ConfigEntry("__uuid997", "im_conversationSetting_menu_complain_plugin", null));
    }

    public static void registerConversationSettingMenuClearPluginV2(final Map<String, RawConfig> map) {
        map.put("__uuid998", new ConfigEntry("__uuid998", "im_conversationSetting_menu_clear_plugin_v2", null));
    }

    public static void registerConversationSettingV3FuncGridPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid388", new ConfigEntry("__uuid388", "im_conversationSetting_v3_funcGrid_plugin", null));
    }

    public static void registerConversationSettingMenuMutePlugin(final Map<String, RawConfig> map) {
        map.put("__uuid983", new ConfigEntry("__uuid983", "im_conversationSetting_menu_mute_plugin", null));
    }

    public static void registerConversationSettingMenuQuitPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid392", new ConfigEntry("__uuid392", "im_conversationSetting_menu_quit_plugin", null));
    }

    public static void registerConversationSettingMenuAnnouncePlugin(final Map<String, RawConfig> map) {
        map.put("__uuid930", new ConfigEntry("__uuid930", "im_conversationSetting_menu_announce_plugin", null));
    }

    public static void registerConversationSettingMenuOwnerManagePlugin(final Map<String, RawConfig> map) {
        map.put("__uuid1010", new ConfigEntry("__uuid1010", "im_conversationSetting_menu_ownerManage_plugin", null));
    }

    public static void registerConversationSettingMenuDisbandPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid1015", new ConfigEntry("__uuid1015", "im_conversationSetting_menu_disband_plugin", null));
    }

    public static void registerConversationSettingMenuMailPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid1012", new ConfigEntry("__uuid1012", "im_conversationSetting_menu_mail_plugin", null));
    }

    public static void registerConversationSettingMenuRedPacketNotificationPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid909", new ConfigEntry("__uuid909", "im_conversationSetting_menu_redPacketNotification_plugin", null));
    }

    public static void registerConversationSettingMenuUserProfilePlugin(final Map<String, RawConfig> map) {
        map.put("__uuid890", new ConfigEntry("__uuid890", "im_conversationSetting_menu_user_profile_plugin", null));
    }

    public static void registerConversationSettingMessagePinnedPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid354", new ConfigEntry("__uuid354", "im_conversationSetting_message_pinned_plugin", null));
    }

    /**
     * "im_conversationSetting_menu_search_plugin" is shared by __uuid881 and __uuid891. A separate
     * name, "im_conversationSetting_search_plugin", is registered under __uuid1044, and the two
     * names are distinct strings.
     */
    public static void registerConversationSettingMenuSearchPluginUuid881(final Map<String, RawConfig> map) {
        map.put("__uuid881", new ConfigEntry("__uuid881", "im_conversationSetting_menu_search_plugin", null));
    }

    /**
     * "im_conversationSetting_menu_sticky_plugin" is written under three keys: __uuid982,
     * __uuid906 and __uuid893. That gives three entries with one name.
     */
    public static void registerConversationSettingMenuStickyPluginUuid982(final Map<String, RawConfig> map) {
        map.put("__uuid982", new ConfigEntry("__uuid982", "im_conversationSetting_menu_sticky_plugin", null));
    }

    public static void registerConversationSettingMenuStickyPluginUuid906(final Map<String, RawConfig> map) {
        map.put("__uuid906", new ConfigEntry("__uuid906", "im_conversationSetting_menu_sticky_plugin", null));
    }

    public static void registerConversationSettingMenuStickyPluginUuid893(final Map<String, RawConfig> map) {
        map.put("__uuid893", new ConfigEntry("__uuid893", "im_conversationSetting_menu_sticky_plugin", null));
    }

    public static void registerConversationSettingMenuSearchPluginUuid891(final Map<String, RawConfig> map) {
        map.put("__uuid891", new ConfigEntry("__uuid891", "im_conversationSetting_menu_search_plugin", null));
    }

    public static void registerAccountSafeAccountUnregisterPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid48", new ConfigEntry("__uuid48", "account_safe_account_unregister_plugin", null));
    }

    public static void registerConversationSettingMenuPinPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid988", new ConfigEntry("__uuid988", "im_conversationSetting_menu_pin_plugin", null));
    }

    public static void registerConversationSettingV3HeaderPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid387", new ConfigEntry("__uuid387", "im_conversationSetting_v3_header_plugin", null));
    }

    public static void registerConversationSettingSearchPlugin2(final Map<String, RawConfig> map) {
        map.put("__uuid1044", new ConfigEntry("__uuid1044", "im_conversationSetting_search_plugin", null));
    }

    /**
     * "im_conversationSetting_pic_plugin" is shared by __uuid1040 and __uuid1045. Each key
     * resolves to its own entry object.
     */
    public static void registerConversationSettingPicPluginUuid1040(final Map<String, RawConfig> map) {
        map.put("__uuid1040", new ConfigEntry("__uuid1040", "im_conversationSetting_pic_plugin", null));
    }

    public static void registerConversationSettingPicPluginUuid1045(final Map<String, RawConfig> map) {
        map.put("__uuid1045", new ConfigEntry("__uuid1045", "im_conversationSetting_pic_plugin", null));
    }

    public static void registerConversationSettingLinkPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid1041", new ConfigEntry("__uuid1041", "im_conversationSetting_link_plugin", null));
    }

    public static void registerConversationSettingMenuComplainPluginUuid888(final Map<String, RawConfig> map) {
        map.put("__uuid888", new ConfigEntry("__uuid888", "im_conversationSetting_menu_complain_plugin", null));
    }

    public static void registerConversationSettingFilePlugin(final Map<String, RawConfig> map) {
        map.put("__uuid347", new ConfigEntry("__uuid347", "im_conversationSetting_file_plugin", null));
    }

    public static void registerConversationSettingMenuGroupIdPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid899", new ConfigEntry("__uuid899", "im_conversationSetting_menu_groupId_plugin", null));
    }

    public static void registerChatBottomMenuSendToWukong(final Map<String, RawConfig> map) {
        map.put("__uuid295", new ConfigEntry("__uuid295", "im_chat_bottom_menu_send_to_wukong", null));
    }

    public static void registerChatBottomMenuAiReply(final Map<String, RawConfig> map) {
        map.put("__uuid294", new ConfigEntry("__uuid294", "im_chat_bottom_menu_ai_reply", null));
    }

    public static void registerChatMenuSaveToKnowledgeLib(final Map<String, RawConfig> map) {
        map.put("__uuid821", new ConfigEntry("__uuid821", "im_chat_menu_save_to_knowledge_lib", null));
    }

    public static void registerChatMenuOpenKnowledgeLib(final Map<String, RawConfig> map) {
        map.put("__uuid822", new ConfigEntry("__uuid822", "im_chat_menu_open_knowledge_lib", null));
    }

    public static void registerChatMenuDoLater(final Map<String, RawConfig> map) {
        map.put("__uuid811", new ConfigEntry("__uuid811", "im_chat_menu_do_later", null));
    }

    public static void registerChatAddAppCheckIn(final Map<String, RawConfig> map) {
        map.put("im_chat_add_app_check_in", new ConfigEntry("im_chat_add_app_check_in", "im_chat_add_app_check_in", null));
    }

    public static void registerChatMenuTranslate(final Map<String, RawConfig> map) {
        map.put("__uuid806", new ConfigEntry("__uuid806", "im_chat_menu_translate", null));
    }

    public static void registerChatMenuDebug(final Map<String, RawConfig> map) {
        map.put("__uuid793", new ConfigEntry("__uuid793", "im_chat_menu_debug", null));
    }

    public static void registerChatAddAppAlbum(final Map<String, RawConfig> map) {
        map.put("im_chat_add_app_album", new ConfigEntry("im_chat_add_app_album", "im_chat_add_app_album", null));
    }

    public static void registerChatBottomMenuSave(final Map<String, RawConfig> map) {
        // The name string is used exactly as written here. A lookup by name must match it
        // character for character.
        map.put("__uuid291", new ConfigEntry("__uuid291", "im_chat_botom_menu_save", null));
    }

    public static void registerChatPhotoBrowserExtractImgText(final Map<String, RawConfig> map) {
        map.put("__uuid1127", new ConfigEntry("__uuid1127", "im_chat_photo_browser_extract_img_text", null));
    }

    public static void registerChatPhotoBrowserVideoPlaySpeed2(final Map<String, RawConfig> map) {
        map.put("__uuid1144", new ConfigEntry("__uuid1144", "im_chat_photo_browser_video_play_speed", null));
    }

    public static void registerChatPhotoBrowserEdit(final Map<String, RawConfig> map) {
        map.put("__uuid1141", new ConfigEntry("__uuid1141", "im_chat_photo_browser_edit", null));
    }

    public static void registerChatAddAppFlash(final Map<String, RawConfig> map) {
        map.put("im_chat_add_app_flash", new ConfigEntry("im_chat_add_app_flash", "im_chat_add_app_flash", null));
    }

    public static void registerChatSubtitleCooperative(final Map<String, RawConfig> map) {
        map.put("__uuid258", new ConfigEntry("__uuid258", "im_chat_subtitle_cooperative", null));
    }

    public static void registerChatSubtitleClient(final Map<String, RawConfig> map) {
        map.put("__uuid257", new ConfigEntry("__uuid257", "im_chat_subtitle_client", null));
    }

    public static void registerChatSubtitleEdu(final Map<String, RawConfig> map) {
        map.put("__uuid259", new ConfigEntry("__uuid259", "im_chat_subtitle_edu", null));
    }

    public static void registerChatAddAppVoiceToText(final Map<String, RawConfig> map) {
        map.put("im_chat_add_app_voice_to_text", new ConfigEntry("im_chat_add_app_voice_to_text", "im_chat_add_app_voice_to_text", null));
    }

    public static void registerChatAddAppCamera2(final Map<String, RawConfig> map) {
        map.put("im_chat_add_app_camera", new ConfigEntry("im_chat_add_app_camera", "im_chat_add_app_camera", null));
    }

    public static void registerChatAddAppDingtalkNameCard(final Map<String, RawConfig> map) {
        map.put("__uuid741", new ConfigEntry("__uuid741", "im_chat_add_app_dingtalk_name_card", null));
    }

    public static void registerChatAddAppNameCard(final Map<String, RawConfig> map) {
        map.put("__uuid740", new ConfigEntry("__uuid740", "im_chat_add_app_name_card", null));
    }

    public static void registerChatAddAppGis(final Map<String, RawConfig> map) {
        map.put("__uuid728", new ConfigEntry("__uuid728", "im_chat_add_app_gis", null));
    }

    public static void registerChatAddAppVideoConf(final Map<String, RawConfig> map) {
        map.put("__uuid761", new ConfigEntry("__uuid761", "im_chat_add_app_video_conf", null));
    }

    public static void registerChatAddAppSmallGift2(final Map<String, RawConfig> map) {
        map.put("__uuid256", new ConfigEntry("__uuid256", "im_chat_add_app_small_gift", null));
    }

    public static void registerChatAddAppEnterpriseHome(final Map<String, RawConfig> map) {
        map.put("__uuid746", new ConfigEntry("__uuid746", "im_chat_add_app_enterprise_home", null));
    }

    /**
     * This key and name differ. The entry is stored under
     * "im_chat_add_app_alipay_transfer_single", but it carries the name
     * "im_chat_add_app_alipay_transfer". A lookup by the name string as a key finds nothing unless
     * some other code puts it.
     */
    public static void registerChatAddAppAlipayTransfer(final Map<String, RawConfig> map) {
        map.put("im_chat_add_app_alipay_transfer_single", new ConfigEntry("im_chat_add_app_alipay_transfer_single", "im_chat_add_app_alipay_transfer", null));
    }

    public static void registerChatAddAppGroupBill(final Map<String, RawConfig> map) {
        map.put("__uuid777", new ConfigEntry("__uuid777", "im_chat_add_app_group_bill", null));
    }

    /**
     * "im_chat_add_app_favorite" is registered both under __uuid778 here and under its own text as
     * the key in the next method. After both calls the map holds two entries, and a lookup by
     * either key succeeds.
     */
    public static void registerChatAddAppFavorite(final Map<String, RawConfig> map) {
        map.put("__uuid778", new ConfigEntry("__uuid778", "im_chat_add_app_favorite", null));
    }

    /**
     * The key and the name are both "im_chat_add_app_favorite". This is a different key from
     * __uuid778, so neither call overwrites the other.
     */
    public static void registerChatAddAppFavoriteByKey(final Map<String, RawConfig> map) {
        map.put("im_chat_add_app_favorite", new ConfigEntry("im_chat_add_app_favorite", "im_chat_add_app_favorite", null));
    }

    public static void registerChatAddAppDingTask(final Map<String, RawConfig> map) {
        map.put("__uuid781", new ConfigEntry("__uuid781", "im_chat_add_app_ding_task", null));
    }

    public static void registerChatAddAppDing(final Map<String, RawConfig> map) {
        map.put("__uuid729", new ConfigEntry("__uuid729", "im_chat_add_app_ding", null));
    }

    public static void registerChatAddAppGroupNote(final Map<String, RawConfig> map) {
        map.put("im_chat_add_app_group_note", new ConfigEntry("im_chat_add_app_group_note", "im_chat_add_app_group_note", null));
    }

    /**
     * For the module entries the name is the key plus "_impl". For example, key
     * "module_featureSwitch" pairs with name "module_featureSwitch_impl". Looking up
     * "module_featureSwitch_impl" as a key finds nothing from this class.
     */
    public static void registerModuleFeatureSwitch(final Map<String, RawConfig> map) {
        map.put("module_featureSwitch", new ConfigEntry("module_featureSwitch", "module_featureSwitch_impl", null));
    }

    /**
     * The same key/name pattern applies: "module_userEngine" maps to "module_userEngine_impl".
     */
    public static void registerModuleUserEngine(final Map<String, RawConfig> map) {
        map.put("module_userEngine", new ConfigEntry("module_userEngine", "module_userEngine_impl", null));
    }

    /**
     * The same key/name pattern applies: "module_mailCalendar" maps to "module_mailCalendar_impl".
     */
    public static void registerModuleMailCalendar(final Map<String, RawConfig> map) {
        map.put("module_mailCalendar", new ConfigEntry("module_mailCalendar", "module_mailCalendar_impl", null));
    }

    /**
     * The same key/name pattern applies: "module_share" maps to "module_share_impl".
     */
    public static void registerModuleShare(final Map<String, RawConfig> map) {
        map.put("module_share", new ConfigEntry("module_share", "module_share_impl", null));
    }

    public static void registerForwardPageHeaderNewChatPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid432", new ConfigEntry("__uuid432", "im_forward_page_header_new_chat_plugin", null));
    }

    public static void registerForwardPageHeaderContactPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid433", new ConfigEntry("__uuid433", "im_forward_page_header_contact_plugin", null));
    }

    public static void registerForwardPageHeaderMailPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid435", new ConfigEntry("__uuid435", "im_forward_page_header_mail_plugin", null));
    }

    public static void registerAuthLoginOverriderUrlHandler(final Map<String, RawConfig> map) {
        map.put("__uuid1182", new ConfigEntry("__uuid1182", "authLogin_overriderUrl_handler", null));
    }

    public static void registerOffice365AuthLoginOverriderUrlHandler(final Map<String, RawConfig> map) {
        map.put("__uuid1183", new ConfigEntry("__uuid1183", "office_365_authLogin_overriderUrl_handler", null));
    }

    public static void registerDtSchemeHandlerIm(final Map<String, RawConfig> map) {
        map.put("__uuid1099", new ConfigEntry("__uuid1099", "dt_scheme_handler_im", null));
    }

    public static void registerDtSchemeHandlerWallet(final Map<String, RawConfig> map) {
        map.put("__uuid1100", new ConfigEntry("__uuid1100", "dt_scheme_handler_wallet", null));
    }

    public static void registerDtSchemeHandlerAlipay(final Map<String, RawConfig> map) {
        map.put("__uuid1103", new ConfigEntry("__uuid1103", "dt_scheme_handler_alipay", null));
    }

    public static void registerDtSchemeHandlerDinger(final Map<String, RawConfig> map) {
        map.put("__uuid1104", new ConfigEntry("__uuid1104", "dt_scheme_handler_dinger", null));
    }

    /**
     * This entry takes __uuid17, between the share entry (__uuid16) and the name entry (__uuid18).
     * The three keys must stay distinct for all three entries to survive in the map.
     */
    public static void registerDtTeleConfCommonStatusMic(final Map<String, RawConfig> map) {
        map.put("__uuid17", new ConfigEntry("__uuid17", "dt_tele_conf_common_status_mic", null));
    }

    /**
     * This is the last of the three status entries. Its key __uuid18 must not be reused by another
     * method, or whichever put runs later replaces this entry.
     */
    public static void registerDtTeleConfCommonStatusName(final Map<String, RawConfig> map) {
        map.put("__uuid18", new ConfigEntry("__uuid18", "dt_tele_conf_common_status_name", null));
    }
}
