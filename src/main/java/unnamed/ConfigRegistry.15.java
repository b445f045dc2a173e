package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import java.util.Map;

// Adds config entries to a map, one registration method per entry.
public class ConfigRegistry implements GeneratedCode {

    /**
     * Every method in this class calls put on the given map. A null map therefore throws
     * NullPointerException, and an unmodifiable map throws UnsupportedOperationException, before
     * anything is added. put replaces any value already stored under the same key, so if another
     * source registers one of these keys, whichever call runs last wins. The keys used in this
     * class are all distinct, so calling these methods in any order gives the same map.
     */
    public static void registerSysNotificationSwitch(Map<String, RawConfig> map) {
        // In every method here the first constructor argument is the same string as the map key,
        // and the third argument is null. Keep the key and the first argument equal when editing
        // either one.
        map.put("__uuid567", new ConfigEntry("__uuid567", "sys_notification_switch", null));
    }

    public static void registerHomeLiveLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1315", new ConfigEntry("__uuid1315", "home_live_lifecycle", null));
    }

    public static void registerBundleMonitorImpl(Map<String, RawConfig> map) {
        map.put("__uuid8", new ConfigEntry("__uuid8", "bundle_monitor_impl", null));
    }

    /**
     * im_session_menu_stick_on_top is registered three times, under __uuid652, __uuid608 and
     * __uuid678. Only the key decides replacement, so these are three separate map entries, and
     * removing one method leaves the other two in place.
     */
    public static void registerImSessionMenuStickOnTopUuid652(Map<String, RawConfig> map) {
        map.put("__uuid652", new ConfigEntry("__uuid652", "im_session_menu_stick_on_top", null));
    }

    public static void registerImConversationSettingMenuOpenConvIdPlugin2(Map<String, RawConfig> map) {
        map.put("__uuid399", new ConfigEntry("__uuid399", "im_conversationSetting_menu_openConvId_plugin", null));
    }

    public static void registerSearchEventHandler(Map<String, RawConfig> map) {
        map.put("__uuid492", new ConfigEntry("__uuid492", "search_event_handler", null));
    }

    public static void registerFestivalRedPacketsMessageProcessor(Map<String, RawConfig> map) {
        map.put("__uuid465", new ConfigEntry("__uuid465", "festival_red_packets_message_processor", null));
    }

    /**
     * The key ends in _entry but the second string does not. A map lookup has to use the suffixed
     * key, because dt_shortcut_payCode on its own is not a key here.
     */
    public static void registerDtShortcutPayCodeEntry(Map<String, RawConfig> map) {
        map.put("dt_shortcut_payCode_entry", new ConfigEntry("dt_shortcut_payCode_entry", "dt_shortcut_payCode", null));
    }

    public static void registerHomeI18nLifecycle(Map<String, RawConfig> map) {
        map.put("__uuid1265", new ConfigEntry("__uuid1265", "home_i18n_lifecycle", null));
    }

    /**
     * home_redPacket_lifecycle is also registered under __uuid1322. The Uuid suffix is what keeps
     * the two method names apart, since two static methods with the same name and parameter list
     * would not compile.
     */
    public static void registerHomeRedPacketLifecycleUuid1281(Map<String, RawConfig> map) {
        map.put("__uuid1281", new ConfigEntry("__uuid1281", "home_redPacket_lifecycle", null));
    }

    public static void registerHomeMoreServiceDesk(Map<String, RawConfig> map) {
        map.put("home_more_service_desk", new ConfigEntry("home_more_service_desk", "home_more_service_desk", null));
    }

    /**
     * im_conversationSetting_menu_mail_plugin is also registered under __uuid924, as a separate
     * entry.
     */
    public static void registerImConversationSettingMenuMailPluginUuid996(Map<String, RawConfig> map) {
        map.put("__uuid996", new ConfigEntry("__uuid996", "im_conversationSetting_menu_mail_plugin", null));
    }

    public static void registerHomeCircleLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1293", new ConfigEntry("__uuid1293", "home_circle_lifecycle", null));
    }

    public static void registerImChatPhotoBrowserNavigate2(Map<String, RawConfig> map) {
        map.put("__uuid1160", new ConfigEntry("__uuid1160", "im_chat_photo_browser_navigate", null));
    }

    public static void registerImConversationSettingSportPluginV22(Map<String, RawConfig> map) {
        map.put("__uuid353", new ConfigEntry("__uuid353", "im_conversationSetting_sport_plugin_v2", null));
    }

    public static void registerImConversationSettingMenuComplainPlugin3(Map<String, RawConfig> map) {
        map.put("__uuid862", new ConfigEntry("__uuid862", "im_conversationSetting_menu_complain_plugin", null));
    }

    public static void registerImChatMenuFeedback(Map<String, RawConfig> map) {
        map.put("__uuid845", new ConfigEntry("__uuid845", "im_chat_menu_feedback", null));
    }

    /**
     * im_chat_add_app_fullscreen_input is also registered under __uuid789, so the map holds it
     * under two keys.
     */
    public static void registerImChatAddAppFullscreenInputUuid248(Map<String, RawConfig> map) {
        map.put("__uuid248", new ConfigEntry("__uuid248", "im_chat_add_app_fullscreen_input", null));
    }

    public static void registerImSessionMenuMoveNewCategory(Map<String, RawConfig> map) {
        map.put("__uuid674", new ConfigEntry("__uuid674", "im_session_menu_move_new_category", null));
    }

    public static void registerHomeMoreWatermarkCamera(Map<String, RawConfig> map) {
        map.put("home_more_watermark_camera", new ConfigEntry("home_more_watermark_camera", "home_more_watermark_camera", null));
    }

    /**
     * im_conversationSetting_link_plugin is also registered under __uuid1047.
     */
    public static void registerImConversationSettingLinkPluginUuid1030(Map<String, RawConfig> map) {
        map.put("__uuid1030", new ConfigEntry("__uuid1030", "im_conversationSetting_link_plugin", null));
    }

    /**
     * im_chat_add_app_email is also registered under __uuid738. The two keys are independent, and
     * overwriting one does not touch the other.
     */
    public static void registerImChatAddAppEmailUuid773(Map<String, RawConfig> map) {
        map.put("__uuid773", new ConfigEntry("__uuid773", "im_chat_add_app_email", null));
    }

    public static void registerImChatAddAppCustom(Map<String, RawConfig> map) {
        map.put("__uuid788", new ConfigEntry("__uuid788", "im_chat_add_app_custom", null));
    }

    public static void registerImChatAddAppSpace2(Map<String, RawConfig> map) {
        map.put("__uuid768", new ConfigEntry("__uuid768", "im_chat_add_app_space", null));
    }

    public static void registerImChatAddAppEmailUuid738(Map<String, RawConfig> map) {
        map.put("__uuid738", new ConfigEntry("__uuid738", "im_chat_add_app_email", null));
    }

    public static void registerImChatAddAppEduForm(Map<String, RawConfig> map) {
        map.put("__uuid714", new ConfigEntry("__uuid714", "im_chat_add_app_edu_form", null));
    }

    public static void registerSpaceLinkShareDeleteBottomMenu(Map<String, RawConfig> map) {
        map.put("__uuid1081", new ConfigEntry("__uuid1081", "space_linkShareDelete_bottomMenu", null));
    }

    public static void registerRealmTabMoreSettingEntryConfig(Map<String, RawConfig> map) {
        map.put("__uuid112", new ConfigEntry("__uuid112", "realm_tab_more_setting_entry_config", null));
    }

    /**
     * video_preview_menu_save_phone is also registered under __uuid305.
     */
    public static void registerVideoPreviewMenuSavePhoneUuid564(Map<String, RawConfig> map) {
        map.put("__uuid564", new ConfigEntry("__uuid564", "video_preview_menu_save_phone", null));
    }

    public static void registerHomeImLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1314", new ConfigEntry("__uuid1314", "home_im_lifecycle", null));
    }

    /**
     * This follows the same pattern as dt_shortcut_payCode_entry: the key carries an _entry suffix
     * that the second string lacks.
     */
    public static void registerDtShortcutQrcodeEntry(Map<String, RawConfig> map) {
        map.put("dt_shortcut_qrcode_entry", new ConfigEntry("dt_shortcut_qrcode_entry", "dt_shortcut_qrcode", null));
    }

    /**
     * im_session_menu_conv_mute is registered three times, under __uuid653, __uuid640 and
     * __uuid594.
     */
    public static void registerImSessionMenuConvMuteUuid653(Map<String, RawConfig> map) {
        map.put("__uuid653", new ConfigEntry("__uuid653", "im_session_menu_conv_mute", null));
    }

    public static void registerHomeMorePlusPanel(Map<String, RawConfig> map) {
        map.put("home_more_plus_panel", new ConfigEntry("home_more_plus_panel", "home_more_plus_panel", null));
    }

    public static void registerSpaceEventHandler(Map<String, RawConfig> map) {
        map.put("__uuid493", new ConfigEntry("__uuid493", "space_event_handler", null));
    }

    public static void registerMailMessageProcessor(Map<String, RawConfig> map) {
        map.put("__uuid466", new ConfigEntry("__uuid466", "mail_message_processor", null));
    }

    /**
     * Here the key and the second string are identical. This is a different key from
     * im_chat_add_app_task, whose second string is im_chat_add_app_ding_task.
     */
    public static void registerImChatAddAppDing2(Map<String, RawConfig> map) {
        map.put("im_chat_add_app_ding", new ConfigEntry("im_chat_add_app_ding", "im_chat_add_app_ding", null));
    }

    public static void registerImConversationSettingMenuAnnouncePlugin3(Map<String, RawConfig> map) {
        map.put("__uuid943", new ConfigEntry("__uuid943", "im_conversationSetting_menu_announce_plugin", null));
    }

    public static void registerHomePwdCheckLifecycle(Map<String, RawConfig> map) {
        map.put("__uuid1280", new ConfigEntry("__uuid1280", "home_pwdCheck_lifecycle", null));
    }

    public static void registerHomeOaLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1237", new ConfigEntry("__uuid1237", "home_oa_lifecycle", null));
    }

    public static void registerImConversationSettingMenuCreateOrgPlugin2(Map<String, RawConfig> map) {
        map.put("__uuid993", new ConfigEntry("__uuid993", "im_conversationSetting_menu_create_org_plugin", null));
    }

    /**
     * im_conversationSetting_menu_pin_plugin is also registered under __uuid1009.
     */
    public static void registerImConversationSettingMenuPinPluginUuid970(Map<String, RawConfig> map) {
        map.put("__uuid970", new ConfigEntry("__uuid970", "im_conversationSetting_menu_pin_plugin", null));
    }

    public static void registerImChatMenuDingSchedule(Map<String, RawConfig> map) {
        map.put("__uuid819", new ConfigEntry("__uuid819", "im_chat_menu_ding_schedule", null));
    }

    public static void registerImChatPhotoBrowserVideoPlaySpeed(Map<String, RawConfig> map) {
        map.put("__uuid1162", new ConfigEntry("__uuid1162", "im_chat_photo_browser_video_play_speed", null));
    }

    /**
     * im_conversationSetting_menu_mute_plugin is also registered under __uuid1006.
     */
    public static void registerImConversationSettingMenuMutePluginUuid894(Map<String, RawConfig> map) {
        map.put("__uuid894", new ConfigEntry("__uuid894", "im_conversationSetting_menu_mute_plugin", null));
    }

    /**
     * im_conversationSetting_menu_encrypt_plugin is also registered under __uuid868.
     */
    public static void registerImConversationSettingMenuEncryptPluginUuid883(Map<String, RawConfig> map) {
        map.put("__uuid883", new ConfigEntry("__uuid883", "im_conversationSetting_menu_encrypt_plugin", null));
    }

    public static void registerImChatMenuTurnToFlashminutes(Map<String, RawConfig> map) {
        map.put("__uuid846", new ConfigEntry("__uuid846", "im_chat_menu_turn_to_flashminutes", null));
    }

    public static void registerImSessionMenuNavConversationSettings2(Map<String, RawConfig> map) {
        map.put("__uuid675", new ConfigEntry("__uuid675", "im_session_menu_nav_conversation_settings", null));
    }

    /**
     * The key has a _group suffix that the second string does not have. Look this entry up by
     * im_chat_add_app_edu_class_bill_group, not by im_chat_add_app_edu_class_bill.
     */
    public static void registerImChatAddAppEduClassBill(Map<String, RawConfig> map) {
        map.put("im_chat_add_app_edu_class_bill_group", new ConfigEntry("im_chat_add_app_edu_class_bill_group", "im_chat_add_app_edu_class_bill", null));
    }

    public static void registerImConversationSettingMenuAtAllMutePlugin(Map<String, RawConfig> map) {
        map.put("__uuid1007", new ConfigEntry("__uuid1007", "im_conversationSetting_menu_atAllMute_plugin", null));
    }

    /**
     * The key is module_userContact, while the second string adds _impl. Renaming either one does
     * not rename the other.
     */
    public static void registerModuleUserContactImpl(Map<String, RawConfig> map) {
        map.put("module_userContact", new ConfigEntry("module_userContact", "module_userContact_impl", null));
    }

    public static void registerAccountSafeDigitalIdentityVerifyPlugin(Map<String, RawConfig> map) {
        map.put("__uuid44", new ConfigEntry("__uuid44", "account_safe_digital_identity_verify_plugin", null));
    }

    public static void registerRealmIsKankanEnable(Map<String, RawConfig> map) {
        map.put("__uuid59", new ConfigEntry("__uuid59", "realm_is_kankan_enable", null));
    }

    public static void registerImChatMenuDelete(Map<String, RawConfig> map) {
        map.put("__uuid797", new ConfigEntry("__uuid797", "im_chat_menu_delete", null));
    }

    /**
     * The key open_nativeApiService cannot be derived from the second string
     * openapi_native_service_impl: the prefix, casing and suffix all differ. Callers must use the
     * key exactly as written here.
     */
    public static void registerOpenapiNativeServiceImpl(Map<String, RawConfig> map) {
        map.put("open_nativeApiService", new ConfigEntry("open_nativeApiService", "openapi_native_service_impl", null));
    }

    public static void registerSpaceFileShareBottomMenu(Map<String, RawConfig> map) {
        map.put("__uuid1075", new ConfigEntry("__uuid1075", "space_FileShare_bottomMenu", null));
    }

    public static void registerRealmIsMsgForwardEnable(Map<String, RawConfig> map) {
        map.put("__uuid73", new ConfigEntry("__uuid73", "realm_is_msg_forward_enable", null));
    }

    /**
     * im_session_menu_remove is also registered under __uuid658.
     */
    public static void registerImSessionMenuRemoveUuid596(Map<String, RawConfig> map) {
        map.put("__uuid596", new ConfigEntry("__uuid596", "im_session_menu_remove", null));
    }

    public static void registerVideoPreviewMenuToMySelf(Map<String, RawConfig> map) {
        map.put("__uuid565", new ConfigEntry("__uuid565", "video_preview_menu_to_my_self", null));
    }

    /**
     * The key is DingKitBarManager and the second string is DingKitBarManagerImpl. Both are
     * case-sensitive map and constructor strings.
     */
    public static void registerDingKitBarManagerImpl(Map<String, RawConfig> map) {
        map.put("DingKitBarManager", new ConfigEntry("DingKitBarManager", "DingKitBarManagerImpl", null));
    }

    public static void registerExclusiveNativeApiRegister(Map<String, RawConfig> map) {
        map.put("__uuid7", new ConfigEntry("__uuid7", "exclusive_nativeApi_register", null));
    }

    public static void registerImSessionMenuConvMuteUuid640(Map<String, RawConfig> map) {
        map.put("__uuid640", new ConfigEntry("__uuid640", "im_session_menu_conv_mute", null));
    }

    public static void registerOaEventHandler(Map<String, RawConfig> map) {
        map.put("__uuid490", new ConfigEntry("__uuid490", "oa_event_handler", null));
    }

    public static void registerGroupBillMsgProcessor(Map<String, RawConfig> map) {
        map.put("__uuid469", new ConfigEntry("__uuid469", "group_bill_msg_processor", null));
    }

    /**
     * im_conversationSetting_menu_clear_plugin_v2 is also registered under __uuid391. It is a
     * different second string from im_conversationSetting_menu_clear_plugin under __uuid895.
     */
    public static void registerImConversationSettingMenuClearPluginV2Uuid926(Map<String, RawConfig> map) {
        map.put("__uuid926", new ConfigEntry("__uuid926", "im_conversationSetting_menu_clear_plugin_v2", null));
    }

    public static void registerHomeTabModeChangeLifecycle(Map<String, RawConfig> map) {
        map.put("__uuid1264", new ConfigEntry("__uuid1264", "home_tabModeChange_lifecycle", null));
    }

    public static void registerHomeProjectionLifecycle(Map<String, RawConfig> map) {
        map.put("__uuid1239", new ConfigEntry("__uuid1239", "home_projection_lifecycle", null));
    }

    public static void registerHomeVCardLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1290", new ConfigEntry("__uuid1290", "home_vCard_lifecycle", null));
    }

    /**
     * im_chat_photo_browser_tangle is also registered under __uuid1128.
     */
    public static void registerImChatPhotoBrowserTangleUuid1146(Map<String, RawConfig> map) {
        map.put("__uuid1146", new ConfigEntry("__uuid1146", "im_chat_photo_browser_tangle", null));
    }

    public static void registerImChatPhotoBrowserSaveToDingDrive2(Map<String, RawConfig> map) {
        map.put("__uuid1161", new ConfigEntry("__uuid1161", "im_chat_photo_browser_saveToDingDrive", null));
    }

    public static void registerHomeCalendarLifecycle(Map<String, RawConfig> map) {
        map.put("__uuid1186", new ConfigEntry("__uuid1186", "home_calendar_lifecycle", null));
    }

    public static void registerImChatMenuMsgToHot(Map<String, RawConfig> map) {
        map.put("__uuid843", new ConfigEntry("__uuid843", "im_chat_menu_msg_to_hot", null));
    }

    public static void registerImChatAddAppFile(Map<String, RawConfig> map) {
        map.put("im_chat_add_app_file", new ConfigEntry("im_chat_add_app_file", "im_chat_add_app_file", null));
    }

    public static void registerImConversationSettingPicPlugin2(Map<String, RawConfig> map) {
        map.put("__uuid346", new ConfigEntry("__uuid346", "im_conversationSetting_pic_plugin", null));
    }

    public static void registerImChatAddAppInputTranslate2(Map<String, RawConfig> map) {
        map.put("__uuid774", new ConfigEntry("__uuid774", "im_chat_add_app_input_translate", null));
    }

    /**
     * This is the second key for video_preview_menu_save_phone, alongside __uuid564.
     */
    public static void registerVideoPreviewMenuSavePhoneUuid305(Map<String, RawConfig> map) {
        map.put("__uuid305", new ConfigEntry("__uuid305", "video_preview_menu_save_phone", null));
    }

    public static void registerAccountSafePhoneSettingPlugin(Map<String, RawConfig> map) {
        map.put("__uuid35", new ConfigEntry("__uuid35", "account_safe_phone_setting_plugin", null));
    }

    public static void registerRealmIsFileLinkShareEnable(Map<String, RawConfig> map) {
        map.put("__uuid96", new ConfigEntry("__uuid96", "realm_is_file_link_share_enable", null));
    }

    public static void registerRealmEncryptedFileForwardEnable(Map<String, RawConfig> map) {
        map.put("__uuid69", new ConfigEntry("__uuid69", "realm_encrypted_file_forward_enable", null));
    }

    public static void registerHomeMoreScan(Map<String, RawConfig> map) {
        map.put("home_more_scan", new ConfigEntry("home_more_scan", "home_more_scan", null));
    }

    public static void registerImSessionMenuCleanBurnChatHistory2(Map<String, RawConfig> map) {
        map.put("__uuid593", new ConfigEntry("__uuid593", "im_session_menu_clean_burn_chat_history", null));
    }

    public static void registerSysNotificationPermission(Map<String, RawConfig> map) {
        map.put("__uuid568", new ConfigEntry("__uuid568", "sys_notification_permission", null));
    }

    public static void registerHomeNetworkStatusLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1317", new ConfigEntry("__uuid1317", "home_networkStatus_lifecycle", null));
    }

    public static void registerChatSessionRetryHeader(Map<String, RawConfig> map) {
        map.put("__uuid159", new ConfigEntry("__uuid159", "chat_sessionRetry_header", null));
    }

    /**
     * This is the second key for im_session_menu_remove, alongside __uuid596.
     */
    public static void registerImSessionMenuRemoveUuid658(Map<String, RawConfig> map) {
        map.put("__uuid658", new ConfigEntry("__uuid658", "im_session_menu_remove", null));
    }

    public static void registerImSessionMenuFoldConv2(Map<String, RawConfig> map) {
        map.put("__uuid607", new ConfigEntry("__uuid607", "im_session_menu_fold_conv", null));
    }

    public static void registerRobotEventHandler(Map<String, RawConfig> map) {
        map.put("__uuid491", new ConfigEntry("__uuid491", "robot_event_handler", null));
    }

    public static void registerCombineRedPacketsMessageProcessor(Map<String, RawConfig> map) {
        map.put("__uuid460", new ConfigEntry("__uuid460", "combine_red_packets_message_processor", null));
    }

    public static void registerImConversationSettingMenuQuitPlugin3(Map<String, RawConfig> map) {
        map.put("__uuid927", new ConfigEntry("__uuid927", "im_conversationSetting_menu_quit_plugin", null));
    }

    /**
     * This is the second key for im_chat_photo_browser_tangle, alongside __uuid1146.
     */
    public static void registerImChatPhotoBrowserTangleUuid1128(Map<String, RawConfig> map) {
        map.put("__uuid1128", new ConfigEntry("__uuid1128", "im_chat_photo_browser_tangle", null));
    }

    public static void registerHomeRemoteAppStatusLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1283", new ConfigEntry("__uuid1283", "home_remoteAppStatus_lifecycle", null));
    }

    public static void registerImChatPhotoBrowserComments(Map<String, RawConfig> map) {
        map.put("__uuid1133", new ConfigEntry("__uuid1133", "im_chat_photo_browser_comments", null));
    }

    public static void registerImChatMenuDingNote(Map<String, RawConfig> map) {
        map.put("__uuid820", new ConfigEntry("__uuid820", "im_chat_menu_ding_note", null));
    }

    /**
     * This is distinct from the clear_plugin_v2 entries under __uuid926 and __uuid391. The second
     * strings differ, so all three stay in the map.
     */
    public static void registerImConversationSettingMenuClearPlugin3(Map<String, RawConfig> map) {
        map.put("__uuid895", new ConfigEntry("__uuid895", "im_conversationSetting_menu_clear_plugin", null));
    }

    public static void registerImConversationSettingMenuStickyPlugin3(Map<String, RawConfig> map) {
        map.put("__uuid884", new ConfigEntry("__uuid884", "im_conversationSetting_menu_sticky_plugin", null));
    }

    public static void registerImChatMenuExtConfig(Map<String, RawConfig> map) {
        map.put("__uuid844", new ConfigEntry("__uuid844", "im_chat_menu_ext_config", null));
    }

    public static void registerImChatAddAppSetTiming3(Map<String, RawConfig> map) {
        map.put("__uuid249", new ConfigEntry("__uuid249", "im_chat_add_app_set_timing", null));
    }

    /**
     * This is the second key for im_conversationSetting_menu_mute_plugin, alongside __uuid894.
     */
    public static void registerImConversationSettingMenuMutePluginUuid1006(Map<String, RawConfig> map) {
        map.put("__uuid1006", new ConfigEntry("__uuid1006", "im_conversationSetting_menu_mute_plugin", null));
    }

    public static void registerImConversationSettingSearchPlugin2(Map<String, RawConfig> map) {
        map.put("__uuid1039", new ConfigEntry("__uuid1039", "im_conversationSetting_search_plugin", null));
    }

    public static void registerAccountSafeCommonUsedDevicePlugin(Map<String, RawConfig> map) {
        map.put("__uuid45", new ConfigEntry("__uuid45", "account_safe_common_used_device_plugin", null));
    }

    /**
     * This is the second key for im_chat_add_app_fullscreen_input, alongside __uuid248.
     */
    public static void registerImChatAddAppFullscreenInputUuid789(Map<String, RawConfig> map) {
        map.put("__uuid789", new ConfigEntry("__uuid789", "im_chat_add_app_fullscreen_input", null));
    }

    public static void registerImChatAddAppCalendar2(Map<String, RawConfig> map) {
        map.put("__uuid769", new ConfigEntry("__uuid769", "im_chat_add_app_calendar", null));
    }

    /**
     * im_chat_add_app_voice_to_text is also registered under __uuid779.
     */
    public static void registerImChatAddAppVoiceToTextUuid742(Map<String, RawConfig> map) {
        map.put("__uuid742", new ConfigEntry("__uuid742", "im_chat_add_app_voice_to_text", null));
    }

    public static void registerImChatAddAppEduCircle(Map<String, RawConfig> map) {
        map.put("__uuid711", new ConfigEntry("__uuid711", "im_chat_add_app_edu_circle", null));
    }

    public static void registerSpaceLinkShareCopyBottomMenu(Map<String, RawConfig> map) {
        map.put("__uuid1080", new ConfigEntry("__uuid1080", "space_linkShareCopy_bottomMenu", null));
    }

    public static void registerRealmProfileContentUrlByOrgConfig(Map<String, RawConfig> map) {
        map.put("__uuid110", new ConfigEntry("__uuid110", "realm_profile_content_url_by_org_config", null));
    }

    public static void registerAppMsgNotificationSwitch(Map<String, RawConfig> map) {
        map.put("__uuid569", new ConfigEntry("__uuid569", "app_msg_notification_switch", null));
    }

    public static void registerHomeMailLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1316", new ConfigEntry("__uuid1316", "home_mail_lifecycle", null));
    }

    public static void registerChatSessionNetworkErrorHeader(Map<String, RawConfig> map) {
        map.put("__uuid157", new ConfigEntry("__uuid157", "chat_sessionNetworkError_header", null));
    }

    public static void registerImChatAddAppFestivalRedPacket(Map<String, RawConfig> map) {
        map.put("im_chat_add_app_festival_red_packet", new ConfigEntry("im_chat_add_app_festival_red_packet", "im_chat_add_app_festival_red_packet", null));
    }

    /**
     * This is the second of three keys for im_session_menu_stick_on_top, alongside __uuid652 and
     * __uuid678.
     */
    public static void registerImSessionMenuStickOnTopUuid608(Map<String, RawConfig> map) {
        map.put("__uuid608", new ConfigEntry("__uuid608", "im_session_menu_stick_on_top", null));
    }

    /**
     * This is the second key for im_conversationSetting_menu_clear_plugin_v2, alongside __uuid926.
     */
    public static void registerImConversationSettingMenuClearPluginV2Uuid391(Map<String, RawConfig> map) {
        map.put("__uuid391", new ConfigEntry("__uuid391", "im_conversationSetting_menu_clear_plugin_v2", null));
    }

    public static void registerEntB2cRedPacketsMessageProcessor(Map<String, RawConfig> map) {
        map.put("__uuid463", new ConfigEntry("__uuid463", "ent_b2c_red_packets_message_processor", null));
    }

    /**
     * This is the second key for im_conversationSetting_menu_mail_plugin, alongside __uuid996.
     */
    public static void registerImConversationSettingMenuMailPluginUuid924(Map<String, RawConfig> map) {
        map.put("__uuid924", new ConfigEntry("__uuid924", "im_conversationSetting_menu_mail_plugin", null));
    }

    public static void registerHomeDrawerMineLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1261", new ConfigEntry("__uuid1261", "home_drawerMine_lifecycle", null));
    }

    public static void registerHomeWalletLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1282", new ConfigEntry("__uuid1282", "home_wallet_lifecycle", null));
    }

    public static void registerLiveFloatWindowRequestHandlerPlugin(Map<String, RawConfig> map) {
        map.put("__uuid510", new ConfigEntry("__uuid510", "live_float_window_request_handler_plugin", null));
    }

    public static void registerImConversationSettingMenuMyExternalOrgPlugin3(Map<String, RawConfig> map) {
        map.put("__uuid979", new ConfigEntry("__uuid979", "im_conversationSetting_menu_myExternalOrg_plugin", null));
    }

    public static void registerImChatPhotoBrowserExtractImgText(Map<String, RawConfig> map) {
        map.put("__uuid1145", new ConfigEntry("__uuid1145", "im_chat_photo_browser_extract_img_text", null));
    }

    public static void registerImOaMessageReplyQuoteContentBuilder(Map<String, RawConfig> map) {
        map.put("__uuid416", new ConfigEntry("__uuid416", "im_oa_message_reply_quote_content_builder", null));
    }

    /**
     * This is the second key for im_conversationSetting_menu_encrypt_plugin, alongside __uuid883.
     */
    public static void registerImConversationSettingMenuEncryptPluginUuid868(Map<String, RawConfig> map) {
        map.put("__uuid868", new ConfigEntry("__uuid868", "im_conversationSetting_menu_encrypt_plugin", null));
    }

    public static void registerAndLiteTeleShareItemMessenger(Map<String, RawConfig> map) {
        map.put("and_lite_tele_share_item_messenger", new ConfigEntry("and_lite_tele_share_item_messenger", "and_lite_tele_share_item_messenger", null));
    }

    public static void registerEduChatMsgUnreadPlugin(Map<String, RawConfig> map) {
        map.put("__uuid240", new ConfigEntry("__uuid240", "edu_chat_msg_unread_plugin", null));
    }

    /**
     * This is the third key for im_session_menu_stick_on_top, alongside __uuid652 and __uuid608.
     */
    public static void registerImSessionMenuStickOnTopUuid678(Map<String, RawConfig> map) {
        map.put("__uuid678", new ConfigEntry("__uuid678", "im_session_menu_stick_on_top", null));
    }

    /**
     * The key im_chat_add_app_task drops the ding_ part that the second string keeps. Look this
     * entry up by the shorter key.
     */
    public static void registerImChatAddAppDingTask(Map<String, RawConfig> map) {
        map.put("im_chat_add_app_task", new ConfigEntry("im_chat_add_app_task", "im_chat_add_app_ding_task", null));
    }

    /**
     * This is the second key for im_conversationSetting_menu_pin_plugin, alongside __uuid970.
     */
    public static void registerImConversationSettingMenuPinPluginUuid1009(Map<String, RawConfig> map) {
        map.put("__uuid1009", new ConfigEntry("__uuid1009", "im_conversationSetting_menu_pin_plugin", null));
    }

    /**
     * This is the second key for im_conversationSetting_link_plugin, alongside __uuid1030.
     */
    public static void registerImConversationSettingLinkPluginUuid1047(Map<String, RawConfig> map) {
        map.put("__uuid1047", new ConfigEntry("__uuid1047", "im_conversationSetting_link_plugin", null));
    }

    /**
     * This is the second key for im_chat_add_app_voice_to_text, alongside __uuid742.
     */
    public static void registerImChatAddAppVoiceToTextUuid779(Map<String, RawConfig> map) {
        map.put("__uuid779", new ConfigEntry("__uuid779", "im_chat_add_app_voice_to_text", null));
    }

    public static void registerImChatAddAppGroupVote2(Map<String, RawConfig> map) {
        map.put("__uuid782", new ConfigEntry("__uuid782", "im_chat_add_app_group_vote", null));
    }

    /**
     * The key phone_auth_service omits the _impl suffix carried by the second string.
     */
    public static void registerPhoneAuthServiceImpl(Map<String, RawConfig> map) {
        map.put("phone_auth_service", new ConfigEntry("phone_auth_service", "phone_auth_service_impl", null));
    }

    public static void registerSpaceLocalpreviewBottomMenu(Map<String, RawConfig> map) {
        map.put("__uuid1069", new ConfigEntry("__uuid1069", "space_localpreview_bottomMenu", null));
    }

    public static void registerSpaceGroupPermissionModifyBottomMenu(Map<String, RawConfig> map) {
        map.put("__uuid1078", new ConfigEntry("__uuid1078", "space_groupPermissionModify_bottomMenu", null));
    }

    /**
     * This is the third key for im_session_menu_conv_mute, alongside __uuid653 and __uuid640.
     */
    public static void registerImSessionMenuConvMuteUuid594(Map<String, RawConfig> map) {
        map.put("__uuid594", new ConfigEntry("__uuid594", "im_session_menu_conv_mute", null));
    }

    /**
     * This is the second key for home_redPacket_lifecycle, alongside __uuid1281.
     */
    public static void registerHomeRedPacketLifecycleUuid1322(Map<String, RawConfig> map) {
        map.put("__uuid1322", new ConfigEntry("__uuid1322", "home_redPacket_lifecycle", null));
    }

    public static void registerChatSessionClusterDisconnectHeader(Map<String, RawConfig> map) {
        map.put("__uuid158", new ConfigEntry("__uuid158", "chat_sessionClusterDisconnect_header", null));
    }

    public static void registerHomeThemeLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1337", new ConfigEntry("__uuid1337", "home_theme_lifecycle", null));
    }
}
