package unnamed;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import java.util.Map;

/**
 * Each static method adds exactly one entry to the caller's map, keyed by the same string that is
 * passed as the entry's first argument. The methods share no state, and every key in this class is
 * distinct, so they can run in any order and each one writes only its own slot. Map.put replaces
 * an existing value, so calling a method twice, or writing the same key from elsewhere, leaves
 * only the last entry written. A null map throws NullPointerException, and a map that rejects put,
 * such as an unmodifiable one, throws as the Map contract allows. The third constructor argument
 * is null in every entry here.
 */
public class ConfigRegistry implements GeneratedCode {
    /**
     * Keep the map key and the first ConfigEntry argument identical when editing, as with
     * "__uuid444" here. If the two drift apart, a lookup by the map key returns an entry whose own
     * first argument names something else.
     */
    public static void registerImSubConversationChatPluginProvider(Map<String, RawConfig> configs) {
        configs.put("__uuid444", new ConfigEntry("__uuid444", "im_sub_conversation_chat_plugin_provider", null));
    }
    public static void registerImConversationSettingMenuGroupIdPlugin3(Map<String, RawConfig> configs) {
        configs.put("__uuid932", new ConfigEntry("__uuid932", "im_conversationSetting_menu_groupId_plugin", null));
    }
    public static void registerImChatMenuCopyLink(Map<String, RawConfig> configs) {
        configs.put("__uuid807", new ConfigEntry("__uuid807", "im_chat_menu_copy_link", null));
    }
    public static void registerHomeThemeLifecycle4(Map<String, RawConfig> configs) {
        // The trailing digit in this method name does not appear in the key or the arguments. The
        // map entry depends only on the strings, "__uuid1215" and "home_theme_lifecycle".
        configs.put("__uuid1215", new ConfigEntry("__uuid1215", "home_theme_lifecycle", null));
    }
    public static void registerConvSettingGroupTodoFuncPlugin(Map<String, RawConfig> configs) {
        configs.put("__uuid536", new ConfigEntry("__uuid536", "conv_setting_group_todo_func_plugin", null));
    }
    public static void registerImChatPhotoBrowserDelete2(Map<String, RawConfig> configs) {
        configs.put("__uuid1132", new ConfigEntry("__uuid1132", "im_chat_photo_browser_delete", null));
    }
    public static void registerImConversationSettingMenuAtAllMutePlugin2(Map<String, RawConfig> configs) {
        configs.put("__uuid948", new ConfigEntry("__uuid948", "im_conversationSetting_menu_atAllMute_plugin", null));
    }
    public static void registerImChatPhotoBrowserCloseImageTranslate2(Map<String, RawConfig> configs) {
        configs.put("__uuid1156", new ConfigEntry("__uuid1156", "im_chat_photo_browser_close_image_translate", null));
    }
    public static void registerImChatPhotoBrowserForward2(Map<String, RawConfig> configs) {
        configs.put("__uuid1114", new ConfigEntry("__uuid1114", "im_chat_photo_browser_forward", null));
    }
    public static void registerImForwardPageHeaderContactPlugin(Map<String, RawConfig> configs) {
        configs.put("__uuid425", new ConfigEntry("__uuid425", "im_forward_page_header_contact_plugin", null));
    }
    public static void registerProfileBizNameCardKankanFollow(Map<String, RawConfig> configs) {
        configs.put("__uuid1178", new ConfigEntry("__uuid1178", "profile_biz_name_card_kankan_follow", null));
    }
    public static void registerImChatTitleMenuSetting2(Map<String, RawConfig> configs) {
        configs.put("__uuid268", new ConfigEntry("__uuid268", "im_chat_title_menu_setting", null));
    }
    public static void registerImSessionMenuConvMute3(Map<String, RawConfig> configs) {
        configs.put("__uuid690", new ConfigEntry("__uuid690", "im_session_menu_conv_mute", null));
    }
    public static void registerImChatAddAppDingtalkNameCard2(Map<String, RawConfig> configs) {
        // This entry is keyed by a readable string rather than a "__uuid" key, and all three of
        // its strings match. Changing the key without the first argument, or the reverse, breaks
        // the match.
        configs.put("im_chat_add_app_dingtalk_name_card", new ConfigEntry("im_chat_add_app_dingtalk_name_card", "im_chat_add_app_dingtalk_name_card", null));
    }
    public static void registerImChatAddAppGroupNote2(Map<String, RawConfig> configs) {
        configs.put("__uuid770", new ConfigEntry("__uuid770", "im_chat_add_app_group_note", null));
    }
    public static void registerSpaceNameCardFavoriteType(Map<String, RawConfig> configs) {
        configs.put("__uuid1057", new ConfigEntry("__uuid1057", "space_nameCard_favoriteType", null));
    }
    public static void registerSpaceCoFolderRenameBottomMenu(Map<String, RawConfig> configs) {
        configs.put("__uuid1063", new ConfigEntry("__uuid1063", "space_coFolderRename_bottomMenu", null));
    }
    public static void registerRealmIsMsgSaveToSpaceEnable(Map<String, RawConfig> configs) {
        configs.put("__uuid74", new ConfigEntry("__uuid74", "realm_is_msg_save_to_space_enable", null));
    }
    public static void registerHarmonyPushRing(Map<String, RawConfig> configs) {
        configs.put("__uuid578", new ConfigEntry("__uuid578", "harmony_push_ring", null));
    }
    public static void registerImSessionMenuStickOnTop3(Map<String, RawConfig> configs) {
        configs.put("__uuid580", new ConfigEntry("__uuid580", "im_session_menu_stick_on_top", null));
    }
    public static void registerChatSessionDeploymentRecordHeader(Map<String, RawConfig> configs) {
        configs.put("__uuid178", new ConfigEntry("__uuid178", "chat_sessionDeploymentRecord_header", null));
    }
    public static void registerChatSessionMicroAppHeader(Map<String, RawConfig> configs) {
        configs.put("__uuid164", new ConfigEntry("__uuid164", "chat_sessionMicroApp_header", null));
    }
    public static void registerAndTeleLogCollecting(Map<String, RawConfig> configs) {
        // The key and both string arguments are the same readable string,
        // "and_tele_log_collecting". Keep them in step when renaming.
        configs.put("and_tele_log_collecting", new ConfigEntry("and_tele_log_collecting", "and_tele_log_collecting", null));
    }
    public static void registerImSessionMenuMove2(Map<String, RawConfig> configs) {
        configs.put("__uuid625", new ConfigEntry("__uuid625", "im_session_menu_move", null));
    }
    public static void registerImConversationSettingMenuQrCodePlugin5(Map<String, RawConfig> configs) {
        configs.put("__uuid397", new ConfigEntry("__uuid397", "im_conversationSetting_menu_qrCode_plugin", null));
    }
    public static void registerImChatAnnounceMessageBuilder(Map<String, RawConfig> configs) {
        configs.put("__uuid449", new ConfigEntry("__uuid449", "im_chat_announce_message_builder", null));
    }
    public static void registerHomeCircleLifecycle4(Map<String, RawConfig> configs) {
        configs.put("__uuid1253", new ConfigEntry("__uuid1253", "home_circle_lifecycle", null));
    }
    public static void registerHomeMoreCreateConference(Map<String, RawConfig> configs) {
        // This entry uses one readable string for the key and both string arguments.
        configs.put("home_more_create_conference", new ConfigEntry("home_more_create_conference", "home_more_create_conference", null));
    }
    public static void registerHomeRtlocateLifecycle2(Map<String, RawConfig> configs) {
        configs.put("__uuid1218", new ConfigEntry("__uuid1218", "home_rtlocate_lifecycle", null));
    }
    public static void registerImConvOwnerSettingMenuMailPluginV2(Map<String, RawConfig> configs) {
        configs.put("__uuid530", new ConfigEntry("__uuid530", "im_conv_owner_setting_menu_mail_plugin_v2", null));
    }
    public static void registerImConvOwnerSettingMenuConfPluginV2(Map<String, RawConfig> configs) {
        configs.put("__uuid521", new ConfigEntry("__uuid521", "im_conv_owner_setting_menu_conf_plugin_v2", null));
    }
    public static void registerImConversationSettingMenuBgPlugin2(Map<String, RawConfig> configs) {
        configs.put("__uuid949", new ConfigEntry("__uuid949", "im_conversationSetting_menu_bg_plugin", null));
    }
    public static void registerImChatPhotoBrowserEdit2(Map<String, RawConfig> configs) {
        configs.put("__uuid1159", new ConfigEntry("__uuid1159", "im_chat_photo_browser_edit", null));
    }
    public static void registerImConversationSettingMiniAppPlugin(Map<String, RawConfig> configs) {
        configs.put("__uuid358", new ConfigEntry("__uuid358", "im_conversationSetting_miniApp_plugin", null));
    }
    public static void registerImForwardPageHeaderGroupPlugin2(Map<String, RawConfig> configs) {
        configs.put("__uuid426", new ConfigEntry("__uuid426", "im_forward_page_header_group_plugin", null));
    }
    public static void registerImConversationSettingMenuUserProfilePlugin2(Map<String, RawConfig> configs) {
        configs.put("__uuid850", new ConfigEntry("__uuid850", "im_conversationSetting_menu_user_profile_plugin", null));
    }
    public static void registerImChatMenuSendToProjectCircle(Map<String, RawConfig> configs) {
        configs.put("__uuid834", new ConfigEntry("__uuid834", "im_chat_menu_send_to_project_circle", null));
    }
    public static void registerImChatSubtitleRecruitment(Map<String, RawConfig> configs) {
        configs.put("__uuid261", new ConfigEntry("__uuid261", "im_chat_subtitle_recruitment", null));
    }
    public static void registerImSessionMenuRemove5(Map<String, RawConfig> configs) {
        configs.put("__uuid691", new ConfigEntry("__uuid691", "im_session_menu_remove", null));
    }
    public static void registerChatSessionRetryHeader3(Map<String, RawConfig> configs) {
        configs.put("__uuid208", new ConfigEntry("__uuid208", "chat_sessionRetry_header", null));
    }
    public static void registerImChatBotomMenuForward2(Map<String, RawConfig> configs) {
        configs.put("__uuid278", new ConfigEntry("__uuid278", "im_chat_botom_menu_forward", null));
    }
    public static void registerImConversationSettingSearchPlugin4(Map<String, RawConfig> configs) {
        configs.put("__uuid1027", new ConfigEntry("__uuid1027", "im_conversationSetting_search_plugin", null));
    }
    public static void registerImConversationFilterConfig(Map<String, RawConfig> configs) {
        // The small keys "__uuid10" through "__uuid13" appear in separate methods. Each is
        // distinct, so these four entries can be registered in any order.
        configs.put("__uuid10", new ConfigEntry("__uuid10", "im_conversation_filter_config", null));
    }
    public static void registerSpaceSaveToPhoneBottomMenu(Map<String, RawConfig> configs) {
        configs.put("__uuid1091", new ConfigEntry("__uuid1091", "space_saveToPhone_bottomMenu", null));
    }
    public static void registerImChatAddAppCustom2(Map<String, RawConfig> configs) {
        configs.put("__uuid752", new ConfigEntry("__uuid752", "im_chat_add_app_custom", null));
    }
    public static void registerRealmShortcutItemConfig(Map<String, RawConfig> configs) {
        configs.put("__uuid87", new ConfigEntry("__uuid87", "realm_shortcut_item_config", null));
    }
    public static void registerRealmImConversationFilterConfig(Map<String, RawConfig> configs) {
        configs.put("__uuid91", new ConfigEntry("__uuid91", "realm_im_conversation_filter_config", null));
    }
    public static void registerImChatAddAppInputTranslate4(Map<String, RawConfig> configs) {
        configs.put("__uuid720", new ConfigEntry("__uuid720", "im_chat_add_app_input_translate", null));
    }
    public static void registerCurrentDeviceVoipNotificationSwitch(Map<String, RawConfig> configs) {
        configs.put("__uuid575", new ConfigEntry("__uuid575", "current_device_voip_notification_switch", null));
    }
    public static void registerImSessionMenuConvMuteAlt2(Map<String, RawConfig> configs) {
        // This entry has the same second argument as the "__uuid690" entry,
        // "im_session_menu_conv_mute", but a different key. Because the keys differ, both entries
        // stay in the map, and removing or changing one leaves the other in place.
        configs.put("__uuid581", new ConfigEntry("__uuid581", "im_session_menu_conv_mute", null));
    }
    public static void registerChatSessionTeleControlHeader2(Map<String, RawConfig> configs) {
        configs.put("__uuid175", new ConfigEntry("__uuid175", "chat_sessionTeleControl_header", null));
    }
    public static void registerChatSessionNewDingTalkTransferGuideHeader(Map<String, RawConfig> configs) {
        configs.put("__uuid165", new ConfigEntry("__uuid165", "chat_sessionNewDingTalkTransferGuide_header", null));
    }
    public static void registerImSessionMenuRemoveAlt(Map<String, RawConfig> configs) {
        // This entry shares "im_session_menu_remove" with the "__uuid691" entry. Both are stored
        // because the keys differ.
        configs.put("__uuid626", new ConfigEntry("__uuid626", "im_session_menu_remove", null));
    }
    public static void registerMessageActionEventHandler(Map<String, RawConfig> configs) {
        configs.put("__uuid487", new ConfigEntry("__uuid487", "message_action_event_handler", null));
    }
    public static void registerImChatSpaceLinkMessageBuilder(Map<String, RawConfig> configs) {
        configs.put("__uuid447", new ConfigEntry("__uuid447", "im_chat_space_link_message_builder", null));
    }
    public static void registerHomeVCardLifecycle4(Map<String, RawConfig> configs) {
        configs.put("__uuid1250", new ConfigEntry("__uuid1250", "home_vCard_lifecycle", null));
    }
    public static void registerHomeMailLifecycle4(Map<String, RawConfig> configs) {
        configs.put("__uuid1275", new ConfigEntry("__uuid1275", "home_mail_lifecycle", null));
    }
    public static void registerHomeLaunchIconLifecycle4(Map<String, RawConfig> configs) {
        configs.put("__uuid1217", new ConfigEntry("__uuid1217", "home_launchIcon_lifecycle", null));
    }
    public static void registerImChatAddAppSpace4(Map<String, RawConfig> configs) {
        // This entry uses the readable string "im_chat_add_app_space" for the key and both string
        // arguments.
        configs.put("im_chat_add_app_space", new ConfigEntry("im_chat_add_app_space", "im_chat_add_app_space", null));
    }
    public static void registerImConvOwnerSettingMenuBaikePluginV2(Map<String, RawConfig> configs) {
        configs.put("__uuid526", new ConfigEntry("__uuid526", "im_conv_owner_setting_menu_baike_plugin_v2", null));
    }
    public static void registerImConversationSettingMenuStickyPlugin6(Map<String, RawConfig> configs) {
        configs.put("__uuid946", new ConfigEntry("__uuid946", "im_conversationSetting_menu_sticky_plugin", null));
    }
    public static void registerImChatPhotoBrowserSave2(Map<String, RawConfig> configs) {
        configs.put("__uuid1158", new ConfigEntry("__uuid1158", "im_chat_photo_browser_save", null));
    }
    public static void registerImChatPhotoBrowserFavorite(Map<String, RawConfig> configs) {
        configs.put("__uuid1111", new ConfigEntry("__uuid1111", "im_chat_photo_browser_favorite", null));
    }
    public static void registerImMsgIntentRecognitionPreSendPlugin(Map<String, RawConfig> configs) {
        configs.put("__uuid420", new ConfigEntry("__uuid420", "im_msg_intent_recognition_pre_send_plugin", null));
    }
    public static void registerHomePrivilegeLifecycle3(Map<String, RawConfig> configs) {
        configs.put("__uuid1197", new ConfigEntry("__uuid1197", "home_privilege_lifecycle", null));
    }
    public static void registerImChatSubtitleDef(Map<String, RawConfig> configs) {
        configs.put("__uuid262", new ConfigEntry("__uuid262", "im_chat_subtitle_def", null));
    }
    public static void registerRealmCrashReporter(Map<String, RawConfig> configs) {
        // Unlike most entries, the key "realm_crash_reporter" and the second argument
        // "health_crash_realmReporter" differ. Lookups must use the key; the second string will
        // not find this entry in the map.
        configs.put("realm_crash_reporter", new ConfigEntry("realm_crash_reporter", "health_crash_realmReporter", null));
    }
    public static void registerChatPersonalMsgBoxHeader2(Map<String, RawConfig> configs) {
        configs.put("__uuid205", new ConfigEntry("__uuid205", "chat_personalMsgBox_header", null));
    }
    public static void registerImChatBotomMenuSave(Map<String, RawConfig> configs) {
        configs.put("__uuid279", new ConfigEntry("__uuid279", "im_chat_botom_menu_save", null));
    }
    public static void registerRealmCreateNewGroupPlugin(Map<String, RawConfig> configs) {
        // The "__uuid1026" key is one number away from the "__uuid1027" key in
        // registerImConversationSettingSearchPlugin4. Mistyping either one would silently
        // overwrite the other entry, since put replaces without warning.
        configs.put("__uuid1026", new ConfigEntry("__uuid1026", "realm_create_new_group_plugin", null));
    }
    public static void registerImConversationUnreadNotifyConfig(Map<String, RawConfig> configs) {
        configs.put("__uuid11", new ConfigEntry("__uuid11", "im_conversation_unread_notify_config", null));
    }
    public static void registerDtShortcutScan(Map<String, RawConfig> configs) {
        // The key "dt_shortcut_scan_entry" differs from the second argument "dt_shortcut_scan" by
        // its "_entry" suffix. Only the key string retrieves this entry.
        configs.put("dt_shortcut_scan_entry", new ConfigEntry("dt_shortcut_scan_entry", "dt_shortcut_scan", null));
    }
    public static void registerRealmIsMsgSaveToKnowledgeEnable(Map<String, RawConfig> configs) {
        configs.put("__uuid75", new ConfigEntry("__uuid75", "realm_is_msg_save_to_knowledge_enable", null));
    }
    public static void registerRealmHomePageConfig(Map<String, RawConfig> configs) {
        configs.put("__uuid100", new ConfigEntry("__uuid100", "realm_home_page_config", null));
    }
    public static void registerHomeCommonLifecycle4(Map<String, RawConfig> configs) {
        configs.put("__uuid1309", new ConfigEntry("__uuid1309", "home_common_lifecycle", null));
    }
    public static void registerChatSessionBackgroundAudioHeader(Map<String, RawConfig> configs) {
        configs.put("__uuid176", new ConfigEntry("__uuid176", "chat_sessionBackgroundAudio_header", null));
    }
    public static void registerTeleConfHomeFragment(Map<String, RawConfig> configs) {
        configs.put("__uuid1357", new ConfigEntry("__uuid1357", "tele_conf_home_fragment", null));
    }
    public static void registerImSessionMenuStickOnTopAlt(Map<String, RawConfig> configs) {
        // This entry shares "im_session_menu_stick_on_top" with the "__uuid580" entry. Both are
        // kept under separate keys.
        configs.put("__uuid629", new ConfigEntry("__uuid629", "im_session_menu_stick_on_top", null));
    }
    public static void registerImSessionMenuPin2(Map<String, RawConfig> configs) {
        configs.put("__uuid623", new ConfigEntry("__uuid623", "im_session_menu_pin", null));
    }
    public static void registerMicroAppEventHandler(Map<String, RawConfig> configs) {
        configs.put("__uuid488", new ConfigEntry("__uuid488", "micro_app_event_handler", null));
    }
    public static void registerModuleLiveImpl(Map<String, RawConfig> configs) {
        // The key "module_live" differs from the second argument "module_live_impl". Lookups must
        // use "module_live".
        configs.put("module_live", new ConfigEntry("module_live", "module_live_impl", null));
    }
    public static void registerHomeDarkModeLifecycle3(Map<String, RawConfig> configs) {
        configs.put("__uuid1270", new ConfigEntry("__uuid1270", "home_darkMode_lifecycle", null));
    }
    public static void registerHomeTabModeChangeLifecycle3(Map<String, RawConfig> configs) {
        configs.put("__uuid1223", new ConfigEntry("__uuid1223", "home_tabModeChange_lifecycle", null));
    }
    public static void registerAiMsgSummaryUrlHandler(Map<String, RawConfig> configs) {
        configs.put("__uuid539", new ConfigEntry("__uuid539", "ai_msg_summary_url_handler", null));
    }
    public static void registerImConvOwnerSettingMenuCalendarPluginV22(Map<String, RawConfig> configs) {
        configs.put("__uuid527", new ConfigEntry("__uuid527", "im_conv_owner_setting_menu_calendar_plugin_v2", null));
    }
    public static void registerImChatPhotoBrowserAvatarDecoration(Map<String, RawConfig> configs) {
        configs.put("__uuid1139", new ConfigEntry("__uuid1139", "im_chat_photo_browser_avatarDecoration", null));
    }
    public static void registerImChatPhotoBrowserComments2(Map<String, RawConfig> configs) {
        configs.put("__uuid1153", new ConfigEntry("__uuid1153", "im_chat_photo_browser_comments", null));
    }
    public static void registerImChatPhotoBrowserCopy(Map<String, RawConfig> configs) {
        configs.put("__uuid1110", new ConfigEntry("__uuid1110", "im_chat_photo_browser_copy", null));
    }
    public static void registerImConversationSettingMenuMutePlugin4(Map<String, RawConfig> configs) {
        configs.put("__uuid856", new ConfigEntry("__uuid856", "im_conversationSetting_menu_mute_plugin", null));
    }
    public static void registerImChatMenuShield(Map<String, RawConfig> configs) {
        configs.put("__uuid835", new ConfigEntry("__uuid835", "im_chat_menu_shield", null));
    }
    public static void registerImChatSubtitleMeeting(Map<String, RawConfig> configs) {
        configs.put("__uuid260", new ConfigEntry("__uuid260", "im_chat_subtitle_meeting", null));
    }
    public static void registerChatSessionDocStickerHeader2(Map<String, RawConfig> configs) {
        configs.put("__uuid210", new ConfigEntry("__uuid210", "chat_sessionDocSticker_header", null));
    }
    public static void registerImSessionMenuFoldConv4(Map<String, RawConfig> configs) {
        configs.put("__uuid689", new ConfigEntry("__uuid689", "im_session_menu_fold_conv", null));
    }
    public static void registerImChatAddAppVideo3(Map<String, RawConfig> configs) {
        configs.put("__uuid702", new ConfigEntry("__uuid702", "im_chat_add_app_video", null));
    }
    public static void registerImMessageNotifyConfig(Map<String, RawConfig> configs) {
        configs.put("__uuid12", new ConfigEntry("__uuid12", "im_message_notify_config", null));
    }
    public static void registerImChatAddAppAlbum3(Map<String, RawConfig> configs) {
        configs.put("__uuid757", new ConfigEntry("__uuid757", "im_chat_add_app_album", null));
    }
    public static void registerRealmSlashCommandConfig(Map<String, RawConfig> configs) {
        configs.put("__uuid88", new ConfigEntry("__uuid88", "realm_slash_command_config", null));
    }
    public static void registerSpaceVideoFavoriteType(Map<String, RawConfig> configs) {
        configs.put("__uuid1062", new ConfigEntry("__uuid1062", "space_video_favoriteType", null));
    }
    public static void registerImChatAddAppFullscreenInput2(Map<String, RawConfig> configs) {
        configs.put("__uuid721", new ConfigEntry("__uuid721", "im_chat_add_app_fullscreen_input", null));
    }
    public static void registerSilenceMode(Map<String, RawConfig> configs) {
        configs.put("__uuid576", new ConfigEntry("__uuid576", "silence_mode", null));
    }
    public static void registerImSessionMenuFoldFuncAccount3(Map<String, RawConfig> configs) {
        configs.put("__uuid584", new ConfigEntry("__uuid584", "im_session_menu_fold_func_account", null));
    }
    public static void registerHomeTabModeChangeLifecycleAlt(Map<String, RawConfig> configs) {
        // This entry shares "home_tabModeChange_lifecycle" with the "__uuid1223" entry. Since
        // "__uuid1304" is a separate key, both remain registered.
        configs.put("__uuid1304", new ConfigEntry("__uuid1304", "home_tabModeChange_lifecycle", null));
    }
    public static void registerChatSessionNotificationInspectHeader(Map<String, RawConfig> configs) {
        configs.put("__uuid180", new ConfigEntry("__uuid180", "chat_sessionNotificationInspect_header", null));
    }
    public static void registerTeleConfFaceBeautyToggleViewDtApp(Map<String, RawConfig> configs) {
        configs.put("__uuid1356", new ConfigEntry("__uuid1356", "tele_conf_face_beauty_toggle_view_dt_app", null));
    }
    public static void registerImSessionMenuDdDebug4(Map<String, RawConfig> configs) {
        configs.put("__uuid627", new ConfigEntry("__uuid627", "im_session_menu_dd_debug", null));
    }
    public static void registerExclusiveNativeServiceMgrImpl(Map<String, RawConfig> configs) {
        // The key "exclusive_nativeService_manager" differs from the second argument
        // "exclusive_nativeServiceMgr_impl". Only the key retrieves this entry.
        configs.put("exclusive_nativeService_manager", new ConfigEntry("exclusive_nativeService_manager", "exclusive_nativeServiceMgr_impl", null));
    }
    public static void registerFavoriteEventHandler(Map<String, RawConfig> configs) {
        configs.put("__uuid481", new ConfigEntry("__uuid481", "favorite_event_handler", null));
    }
    public static void registerHomeDocLifecycle4(Map<String, RawConfig> configs) {
        configs.put("__uuid1272", new ConfigEntry("__uuid1272", "home_doc_lifecycle", null));
    }
    public static void registerImChatPhotoBrowserTranslateLanguage2(Map<String, RawConfig> configs) {
        configs.put("__uuid1137", new ConfigEntry("__uuid1137", "im_chat_photo_browser_translate_language", null));
    }
    public static void registerJumpToMsgUrlHandler(Map<String, RawConfig> configs) {
        configs.put("__uuid544", new ConfigEntry("__uuid544", "jump_to_msg_url_handler", null));
    }
    public static void registerImConvOwnerSettingMenuRedpacketPluginV2(Map<String, RawConfig> configs) {
        configs.put("__uuid524", new ConfigEntry("__uuid524", "im_conv_owner_setting_menu_redpacket_plugin_v2", null));
    }
    public static void registerImConversationSettingMenuMutePluginAlt(Map<String, RawConfig> configs) {
        // This entry shares "im_conversationSetting_menu_mute_plugin" with the "__uuid856" entry.
        // Both are stored because the keys differ.
        configs.put("__uuid947", new ConfigEntry("__uuid947", "im_conversationSetting_menu_mute_plugin", null));
    }
    public static void registerImChatPhotoBrowserDeleteAlt(Map<String, RawConfig> configs) {
        // This entry shares "im_chat_photo_browser_delete" with the "__uuid1132" entry. Both are
        // present after registration.
        configs.put("__uuid1152", new ConfigEntry("__uuid1152", "im_chat_photo_browser_delete", null));
    }
    public static void registerImChatPhotoBrowserCopyAlt(Map<String, RawConfig> configs) {
        // This entry shares "im_chat_photo_browser_copy" with the "__uuid1110" entry. Both are
        // kept under separate keys.
        configs.put("__uuid1117", new ConfigEntry("__uuid1117", "im_chat_photo_browser_copy", null));
    }
    public static void registerImConversationSettingMiniAppPluginAlt(Map<String, RawConfig> configs) {
        // This entry shares "im_conversationSetting_miniApp_plugin" with the "__uuid358" entry.
        // Both remain in the map.
        configs.put("__uuid350", new ConfigEntry("__uuid350", "im_conversationSetting_miniApp_plugin", null));
    }
    public static void registerUserProfileEntryDing(Map<String, RawConfig> configs) {
        configs.put("__uuid1175", new ConfigEntry("__uuid1175", "user_profile_entry_ding", null));
    }
    public static void registerHomeOaLifecycle4(Map<String, RawConfig> configs) {
        configs.put("__uuid1196", new ConfigEntry("__uuid1196", "home_oa_lifecycle", null));
    }
    public static void registerImSessionMenuFoldConvAlt(Map<String, RawConfig> configs) {
        // This entry shares "im_session_menu_fold_conv" with the "__uuid689" entry. Both are
        // registered under separate keys.
        configs.put("__uuid694", new ConfigEntry("__uuid694", "im_session_menu_fold_conv", null));
    }
    public static void registerChatSessionSearchHeader3(Map<String, RawConfig> configs) {
        configs.put("__uuid206", new ConfigEntry("__uuid206", "chat_sessionSearch_header", null));
    }
    public static void registerRealmChatWatermarkPlugin(Map<String, RawConfig> configs) {
        configs.put("__uuid272", new ConfigEntry("__uuid272", "realm_chat_watermark_plugin", null));
    }
    public static void registerImConversationSettingMenuAiTranslatorPlugin3(Map<String, RawConfig> configs) {
        configs.put("__uuid1021", new ConfigEntry("__uuid1021", "im_conversationSetting_menu_aiTranslator_plugin", null));
    }
    public static void registerImBurnChatConfig(Map<String, RawConfig> configs) {
        configs.put("__uuid13", new ConfigEntry("__uuid13", "im_burn_chat_config", null));
    }
    public static void registerAccountServiceImpl(Map<String, RawConfig> configs) {
        // The key "account_service" differs from the second argument "account_service_impl".
        // Lookups must use "account_service".
        configs.put("account_service", new ConfigEntry("account_service", "account_service_impl", null));
    }
    public static void registerImChatAddAppDingDoc3(Map<String, RawConfig> configs) {
        configs.put("__uuid730", new ConfigEntry("__uuid730", "im_chat_add_app_ding_doc", null));
    }
    public static void registerRealmImIsVoiceMsgCheckEnable(Map<String, RawConfig> configs) {
        configs.put("__uuid92", new ConfigEntry("__uuid92", "realm_im_is_voice_msg_check_enable", null));
    }
    public static void registerRealmIsCopyImageEnable(Map<String, RawConfig> configs) {
        configs.put("__uuid76", new ConfigEntry("__uuid76", "realm_is_copy_image_enable", null));
    }
    public static void registerRealmSmartDeviceConfig(Map<String, RawConfig> configs) {
        configs.put("__uuid101", new ConfigEntry("__uuid101", "realm_smart_device_config", null));
    }
    public static void registerHomeOtherOrgTabLoadLifecycle3(Map<String, RawConfig> configs) {
        configs.put("__uuid1303", new ConfigEntry("__uuid1303", "home_otherOrgTabLoad_lifecycle", null));
    }
    public static void registerChatSessionRecruitmentHrHeader2(Map<String, RawConfig> configs) {
        configs.put("__uuid181", new ConfigEntry("__uuid181", "chat_sessionRecruitmentHr_header", null));
    }
    public static void registerAndTeleNotificationPlugin(Map<String, RawConfig> configs) {
        // This entry uses the readable string "and_tele_notification_plugin" for the key and both
        // string arguments.
        configs.put("and_tele_notification_plugin", new ConfigEntry("and_tele_notification_plugin", "and_tele_notification_plugin", null));
    }
    public static void registerExclusiveLifecycleOpenPlugin(Map<String, RawConfig> configs) {
        configs.put("__uuid1351", new ConfigEntry("__uuid1351", "exclusive_lifecycle_openPlugin", null));
    }
    public static void registerImChatAddAppEmail(Map<String, RawConfig> configs) {
        // This entry uses the readable string "im_chat_add_app_email" for the key and both string
        // arguments.
        configs.put("im_chat_add_app_email", new ConfigEntry("im_chat_add_app_email", "im_chat_add_app_email", null));
    }
    public static void registerImSessionMenuMoveNewCategory2(Map<String, RawConfig> configs) {
        configs.put("__uuid624", new ConfigEntry("__uuid624", "im_session_menu_move_new_category", null));
    }
    public static void registerFileEventHandler(Map<String, RawConfig> configs) {
        configs.put("__uuid482", new ConfigEntry("__uuid482", "file_event_handler", null));
    }
    public static void registerImChatNamecardMessageBuilder(Map<String, RawConfig> configs) {
        configs.put("__uuid448", new ConfigEntry("__uuid448", "im_chat_namecard_message_builder", null));
    }
    public static void registerImConversationSettingMenuOwnerManagePlugin2(Map<String, RawConfig> configs) {
        configs.put("__uuid937", new ConfigEntry("__uuid937", "im_conversationSetting_menu_ownerManage_plugin", null));
    }
    public static void registerHomeDingLifecycle2(Map<String, RawConfig> configs) {
        configs.put("__uuid1271", new ConfigEntry("__uuid1271", "home_ding_lifecycle", null));
    }
}
