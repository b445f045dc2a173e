package unnamed;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import java.util.Map;

/**
 * Each static method adds exactly one ConfigEntry to the caller's map. The map key is the same
 * string literal passed as the entry's first argument, so the two must be edited together or the
 * key and the entry's own key will disagree. Every key used in this class is distinct, so these
 * methods can run in any order without overwriting one another. A key shared with another
 * registrar that fills the same map is different: Map.put replaces the old value, so whichever put
 * runs last wins. The second argument is not unique here, and several names are registered under
 * more than one key. The third argument is null in every entry built in this class.
 */
public class ConfigRegistry implements GeneratedCode {

    /**
     * A null configMap throws NullPointerException at the put. The map must accept writes, because
     * an unmodifiable map throws UnsupportedOperationException from put. Calling this twice swaps
     * in a fresh entry under the same key and leaves the map size unchanged.
     */
    public static void registerImChatAddAppDingDoc(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid765", "im_chat_add_app_ding_doc", null);
        configMap.put("__uuid765", entry);
    }

    /**
     * This name is also registered under __uuid812. The two keys make them separate entries, so
     * removing this method leaves that one in place.
     */
    public static void registerImChatMenuRecall(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid795", "im_chat_menu_recall", null);
        configMap.put("__uuid795", entry);
    }

    public static void registerRealmCreateCoGroupDefaultForRealm(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid66", "realm_create_co_group_default_for_realm", null);
        configMap.put("__uuid66", entry);
    }

    public static void registerSpaceLinkShareBottomMenu(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1082", "space_linkShare_bottomMenu", null);
        configMap.put("__uuid1082", entry);
    }

