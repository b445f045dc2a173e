package unnamed;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Registers configuration entries: each static helper adds one ConfigEntry to the supplied map.
public class ConfigRegistry implements GeneratedCode {

    /**
     * Each instance gets its own list, which starts empty. The static helpers below neither read
     * nor change it, so registering entries does not depend on its contents.
     */
    public List<String> disableGroups = new ArrayList<>();

    /**
     * Every helper here follows one rule: the map key is the same string as the first ConfigEntry
     * argument, and the third argument is null. The map must be non-null and must accept put. An
     * unmodifiable map throws UnsupportedOperationException. put replaces whatever is already
     * stored under the key, so calling a helper twice still leaves one entry, holding the newer
     * ConfigEntry. All keys used in this class are distinct, so these helpers can run in any order
     * without one overwriting another's entry. A key placed earlier by other code is replaced. The
     * digit at the end of a method name appears in neither the key nor the name string.
     */
    public static void registerImConversationSettingMenuStickyPlugin5(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid934", new ConfigEntry("__uuid934", "im_conversationSetting_menu_sticky_plugin", null));
    }

    public static void registerHomeLiveLifecycle3(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1274", new ConfigEntry("__uuid1274", "home_live_lifecycle", null));
    }

    public static void registerHomeTrackLifecycle2(Map<String, RawConfig> offlineConfig) {
        // First of two registrations of "home_track_lifecycle". The other is in
        // registerHomeTrackLifecycleAlt under "__uuid1254".
        offlineConfig.put("__uuid1213", new ConfigEntry("__uuid1213", "home_track_lifecycle", null));
    }

    public static void registerImConvOwnerSettingMenuGroupBillManage(Map<String, RawConfig> offlineConfig) {
        // First of two registrations of this name. The other is in
        // registerImConvOwnerSettingMenuGroupBillManageAlt under "__uuid523".
        offlineConfig.put("__uuid532", new ConfigEntry("__uuid532", "im_conv_owner_setting_menu_group_bill_manage", null));
    }

    public static void registerLiveSysMsgContentSpanPlugin(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid517", new ConfigEntry("__uuid517", "live_sys_msg_content_span_plugin", null));
    }

    public static void registerImConversationSettingMenuGroupPlugin2(Map<String, RawConfig> offlineConfig) {
        // First of two registrations of this name. The other is in
        // registerImConversationSettingMenuGroupPluginAlt under "__uuid1019".
        offlineConfig.put("__uuid987", new ConfigEntry("__uuid987", "im_conversationSetting_menu_group_plugin", null));
    }

    public static void registerImChatPhotoBrowserToContact(Map<String, RawConfig> offlineConfig) {
        // First of two registrations of "im_chat_photo_browser_toContact". The other is in
        // registerImChatPhotoBrowserToContactAlt under "__uuid1115".
        offlineConfig.put("__uuid1108", new ConfigEntry("__uuid1108", "im_chat_photo_browser_toContact", null));
    }

    public static void registerImForwardPageHeaderNewChatPlugin(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid424", new ConfigEntry("__uuid424", "im_forward_page_header_new_chat_plugin", null));
    }

    public static void registerImChatMenuAiSummary(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid848", new ConfigEntry("__uuid848", "im_chat_menu_ai_summary", null));
    }

    public static void registerImChatMenuViewEmotionStorePage(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid826", new ConfigEntry("__uuid826", "im_chat_menu_view_emotion_store_page", null));
    }

    public static void registerImChatAddAppInputTranslate3(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid252", new ConfigEntry("__uuid252", "im_chat_add_app_input_translate", null));
    }

