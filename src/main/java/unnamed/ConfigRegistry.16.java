package unnamed;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import java.util.Map;

/**
 * Holds one static method per registration. Each method adds exactly one ConfigEntry to the
 * caller's map and returns nothing. In every method the map key and the entry's first argument are
 * the same literal, and the third argument is always null. Keep the two copies of the key equal
 * when editing, or the entry is filed under a key that differs from its own. No two methods here
 * use the same key, so calling them in any order yields the same set of entries. Because Map.put
 * replaces an existing value, a key the map already holds is overwritten by the newer call.
 * Calling a method twice leaves one fresh entry, not two. A null map throws NullPointerException,
 * and a map that rejects put, such as one from Collections.unmodifiableMap, throws
 * UnsupportedOperationException.
 */
public class ConfigRegistry implements GeneratedCode {

    /**
     * The name "im_session_menu_dd_debug" is registered four times, under __uuid659, __uuid606,
     * __uuid611 and __uuid651. Each key gets its own entry, so dropping one of these methods
     * leaves the other three in place. The method names carry the key number because the name
     * alone would repeat.
     */
    public static void registerImSessionMenuDdDebugUuid659(Map<String, RawConfig> map) {
        map.put("__uuid659", new ConfigEntry("__uuid659", "im_session_menu_dd_debug",null));
    }

    /**
     * "im_session_menu_remove" is also registered under __uuid610 and __uuid650, each as a
     * separate entry.
     */
    public static void registerImSessionMenuRemoveUuid605(Map<String, RawConfig> map) {
        map.put("__uuid605", new ConfigEntry("__uuid605", "im_session_menu_remove",null));
    }

    public static void registerMiniAppEventHandler(Map<String, RawConfig> map) {
        map.put("__uuid496", new ConfigEntry("__uuid496", "mini_app_event_handler",null));
    }

    public static void registerEntThemeRedPacketsMessageProcessor(Map<String, RawConfig> map) {
        map.put("__uuid464", new ConfigEntry("__uuid464", "ent_theme_red_packets_message_processor",null));
    }

    /**
     * "im_conversationSetting_menu_complain_plugin" is also registered under __uuid1013. Both keys
     * stay in the map side by side.
     */
    public static void registerImConversationSettingMenuComplainPluginUuid925(Map<String, RawConfig> map) {
        map.put("__uuid925", new ConfigEntry("__uuid925", "im_conversationSetting_menu_complain_plugin",null));
    }

    public static void registerHomeSplashLifecycle(Map<String, RawConfig> map) {
        map.put("__uuid1260", new ConfigEntry("__uuid1260", "home_splash_lifecycle",null));
    }