    public static void registerImChatAddAppSetMute2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid791", "im_chat_add_app_set_mute", null);
        configMap.put("__uuid791", entry);
    }

    public static void registerSendCustomUrlHandler(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid550", "send_custom_url_handler", null);
        configMap.put("__uuid550", entry);
    }

    public static void registerUserAccountVerifyBound(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid6", "user_account_verify_bound", null);
        configMap.put("__uuid6", entry);
    }

    /**
     * This name is also registered under __uuid1291. Each key holds its own entry, and neither
     * replaces the other.
     */
    public static void registerHomeXpnLifecycle(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1332", "home_xpn_lifecycle", null);
        configMap.put("__uuid1332", entry);
    }

    /**
     * This name is also registered under __uuid595. The two entries differ only by key.
     */
    public static void registerImSessionMenuMarkUnread(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid649", "im_session_menu_mark_unread", null);
        configMap.put("__uuid649", entry);
    }

    /**
     * im_session_menu_dd_debug is registered five times, under __uuid642, __uuid592, __uuid655,
     * __uuid646 and __uuid677. Each is a separate map value, so removing or rekeying one leaves
     * the other four. A scan of the map's values by name finds all five.
     */
    public static void registerImSessionMenuDdDebug2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid642", "im_session_menu_dd_debug", null);
        configMap.put("__uuid642", entry);
    }

    /**
     * The key and the name are the same literal here, unlike the __uuid-keyed entries. Changing
     * one without the other makes them diverge.
     */
    public static void registerImChatAddAppJournal(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("im_chat_add_app_journal", "im_chat_add_app_journal", null);
        configMap.put("im_chat_add_app_journal", entry);
    }

    public static void registerImChatAlipayRedpacketMessageBuilder(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid451", "im_chat_alipay_redpacket_message_builder", null);
        configMap.put("__uuid451", entry);
    }

    /**
     * The key equals the name, so the map is looked up by this exact string.
     */
    public static void registerHomeTopEntryAttendence(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("home_top_entry_attendence", "home_top_entry_attendence", null);
        configMap.put("home_top_entry_attendence", entry);
    }

    public static void registerImConversationSettingMenuQrCodePlugin2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid944", "im_conversationSetting_menu_qrCode_plugin", null);
        configMap.put("__uuid944", entry);
    }

    public static void registerHomeDocLifecycle3(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1232", "home_doc_lifecycle", null);
        configMap.put("__uuid1232", entry);
    }

    public static void registerFeedsFloatWindowViewholderPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid506", "feeds_float_window_viewholder_plugin", null);
        configMap.put("__uuid506", entry);
    }

    public static void registerImChatMenuResend(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid817", "im_chat_menu_resend", null);
        configMap.put("__uuid817", entry);
    }

    public static void registerImConversationSettingMenuStickyPlugin2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid966", "im_conversationSetting_menu_sticky_plugin", null);
        configMap.put("__uuid966", entry);
    }

    public static void registerImChatPhotoBrowserDelete(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1163", "im_chat_photo_browser_delete", null);
        configMap.put("__uuid1163", entry);
    }

    /**
     * The key and the name are the same literal, so a rename has to change both, and the put as
     * well.
     */
    public static void registerImChatAddAppGroupVote(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("im_chat_add_app_group_vote", "im_chat_add_app_group_vote", null);
        configMap.put("im_chat_add_app_group_vote", entry);
    }

    public static void registerImChatSendMsgWeakNetworkTipPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid230", "im_chat_send_msg_weak_network_tip_plugin", null);
        configMap.put("__uuid230", entry);
    }

    public static void registerChatSecondSessionOANotificationAggHeader(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid220", "chat_secondSessionOANotificationAgg_header", null);
        configMap.put("__uuid220", entry);
    }

    public static void registerImConversationSettingMessagePinnedPlugin2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1032", "im_conversationSetting_message_pinned_plugin", null);
        configMap.put("__uuid1032", entry);
    }

    public static void registerAccountSafeMailVerifyPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid41", "account_safe_mail_verify_plugin", null);
        configMap.put("__uuid41", entry);
    }

    public static void registerRealmEcologicalOrgConfig(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid57", "realm_ecological_org_config", null);
        configMap.put("__uuid57", entry);
    }

    public static void registerAccountSafeCheckFaceFactorPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid32", "account_safe_check_face_factor_plugin", null);
        configMap.put("__uuid32", entry);
    }

    public static void registerRealmIsWorkReportEnable(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid82", "realm_is_work_report_enable", null);
        configMap.put("__uuid82", entry);
    }

    public static void registerRealmIsMsgCardWatermarkEnable(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid67", "realm_is_msg_card_watermark_enable", null);
        configMap.put("__uuid67", entry);
    }

    /**
     * Same name as the __uuid642 entry. Only the distinct key keeps this put from replacing that
     * one.
     */
    public static void registerImSessionMenuDdDebugUuid592(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid592", "im_session_menu_dd_debug", null);
        configMap.put("__uuid592", entry);
    }

    /**
     * This name is also registered under __uuid1238. The entries are independent.
     */
    public static void registerHomePrivilegeLifecycle(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1319", "home_privilege_lifecycle", null);
        configMap.put("__uuid1319", entry);
    }

    public static void registerUserDiscoveryEntryConfig(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid5", "user_discovery_entry_config", null);
        configMap.put("__uuid5", entry);
    }

    /**
     * This name is also registered under __uuid1294. Both stay in the map because their keys
     * differ.
     */
    public static void registerHomeTrackLifecycle(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1335", "home_track_lifecycle", null);
        configMap.put("__uuid1335", entry);
    }

    public static void registerImSessionMenuCleanBurnChatHistory(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid647", "im_session_menu_clean_burn_chat_history", null);
        configMap.put("__uuid647", entry);
    }

    public static void registerImConversationSettingV3GroupInfoAvatarPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid395", "im_conversationSetting_v3_groupInfo_avatar_plugin", null);
        configMap.put("__uuid395", entry);
    }

    public static void registerHomeOtherOrgTabLoadLifecycle(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1263", "home_otherOrgTabLoad_lifecycle", null);
        configMap.put("__uuid1263", entry);
    }

    public static void registerImChatPhotoBrowserCloudPrint(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1129", "im_chat_photo_browser_cloudPrint", null);
        configMap.put("__uuid1129", entry);
    }

    public static void registerHomeDingLifecycle(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1231", "home_ding_lifecycle", null);
        configMap.put("__uuid1231", entry);
    }

    public static void registerLiveFloatWindowViewholderPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid507", "live_float_window_viewholder_plugin", null);
        configMap.put("__uuid507", entry);
    }

    public static void registerHomeRealmLifecycle(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1297", "home_realm_lifecycle", null);
        configMap.put("__uuid1297", entry);
    }

    /**
     * This name is also registered under __uuid885. Each key owns one entry.
     */
    public static void registerImConversationSettingMenuMutePlugin2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid967", "im_conversationSetting_menu_mute_plugin", null);
        configMap.put("__uuid967", entry);
    }

    public static void registerUserProfileEntryCalendarV2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1166", "user_profile_entry_calendar_v2", null);
        configMap.put("__uuid1166", entry);
    }

    /**
     * This name is also registered under __uuid1033. Removing either method removes only its own
     * key.
     */
    public static void registerImConversationSettingSearchPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid355", "im_conversationSetting_search_plugin", null);
        configMap.put("__uuid355", entry);
    }

    public static void registerImConversationSettingMenuBurnPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid863", "im_conversationSetting_menu_burn_plugin", null);
        configMap.put("__uuid863", entry);
    }

    public static void registerImConversationSettingSportPluginV2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid360", "im_conversationSetting_sport_plugin_v2", null);
        configMap.put("__uuid360", entry);
    }

    public static void registerImSingleChatGroupSwitchPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid231", "im_single_chat_group_switch_plugin", null);
        configMap.put("__uuid231", entry);
    }

    public static void registerImChatBottomMenuMicroApps2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid288", "im_chat_bottom_menu_microApps", null);
        configMap.put("__uuid288", entry);
    }

    /**
     * The key drops the _impl ending that the name carries. A lookup by key must use
     * module_globaltag, not the name.
     */
    public static void registerModuleGlobaltagImpl(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("module_globaltag", "module_globaltag_impl", null);
        configMap.put("module_globaltag", entry);
    }

    public static void registerImChatAddAppNameCard(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid775", "im_chat_add_app_name_card", null);
        configMap.put("__uuid775", entry);
    }

    public static void registerOnlineVideoPreviewMenuSavePhone(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid307", "online_video_preview_menu_save_phone", null);
        configMap.put("__uuid307", entry);
    }

    public static void registerImChatAddAppGis2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid762", "im_chat_add_app_gis", null);
        configMap.put("__uuid762", entry);
    }

    public static void registerRealmIsMailEnable(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid83", "realm_is_mail_enable", null);
        configMap.put("__uuid83", entry);
    }

    /**
     * This name is also registered under __uuid737. The two entries are separate values.
     */
    public static void registerImChatAddAppFlash(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid713", "im_chat_add_app_flash", null);
        configMap.put("__uuid713", entry);
    }

    public static void registerSpaceOnlineEditStatisticBottomMenu(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1084", "space_onlineEditStatistic_bottomMenu", null);
        configMap.put("__uuid1084", entry);
    }

    /**
     * im_session_menu_remove is registered four times, under __uuid590, __uuid654, __uuid645 and
     * __uuid676. The keys keep the four entries apart, so each method can be removed without
     * touching the rest.
     */
    public static void registerImSessionMenuRemove3(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid590", "im_session_menu_remove", null);
        configMap.put("__uuid590", entry);
    }

    public static void registerUserFeedbackEntryConfig(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid4", "user_feedback_entry_config", null);
        configMap.put("__uuid4", entry);
    }

    public static void registerHomeCircleLifecycle(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1334", "home_circle_lifecycle", null);
        configMap.put("__uuid1334", entry);
    }

    public static void registerImSessionMenuConvMute(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid648", "im_session_menu_conv_mute", null);
        configMap.put("__uuid648", entry);
    }

    /**
     * The key is module_search while the name ends in _impl. The key, not the name, is what the
     * map is indexed by.
     */
    public static void registerModuleSearchImpl(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("module_search", "module_search_impl", null);
        configMap.put("module_search", entry);
    }

    /**
     * This name is also registered under __uuid964. The two entries coexist because their keys
     * differ.
     */
    public static void registerImConversationSettingMenuMyNickPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid945", "im_conversationSetting_menu_myNick_plugin", null);
        configMap.put("__uuid945", entry);
    }

    public static void registerHomeTbffmpegLifecycle2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1287", "home_tbffmpeg_lifecycle", null);
        configMap.put("__uuid1287", entry);
    }

    public static void registerFloatWindowRequestHandlerPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid511", "float_window_request_handler_plugin", null);
        configMap.put("__uuid511", entry);
    }

    public static void registerHomeAdsLifecycle2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1292", "home_ads_lifecycle", null);
        configMap.put("__uuid1292", entry);
    }

    /**
     * Same name as the __uuid945 entry. Its own key keeps both in the map.
     */
    public static void registerImConversationSettingMenuMyNickPluginUuid964(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid964", "im_conversationSetting_menu_myNick_plugin", null);
        configMap.put("__uuid964", entry);
    }

    /**
     * The key adds a _single ending that the name lacks, so this entry is found under
     * im_chat_add_app_red_packet_single. Its name alone does not find it.
     */
    public static void registerImChatAddAppRedPacket2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("im_chat_add_app_red_packet_single", "im_chat_add_app_red_packet", null);
        configMap.put("im_chat_add_app_red_packet_single", entry);
    }

    /**
     * This name is also registered under __uuid942. Each key holds one entry.
     */
    public static void registerImConversationSettingMenuNamePlugin2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid896", "im_conversationSetting_menu_name_plugin", null);
        configMap.put("__uuid896", entry);
    }

    /**
     * Same name as the __uuid967 entry, stored under a different key.
     */
    public static void registerImConversationSettingMenuMutePluginUuid885(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid885", "im_conversationSetting_menu_mute_plugin", null);
        configMap.put("__uuid885", entry);
    }

    public static void registerImConversationSettingMenuClearPlugin2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid864", "im_conversationSetting_menu_clear_plugin", null);
        configMap.put("__uuid864", entry);
    }

    /**
     * This name is also registered under __uuid800. Both entries remain after registration.
     */
    public static void registerImChatMenuMore(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid841", "im_chat_menu_more", null);
        configMap.put("__uuid841", entry);
    }

    /**
     * The key is share_service and the name is share_service_impl. Code that reads the map by key
     * needs the shorter form.
     */
    public static void registerShareServiceImpl(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("share_service", "share_service_impl", null);
        configMap.put("share_service", entry);
    }

    /**
     * Here the key and the name share no common stem: the entry is stored under
     * open_permissionService and carries dtPermissionServiceImpl as its name. Renaming either one
     * does not change the other.
     */
    public static void registerDtPermissionServiceImpl(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("open_permissionService", "dtPermissionServiceImpl", null);
        configMap.put("open_permissionService", entry);
    }

    public static void registerImChatBottomMenuFavorite(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid285", "im_chat_bottom_menu_favorite", null);
        configMap.put("__uuid285", entry);
    }

    public static void registerImConversationSettingMessageTopPlugin2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1031", "im_conversationSetting_message_top_plugin", null);
        configMap.put("__uuid1031", entry);
    }

    public static void registerAccountExclusiveMailVerifyPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid42", "account_exclusive_mail_verify_plugin", null);
        configMap.put("__uuid42", entry);
    }

    public static void registerRealmParentalControlModelConfig(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid58", "realm_parental_control_model_config", null);
        configMap.put("__uuid58", entry);
    }

    public static void registerAccountSafeHeaderTipPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid33", "account_safe_header_tip_plugin", null);
        configMap.put("__uuid33", entry);
    }

    public static void registerRealmIsMailAllowDownloadEnable(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid84", "realm_is_mail_allow_download_enable", null);
        configMap.put("__uuid84", entry);
    }

    public static void registerRealmIsFileForwardEnable(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid70", "realm_is_file_forward_enable", null);
        configMap.put("__uuid70", entry);
    }

    public static void registerRealmCertificationTagConfig(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid111", "realm_certification_tag_config", null);
        configMap.put("__uuid111", entry);
    }

    /**
     * The key omits the _impl ending the name has. The map is indexed by relation_service.
     */
    public static void registerRelationServiceImpl(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("relation_service", "relation_service_impl", null);
        configMap.put("relation_service", entry);
    }

    public static void registerRedpacketSlashCommandConfig(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid3", "redpacket_slash_command_config", null);
        configMap.put("__uuid3", entry);
    }

    public static void registerHomeVCardLifecycle(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1331", "home_vCard_lifecycle", null);
        configMap.put("__uuid1331", entry);
    }

    /**
     * Same name as the __uuid590 entry. The key here keeps it separate.
     */
    public static void registerImSessionMenuRemoveUuid654(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid654", "im_session_menu_remove", null);
        configMap.put("__uuid654", entry);
    }

    /**
     * Same name as the __uuid590 entry, stored under its own key.
     */
    public static void registerImSessionMenuRemoveUuid645(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid645", "im_session_menu_remove", null);
        configMap.put("__uuid645", entry);
    }

    public static void registerTelConfPhoneEventHandler(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid498", "tel_conf_phone_event_handler", null);
        configMap.put("__uuid498", entry);
    }

    public static void registerTelConfResultMessageProcessor(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid467", "tel_conf_result_message_processor", null);
        configMap.put("__uuid467", entry);
    }

    /**
     * The key and the name are the same literal. Both have to change together, along with the put.
     */
    public static void registerAndLiteTeleShareItemSms(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("and_lite_tele_share_item_sms", "and_lite_tele_share_item_sms", null);
        configMap.put("and_lite_tele_share_item_sms", entry);
    }

    public static void registerHomeDeviceInfoReportLifecycle2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1262", "home_deviceInfoReport_lifecycle", null);
        configMap.put("__uuid1262", entry);
    }

    public static void registerImConversationSettingMenuCreateOrgPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid921", "im_conversationSetting_menu_create_org_plugin", null);
        configMap.put("__uuid921", entry);
    }

    /**
     * Same name as the __uuid1319 entry. Its distinct key keeps both.
     */
    public static void registerHomePrivilegeLifecycleUuid1238(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1238", "home_privilege_lifecycle", null);
        configMap.put("__uuid1238", entry);
    }

    public static void registerImConversationSettingMenuBusyPlugin2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid995", "im_conversationSetting_menu_busy_plugin", null);
        configMap.put("__uuid995", entry);
    }

    /**
     * Same name as the __uuid1332 entry, held under a separate key.
     */
    public static void registerHomeXpnLifecycleUuid1291(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1291", "home_xpn_lifecycle", null);
        configMap.put("__uuid1291", entry);
    }

    public static void registerImChatMenuDingTask(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid818", "im_chat_menu_ding_task", null);
        configMap.put("__uuid818", entry);
    }

    /**
     * Same name as the __uuid841 entry. Neither put replaces the other.
     */
    public static void registerImChatMenuMoreUuid800(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid800", "im_chat_menu_more", null);
        configMap.put("__uuid800", entry);
    }

    public static void registerHomeDarkModeLifecycle2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1189", "home_darkMode_lifecycle", null);
        configMap.put("__uuid1189", entry);
    }

    public static void registerImChatMenuClassRoom(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid842", "im_chat_menu_class_room", null);
        configMap.put("__uuid842", entry);
    }

    /**
     * This name is also registered under __uuid739. The two entries differ only by key.
     */
    public static void registerImChatAddAppInputTranslate(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid247", "im_chat_add_app_input_translate", null);
        configMap.put("__uuid247", entry);
    }

    /**
     * Same name as the __uuid590 entry, stored under a fourth key.
     */
    public static void registerImSessionMenuRemoveUuid676(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid676", "im_session_menu_remove", null);
        configMap.put("__uuid676", entry);
    }

    /**
     * The key and the name are the same literal, so a rename touches three places in this method.
     */
    public static void registerAndTeleMainInterfaceImpl(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("and_tele_main_interface_impl", "and_tele_main_interface_impl", null);
        configMap.put("and_tele_main_interface_impl", entry);
    }

    public static void registerImConversationSettingPicPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1034", "im_conversationSetting_pic_plugin", null);
        configMap.put("__uuid1034", entry);
    }

    public static void registerImChatAddAppDingtalkNameCard(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid776", "im_chat_add_app_dingtalk_name_card", null);
        configMap.put("__uuid776", entry);
    }

    public static void registerImChatAddAppDing(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid763", "im_chat_add_app_ding", null);
        configMap.put("__uuid763", entry);
    }

    /**
     * Same name as the __uuid247 entry. The key keeps them apart.
     */
    public static void registerImChatAddAppInputTranslateUuid739(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid739", "im_chat_add_app_input_translate", null);
        configMap.put("__uuid739", entry);
    }

    public static void registerSpaceFileTranslateBottomMenu(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1076", "space_fileTranslate_bottomMenu", null);
        configMap.put("__uuid1076", entry);
    }

    public static void registerRealmNeedFileForwardRealmVerify(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid71", "realm_need_file_forward_realm_verify", null);
        configMap.put("__uuid71", entry);
    }

    /**
     * Same name as the __uuid649 entry, under its own key.
     */
    public static void registerImSessionMenuMarkUnreadUuid595(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid595", "im_session_menu_mark_unread", null);
        configMap.put("__uuid595", entry);
    }

    public static void registerTestInspectItem(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid566", "test_inspect_item", null);
        configMap.put("__uuid566", entry);
    }

    public static void registerHomeOaLifecycle(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1318", "home_oa_lifecycle", null);
        configMap.put("__uuid1318", entry);
    }

    public static void registerRealmWebpageLifecycle(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid9", "realm_webpage_lifecycle", null);
        configMap.put("__uuid9", entry);
    }

    public static void registerHomeUpdateLifecycle2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1330", "home_update_lifecycle", null);
        configMap.put("__uuid1330", entry);
    }

    /**
     * Same name as the __uuid642 entry. Only the key differs.
     */
    public static void registerImSessionMenuDdDebugUuid655(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid655", "im_session_menu_dd_debug", null);
        configMap.put("__uuid655", entry);
    }

    /**
     * Same name as the __uuid642 entry. Only the key differs.
     */
    public static void registerImSessionMenuDdDebugUuid646(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid646", "im_session_menu_dd_debug", null);
        configMap.put("__uuid646", entry);
    }

    public static void registerLiveEventHandlerPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid499", "live_event_handler_plugin", null);
        configMap.put("__uuid499", entry);
    }

    public static void registerLiveCardResultMessageProcessor(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid468", "live_card_result_message_processor", null);
        configMap.put("__uuid468", entry);
    }

    /**
     * The key and the name are the same literal. Keep them in step when renaming.
     */
    public static void registerAndLiteTeleShareItemWeixin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("and_lite_tele_share_item_weixin", "and_lite_tele_share_item_weixin", null);
        configMap.put("and_lite_tele_share_item_weixin", entry);
    }

    /**
     * Same name as the __uuid896 entry, stored under a separate key.
     */
    public static void registerImConversationSettingMenuNamePluginUuid942(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid942", "im_conversationSetting_menu_name_plugin", null);
        configMap.put("__uuid942", entry);
    }

    public static void registerHomeSimulatorLifecycle2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1286", "home_simulator_lifecycle", null);
        configMap.put("__uuid1286", entry);
    }

    /**
     * Same name as the __uuid795 entry. Its own key keeps both.
     */
    public static void registerImChatMenuRecallUuid812(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid812", "im_chat_menu_recall", null);
        configMap.put("__uuid812", entry);
    }

    public static void registerRedpacketSysMsgContentSpanPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid512", "redpacket_sys_msg_content_span_plugin", null);
        configMap.put("__uuid512", entry);
    }

    /**
     * Same name as the __uuid1335 entry. Each key holds one entry.
     */
    public static void registerHomeTrackLifecycleUuid1294(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1294", "home_track_lifecycle", null);
        configMap.put("__uuid1294", entry);
    }

    public static void registerImConversationSettingMenuNoteNamePlugin2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid965", "im_conversationSetting_menu_noteName_plugin", null);
        configMap.put("__uuid965", entry);
    }

    public static void registerUserProfileEntryMeAndTa2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1165", "user_profile_entry_me_and_ta", null);
        configMap.put("__uuid1165", entry);
    }

    public static void registerImConversationSettingMenuAnnouncePlugin2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid897", "im_conversationSetting_menu_announce_plugin", null);
        configMap.put("__uuid897", entry);
    }

    public static void registerImConversationSettingMenuBgPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid886", "im_conversationSetting_menu_bg_plugin", null);
        configMap.put("__uuid886", entry);
    }

    public static void registerImConversationSettingMenuSingleChatGroupSwitchPlugin2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid861", "im_conversationSetting_menu_single_chat_group_switch_plugin", null);
        configMap.put("__uuid861", entry);
    }

    public static void registerImChatMenuSearch(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid840", "im_chat_menu_search", null);
        configMap.put("__uuid840", entry);
    }

    public static void registerImConversationSettingFilePlugin3(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid363", "im_conversationSetting_file_plugin", null);
        configMap.put("__uuid363", entry);
    }

    /**
     * Same name as the __uuid642 entry. This is the fifth key carrying that name.
     */
    public static void registerImSessionMenuDdDebugUuid677(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid677", "im_session_menu_dd_debug", null);
        configMap.put("__uuid677", entry);
    }

    public static void registerImChatBottomMenuDelete(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid286", "im_chat_bottom_menu_delete", null);
        configMap.put("__uuid286", entry);
    }

    /**
     * Same name as the __uuid355 entry. Removing this method leaves that entry in place.
     */
    public static void registerImConversationSettingSearchPluginUuid1033(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1033", "im_conversationSetting_search_plugin", null);
        configMap.put("__uuid1033", entry);
    }

    public static void registerAccountSafeFaceBoxVerifyPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid43", "account_safe_face_box_verify_plugin", null);
        configMap.put("__uuid43", entry);
    }

    public static void registerVideoPreviewMenuOpenWithOtherApp2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid304", "video_preview_menu_open_with_other_app", null);
        configMap.put("__uuid304", entry);
    }

    public static void registerAccountSafeMailSettingPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid34", "account_safe_mail_setting_plugin", null);
        configMap.put("__uuid34", entry);
    }

    /**
     * Same name as the __uuid713 entry, held under its own key.
     */
    public static void registerImChatAddAppFlashUuid737(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid737", "im_chat_add_app_flash", null);
        configMap.put("__uuid737", entry);
    }

    public static void registerRealmOnlyMainOrgCanCreateDoc(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid68", "realm_only_main_org_can_create_doc", null);
        configMap.put("__uuid68", entry);
    }

    public static void registerRealmIsFavoriteForwardEnable(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid72", "realm_is_favorite_forward_enable", null);
        configMap.put("__uuid72", entry);
    }

    /**
     * The key and the name are the same literal, so the map key, the first argument and the name
     * must all change together.
     */
    public static void registerAndLiteTeleShareItemCopy(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("and_lite_tele_share_item_copy", "and_lite_tele_share_item_copy", null);
        configMap.put("and_lite_tele_share_item_copy", entry);
    }
}
