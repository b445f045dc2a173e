package unnamed;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import java.util.Map;

/**
 * Each method adds exactly one entry to the caller's map, and the map key is always the same
 * string as the first ConfigEntry argument. The methods share no state, so they can run in any
 * order. No two of them use the same key. Map.put replaces whatever a key already held, so calling
 * a method twice leaves one fresh entry, not two. Any other code that puts one of these keys later
 * wins. The map must accept put: a null map throws NullPointerException, and an unmodifiable map
 * throws UnsupportedOperationException. Every entry here passes null as the third argument.
 */
public class ConfigRegistry implements GeneratedCode{

    public static void registerImChatAddAppVideo(Map<String, RawConfig> groupConfigs) {
        // This name is also registered under its own string as a key by
        // registerImChatAddAppVideoKey. A lookup by "__uuid750" and a lookup by
        // "im_chat_add_app_video" succeed only if both methods have run. They store two separate
        // ConfigEntry instances, so replacing one does not change the other.
        groupConfigs.put("__uuid750", new ConfigEntry("__uuid750","im_chat_add_app_video",null));
    }

    public static void registerImChatAddAppLive(Map<String, RawConfig> groupConfigs) {
        // This is the same pairing as the video entry. registerImChatAddAppLiveKey registers this
        // name under "im_chat_add_app_live", and each key needs its own method call.
        groupConfigs.put("__uuid704", new ConfigEntry("__uuid704","im_chat_add_app_live",null));
    }

    public static void registerRealmVoiceAssistantUrl(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid79", new ConfigEntry("__uuid79","realm_voice_assistant_url",null));
    }

    public static void registerRealmFeedbackEntryConfig(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid113", new ConfigEntry("__uuid113","realm_feedback_entry_config",null));
    }

    public static void registerRealmMomentsInMineConfig(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid104", new ConfigEntry("__uuid104","realm_moments_in_mine_config",null));
    }

    public static void registerSetChatTopUrlHandler(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid553", new ConfigEntry("__uuid553","set_chat_top_url_handler",null));
    }

    public static void registerHomeDingLifecycle1312(Map<String, RawConfig> groupConfigs) {
        // The name "home_ding_lifecycle" is also registered under "__uuid1190". The numeric suffix
        // in the method name matches the key, which is what keeps the two method names distinct.
        // Removing one registration leaves the other key in place.
        groupConfigs.put("__uuid1312", new ConfigEntry("__uuid1312","home_ding_lifecycle",null));
    }

    public static void registerChatSessionExclusivePackageUpgradeHeader(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid188", new ConfigEntry("__uuid188","chat_sessionExclusivePackageUpgrade_header",null));
    }

    public static void registerTeleConfChooseContactDtApp(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1366", new ConfigEntry("__uuid1366","tele_conf_choose_contact_dt_app",null));
    }

    public static void registerImSessionMenuMove636(Map<String, RawConfig> groupConfigs) {
        // "im_session_menu_move" also appears under "__uuid598". Each key holds its own entry, so
        // both methods are needed for both keys to resolve.
        groupConfigs.put("__uuid636", new ConfigEntry("__uuid636","im_session_menu_move",null));
    }

    public static void registerImChatAddAppVideoKey(Map<String, RawConfig> groupConfigs) {
        // This is the name-keyed counterpart of registerImChatAddAppVideo, which uses "__uuid750"
        // for the same name.
        groupConfigs.put("im_chat_add_app_video", new ConfigEntry("im_chat_add_app_video","im_chat_add_app_video",null));
    }