    public static void registerHomeSearchLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1245", new ConfigEntry("__uuid1245", "home_search_lifecycle",null));
    }

    public static void registerImConversationSettingMenuGlobalTagPlugin2(Map<String, RawConfig> map) {
        map.put("__uuid994", new ConfigEntry("__uuid994", "im_conversationSetting_menu_global_tag_plugin",null));
    }

    public static void registerRedPacketNotificationTextBuilder(Map<String, RawConfig> map) {
        map.put("__uuid500", new ConfigEntry("__uuid500", "red_packet_notification_text_builder",null));
    }

    public static void registerImChatPhotoBrowserSaveToDingDrive3(Map<String, RawConfig> map) {
        map.put("__uuid1148", new ConfigEntry("__uuid1148", "im_chat_photo_browser_saveToDingDrive",null));
    }

    public static void registerImRedpacketMessageReplyQuoteContentBuilder(Map<String, RawConfig> map) {
        map.put("__uuid417", new ConfigEntry("__uuid417", "im_redpacket_message_reply_quote_content_builder",null));
    }

    public static void registerImConversationSettingMenuClearPlugin4(Map<String, RawConfig> map) {
        map.put("__uuid889", new ConfigEntry("__uuid889", "im_conversationSetting_menu_clear_plugin",null));
    }

    public static void registerHomeBackgroundTaskLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1185", new ConfigEntry("__uuid1185", "home_backgroundTask_lifecycle",null));
    }

    /**
     * Key and name differ here. A lookup by "open_toastService" reaches an entry named
     * "dtToastServiceImpl". Changing only one of the two strings changes which side a lookup by
     * name or by key will match.
     */
    public static void registerOpenToastService(Map<String, RawConfig> map) {
        map.put("open_toastService", new ConfigEntry("open_toastService", "dtToastServiceImpl",null));
    }

    /**
     * Key and name are the same literal here, unlike the __uuid keys, where the two always differ.
     * The same holds for the other readable keys below that repeat their name.
     */
    public static void registerAndTeleCommonNavigation(Map<String, RawConfig> map) {
        map.put("and_tele_common_navigation", new ConfigEntry("and_tele_common_navigation", "and_tele_common_navigation",null));
    }

    public static void registerImConversationSettingMenuGroupPlugin(Map<String, RawConfig> map) {
        map.put("__uuid1008", new ConfigEntry("__uuid1008", "im_conversationSetting_menu_group_plugin",null));
    }

    public static void registerImConversationSettingFilePlugin4(Map<String, RawConfig> map) {
        map.put("__uuid1046", new ConfigEntry("__uuid1046", "im_conversationSetting_file_plugin",null));
    }

    public static void registerImConversationSettingLivePlugin(Map<String, RawConfig> map) {
        map.put("__uuid349", new ConfigEntry("__uuid349", "im_conversationSetting_live_plugin",null));
    }

    public static void registerImChatAddAppFestivalRedPacket2(Map<String, RawConfig> map) {
        map.put("__uuid783", new ConfigEntry("__uuid783", "im_chat_add_app_festival_red_packet",null));
    }

    public static void registerAccountSafePwdSettingPlugin(Map<String, RawConfig> map) {
        map.put("__uuid36", new ConfigEntry("__uuid36", "account_safe_pwd_setting_plugin",null));
    }

    public static void registerVideoPreviewMenuSaveSpace(Map<String, RawConfig> map) {
        map.put("__uuid312", new ConfigEntry("__uuid312", "video_preview_menu_save_space",null));
    }

    public static void registerImChatAddAppGroupNote(Map<String, RawConfig> map) {
        map.put("__uuid712", new ConfigEntry("__uuid712", "im_chat_add_app_group_note",null));
    }

    /**
     * Key and name are identical. Editing one without the other breaks that match.
     */
    public static void registerHomeTopEntryTodo(Map<String, RawConfig> map) {
        map.put("home_top_entry_todo", new ConfigEntry("home_top_entry_todo", "home_top_entry_todo",null));
    }

    public static void registerHomePwdCheckLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1321", new ConfigEntry("__uuid1321", "home_pwdCheck_lifecycle",null));
    }

    public static void registerHomeEncryptAlgLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1336", new ConfigEntry("__uuid1336", "home_encrypt_alg_lifecycle",null));
    }

    public static void registerImSessionMenuStickOnTop(Map<String, RawConfig> map) {
        map.put("__uuid656", new ConfigEntry("__uuid656", "im_session_menu_stick_on_top",null));
    }

    public static void registerImSessionMenuDdDebugUuid606(Map<String, RawConfig> map) {
        map.put("__uuid606", new ConfigEntry("__uuid606", "im_session_menu_dd_debug",null));
    }

    public static void registerRedPacketEventHandler(Map<String, RawConfig> map) {
        map.put("__uuid497", new ConfigEntry("__uuid497", "red_packet_event_handler",null));
    }

    public static void registerAlipayRedPacketsMessageProcessor(Map<String, RawConfig> map) {
        map.put("__uuid461", new ConfigEntry("__uuid461", "alipay_red_packets_message_processor",null));
    }

    /**
     * "home_update_lifecycle" is also registered under __uuid1208, so two entries carry this name.
     */
    public static void registerHomeUpdateLifecycleUuid1249(Map<String, RawConfig> map) {
        map.put("__uuid1249", new ConfigEntry("__uuid1249", "home_update_lifecycle",null));
    }

    public static void registerImConversationSettingMenuMyNickPlugin2(Map<String, RawConfig> map) {
        map.put("__uuid904", new ConfigEntry("__uuid904", "im_conversationSetting_menu_myNick_plugin",null));
    }

    /**
     * The name is the key with "_impl" appended. registerModuleRedpackets and
     * registerModuleTeleConf follow the same pattern, and renaming a key means updating both
     * literals in its method.
     */
    public static void registerModuleUserAccount(Map<String, RawConfig> map) {
        map.put("module_userAccount", new ConfigEntry("module_userAccount", "module_userAccount_impl",null));
    }

    public static void registerHomeScreenLockLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1244", new ConfigEntry("__uuid1244", "home_screenLock_lifecycle",null));
    }

    public static void registerEncryptHintSysMsgContentSpanPlugin(Map<String, RawConfig> map) {
        map.put("__uuid515", new ConfigEntry("__uuid515", "encrypt_hint_sys_msg_content_span_plugin",null));
    }

    public static void registerImChatMenuCopyText(Map<String, RawConfig> map) {
        map.put("__uuid814", new ConfigEntry("__uuid814", "im_chat_menu_copy_text",null));
    }

    public static void registerImChatPhotoBrowserTaobaoImageIdentify(Map<String, RawConfig> map) {
        map.put("__uuid1147", new ConfigEntry("__uuid1147", "im_chat_photo_browser_taobao_imageIdentify",null));
    }

    public static void registerImMessageIntentRecognitionTextStyle(Map<String, RawConfig> map) {
        map.put("__uuid414", new ConfigEntry("__uuid414", "im_message_intent_recognition_text_style",null));
    }

    public static void registerImConversationSettingMenuUserProfilePlugin(Map<String, RawConfig> map) {
        map.put("__uuid865", new ConfigEntry("__uuid865", "im_conversationSetting_menu_user_profile_plugin",null));
    }

    /**
     * "im_session_menu_conv_mute" is registered five times, under __uuid679, __uuid657, __uuid609,
     * __uuid672 and __uuid614. Each call adds a distinct key, so none of them replaces another.
     */
    public static void registerImSessionMenuConvMuteUuid679(Map<String, RawConfig> map) {
        map.put("__uuid679", new ConfigEntry("__uuid679", "im_session_menu_conv_mute",null));
    }

    /**
     * "im_conversationSetting_menu_quit_plugin" is also registered under __uuid999.
     */
    public static void registerImConversationSettingMenuQuitPluginUuid1014(Map<String, RawConfig> map) {
        map.put("__uuid1014", new ConfigEntry("__uuid1014", "im_conversationSetting_menu_quit_plugin",null));
    }

    public static void registerSpaceFileCreateWuYingBottomMenu(Map<String, RawConfig> map) {
        map.put("__uuid1098", new ConfigEntry("__uuid1098", "space_fileCreateWuYing_bottomMenu",null));
    }

    public static void registerDynamicExtensionpointConfig(Map<String, RawConfig> map) {
        map.put("__uuid50", new ConfigEntry("__uuid50", "dynamic_extensionpoint_config",null));
    }

    public static void registerImChatAddAppCheckIn(Map<String, RawConfig> map) {
        map.put("__uuid766", new ConfigEntry("__uuid766", "im_chat_add_app_check_in",null));
    }

    public static void registerRealmServiceWindowConfig(Map<String, RawConfig> map) {
        map.put("__uuid97", new ConfigEntry("__uuid97", "realm_service_window_config",null));
    }

    public static void registerSpaceFileCreateYiDaBottomMenu(Map<String, RawConfig> map) {
        map.put("__uuid1077", new ConfigEntry("__uuid1077", "space_fileCreateYiDa_bottomMenu",null));
    }

    public static void registerVideoPreviewMenuForward(Map<String, RawConfig> map) {
        map.put("__uuid562", new ConfigEntry("__uuid562", "video_preview_menu_forward",null));
    }

    /**
     * The key is the name with "_entry" appended. Lookups by key and by name therefore use
     * different strings.
     */
    public static void registerDtShortcutCallEntry(Map<String, RawConfig> map) {
        map.put("dt_shortcut_call_entry", new ConfigEntry("dt_shortcut_call_entry", "dt_shortcut_call",null));
    }

    public static void registerHomeLaunchIconLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1339", new ConfigEntry("__uuid1339", "home_launchIcon_lifecycle",null));
    }

    public static void registerImSessionMenuConvMuteUuid657(Map<String, RawConfig> map) {
        map.put("__uuid657", new ConfigEntry("__uuid657", "im_session_menu_conv_mute",null));
    }

    public static void registerImSessionMenuConvMuteUuid609(Map<String, RawConfig> map) {
        map.put("__uuid609", new ConfigEntry("__uuid609", "im_session_menu_conv_mute",null));
    }

    public static void registerTaskEventHandler(Map<String, RawConfig> map) {
        map.put("__uuid494", new ConfigEntry("__uuid494", "task_event_handler",null));
    }

    /**
     * "im_conversationSetting_menu_name_plugin" is also registered under __uuid929.
     */
    public static void registerImConversationSettingMenuNamePluginUuid396(Map<String, RawConfig> map) {
        map.put("__uuid396", new ConfigEntry("__uuid396", "im_conversationSetting_menu_name_plugin",null));
    }

    public static void registerHomeTeleLifecycle(Map<String, RawConfig> map) {
        map.put("__uuid1248", new ConfigEntry("__uuid1248", "home_tele_lifecycle",null));
    }

    public static void registerImConversationSettingMenuNoteNamePlugin3(Map<String, RawConfig> map) {
        map.put("__uuid905", new ConfigEntry("__uuid905", "im_conversationSetting_menu_noteName_plugin",null));
    }

    public static void registerImChatPhotoBrowserQrScan2(Map<String, RawConfig> map) {
        map.put("__uuid1135", new ConfigEntry("__uuid1135", "im_chat_photo_browser_qrScan",null));
    }

    public static void registerHomeTbffmpegLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1247", new ConfigEntry("__uuid1247", "home_tbffmpeg_lifecycle",null));
    }

    public static void registerImConversationSettingMenuQuitPluginUuid999(Map<String, RawConfig> map) {
        map.put("__uuid999", new ConfigEntry("__uuid999", "im_conversationSetting_menu_quit_plugin",null));
    }

    /**
     * "im_conversationSetting_menu_atAllMute_plugin" is also registered under __uuid908.
     */
    public static void registerImConversationSettingMenuAtAllMutePluginUuid984(Map<String, RawConfig> map) {
        map.put("__uuid984", new ConfigEntry("__uuid984", "im_conversationSetting_menu_atAllMute_plugin",null));
    }

    public static void registerImChatMenuOpenWuying(Map<String, RawConfig> map) {
        map.put("__uuid823", new ConfigEntry("__uuid823", "im_chat_menu_open_wuying",null));
    }

    public static void registerImConversationSettingPicPlugin3(Map<String, RawConfig> map) {
        map.put("__uuid356", new ConfigEntry("__uuid356", "im_conversationSetting_pic_plugin",null));
    }

    public static void registerHomeContactLifecycle4(Map<String, RawConfig> map) {
        map.put("__uuid1188", new ConfigEntry("__uuid1188", "home_contact_lifecycle",null));
    }

    public static void registerImConversationSettingSearchPlugin3(Map<String, RawConfig> map) {
        map.put("__uuid361", new ConfigEntry("__uuid361", "im_conversationSetting_search_plugin",null));
    }

    public static void registerHiddenChatMsgUnreadPlugin(Map<String, RawConfig> map) {
        map.put("__uuid241", new ConfigEntry("__uuid241", "hidden_chat_msg_unread_plugin",null));
    }

    public static void registerImSessionMenuConvMuteUuid672(Map<String, RawConfig> map) {
        map.put("__uuid672", new ConfigEntry("__uuid672", "im_session_menu_conv_mute",null));
    }

    public static void registerImConversationSettingMenuComplainPluginUuid1013(Map<String, RawConfig> map) {
        map.put("__uuid1013", new ConfigEntry("__uuid1013", "im_conversationSetting_menu_complain_plugin",null));
    }

    public static void registerAccountSafeSecurityPwdLockPlugin(Map<String, RawConfig> map) {
        map.put("__uuid46", new ConfigEntry("__uuid46", "account_safe_security_pwd_lock_plugin",null));
    }

    public static void registerImChatAddAppShenpi2(Map<String, RawConfig> map) {
        map.put("__uuid780", new ConfigEntry("__uuid780", "im_chat_add_app_shenpi",null));
    }

    public static void registerAccountSafeFingerprintLoginPlugin(Map<String, RawConfig> map) {
        map.put("__uuid37", new ConfigEntry("__uuid37", "account_safe_fingerprint_login_plugin",null));
    }

    public static void registerImChatAddAppFavorite(Map<String, RawConfig> map) {
        map.put("__uuid743", new ConfigEntry("__uuid743", "im_chat_add_app_favorite",null));
    }

    public static void registerSpaceFileHelpBottomMenu(Map<String, RawConfig> map) {
        map.put("__uuid1072", new ConfigEntry("__uuid1072", "space_fileHelp_bottomMenu",null));
    }

    public static void registerMailIsAssistantEmailBound(Map<String, RawConfig> map) {
        map.put("__uuid126", new ConfigEntry("__uuid126", "mail_is_assistant_email_bound",null));
    }

    /**
     * This name and "video_preview_menu_save_space" (__uuid312) are separate strings under
     * separate keys, so both entries coexist and neither replaces the other.
     */
    public static void registerVideoPreviewMenuSaveSpaceV3(Map<String, RawConfig> map) {
        map.put("__uuid563", new ConfigEntry("__uuid563", "video_preview_menu_save_space_v3",null));
    }

    /**
     * Key and name are identical, as in registerAndLiteTeleShareItemWhatsapp.
     */
    public static void registerAndLiteTeleShareItemLine(Map<String, RawConfig> map) {
        map.put("and_lite_tele_share_item_line", new ConfigEntry("and_lite_tele_share_item_line", "and_lite_tele_share_item_line",null));
    }

    public static void registerHomeRealmLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1338", new ConfigEntry("__uuid1338", "home_realm_lifecycle",null));
    }

    public static void registerImSessionMenuRemoveUuid610(Map<String, RawConfig> map) {
        map.put("__uuid610", new ConfigEntry("__uuid610", "im_session_menu_remove",null));
    }

    public static void registerVideoEventHandler(Map<String, RawConfig> map) {
        map.put("__uuid495", new ConfigEntry("__uuid495", "video_event_handler",null));
    }

    public static void registerRemindCardMessageProcessor(Map<String, RawConfig> map) {
        map.put("__uuid462", new ConfigEntry("__uuid462", "remind_card_message_processor",null));
    }

    public static void registerImConversationSettingMenuDisbandPlugin2(Map<String, RawConfig> map) {
        map.put("__uuid928", new ConfigEntry("__uuid928", "im_conversationSetting_menu_disband_plugin",null));
    }

    public static void registerImConversationSettingMenuShowExternalOrgPlugin(Map<String, RawConfig> map) {
        map.put("__uuid902", new ConfigEntry("__uuid902", "im_conversationSetting_menu_showExternalOrg_plugin",null));
    }

    public static void registerHomeVCardLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1209", new ConfigEntry("__uuid1209", "home_vCard_lifecycle",null));
    }

    public static void registerHomeSimulatorLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1246", new ConfigEntry("__uuid1246", "home_simulator_lifecycle",null));
    }

    public static void registerDingGuideSysMsgContentSpanPlugin(Map<String, RawConfig> map) {
        map.put("__uuid516", new ConfigEntry("__uuid516", "ding_guide_sys_msg_content_span_plugin",null));
    }

    public static void registerRedPacketReplyInfoGenerator(Map<String, RawConfig> map) {
        map.put("__uuid501", new ConfigEntry("__uuid501", "red_packet_reply_info_generator",null));
    }

    public static void registerImChatPhotoBrowserNavigate3(Map<String, RawConfig> map) {
        map.put("__uuid1142", new ConfigEntry("__uuid1142", "im_chat_photo_browser_navigate",null));
    }

    public static void registerDtSchemeHandlerContact(Map<String, RawConfig> map) {
        map.put("__uuid1102", new ConfigEntry("__uuid1102", "dt_scheme_handler_contact",null));
    }

    public static void registerImConversationSettingMenuQrCodePlugin3(Map<String, RawConfig> map) {
        map.put("__uuid898", new ConfigEntry("__uuid898", "im_conversationSetting_menu_qrCode_plugin",null));
    }

    public static void registerImConversationSettingMenuAiTranslatorPlugin2(Map<String, RawConfig> map) {
        map.put("__uuid887", new ConfigEntry("__uuid887", "im_conversationSetting_menu_aiTranslator_plugin",null));
    }

    public static void registerImConversationSettingMenuSearchPlugin(Map<String, RawConfig> map) {
        map.put("__uuid866", new ConfigEntry("__uuid866", "im_conversationSetting_menu_search_plugin",null));
    }

    /**
     * Unlike most im_chat_add_app entries, this one uses its name as the key instead of a __uuid
     * key.
     */
    public static void registerImChatAddAppCalendar3(Map<String, RawConfig> map) {
        map.put("im_chat_add_app_calendar", new ConfigEntry("im_chat_add_app_calendar", "im_chat_add_app_calendar",null));
    }

    public static void registerModuleRedpackets(Map<String, RawConfig> map) {
        map.put("module_redpackets", new ConfigEntry("module_redpackets", "module_redpackets_impl",null));
    }

    public static void registerImConversationSettingMenuStickyPlugin4(Map<String, RawConfig> map) {
        map.put("__uuid1016", new ConfigEntry("__uuid1016", "im_conversationSetting_menu_sticky_plugin",null));
    }

    public static void registerImConversationSettingMessagePinnedPlugin3(Map<String, RawConfig> map) {
        map.put("__uuid1043", new ConfigEntry("__uuid1043", "im_conversationSetting_message_pinned_plugin",null));
    }

    public static void registerSpaceOnlineEditBottomMenu(Map<String, RawConfig> map) {
        map.put("__uuid1097", new ConfigEntry("__uuid1097", "space_onlineEdit_bottomMenu",null));
    }

    public static void registerTeleConfImAudioRecordEnable(Map<String, RawConfig> map) {
        map.put("__uuid51", new ConfigEntry("__uuid51", "tele_conf_im_audio_record_enable",null));
    }

    public static void registerImChatAddAppFile2(Map<String, RawConfig> map) {
        map.put("__uuid767", new ConfigEntry("__uuid767", "im_chat_add_app_file",null));
    }

    public static void registerSpaceDownloadPauseBottomMenu(Map<String, RawConfig> map) {
        map.put("__uuid1068", new ConfigEntry("__uuid1068", "space_downloadPause_bottomMenu",null));
    }

    public static void registerImChatMenuVoiceTranslate(Map<String, RawConfig> map) {
        map.put("__uuid799", new ConfigEntry("__uuid799", "im_chat_menu_voice_translate",null));
    }

    public static void registerLiveImAudioRecordEnable(Map<String, RawConfig> map) {
        map.put("__uuid127", new ConfigEntry("__uuid127", "live_im_audio_record_enable",null));
    }

    public static void registerRobotSkillUriHandler(Map<String, RawConfig> map) {
        map.put("__uuid560", new ConfigEntry("__uuid560", "robot_skill_uri_handler",null));
    }

    public static void registerHomeRemoteAppStatusLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1324", new ConfigEntry("__uuid1324", "home_remoteAppStatus_lifecycle",null));
    }

    /**
     * Key and name are the same literal. Any map already holding "debugConfigExtension" gets that
     * value replaced.
     */
    public static void registerDebugConfigExtension(Map<String, RawConfig> map) {
        map.put("debugConfigExtension", new ConfigEntry("debugConfigExtension", "debugConfigExtension",null));
    }

    public static void registerHomeOtherOrgTabLoadLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1344", new ConfigEntry("__uuid1344", "home_otherOrgTabLoad_lifecycle",null));
    }

    public static void registerImSessionMenuRemoveUuid650(Map<String, RawConfig> map) {
        map.put("__uuid650", new ConfigEntry("__uuid650", "im_session_menu_remove",null));
    }

    public static void registerImSessionMenuDdDebugUuid611(Map<String, RawConfig> map) {
        map.put("__uuid611", new ConfigEntry("__uuid611", "im_session_menu_dd_debug",null));
    }

    public static void registerImForwardPageHeaderMailParticipantPlugin(Map<String, RawConfig> map) {
        map.put("__uuid429", new ConfigEntry("__uuid429", "im_forward_page_header_mail_participant_plugin",null));
    }

    public static void registerAndLiteTeleShareItemWhatsapp(Map<String, RawConfig> map) {
        map.put("and_lite_tele_share_item_whatsapp", new ConfigEntry("and_lite_tele_share_item_whatsapp", "and_lite_tele_share_item_whatsapp",null));
    }

    public static void registerImConversationSettingMenuMyExternalOrgPlugin4(Map<String, RawConfig> map) {
        map.put("__uuid903", new ConfigEntry("__uuid903", "im_conversationSetting_menu_myExternalOrg_plugin",null));
    }

    /**
     * Second registration of "home_update_lifecycle". The other one uses __uuid1249.
     */
    public static void registerHomeUpdateLifecycleUuid1208(Map<String, RawConfig> map) {
        map.put("__uuid1208", new ConfigEntry("__uuid1208", "home_update_lifecycle",null));
    }

    public static void registerHomeRedPacketLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1241", new ConfigEntry("__uuid1241", "home_redPacket_lifecycle",null));
    }

    public static void registerImConversationSettingMenuRedPacketNotificationPlugin(Map<String, RawConfig> map) {
        map.put("__uuid985", new ConfigEntry("__uuid985", "im_conversationSetting_menu_redPacketNotification_plugin",null));
    }

    public static void registerImChatMenuSpaceLinkShare(Map<String, RawConfig> map) {
        map.put("__uuid824", new ConfigEntry("__uuid824", "im_chat_menu_space_link_share",null));
    }

    public static void registerDtSchemeHandlerLive(Map<String, RawConfig> map) {
        map.put("__uuid1101", new ConfigEntry("__uuid1101", "dt_scheme_handler_live",null));
    }

    public static void registerImMessageWikiWordsTextStyle(Map<String, RawConfig> map) {
        map.put("__uuid415", new ConfigEntry("__uuid415", "im_message_wiki_words_text_style",null));
    }

    public static void registerHomeCommonLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1187", new ConfigEntry("__uuid1187", "home_common_lifecycle",null));
    }

    /**
     * Key and name are identical here and in registerHomeMoreCreateOrg.
     */
    public static void registerHomeBarContact(Map<String, RawConfig> map) {
        map.put("home_bar_contact", new ConfigEntry("home_bar_contact", "home_bar_contact",null));
    }

    public static void registerHomeMoreCreateOrg(Map<String, RawConfig> map) {
        map.put("home_more_create_org", new ConfigEntry("home_more_create_org", "home_more_create_org",null));
    }

    public static void registerImSessionMenuMarkUnread2(Map<String, RawConfig> map) {
        map.put("__uuid673", new ConfigEntry("__uuid673", "im_session_menu_mark_unread",null));
    }

    public static void registerImChatBotomMenuForward(Map<String, RawConfig> map) {
        map.put("__uuid290", new ConfigEntry("__uuid290", "im_chat_botom_menu_forward",null));
    }

    public static void registerImConversationSettingMessageTopPlugin3(Map<String, RawConfig> map) {
        map.put("__uuid1042", new ConfigEntry("__uuid1042", "im_conversationSetting_message_top_plugin",null));
    }

    public static void registerAccountSafeAccountMorePlugin(Map<String, RawConfig> map) {
        map.put("__uuid47", new ConfigEntry("__uuid47", "account_safe_account_more_plugin",null));
    }

    public static void registerModuleTeleConf(Map<String, RawConfig> map) {
        map.put("module_teleConf", new ConfigEntry("module_teleConf", "module_teleConf_impl",null));
    }

    public static void registerImChatAddAppCamera(Map<String, RawConfig> map) {
        map.put("__uuid760", new ConfigEntry("__uuid760", "im_chat_add_app_camera",null));
    }

    public static void registerRealmRecommendFriendConfig(Map<String, RawConfig> map) {
        map.put("__uuid98", new ConfigEntry("__uuid98", "realm_recommend_friend_config",null));
    }

    public static void registerSpaceFavoriteBottomMenu(Map<String, RawConfig> map) {
        map.put("__uuid1071", new ConfigEntry("__uuid1071", "space_favorite_bottomMenu",null));
    }

    public static void registerRealmShowExitOrgConfig(Map<String, RawConfig> map) {
        map.put("__uuid124", new ConfigEntry("__uuid124", "realm_show_exit_org_config",null));
    }

    public static void registerVideoPreviewMenuFavorite2(Map<String, RawConfig> map) {
        map.put("__uuid561", new ConfigEntry("__uuid561", "video_preview_menu_favorite",null));
    }

    public static void registerHomeWalletLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1323", new ConfigEntry("__uuid1323", "home_wallet_lifecycle",null));
    }

    public static void registerHomeDeviceInfoReportLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1343", new ConfigEntry("__uuid1343", "home_deviceInfoReport_lifecycle",null));
    }

    /**
     * Fourth key for "im_session_menu_dd_debug", after __uuid659, __uuid606 and __uuid611.
     */
    public static void registerImSessionMenuDdDebugUuid651(Map<String, RawConfig> map) {
        map.put("__uuid651", new ConfigEntry("__uuid651", "im_session_menu_dd_debug",null));
    }

    /**
     * Fifth key for "im_session_menu_conv_mute".
     */
    public static void registerImSessionMenuConvMuteUuid614(Map<String, RawConfig> map) {
        map.put("__uuid614", new ConfigEntry("__uuid614", "im_session_menu_conv_mute",null));
    }

    public static void registerImForwardPageHeaderGroupPlugin(Map<String, RawConfig> map) {
        map.put("__uuid434", new ConfigEntry("__uuid434", "im_forward_page_header_group_plugin",null));
    }

    /**
     * Second key for "im_conversationSetting_menu_name_plugin". The first is __uuid396.
     */
    public static void registerImConversationSettingMenuNamePluginUuid929(Map<String, RawConfig> map) {
        map.put("__uuid929", new ConfigEntry("__uuid929", "im_conversationSetting_menu_name_plugin",null));
    }

    /**
     * Second key for "im_conversationSetting_menu_atAllMute_plugin". The first is __uuid984.
     */
    public static void registerImConversationSettingMenuAtAllMutePluginUuid908(Map<String, RawConfig> map) {
        map.put("__uuid908", new ConfigEntry("__uuid908", "im_conversationSetting_menu_atAllMute_plugin",null));
    }

    public static void registerImChatPhotoBrowserSpaceFileOperation(Map<String, RawConfig> map) {
        map.put("__uuid1131", new ConfigEntry("__uuid1131", "im_chat_photo_browser_spaceFileOperation",null));
    }

    public static void registerEncryptSysMsgContentSpanPlugin(Map<String, RawConfig> map) {
        map.put("__uuid513", new ConfigEntry("__uuid513", "encrypt_sys_msg_content_span_plugin",null));
    }

}