    public static void registerChatSessionPersonalImageBannerHeader2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid218", new ConfigEntry("__uuid218", "chat_sessionPersonalImageBanner_header", null));
    }

    public static void registerImSessionMenuRemove4(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid685", new ConfigEntry("__uuid685", "im_session_menu_remove", null));
    }

    public static void registerImChatBottomMenuReport2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid299", new ConfigEntry("__uuid299", "im_chat_bottom_menu_report", null));
    }

    public static void registerImConversationSettingMenuMutePlugin3(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1017", new ConfigEntry("__uuid1017", "im_conversationSetting_menu_mute_plugin", null));
    }

    public static void registerImChatAddAppJournal2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid771", new ConfigEntry("__uuid771", "im_chat_add_app_journal", null));
    }

    public static void registerVideoPreviewMenuOpenWithOtherApp3(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid308", new ConfigEntry("__uuid308", "video_preview_menu_open_with_other_app", null));
    }

    public static void registerSpaceOaFavoriteType(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1058", new ConfigEntry("__uuid1058", "space_oa_favoriteType", null));
    }

    public static void registerImChatAddAppDingTask2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid745", new ConfigEntry("__uuid745", "im_chat_add_app_ding_task", null));
    }

    public static void registerUserRealmForbidChangeSkinSwitch(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid121", new ConfigEntry("__uuid121", "user_realm_forbid_change_skin_switch", null));
    }

    public static void registerRealmProfileContentUrlConfig(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid109", new ConfigEntry("__uuid109", "realm_profile_content_url_config", null));
    }

    public static void registerChatSecondSessionFunctionNoticeAggHeader2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid191", new ConfigEntry("__uuid191", "chat_secondSessionFunctionNoticeAgg_header", null));
    }

    public static void registerChatSessionDisableEfficientGuideHeader(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid171", new ConfigEntry("__uuid171", "chat_sessionDisableEfficientGuide_header", null));
    }

    public static void registerChatSessionPushTaskListHeader(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid160", new ConfigEntry("__uuid160", "chat_sessionPushTaskList_header", null));
    }

    public static void registerHomeWukongLifecycle(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1347", new ConfigEntry("__uuid1347", "home_wukong_lifecycle", null));
    }

    public static void registerImSessionMenuConvMute2(Map<String, RawConfig> offlineConfig) {
        // First of two registrations of "im_session_menu_conv_mute". The other is in
        // registerImSessionMenuConvMuteAlt under "__uuid621".
        offlineConfig.put("__uuid661", new ConfigEntry("__uuid661", "im_session_menu_conv_mute", null));
    }

    public static void registerImSessionMenuDdDebug3(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid617", new ConfigEntry("__uuid617", "im_session_menu_dd_debug", null));
    }

    public static void registerSendRedPacketActionHandler(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid473", new ConfigEntry("__uuid473", "send_red_packet_action_handler", null));
    }

    public static void registerImForwardPageHeaderCirclePlugin(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid431", new ConfigEntry("__uuid431", "im_forward_page_header_circle_plugin", null));
    }

    public static void registerHomeXpnLifecycle2(Map<String, RawConfig> offlineConfig) {
        // First of two registrations of "home_xpn_lifecycle". The other is in
        // registerHomeXpnLifecycleAlt under "__uuid1210".
        offlineConfig.put("__uuid1251", new ConfigEntry("__uuid1251", "home_xpn_lifecycle", null));
    }

    public static void registerImConversationSettingMenuPinPlugin2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid912", new ConfigEntry("__uuid912", "im_conversationSetting_menu_pin_plugin", null));
    }

    public static void registerHomeXpnLifecycleAlt(Map<String, RawConfig> offlineConfig) {
        // Registers the name "home_xpn_lifecycle" a second time, under "__uuid1210" instead of the
        // "__uuid1251" used by registerHomeXpnLifecycle2. The map is keyed by the first argument,
        // so the two entries coexist rather than one replacing the other. Removing either helper
        // removes only its own key.
        offlineConfig.put("__uuid1210", new ConfigEntry("__uuid1210", "home_xpn_lifecycle", null));
    }

    public static void registerImChatMenuEditMsg(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid813", new ConfigEntry("__uuid813", "im_chat_menu_edit_msg", null));
    }

    public static void registerDefaultSysMsgContentSpanPlugin(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid518", new ConfigEntry("__uuid518", "default_sys_msg_content_span_plugin", null));
    }

    public static void registerExclusiveJsBridgeServiceImpl(Map<String, RawConfig> offlineConfig) {
        // The readable key "exclusiveSdk_openJsService" differs from the name
        // "exclusive_jsBridgeService_impl". A lookup by this key gets the entry; the name alone is
        // not a key in the map.
        offlineConfig.put("exclusiveSdk_openJsService", new ConfigEntry("exclusiveSdk_openJsService", "exclusive_jsBridgeService_impl", null));
    }

    public static void registerImChatPhotoBrowserCloudPrint2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1149", new ConfigEntry("__uuid1149", "im_chat_photo_browser_cloudPrint", null));
    }

    public static void registerImChatPhotoBrowserForward(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1107", new ConfigEntry("__uuid1107", "im_chat_photo_browser_forward", null));
    }

    public static void registerMailMessageLifecyclePlugin(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid421", new ConfigEntry("__uuid421", "mail_message_lifecycle_plugin", null));
    }

    public static void registerImConversationSettingMenuSearchPlugin2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid852", new ConfigEntry("__uuid852", "im_conversationSetting_menu_search_plugin", null));
    }

    public static void registerImChatMenuZoomOut(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid829", new ConfigEntry("__uuid829", "im_chat_menu_zoom_out", null));
    }

    public static void registerHomeMoreAddFriend(Map<String, RawConfig> offlineConfig) {
        // Here the key and the name are the same string, unlike the "__uuid" entries.
        offlineConfig.put("home_more_add_friend", new ConfigEntry("home_more_add_friend", "home_more_add_friend", null));
    }

    public static void registerChatSessionNetworkErrorHeader2(Map<String, RawConfig> offlineConfig) {
        // First of two registrations of "chat_sessionNetworkError_header". The other is in
        // registerChatSessionNetworkErrorHeaderAlt under "__uuid207".
        offlineConfig.put("__uuid202", new ConfigEntry("__uuid202", "chat_sessionNetworkError_header", null));
    }

    public static void registerImChatBottomMenuQuickOperate2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid296", new ConfigEntry("__uuid296", "im_chat_bottom_menu_quick_operate", null));
    }

    public static void registerSpaceSaveSpaceBottomMenu(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1090", new ConfigEntry("__uuid1090", "space_saveSpace_bottomMenu", null));
    }

    public static void registerTeleConfRecordListFragment(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid20", new ConfigEntry("__uuid20", "tele_conf_record_list_fragment", null));
    }

    public static void registerRealmIsBurnChatDisable(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid86", new ConfigEntry("__uuid86", "realm_is_burn_chat_disable", null));
    }

    public static void registerSpaceDeleteToRecycleBottomMenu(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1066", new ConfigEntry("__uuid1066", "space_deleteToRecycle_bottomMenu", null));
    }

    public static void registerWebServiceImpl(Map<String, RawConfig> offlineConfig) {
        // The key "web_service" is the name without its "_impl" suffix. The map holds only the
        // key, so a lookup of "web_service_impl" as a key finds nothing from this helper.
        offlineConfig.put("web_service", new ConfigEntry("web_service", "web_service_impl", null));
    }

    public static void registerRealmOrgStructOnlyShowLeafConfig(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid106", new ConfigEntry("__uuid106", "realm_org_struct_only_show_leaf_config", null));
    }

    public static void registerChatSecondSessionSubscriptionServiceAggHeader2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid192", new ConfigEntry("__uuid192", "chat_secondSessionSubscriptionServiceAgg_header", null));
    }

    public static void registerChatSessionPushTaskHeaderHeader(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid161", new ConfigEntry("__uuid161", "chat_sessionPushTaskHeader_header", null));
    }

    public static void registerHomeTabAppConfig(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1349", new ConfigEntry("__uuid1349", "home_tabApp_config", null));
    }

    public static void registerModuleTeleConfProjectionImpl(Map<String, RawConfig> offlineConfig) {
        // The key is the name without "_impl". Like the other "module_" helpers, it is a readable
        // key rather than a "__uuid" one.
        offlineConfig.put("module_teleConfProjection", new ConfigEntry("module_teleConfProjection", "module_teleConfProjection_impl", null));
    }

    public static void registerImChatMailMessageBuilder(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid445", new ConfigEntry("__uuid445", "im_chat_mail_message_builder", null));
    }

    public static void registerImChatMenuVoiceTranslateV2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid803", new ConfigEntry("__uuid803", "im_chat_menu_voice_translate_v2", null));
    }

    public static void registerHomeImLifecycle4(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1273", new ConfigEntry("__uuid1273", "home_im_lifecycle", null));
    }

    public static void registerAddMemberUrlHandler(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid537", new ConfigEntry("__uuid537", "add_member_url_handler", null));
    }

    public static void registerImConvOwnerSettingMenuCalendarPluginV2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid522", new ConfigEntry("__uuid522", "im_conv_owner_setting_menu_calendar_plugin_v2", null));
    }

    public static void registerImConversationSettingMenuMyNickPlugin3(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid980", new ConfigEntry("__uuid980", "im_conversationSetting_menu_myNick_plugin", null));
    }

    public static void registerImChatPhotoSystemSharePrint(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1113", new ConfigEntry("__uuid1113", "im_chat_photo_system_share_print", null));
    }

    public static void registerRedPacketsMessageLifeCycle(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid422", new ConfigEntry("__uuid422", "red_packets_message_life_cycle", null));
    }

    public static void registerImConversationSettingMessageTopPlugin4(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid351", new ConfigEntry("__uuid351", "im_conversationSetting_message_top_plugin", null));
    }

    public static void registerImChatMenuDownload(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid830", new ConfigEntry("__uuid830", "im_chat_menu_download", null));
    }

    public static void registerImChatAddAppFullscreenInput(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid253", new ConfigEntry("__uuid253", "im_chat_add_app_fullscreen_input", null));
    }

    public static void registerChatPersonalMsgBoxHeader(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid219", new ConfigEntry("__uuid219", "chat_personalMsgBox_header", null));
    }

    public static void registerImSessionMenuFoldFuncAccount2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid686", new ConfigEntry("__uuid686", "im_session_menu_fold_func_account", null));
    }

    public static void registerImChatBottomMenuFavorite2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid297", new ConfigEntry("__uuid297", "im_chat_bottom_menu_favorite", null));
    }

    public static void registerImConversationSettingMenuGroupPluginAlt(Map<String, RawConfig> offlineConfig) {
        // Second registration of "im_conversationSetting_menu_group_plugin". This one uses
        // "__uuid1019"; registerImConversationSettingMenuGroupPlugin2 uses "__uuid987". Both
        // entries stay in the map.
        offlineConfig.put("__uuid1019", new ConfigEntry("__uuid1019", "im_conversationSetting_menu_group_plugin", null));
    }

    public static void registerImChatAddAppFlash2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid772", new ConfigEntry("__uuid772", "im_chat_add_app_flash", null));
    }

    public static void registerImChatAddAppSetTiming4(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid754", new ConfigEntry("__uuid754", "im_chat_add_app_set_timing", null));
    }

    public static void registerImChatAddAppFile3(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid732", new ConfigEntry("__uuid732", "im_chat_add_app_file", null));
    }

    public static void registerSpaceTextFavoriteType(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1061", new ConfigEntry("__uuid1061", "space_text_favoriteType", null));
    }

    public static void registerImChatAddAppDingDoc2(Map<String, RawConfig> offlineConfig) {
        // The same name is also registered by registerImChatAddAppDingDocAlt under
        // "im_chat_add_app_dingtalk_doc". Both keys stay in the map.
        offlineConfig.put("__uuid715", new ConfigEntry("__uuid715", "im_chat_add_app_ding_doc", null));
    }

    public static void registerModuleTelephoneContactImpl(Map<String, RawConfig> offlineConfig) {
        // The key is the name without "_impl".
        offlineConfig.put("module_telephoneContact", new ConfigEntry("module_telephoneContact", "module_telephoneContact_impl", null));
    }

    public static void registerModulePersonalImpl(Map<String, RawConfig> offlineConfig) {
        // The key is the name without "_impl".
        offlineConfig.put("module_personal", new ConfigEntry("module_personal", "module_personal_impl", null));
    }

    public static void registerRealmOrgStructEntranceHideConfig(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid107", new ConfigEntry("__uuid107", "realm_org_struct_entrance_hide_config", null));
    }

    public static void registerChatSecondSessionOaNotificationAggHeader(Map<String, RawConfig> offlineConfig) {
        // The method name spells "Oa", but the name string keeps "OANotification" in upper case.
        // Do not derive the name from the method name.
        offlineConfig.put("__uuid190", new ConfigEntry("__uuid190", "chat_secondSessionOANotificationAgg_header", null));
    }

    public static void registerChatSessionTopClearHeader(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid172", new ConfigEntry("__uuid172", "chat_sessionTopClear_header", null));
    }

    public static void registerTeleConfVirtualBackgroundToggleViewDtApp(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1355", new ConfigEntry("__uuid1355", "tele_conf_virtual_background_toggle_view_dt_app", null));
    }

    public static void registerImSessionMenuMarkUnread3(Map<String, RawConfig> offlineConfig) {
        // First of two registrations of "im_session_menu_mark_unread". The other is in
        // registerImSessionMenuMarkUnreadAlt under "__uuid622".
        offlineConfig.put("__uuid662", new ConfigEntry("__uuid662", "im_session_menu_mark_unread", null));
    }

    public static void registerImSessionMenuConvMuteAlt(Map<String, RawConfig> offlineConfig) {
        // Second registration of "im_session_menu_conv_mute". This one uses "__uuid621";
        // registerImSessionMenuConvMute2 uses "__uuid661". Both keys remain.
        offlineConfig.put("__uuid621", new ConfigEntry("__uuid621", "im_session_menu_conv_mute", null));
    }

    public static void registerDingkitMoreRealmPlugin(Map<String, RawConfig> offlineConfig) {
        // The key and the name are the same string.
        offlineConfig.put("dingkit_more_realm_plugin", new ConfigEntry("dingkit_more_realm_plugin", "dingkit_more_realm_plugin", null));
    }

    public static void registerImChatSpaceMessageBuilder(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid446", new ConfigEntry("__uuid446", "im_chat_space_message_builder", null));
    }

    public static void registerImConversationSettingMenuQrCodePlugin4(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid931", new ConfigEntry("__uuid931", "im_conversationSetting_menu_qrCode_plugin", null));
    }

    public static void registerHomeNetworkStatusLifecycle4(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1276", new ConfigEntry("__uuid1276", "home_networkStatus_lifecycle", null));
    }

    public static void registerHomeSplashLifecycle4(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1219", new ConfigEntry("__uuid1219", "home_splash_lifecycle", null));
    }

    public static void registerAgainstHarassmentUrlHandler(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid538", new ConfigEntry("__uuid538", "against_harassment_url_handler", null));
    }

    public static void registerImConvOwnerSettingMenuGroupBillManageAlt(Map<String, RawConfig> offlineConfig) {
        // Second registration of "im_conv_owner_setting_menu_group_bill_manage". This one uses
        // "__uuid523"; registerImConvOwnerSettingMenuGroupBillManage uses "__uuid532". The keys
        // differ, so both stay.
        offlineConfig.put("__uuid523", new ConfigEntry("__uuid523", "im_conv_owner_setting_menu_group_bill_manage", null));
    }

    public static void registerImConversationSettingMenuNoteNamePlugin4(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid981", new ConfigEntry("__uuid981", "im_conversationSetting_menu_noteName_plugin", null));
    }

    public static void registerOpenImageService(Map<String, RawConfig> offlineConfig) {
        // The key "open_imageService" and the name "dtImageServiceImpl" share no common form.
        // Neither can be worked out from the other or from the method name.
        offlineConfig.put("open_imageService", new ConfigEntry("open_imageService", "dtImageServiceImpl", null));
    }

    public static void registerImChatPhotoMediaExtApp(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1112", new ConfigEntry("__uuid1112", "im_chat_photo_media_ext_app", null));
    }

    public static void registerImForwardPageHeaderOrgPlugin(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid427", new ConfigEntry("__uuid427", "im_forward_page_header_org_plugin", null));
    }

    public static void registerAboutEntryCustomProtocol(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1179", new ConfigEntry("__uuid1179", "about_entry_customProtocol", null));
    }

    public static void registerImChatMenuEditPic(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid831", new ConfigEntry("__uuid831", "im_chat_menu_edit_pic", null));
    }

    public static void registerImChatTitleMenuSetting(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid269", new ConfigEntry("__uuid269", "im_chat_title_menu_setting", null));
    }

    public static void registerChatSessionNetworkErrorHeaderP(Map<String, RawConfig> offlineConfig) {
        // The trailing "_p" makes this a different name from the "chat_sessionNetworkError_header"
        // registered under "__uuid202" and "__uuid207". It is not a third copy of that name.
        offlineConfig.put("__uuid216", new ConfigEntry("__uuid216", "chat_sessionNetworkError_header_p", null));
    }

    public static void registerChatSessionNetworkErrorHeaderAlt(Map<String, RawConfig> offlineConfig) {
        // Second registration of "chat_sessionNetworkError_header". This one uses "__uuid207";
        // registerChatSessionNetworkErrorHeader2 uses "__uuid202". Both keys survive in the map.
        offlineConfig.put("__uuid207", new ConfigEntry("__uuid207", "chat_sessionNetworkError_header", null));
    }

    public static void registerImConversationSettingMenuClearPlugin5(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1025", new ConfigEntry("__uuid1025", "im_conversationSetting_menu_clear_plugin", null));
    }

    public static void registerDtShortcutSearchEntry(Map<String, RawConfig> offlineConfig) {
        // The key adds "_entry" to the name "dt_shortcut_search". The two strings are not
        // interchangeable as map keys.
        offlineConfig.put("dt_shortcut_search_entry", new ConfigEntry("dt_shortcut_search_entry", "dt_shortcut_search", null));
    }

    public static void registerSpaceSendFileLinkBottomMenu(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1092", new ConfigEntry("__uuid1092", "space_sendFileLink_bottomMenu", null));
    }

    public static void registerTeleConfMeetingListFragment(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid21", new ConfigEntry("__uuid21", "tele_conf_meeting_list_fragment", null));
    }

    public static void registerSpaceSpaceFavoriteType(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1060", new ConfigEntry("__uuid1060", "space_space_favoriteType", null));
    }

    public static void registerImChatAddAppSpace3(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid716", new ConfigEntry("__uuid716", "im_chat_add_app_space", null));
    }

    public static void registerAndTeleShareItemQq(Map<String, RawConfig> offlineConfig) {
        // The key and the name are the same string.
        offlineConfig.put("and_tele_share_item_qq", new ConfigEntry("and_tele_share_item_qq", "and_tele_share_item_qq", null));
    }

    public static void registerHomeCalendarLifecycle2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1308", new ConfigEntry("__uuid1308", "home_calendar_lifecycle", null));
    }

    public static void registerChatSessionExclusiveTrailHeader(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid177", new ConfigEntry("__uuid177", "chat_sessionExclusiveTrail_header", null));
    }

    public static void registerChatSessionGuideHeader(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid166", new ConfigEntry("__uuid166", "chat_sessionGuide_header", null));
    }

    public static void registerImSessionMenuStickOnTop2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid660", new ConfigEntry("__uuid660", "im_session_menu_stick_on_top", null));
    }

    public static void registerImSessionMenuMarkUnreadAlt(Map<String, RawConfig> offlineConfig) {
        // Second registration of "im_session_menu_mark_unread". This one uses "__uuid622";
        // registerImSessionMenuMarkUnread3 uses "__uuid662". Both keys remain.
        offlineConfig.put("__uuid622", new ConfigEntry("__uuid622", "im_session_menu_mark_unread", null));
    }

    public static void registerImRecruitmentChatPluginProvider(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid443", new ConfigEntry("__uuid443", "im_recruitment_chat_plugin_provider", null));
    }

    public static void registerHomeTrackLifecycleAlt(Map<String, RawConfig> offlineConfig) {
        // Second registration of "home_track_lifecycle". This one uses "__uuid1254";
        // registerHomeTrackLifecycle2 uses "__uuid1213". Both keys stay in the map, because put
        // only replaces on an equal key, not an equal name.
        offlineConfig.put("__uuid1254", new ConfigEntry("__uuid1254", "home_track_lifecycle", null));
    }

    public static void registerImConversationSettingMenuAggregateMsgMutePlugin(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid910", new ConfigEntry("__uuid910", "im_conversationSetting_menu_aggregateMsgMute_plugin", null));
    }

    public static void registerHomeRealmLifecycle4(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1216", new ConfigEntry("__uuid1216", "home_realm_lifecycle", null));
    }

    public static void registerConvSettingLiveFuncPlugin(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid535", new ConfigEntry("__uuid535", "conv_setting_live_func_plugin", null));
    }

    public static void registerImConvOwnerSettingMenuLivePluginV2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid520", new ConfigEntry("__uuid520", "im_conv_owner_setting_menu_live_plugin_v2", null));
    }

    public static void registerImChatPhotoBrowserTranslateLanguage(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1157", new ConfigEntry("__uuid1157", "im_chat_photo_browser_translate_language", null));
    }

    public static void registerImChatPhotoBrowserToContactAlt(Map<String, RawConfig> offlineConfig) {
        // Second registration of "im_chat_photo_browser_toContact". This one uses "__uuid1115";
        // registerImChatPhotoBrowserToContact uses "__uuid1108". Both keys remain.
        offlineConfig.put("__uuid1115", new ConfigEntry("__uuid1115", "im_chat_photo_browser_toContact", null));
    }

    public static void registerImForwardPageHeaderMailPlugin(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid428", new ConfigEntry("__uuid428", "im_forward_page_header_mail_plugin", null));
    }

    public static void registerImConversationSettingMenuEncryptPlugin2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid853", new ConfigEntry("__uuid853", "im_conversationSetting_menu_encrypt_plugin", null));
    }

    public static void registerImChatTitleMenuTele(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid267", new ConfigEntry("__uuid267", "im_chat_title_menu_tele", null));
    }

    public static void registerChatSessionRetryHeaderP(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid217", new ConfigEntry("__uuid217", "chat_sessionRetry_header_p", null));
    }

    public static void registerImConversationSettingMenuComplainPlugin4(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1024", new ConfigEntry("__uuid1024", "im_conversationSetting_menu_complain_plugin", null));
    }

    public static void registerAccountSafeAlipayVerifyPlugin(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid40", new ConfigEntry("__uuid40", "account_safe_alipay_verify_plugin", null));
    }

    public static void registerImChatAddAppActionActivities2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid751", new ConfigEntry("__uuid751", "im_chat_add_app_action_activities", null));
    }

    public static void registerImChatMenuRecall2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid798", new ConfigEntry("__uuid798", "im_chat_menu_recall", null));
    }

    public static void registerRealmImConvUnreadNotifyConfig(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid90", new ConfigEntry("__uuid90", "realm_im_conv_unread_notify_config", null));
    }

    public static void registerImChatAddAppEduSignIn(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid719", new ConfigEntry("__uuid719", "im_chat_add_app_edu_sign_in", null));
    }

    public static void registerVideoPreviewMenuToMySelf2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid310", new ConfigEntry("__uuid310", "video_preview_menu_to_my_self", null));
    }

    public static void registerXpnRegisterStatus(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid577", new ConfigEntry("__uuid577", "xpn_register_status", null));
    }

    public static void registerImChatAddAppRedPacket3(Map<String, RawConfig> offlineConfig) {
        // The key ends in "_group" but the name does not. Key and name are separate strings here,
        // so they must be edited separately.
        offlineConfig.put("im_chat_add_app_red_packet_group", new ConfigEntry("im_chat_add_app_red_packet_group", "im_chat_add_app_red_packet", null));
    }

    public static void registerHomeBackgroundTaskLifecycle4(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1307", new ConfigEntry("__uuid1307", "home_backgroundTask_lifecycle", null));
    }

    public static void registerImChatAddAppDingDocAlt(Map<String, RawConfig> offlineConfig) {
        // The name "im_chat_add_app_ding_doc" is also registered by registerImChatAddAppDingDoc2
        // under "__uuid715". This entry uses a readable key that does not match its name. Renaming
        // the name string leaves the key unchanged, and the reverse holds too.
        offlineConfig.put("im_chat_add_app_dingtalk_doc", new ConfigEntry("im_chat_add_app_dingtalk_doc", "im_chat_add_app_ding_doc", null));
    }

    public static void registerChatSessionDocStickerHeader(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid167", new ConfigEntry("__uuid167", "chat_sessionDocSticker_header", null));
    }

    public static void registerTeleConfTopRightMoreViewDtApp(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1354", new ConfigEntry("__uuid1354", "tele_conf_top_right_more_view_dt_app", null));
    }

    public static void registerImSessionMenuFoldConv3(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid620", new ConfigEntry("__uuid620", "im_session_menu_fold_conv", null));
    }

    public static void registerNameCardEventHandler(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid489", new ConfigEntry("__uuid489", "name_card_event_handler", null));
    }

}