    public static void registerImConversationSettingMenuGroupIdPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid398", new ConfigEntry("__uuid398","im_conversationSetting_menu_groupId_plugin",null));
    }

    public static void registerHomeWalletLifecycle(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1201", new ConfigEntry("__uuid1201","home_wallet_lifecycle",null));
    }

    public static void registerHomeRtlocateLifecycle1259(Map<String, RawConfig> groupConfigs) {
        // "home_rtlocate_lifecycle" is registered under both "__uuid1259" and "__uuid1299". The
        // method suffix is the key number.
        groupConfigs.put("__uuid1259", new ConfigEntry("__uuid1259","home_rtlocate_lifecycle",null));
    }

    public static void registerImConversationSettingMenuConvTypePlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid919", new ConfigEntry("__uuid919","im_conversationSetting_menu_convType_plugin",null));
    }

    public static void registerHomeCalendarLifecycle1227(Map<String, RawConfig> groupConfigs) {
        // "home_calendar_lifecycle" is also registered under "__uuid1267".
        groupConfigs.put("__uuid1227", new ConfigEntry("__uuid1227","home_calendar_lifecycle",null));
    }

    public static void registerChatMultiSelectUrlHandler(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid546", new ConfigEntry("__uuid546","chat_multi_select_url_handler",null));
    }

    public static void registerHomeRtlocateLifecycle1299(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1299", new ConfigEntry("__uuid1299","home_rtlocate_lifecycle",null));
    }

    public static void registerImConversationSettingMenuClearPluginV2954(Map<String, RawConfig> groupConfigs) {
        // "im_conversationSetting_menu_clear_plugin_v2" is also registered under "__uuid939". The
        // suffix matches the key number.
        groupConfigs.put("__uuid954", new ConfigEntry("__uuid954","im_conversationSetting_menu_clear_plugin_v2",null));
    }

    public static void registerHomeMoreCreateConversation(Map<String, RawConfig> groupConfigs) {
        // The key and the name are the same string, so renaming it changes both the key and the
        // name together.
        groupConfigs.put("home_more_create_conversation", new ConfigEntry("home_more_create_conversation","home_more_create_conversation",null));
    }

    public static void registerAndTeleShareItemSms(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("and_tele_share_item_sms", new ConfigEntry("and_tele_share_item_sms","and_tele_share_item_sms",null));
    }

    public static void registerImConversationSettingMenuSingleChatGroupSwitchPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid876", new ConfigEntry("__uuid876","im_conversationSetting_menu_single_chat_group_switch_plugin",null));
    }

    public static void registerUserProfileEntryCalendar(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1171", new ConfigEntry("__uuid1171","user_profile_entry_calendar",null));
    }

    public static void registerTeleConfChatPageEventPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid234", new ConfigEntry("__uuid234","tele_conf_chat_page_event_plugin",null));
    }

    public static void registerImChatConcernGuiderPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid226", new ConfigEntry("__uuid226","im_chat_concern_guider_plugin",null));
    }

    public static void registerImChatBotomMenuSendMail(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid280", new ConfigEntry("__uuid280","im_chat_botom_menu_send_mail",null));
    }

    public static void registerImConversationSettingMenuMyExternalOrgPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1002", new ConfigEntry("__uuid1002","im_conversationSetting_menu_myExternalOrg_plugin",null));
    }

    public static void registerWatchSetting(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid54", new ConfigEntry("__uuid54","WatchSetting",null));
    }

    public static void registerImChatAddAppSpace(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid733", new ConfigEntry("__uuid733","im_chat_add_app_space",null));
    }

    public static void registerImChatAddAppEduHomeWork(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid705", new ConfigEntry("__uuid705","im_chat_add_app_edu_home_work",null));
    }

    public static void registerImChatAddAppAlbum(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid725", new ConfigEntry("__uuid725","im_chat_add_app_album",null));
    }

    public static void registerImSessionMenuMoveNewCategory597(Map<String, RawConfig> groupConfigs) {
        // "im_session_menu_move_new_category" is registered three times, under "__uuid597",
        // "__uuid634" and "__uuid603". Each method covers only its own key.
        groupConfigs.put("__uuid597", new ConfigEntry("__uuid597","im_session_menu_move_new_category",null));
    }

    public static void registerImSessionMenuStickOnTop588(Map<String, RawConfig> groupConfigs) {
        // "im_session_menu_stick_on_top" is also registered under "__uuid600".
        groupConfigs.put("__uuid588", new ConfigEntry("__uuid588","im_session_menu_stick_on_top",null));
    }

    public static void registerPutIntoInputBoxUrlHandler(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid554", new ConfigEntry("__uuid554","put_into_input_box_url_handler",null));
    }

    public static void registerChatSessionRealmOperationHeader(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid189", new ConfigEntry("__uuid189","chat_sessionRealmOperation_header",null));
    }

    public static void registerImChatAddAppMicroAppKey(Map<String, RawConfig> groupConfigs) {
        // Here the key is the name itself. The same name is registered under "__uuid784" by
        // registerImChatAddAppMicroAppEntry784, and the two keys are independent.
        groupConfigs.put("im_chat_add_app_micro_app", new ConfigEntry("im_chat_add_app_micro_app","im_chat_add_app_micro_app",null));
    }

    public static void registerImSessionMenuRemove(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid637", new ConfigEntry("__uuid637","im_session_menu_remove",null));
    }

    public static void registerImSessionMenuStickOnTop600(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid600", new ConfigEntry("__uuid600","im_session_menu_stick_on_top",null));
    }

    public static void registerLuckyTimeChatBannerPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid457", new ConfigEntry("__uuid457","lucky_time_chat_banner_plugin",null));
    }

    public static void registerHomeRedPacketLifecycle(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1200", new ConfigEntry("__uuid1200","home_redPacket_lifecycle",null));
    }

    public static void registerImConversationSettingMenuClearPluginV2939(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid939", new ConfigEntry("__uuid939","im_conversationSetting_menu_clear_plugin_v2",null));
    }

    public static void registerImConversationSettingMenuWorkBenchPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid917", new ConfigEntry("__uuid917","im_conversationSetting_menu_work_bench_plugin",null));
    }

    public static void registerHomeBackgroundTaskLifecycle(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1226", new ConfigEntry("__uuid1226","home_backgroundTask_lifecycle",null));
    }

    public static void registerPopEmotionUrlHandler(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid547", new ConfigEntry("__uuid547","pop_emotion_url_handler",null));
    }

    public static void registerImConversationSettingMenuOwnerManagePlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid971", new ConfigEntry("__uuid971","im_conversationSetting_menu_ownerManage_plugin",null));
    }

    public static void registerUserProfileEntryCalendarV3(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1168", new ConfigEntry("__uuid1168","user_profile_entry_calendar_v3",null));
    }

    public static void registerImChatPhotoBrowserSaveToDingDrive(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1125", new ConfigEntry("__uuid1125","im_chat_photo_browser_saveToDingDrive",null));
    }

    public static void registerImConversationSettingMenuComplainPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid877", new ConfigEntry("__uuid877","im_conversationSetting_menu_complain_plugin",null));
    }

    public static void registerUserProfileEntryMoment(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1170", new ConfigEntry("__uuid1170","user_profile_entry_moment",null));
    }

    public static void registerHomeNetworkStatusLifecycle(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1195", new ConfigEntry("__uuid1195","home_networkStatus_lifecycle",null));
    }

    public static void registerLiveChatPageEventPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid235", new ConfigEntry("__uuid235","live_chat_page_event_plugin",null));
    }

    public static void registerChatSessionRecruitmentHrHeader(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid223", new ConfigEntry("__uuid223","chat_sessionRecruitmentHr_header",null));
    }

    public static void registerImChatBottomMenuNote(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid289", new ConfigEntry("__uuid289","im_chat_bottom_menu_note",null));
    }

    public static void registerImChatAddAppAlipayTransfer(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("im_chat_add_app_alipay_transfer", new ConfigEntry("im_chat_add_app_alipay_transfer","im_chat_add_app_alipay_transfer",null));
    }

    public static void registerImChatBottomMenuMicroApps(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid300", new ConfigEntry("__uuid300","im_chat_bottom_menu_microApps",null));
    }

    public static void registerSpacePictureSaveToPhoneBottomMenu(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1086", new ConfigEntry("__uuid1086","space_pictureSaveToPhone_bottomMenu",null));
    }

    public static void registerRealmNameCardConfig(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid114", new ConfigEntry("__uuid114","realm_name_card_config",null));
    }

    public static void registerModuleI18nImpl(Map<String, RawConfig> groupConfigs) {
        // The key and the name differ: a lookup by "module_i18n" yields the entry named
        // "module_i18n_impl". Changing only the key or only the name moves the registration away
        // from whichever string other code uses.
        groupConfigs.put("module_i18n", new ConfigEntry("module_i18n","module_i18n_impl",null));
    }

    public static void registerChatSessionFinanceTravelHeader(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid195", new ConfigEntry("__uuid195","chat_sessionFinanceTravel_header",null));
    }

    public static void registerChatSessionImageBannerHeader(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid186", new ConfigEntry("__uuid186","chat_sessionImageBanner_header",null));
    }

    public static void registerHomeTeleLifecycle1329(Map<String, RawConfig> groupConfigs) {
        // "home_tele_lifecycle" is also registered under "__uuid1288".
        groupConfigs.put("__uuid1329", new ConfigEntry("__uuid1329","home_tele_lifecycle",null));
    }

    public static void registerTeleImplAvScheduleListViewholderBinder(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1365", new ConfigEntry("__uuid1365","tele_impl_av_schedule_list_viewholder_binder",null));
    }

    public static void registerImSessionMenuMoveNewCategory634(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid634", new ConfigEntry("__uuid634","im_session_menu_move_new_category",null));
    }

    public static void registerAndTeleShareItemCopy(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("and_tele_share_item_copy", new ConfigEntry("and_tele_share_item_copy","and_tele_share_item_copy",null));
    }

    public static void registerImChatGmicNamecardMessageBuilder(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid454", new ConfigEntry("__uuid454","im_chat_gmic_namecard_message_builder",null));
    }

    public static void registerHomeScreenLockLifecycle(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1203", new ConfigEntry("__uuid1203","home_screenLock_lifecycle",null));
    }

    public static void registerImConversationSettingMenuAppPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid918", new ConfigEntry("__uuid918","im_conversationSetting_menu_app_plugin",null));
    }

    public static void registerHomeContactLifecycle2(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1229", new ConfigEntry("__uuid1229","home_contact_lifecycle",null));
    }

    public static void registerDtConfigServiceImpl(Map<String, RawConfig> groupConfigs) {
        // The key "config_service" differs from the name "dt_config_service_impl". Code that looks
        // the entry up uses the key, not the name.
        groupConfigs.put("config_service", new ConfigEntry("config_service","dt_config_service_impl",null));
    }

    public static void registerImConversationSettingMenuTopicGroupAssistantPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid972", new ConfigEntry("__uuid972","im_conversationSetting_menu_topic_group_assistant_plugin",null));
    }

    public static void registerImChatPhotoBrowserSave(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1138", new ConfigEntry("__uuid1138","im_chat_photo_browser_save",null));
    }

    public static void registerUserProfileEntryMomentV2(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1167", new ConfigEntry("__uuid1167","user_profile_entry_moment_v2",null));
    }

    public static void registerImChatPhotoBrowserClassroom(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1120", new ConfigEntry("__uuid1120","im_chat_photo_browser_classroom",null));
    }

    public static void registerUserProfileEntrySendMsg(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1173", new ConfigEntry("__uuid1173","user_profile_entry_send_msg",null));
    }

    public static void registerHomeMailLifecycle(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1194", new ConfigEntry("__uuid1194","home_mail_lifecycle",null));
    }

    public static void registerEduMsgUserTagPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid238", new ConfigEntry("__uuid238","edu_msg_user_tag_plugin",null));
    }

    public static void registerChatSessionRecruitmentStudentHeader2(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid224", new ConfigEntry("__uuid224","chat_sessionRecruitmentStudent_header",null));
    }

    public static void registerHomeMoreAiFlashMinutes(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("home_more_ai_flash_minutes", new ConfigEntry("home_more_ai_flash_minutes","home_more_ai_flash_minutes",null));
    }

    public static void registerImConversationSettingFilePlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1029", new ConfigEntry("__uuid1029","im_conversationSetting_file_plugin",null));
    }

    public static void registerImConversationSettingMenuStickyPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1005", new ConfigEntry("__uuid1005","im_conversationSetting_menu_sticky_plugin",null));
    }

    public static void registerImChatAddAppCalendar(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid734", new ConfigEntry("__uuid734","im_chat_add_app_calendar",null));
    }

    public static void registerImChatAddAppEduAchievement(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid708", new ConfigEntry("__uuid708","im_chat_add_app_edu_achievement",null));
    }

    public static void registerImChatAddAppSetTiming(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid722", new ConfigEntry("__uuid722","im_chat_add_app_set_timing",null));
    }

    public static void registerImSessionMenuMove598(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid598", new ConfigEntry("__uuid598","im_session_menu_move",null));
    }

    public static void registerCreateInvitationUriHandler(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid559", new ConfigEntry("__uuid559","create_invitation_uri_handler",null));
    }

    public static void registerChatSessionTextBannerHeader(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid187", new ConfigEntry("__uuid187","chat_sessionTextBanner_header",null));
    }

    public static void registerModuleWebviewImpl(Map<String, RawConfig> groupConfigs) {
        // The key "module_webview" differs from the name "module_webview_impl". The same rule
        // applies as for the other module entries: keep the key string stable when the name
        // changes.
        groupConfigs.put("module_webview", new ConfigEntry("module_webview","module_webview_impl",null));
    }

    public static void registerImChatAddAppShenpi(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("im_chat_add_app_shenpi", new ConfigEntry("im_chat_add_app_shenpi","im_chat_add_app_shenpi",null));
    }

    public static void registerImSessionMenuNavConversationSettings(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid635", new ConfigEntry("__uuid635","im_session_menu_nav_conversation_settings",null));
    }

    public static void registerImSessionMenuMoveNewCategory603(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid603", new ConfigEntry("__uuid603","im_session_menu_move_new_category",null));
    }

    public static void registerGroupBillChatBannerPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid455", new ConfigEntry("__uuid455","group_bill_chat_banner_plugin",null));
    }

    public static void registerImConversationSettingMenuQuitPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid940", new ConfigEntry("__uuid940","im_conversationSetting_menu_quit_plugin",null));
    }

    public static void registerHomeUpdateLifecycle(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1289", new ConfigEntry("__uuid1289","home_update_lifecycle",null));
    }

    public static void registerImChatPhotoBrowserCloseImageTranslate(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1136", new ConfigEntry("__uuid1136","im_chat_photo_browser_close_image_translate",null));
    }

    public static void registerChatAssetsUrlHandler(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid540", new ConfigEntry("__uuid540","chat_assets_url_handler",null));
    }

    public static void registerImConversationSettingMenuDisbandPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid977", new ConfigEntry("__uuid977","im_conversationSetting_menu_disband_plugin",null));
    }

    public static void registerImConversationSettingMenuQrCodePlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid959", new ConfigEntry("__uuid959","im_conversationSetting_menu_qrCode_plugin",null));
    }

    public static void registerHomeToolbarSecretChat(Map<String, RawConfig> groupConfigs) {
        // Most entries keyed by a readable string use that same string as the name, but this one
        // does not. The key is "home_toolbar_secret_chat" and the name is "home_bar_burnChat".
        // Keep both strings as they are when editing either one.
        groupConfigs.put("home_toolbar_secret_chat", new ConfigEntry("home_toolbar_secret_chat","home_bar_burnChat",null));
    }

    public static void registerImChatPhotoBrowserNavigate(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1122", new ConfigEntry("__uuid1122","im_chat_photo_browser_navigate",null));
    }

    public static void registerUserProfileEntryInviteActive(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1172", new ConfigEntry("__uuid1172","user_profile_entry_invite_active",null));
    }

    public static void registerHomeDocLifecycle2(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1191", new ConfigEntry("__uuid1191","home_doc_lifecycle",null));
    }

    public static void registerImConversationSettingPicPlugin362(Map<String, RawConfig> groupConfigs) {
        // "im_conversationSetting_pic_plugin" is also registered under "__uuid1028" by
        // registerImConversationSettingPicPlugin1028.
        groupConfigs.put("__uuid362", new ConfigEntry("__uuid362","im_conversationSetting_pic_plugin",null));
    }

    public static void registerImChatVoiceTranslateGuidePlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid229", new ConfigEntry("__uuid229","im_chat_voice_translate_guide_plugin",null));
    }

    public static void registerHomeMoreCreateSchedule(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("home_more_create_schedule", new ConfigEntry("home_more_create_schedule","home_more_create_schedule",null));
    }

    public static void registerImConversationSettingPicPlugin1028(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1028", new ConfigEntry("__uuid1028","im_conversationSetting_pic_plugin",null));
    }

    public static void registerImConversationSettingMenuNoteNamePlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1004", new ConfigEntry("__uuid1004","im_conversationSetting_menu_noteName_plugin",null));
    }

    public static void registerImChatAddAppMicroAppEntry784(Map<String, RawConfig> groupConfigs) {
        // This is the "__uuid784" key for "im_chat_add_app_micro_app". The name-keyed entry lives
        // in registerImChatAddAppMicroAppKey.
        groupConfigs.put("__uuid784", new ConfigEntry("__uuid784","im_chat_add_app_micro_app",null));
    }

    public static void registerAccountSafeCheckPwdFactorPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid29", new ConfigEntry("__uuid29","account_safe_check_pwd_factor_plugin",null));
    }

    public static void registerSpaceLinkFavoriteType(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1055", new ConfigEntry("__uuid1055","space_link_favoriteType",null));
    }

    public static void registerImChatAddAppEduCalendar(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid709", new ConfigEntry("__uuid709","im_chat_add_app_edu_calendar",null));
    }

    public static void registerSpaceRepathBottomMenu(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1089", new ConfigEntry("__uuid1089","space_repath_bottomMenu",null));
    }

    public static void registerImViewHistoryMsgOption(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid119", new ConfigEntry("__uuid119","im_view_history_msg_option",null));
    }

    public static void registerChatSessionLowPowerModeGuideHeader(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid193", new ConfigEntry("__uuid193","chat_sessionLowPowerModeGuide_header",null));
    }

    public static void registerImChatAddAppLiveKey(Map<String, RawConfig> groupConfigs) {
        // This is the name-keyed counterpart of registerImChatAddAppLive, which uses "__uuid704"
        // for the same name.
        groupConfigs.put("im_chat_add_app_live", new ConfigEntry("im_chat_add_app_live","im_chat_add_app_live",null));
    }

    public static void registerHomeSearchLifecycle(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1326", new ConfigEntry("__uuid1326","home_search_lifecycle",null));
    }

    public static void registerTeleImplAvScheduleListViewholderLive(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1362", new ConfigEntry("__uuid1362","tele_impl_av_schedule_list_viewholder_live",null));
    }

    public static void registerImConversationSettingV3SingleHeaderPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid390", new ConfigEntry("__uuid390","im_conversationSetting_v3_singleHeader_plugin",null));
    }

    public static void registerImChatAddAppActionActivities(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("im_chat_add_app_action_activities", new ConfigEntry("im_chat_add_app_action_activities","im_chat_add_app_action_activities",null));
    }

    public static void registerChatPlusPanelItemAvailabilityPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid458", new ConfigEntry("__uuid458","chat_plus_panel_item_availability_plugin",null));
    }

    public static void registerImChatMenuCopy(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid805", new ConfigEntry("__uuid805","im_chat_menu_copy",null));
    }

    public static void registerHomeCalendarLifecycle1267(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1267", new ConfigEntry("__uuid1267","home_calendar_lifecycle",null));
    }

    public static void registerHomeTeleLifecycle1288(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1288", new ConfigEntry("__uuid1288","home_tele_lifecycle",null));
    }

    public static void registerHomeCommonLifecycle(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1228", new ConfigEntry("__uuid1228","home_common_lifecycle",null));
    }

    public static void registerCreateInvitationUrlHandler(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid541", new ConfigEntry("__uuid541","create_invitation_url_handler",null));
    }

    public static void registerHomeThemeLifecycle(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1296", new ConfigEntry("__uuid1296","home_theme_lifecycle",null));
    }

    public static void registerImConversationSettingMenuNamePlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid957", new ConfigEntry("__uuid957","im_conversationSetting_menu_name_plugin",null));
    }

    public static void registerUserProfileEntryMeAndTa(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1169", new ConfigEntry("__uuid1169","user_profile_entry_me_and_ta",null));
    }

    public static void registerImChatPhotoBrowserEdit(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1121", new ConfigEntry("__uuid1121","im_chat_photo_browser_edit",null));
    }

    public static void registerHomeMoreCreateTopicGroup(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("home_more_create_topic_group", new ConfigEntry("home_more_create_topic_group","home_more_create_topic_group",null));
    }

    public static void registerModuleFeedbackImpl(Map<String, RawConfig> groupConfigs) {
        // The key "module_feedback" differs from the name "module_feedback_impl". As with the
        // other module entries, the key is the string lookups depend on.
        groupConfigs.put("module_feedback", new ConfigEntry("module_feedback","module_feedback_impl",null));
    }

    public static void registerHomeDingLifecycle1190(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1190", new ConfigEntry("__uuid1190","home_ding_lifecycle",null));
    }

    public static void registerImMsgGlobalTagPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid239", new ConfigEntry("__uuid239","im_msg_global_tag_plugin",null));
    }

    public static void registerImChatWorkingStatusPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid227", new ConfigEntry("__uuid227","im_chat_working_status_plugin",null));
    }

    public static void registerImChatBottomMenuSendToWukong(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid283", new ConfigEntry("__uuid283","im_chat_bottom_menu_send_to_wukong",null));
    }

    public static void registerImConversationSettingLinkPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1036", new ConfigEntry("__uuid1036","im_conversationSetting_link_plugin",null));
    }
}
