package unnamed;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import java.util.Map;

/**
 * Holds one static method per config, and each method adds exactly one entry to the map it is
 * given. In every method the map key is also passed as the first ConfigEntry argument, so the key
 * and that argument must be changed together. The third argument is null in every entry here. The
 * methods share no state, so they can run in any order and each can be called alone. The map must
 * be non-null and accept put; a null map throws NullPointerException at the first put. ConfigEntry
 * has to stay assignable to RawConfig, or none of these puts compile. Several names are stored
 * under more than one key, so uniqueness is kept on the key, never on the name.
 */
public class ConfigRegistry implements GeneratedCode {

    /**
     * Here the key, the first argument and the name are all the same string, so a lookup by the
     * name finds this entry.
     */
    public static void registerHomeTopEntryServiceDesk(Map<String, RawConfig> map) {
        // Map.put replaces any value already stored under this key. Calling the method twice
        // leaves one entry, and the map size grows only on the first call.
        map.put(
                "home_top_entry_service_desk",
                new ConfigEntry(
                        "home_top_entry_service_desk",
                        "home_top_entry_service_desk",
                        null
                )
        );
    }

    /**
     * The key is the "__uuid55" string, not the name. A map lookup by "realm_switch_org_config"
     * does not find this entry; only the key does.
     */
    public static void registerRealmSwitchOrgConfig(Map<String, RawConfig> map) {
        map.put(
                "__uuid55",
                new ConfigEntry(
                        "__uuid55",
                        "realm_switch_org_config",
                        null
                )
        );
    }

    public static void registerImChatAddAppAlbum2(Map<String, RawConfig> map) {
        map.put(
                "__uuid759",
                new ConfigEntry(
                        "__uuid759",
                        "im_chat_add_app_album",
                        null
                )
        );
    }

    public static void registerRealmTextEmotionConfig(Map<String, RawConfig> map) {
        map.put(
                "__uuid63",
                new ConfigEntry(
                        "__uuid63",
                        "realm_text_emotion_config",
                        null
                )
        );
    }

    public static void registerImChatAddAppSetMute(Map<String, RawConfig> map) {
        map.put(
                "__uuid723",
                new ConfigEntry(
                        "__uuid723",
                        "im_chat_add_app_set_mute",
                        null
                )
        );
    }

    public static void registerChatSpaceFileUriHandler(Map<String, RawConfig> map) {
        map.put(
                "__uuid557",
                new ConfigEntry(
                        "__uuid557",
                        "chat_space_file_uri_handler",
                        null
                )
        );
    }

    public static void registerChatSessionAliSportsPermissionHeader(Map<String, RawConfig> map) {
        map.put(
                "__uuid194",
                new ConfigEntry(
                        "__uuid194",
                        "chat_sessionAliSportsPermission_header",
                        null
                )
        );
    }

    /**
     * "home_screenLock_lifecycle" is also stored under "__uuid1284" by
     * registerHomeScreenLockLifecycle1284. The keys differ, so the two entries sit side by side
     * and neither replaces the other. The digits in the method name match the key and tell the two
     * methods apart.
     */
    public static void registerHomeScreenLockLifecycle1325(Map<String, RawConfig> map) {
        map.put(
                "__uuid1325",
                new ConfigEntry(
                        "__uuid1325",
                        "home_screenLock_lifecycle",
                        null
                )
        );
    }

    public static void registerTeleImplAvScheduleListViewholderConf(Map<String, RawConfig> map) {
        map.put(
                "__uuid1361",
                new ConfigEntry(
                        "__uuid1361",
                        "tele_impl_av_schedule_list_viewholder_conf",
                        null
                )
        );
    }

    public static void registerImSessionMenuDdDebug(Map<String, RawConfig> map) {
        map.put(
                "__uuid638",
                new ConfigEntry(
                        "__uuid638",
                        "im_session_menu_dd_debug",
                        null
                )
        );
    }

    public static void registerImSessionMenuMove(Map<String, RawConfig> map) {
        map.put(
                "__uuid604",
                new ConfigEntry(
                        "__uuid604",
                        "im_session_menu_move",
                        null
                )
        );
    }

    public static void registerNormalRedPacketsMessageProcessor(Map<String, RawConfig> map) {
        map.put(
                "__uuid459",
                new ConfigEntry(
                        "__uuid459",
                        "normal_red_packets_message_processor",
                        null
                )
        );
    }

    public static void registerHomeRemoteAppStatusLifecycle(Map<String, RawConfig> map) {
        map.put(
                "__uuid1202",
                new ConfigEntry(
                        "__uuid1202",
                        "home_remoteAppStatus_lifecycle",
                        null
                )
        );
    }

    /**
     * "im_conversationSetting_menu_disband_plugin" also appears under "__uuid1000". Both entries
     * stay in the map because their keys differ.
     */
    public static void registerImConversationSettingMenuDisbandPlugin941(Map<String, RawConfig> map) {
        map.put(
                "__uuid941",
                new ConfigEntry(
                        "__uuid941",
                        "im_conversationSetting_menu_disband_plugin",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuGlobalTagPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid922",
                new ConfigEntry(
                        "__uuid922",
                        "im_conversationSetting_menu_global_tag_plugin",
                        null
                )
        );
    }

    public static void registerHomeLiveLifecycle(Map<String, RawConfig> map) {
        map.put(
                "__uuid1234",
                new ConfigEntry(
                        "__uuid1234",
                        "home_live_lifecycle",
                        null
                )
        );
    }

    /**
     * "im_conversationSetting_menu_showExternalOrg_plugin" is stored under three keys: "__uuid978"
     * here, "__uuid1001" and "__uuid962". Running all three methods adds three entries, one per
     * key.
     */
    public static void registerImConversationSettingMenuShowExternalOrgPlugin978(Map<String, RawConfig> map) {
        map.put(
                "__uuid978",
                new ConfigEntry(
                        "__uuid978",
                        "im_conversationSetting_menu_showExternalOrg_plugin",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuAnnouncePlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid958",
                new ConfigEntry(
                        "__uuid958",
                        "im_conversationSetting_menu_announce_plugin",
                        null
                )
        );
    }

    public static void registerImChatMenuAiReply(Map<String, RawConfig> map) {
        map.put(
                "__uuid801",
                new ConfigEntry(
                        "__uuid801",
                        "im_chat_menu_ai_reply",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuMutePlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid870",
                new ConfigEntry(
                        "__uuid870",
                        "im_conversationSetting_menu_mute_plugin",
                        null
                )
        );
    }

    /**
     * Key, first argument and name are one string, as in registerHomeTopEntryServiceDesk.
     */
    public static void registerAndLiteTeleShareItemDingdingCard(Map<String, RawConfig> map) {
        map.put(
                "and_lite_tele_share_item_dingding_card",
                new ConfigEntry(
                        "and_lite_tele_share_item_dingding_card",
                        "and_lite_tele_share_item_dingding_card",
                        null
                )
        );
    }

    public static void registerImChatMenuFilePreview(Map<String, RawConfig> map) {
        map.put(
                "__uuid838",
                new ConfigEntry(
                        "__uuid838",
                        "im_chat_menu_file_preview",
                        null
                )
        );
    }

    /**
     * Key and name are the same string, so this entry can be found by its name.
     */
    public static void registerImChatAddAppRedPacket(Map<String, RawConfig> map) {
        map.put(
                "im_chat_add_app_red_packet",
                new ConfigEntry(
                        "im_chat_add_app_red_packet",
                        "im_chat_add_app_red_packet",
                        null
                )
        );
    }

    public static void registerImChatKankanPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid228",
                new ConfigEntry(
                        "__uuid228",
                        "im_chat_kankan_plugin",
                        null
                )
        );
    }

    public static void registerImChatBottomMenuQuickOperate(Map<String, RawConfig> map) {
        map.put(
                "__uuid284",
                new ConfigEntry(
                        "__uuid284",
                        "im_chat_bottom_menu_quick_operate",
                        null
                )
        );
    }

    public static void registerImConversationSettingFilePlugin2(Map<String, RawConfig> map) {
        map.put(
                "__uuid1035",
                new ConfigEntry(
                        "__uuid1035",
                        "im_conversationSetting_file_plugin",
                        null
                )
        );
    }

    /**
     * This is the second of three keys for "im_conversationSetting_menu_showExternalOrg_plugin".
     * The method-name suffix 1001 matches the key.
     */
    public static void registerImConversationSettingMenuShowExternalOrgPlugin1001(Map<String, RawConfig> map) {
        map.put(
                "__uuid1001",
                new ConfigEntry(
                        "__uuid1001",
                        "im_conversationSetting_menu_showExternalOrg_plugin",
                        null
                )
        );
    }

    public static void registerTinyVideoPreviewMenuSavePhone(Map<String, RawConfig> map) {
        map.put(
                "__uuid313",
                new ConfigEntry(
                        "__uuid313",
                        "tiny_video_preview_menu_save_phone",
                        null
                )
        );
    }

    public static void registerSpaceCommonVideoFavoriteType(Map<String, RawConfig> map) {
        map.put(
                "__uuid1052",
                new ConfigEntry(
                        "__uuid1052",
                        "space_commonVideo_favoriteType",
                        null
                )
        );
    }

    public static void registerRealmIsGlobalWatermarkEnable(Map<String, RawConfig> map) {
        map.put(
                "__uuid64",
                new ConfigEntry(
                        "__uuid64",
                        "realm_is_global_watermark_enable",
                        null
                )
        );
    }

    public static void registerSpaceRenameBottomMenu(Map<String, RawConfig> map) {
        map.put(
                "__uuid1088",
                new ConfigEntry(
                        "__uuid1088",
                        "space_rename_bottomMenu",
                        null
                )
        );
    }

    public static void registerRealmGroupMemberCountDisplayEnable(Map<String, RawConfig> map) {
        map.put(
                "__uuid117",
                new ConfigEntry(
                        "__uuid117",
                        "realm_group_member_count_display_enable",
                        null
                )
        );
    }

    public static void registerCreateTodoUriHandler(Map<String, RawConfig> map) {
        map.put(
                "__uuid558",
                new ConfigEntry(
                        "__uuid558",
                        "create_todo_uri_handler",
                        null
                )
        );
    }

    public static void registerChatSessionBreakModeHeader(Map<String, RawConfig> map) {
        map.put(
                "__uuid199",
                new ConfigEntry(
                        "__uuid199",
                        "chat_sessionBreakMode_header",
                        null
                )
        );
    }

    /**
     * The key "vip_crash_reporter" is neither the name nor "__uuid"-prefixed. A lookup must use
     * "vip_crash_reporter", because "health_crash_vipReporter" is not a key.
     */
    public static void registerHealthCrashVipReporter(Map<String, RawConfig> map) {
        map.put(
                "vip_crash_reporter",
                new ConfigEntry(
                        "vip_crash_reporter",
                        "health_crash_vipReporter",
                        null
                )
        );
    }

    public static void registerHomeTbffmpegLifecycle(Map<String, RawConfig> map) {
        map.put(
                "__uuid1328",
                new ConfigEntry(
                        "__uuid1328",
                        "home_tbffmpeg_lifecycle",
                        null
                )
        );
    }

    public static void registerTeleImplAvScheduleListViewholderFooter(Map<String, RawConfig> map) {
        map.put(
                "__uuid1364",
                new ConfigEntry(
                        "__uuid1364",
                        "tele_impl_av_schedule_list_viewholder_footer",
                        null
                )
        );
    }

    /**
     * "im_session_menu_stick_on_top" is also stored under "__uuid643". The suffix 639 in the
     * method name matches this key.
     */
    public static void registerImSessionMenuStickOnTop639(Map<String, RawConfig> map) {
        map.put(
                "__uuid639",
                new ConfigEntry(
                        "__uuid639",
                        "im_session_menu_stick_on_top",
                        null
                )
        );
    }

    /**
     * "im_session_menu_conv_mute" is also stored under "__uuid644". Both entries coexist because
     * the keys differ.
     */
    public static void registerImSessionMenuConvMute601(Map<String, RawConfig> map) {
        map.put(
                "__uuid601",
                new ConfigEntry(
                        "__uuid601",
                        "im_session_menu_conv_mute",
                        null
                )
        );
    }

    /**
     * Key and name are identical here.
     */
    public static void registerTeleConfRoomRemindPlugin(Map<String, RawConfig> map) {
        map.put(
                "tele_conf_room_remind_plugin",
                new ConfigEntry(
                        "tele_conf_room_remind_plugin",
                        "tele_conf_room_remind_plugin",
                        null
                )
        );
    }

    public static void registerHomeBackgroundTaskLifecycle2(Map<String, RawConfig> map) {
        map.put(
                "__uuid1266",
                new ConfigEntry(
                        "__uuid1266",
                        "home_backgroundTask_lifecycle",
                        null
                )
        );
    }

    public static void registerHomeSearchLifecycle2(Map<String, RawConfig> map) {
        map.put(
                "__uuid1285",
                new ConfigEntry(
                        "__uuid1285",
                        "home_search_lifecycle",
                        null
                )
        );
    }

    public static void registerHomeImLifecycle2(Map<String, RawConfig> map) {
        map.put(
                "__uuid1233",
                new ConfigEntry(
                        "__uuid1233",
                        "home_im_lifecycle",
                        null
                )
        );
    }

    public static void registerImChatMenuReply(Map<String, RawConfig> map) {
        map.put(
                "__uuid810",
                new ConfigEntry(
                        "__uuid810",
                        "im_chat_menu_reply",
                        null
                )
        );
    }

    public static void registerHomeEncryptAlgLifecycle(Map<String, RawConfig> map) {
        map.put(
                "__uuid1295",
                new ConfigEntry(
                        "__uuid1295",
                        "home_encrypt_alg_lifecycle",
                        null
                )
        );
    }

    /**
     * This is the third key, "__uuid962", for
     * "im_conversationSetting_menu_showExternalOrg_plugin". The suffix 962 in the method name
     * matches it.
     */
    public static void registerImConversationSettingMenuShowExternalOrgPlugin962(Map<String, RawConfig> map) {
        map.put(
                "__uuid962",
                new ConfigEntry(
                        "__uuid962",
                        "im_conversationSetting_menu_showExternalOrg_plugin",
                        null
                )
        );
    }

    public static void registerImChatPhotoBrowserQrScan(Map<String, RawConfig> map) {
        map.put(
                "__uuid1164",
                new ConfigEntry(
                        "__uuid1164",
                        "im_chat_photo_browser_qrScan",
                        null
                )
        );
    }

    /**
     * The key "module_ccbase" drops the "_impl" ending that the name carries. A lookup must use
     * "module_ccbase". The other module_* methods below follow the same key-to-name pattern.
     */
    public static void registerModuleCcbaseImpl(Map<String, RawConfig> map) {
        map.put(
                "module_ccbase",
                new ConfigEntry(
                        "module_ccbase",
                        "module_ccbase_impl",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuPinPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid871",
                new ConfigEntry(
                        "__uuid871",
                        "im_conversationSetting_menu_pin_plugin",
                        null
                )
        );
    }

    public static void registerImChatMenuAllSelect(Map<String, RawConfig> map) {
        map.put(
                "__uuid839",
                new ConfigEntry(
                        "__uuid839",
                        "im_chat_menu_all_select",
                        null
                )
        );
    }

    /**
     * The key "module_wallet" differs from the name "module_wallet_impl" only by the "_impl"
     * ending.
     */
    public static void registerModuleWalletImpl(Map<String, RawConfig> map) {
        map.put(
                "module_wallet",
                new ConfigEntry(
                        "module_wallet",
                        "module_wallet_impl",
                        null
                )
        );
    }

    /**
     * Key and name are identical here.
     */
    public static void registerHomeTopEntryDing(Map<String, RawConfig> map) {
        map.put(
                "home_top_entry_ding",
                new ConfigEntry(
                        "home_top_entry_ding",
                        "home_top_entry_ding",
                        null
                )
        );
    }

    /**
     * This is the second key for "im_conversationSetting_menu_disband_plugin", next to
     * "__uuid941". The suffix 1000 in the method name matches the key.
     */
    public static void registerImConversationSettingMenuDisbandPlugin1000(Map<String, RawConfig> map) {
        map.put(
                "__uuid1000",
                new ConfigEntry(
                        "__uuid1000",
                        "im_conversationSetting_menu_disband_plugin",
                        null
                )
        );
    }

    public static void registerImChatBottomMenuNote2(Map<String, RawConfig> map) {
        map.put(
                "__uuid301",
                new ConfigEntry(
                        "__uuid301",
                        "im_chat_bottom_menu_note",
                        null
                )
        );
    }

    public static void registerAccountSafeCheckAlipayFactorPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid30",
                new ConfigEntry(
                        "__uuid30",
                        "account_safe_check_alipay_factor_plugin",
                        null
                )
        );
    }

    public static void registerRealmPhoneSmsDingConfig(Map<String, RawConfig> map) {
        map.put(
                "__uuid80",
                new ConfigEntry(
                        "__uuid80",
                        "realm_phone_sms_ding_config",
                        null
                )
        );
    }

    public static void registerImChatAddAppEduAwards(Map<String, RawConfig> map) {
        map.put(
                "__uuid710",
                new ConfigEntry(
                        "__uuid710",
                        "im_chat_add_app_edu_awards",
                        null
                )
        );
    }

    public static void registerImChatAddAppSetTiming2(Map<String, RawConfig> map) {
        map.put(
                "__uuid790",
                new ConfigEntry(
                        "__uuid790",
                        "im_chat_add_app_set_timing",
                        null
                )
        );
    }

    public static void registerImMsgEditTimeLimit(Map<String, RawConfig> map) {
        map.put(
                "__uuid118",
                new ConfigEntry(
                        "__uuid118",
                        "im_msg_edit_time_limit",
                        null
                )
        );
    }

    public static void registerSendMsgUrlHandler(Map<String, RawConfig> map) {
        map.put(
                "__uuid551",
                new ConfigEntry(
                        "__uuid551",
                        "send_msg_url_handler",
                        null
                )
        );
    }

    public static void registerRedpacketShortcutItemConfig(Map<String, RawConfig> map) {
        map.put(
                "__uuid2",
                new ConfigEntry(
                        "__uuid2",
                        "redpacket_shortcut_item_config",
                        null
                )
        );
    }

    public static void registerHomeSimulatorLifecycle(Map<String, RawConfig> map) {
        map.put(
                "__uuid1327",
                new ConfigEntry(
                        "__uuid1327",
                        "home_simulator_lifecycle",
                        null
                )
        );
    }

    public static void registerTeleImplAvScheduleListViewholderEmpty(Map<String, RawConfig> map) {
        map.put(
                "__uuid1363",
                new ConfigEntry(
                        "__uuid1363",
                        "tele_impl_av_schedule_list_viewholder_empty",
                        null
                )
        );
    }

    /**
     * "im_session_menu_stick_on_top" again, under "__uuid643". It is kept separate from the
     * "__uuid639" entry.
     */
    public static void registerImSessionMenuStickOnTop643(Map<String, RawConfig> map) {
        map.put(
                "__uuid643",
                new ConfigEntry(
                        "__uuid643",
                        "im_session_menu_stick_on_top",
                        null
                )
        );
    }

    public static void registerImSessionMenuPin(Map<String, RawConfig> map) {
        map.put(
                "__uuid602",
                new ConfigEntry(
                        "__uuid602",
                        "im_session_menu_pin",
                        null
                )
        );
    }

    public static void registerImChatLuckyTimePlanMessageBuilder(Map<String, RawConfig> map) {
        map.put(
                "__uuid452",
                new ConfigEntry(
                        "__uuid452",
                        "im_chat_lucky_time_plan_message_builder",
                        null
                )
        );
    }

    /**
     * The key carries an "_entry" ending that the name "dt_shortcut_flash" lacks, so lookups use
     * "dt_shortcut_flash_entry".
     */
    public static void registerDtShortcutFlash(Map<String, RawConfig> map) {
        map.put(
                "dt_shortcut_flash_entry",
                new ConfigEntry(
                        "dt_shortcut_flash_entry",
                        "dt_shortcut_flash",
                        null
                )
        );
    }

    public static void registerImChatMenuForward(Map<String, RawConfig> map) {
        map.put(
                "__uuid809",
                new ConfigEntry(
                        "__uuid809",
                        "im_chat_menu_forward",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuBusyPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid923",
                new ConfigEntry(
                        "__uuid923",
                        "im_conversationSetting_menu_busy_plugin",
                        null
                )
        );
    }

    public static void registerHomeNetworkStatusLifecycle2(Map<String, RawConfig> map) {
        map.put(
                "__uuid1236",
                new ConfigEntry(
                        "__uuid1236",
                        "home_networkStatus_lifecycle",
                        null
                )
        );
    }

    /**
     * Key and name are identical here.
     */
    public static void registerTeleConfRecordDetailPlugin(Map<String, RawConfig> map) {
        map.put(
                "tele_conf_record_detail_plugin",
                new ConfigEntry(
                        "tele_conf_record_detail_plugin",
                        "tele_conf_record_detail_plugin",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuComplainPlugin2(Map<String, RawConfig> map) {
        map.put(
                "__uuid975",
                new ConfigEntry(
                        "__uuid975",
                        "im_conversationSetting_menu_complain_plugin",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuMyExternalOrgPlugin2(Map<String, RawConfig> map) {
        map.put(
                "__uuid963",
                new ConfigEntry(
                        "__uuid963",
                        "im_conversationSetting_menu_myExternalOrg_plugin",
                        null
                )
        );
    }

    /**
     * The key "module_main" differs from the name "module_main_impl" by the "_impl" ending.
     */
    public static void registerModuleMainImpl(Map<String, RawConfig> map) {
        map.put(
                "module_main",
                new ConfigEntry(
                        "module_main",
                        "module_main_impl",
                        null
                )
        );
    }

    public static void registerImChatMenuPrint(Map<String, RawConfig> map) {
        map.put(
                "__uuid836",
                new ConfigEntry(
                        "__uuid836",
                        "im_chat_menu_print",
                        null
                )
        );
    }

    public static void registerImChatBotomMenuDingDrive(Map<String, RawConfig> map) {
        map.put(
                "__uuid281",
                new ConfigEntry(
                        "__uuid281",
                        "im_chat_botom_menu_ding_drive",
                        null
                )
        );
    }

    public static void registerImConversationSettingMessagePinnedPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid1038",
                new ConfigEntry(
                        "__uuid1038",
                        "im_conversationSetting_message_pinned_plugin",
                        null
                )
        );
    }

    public static void registerAccountSafeTwoFactorVerifySettingPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid38",
                new ConfigEntry(
                        "__uuid38",
                        "account_safe_two_factor_verify_setting_plugin",
                        null
                )
        );
    }

    public static void registerImChatAddAppVideo2(Map<String, RawConfig> map) {
        map.put(
                "__uuid785",
                new ConfigEntry(
                        "__uuid785",
                        "im_chat_add_app_video",
                        null
                )
        );
    }

    public static void registerImChatAddAppLive2(Map<String, RawConfig> map) {
        map.put(
                "__uuid764",
                new ConfigEntry(
                        "__uuid764",
                        "im_chat_add_app_live",
                        null
                )
        );
    }

    public static void registerSpaceAudioFavoriteType(Map<String, RawConfig> map) {
        map.put(
                "__uuid1051",
                new ConfigEntry(
                        "__uuid1051",
                        "space_audio_favoriteType",
                        null
                )
        );
    }

    public static void registerSpaceLikeBottomMenu(Map<String, RawConfig> map) {
        map.put(
                "__uuid1079",
                new ConfigEntry(
                        "__uuid1079",
                        "space_like_bottomMenu",
                        null
                )
        );
    }

    public static void registerSpaceLinkShareToAppBottomMenu(Map<String, RawConfig> map) {
        map.put(
                "__uuid1083",
                new ConfigEntry(
                        "__uuid1083",
                        "space_linkShareToApp_bottomMenu",
                        null
                )
        );
    }

    /**
     * Like registerDtShortcutFlash, the key adds "_entry" to the name "dt_shortcut_mail".
     */
    public static void registerDtShortcutMail(Map<String, RawConfig> map) {
        map.put(
                "dt_shortcut_mail_entry",
                new ConfigEntry(
                        "dt_shortcut_mail_entry",
                        "dt_shortcut_mail",
                        null
                )
        );
    }

    public static void registerSetChatMuteUrlHandler(Map<String, RawConfig> map) {
        map.put(
                "__uuid552",
                new ConfigEntry(
                        "__uuid552",
                        "set_chat_mute_url_handler",
                        null
                )
        );
    }

    public static void registerChatPersonalBackupHeader(Map<String, RawConfig> map) {
        map.put(
                "__uuid198",
                new ConfigEntry(
                        "__uuid198",
                        "chat_personalBackup_header",
                        null
                )
        );
    }

    public static void registerRealmEraseDataUpdate(Map<String, RawConfig> map) {
        map.put(
                "__uuid1",
                new ConfigEntry(
                        "__uuid1",
                        "realm_erase_data_update",
                        null
                )
        );
    }

    public static void registerTeleImplAvScheduleListViewholderHeader(Map<String, RawConfig> map) {
        map.put(
                "__uuid1360",
                new ConfigEntry(
                        "__uuid1360",
                        "tele_impl_av_schedule_list_viewholder_header",
                        null
                )
        );
    }

    /**
     * "im_session_menu_conv_mute" again, under "__uuid644". It is kept separate from the
     * "__uuid601" entry.
     */
    public static void registerImSessionMenuConvMute644(Map<String, RawConfig> map) {
        map.put(
                "__uuid644",
                new ConfigEntry(
                        "__uuid644",
                        "im_session_menu_conv_mute",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuClearPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid394",
                new ConfigEntry(
                        "__uuid394",
                        "im_conversationSetting_menu_clear_plugin",
                        null
                )
        );
    }

    public static void registerImChatMiniappMessageBuilder(Map<String, RawConfig> map) {
        map.put(
                "__uuid453",
                new ConfigEntry(
                        "__uuid453",
                        "im_chat_miniapp_message_builder",
                        null
                )
        );
    }

    /**
     * Key and name are identical here.
     */
    public static void registerHomeMoreMailCompose(Map<String, RawConfig> map) {
        map.put(
                "home_more_mail_compose",
                new ConfigEntry(
                        "home_more_mail_compose",
                        "home_more_mail_compose",
                        null
                )
        );
    }

    public static void registerHomeContactLifecycle3(Map<String, RawConfig> map) {
        map.put(
                "__uuid1269",
                new ConfigEntry(
                        "__uuid1269",
                        "home_contact_lifecycle",
                        null
                )
        );
    }

    /**
     * "home_screenLock_lifecycle" again, under "__uuid1284". It is kept separate from the
     * "__uuid1325" entry.
     */
    public static void registerHomeScreenLockLifecycle1284(Map<String, RawConfig> map) {
        map.put(
                "__uuid1284",
                new ConfigEntry(
                        "__uuid1284",
                        "home_screenLock_lifecycle",
                        null
                )
        );
    }

    public static void registerHomeMailLifecycle2(Map<String, RawConfig> map) {
        map.put(
                "__uuid1235",
                new ConfigEntry(
                        "__uuid1235",
                        "home_mail_lifecycle",
                        null
                )
        );
    }

    public static void registerLiveFloatWindowFilterPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid508",
                new ConfigEntry(
                        "__uuid508",
                        "live_float_window_filter_plugin",
                        null
                )
        );
    }

    public static void registerHomeLaunchIconLifecycle(Map<String, RawConfig> map) {
        map.put(
                "__uuid1298",
                new ConfigEntry(
                        "__uuid1298",
                        "home_launchIcon_lifecycle",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuGroupIdPlugin2(Map<String, RawConfig> map) {
        map.put(
                "__uuid960",
                new ConfigEntry(
                        "__uuid960",
                        "im_conversationSetting_menu_groupId_plugin",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuToolbarSettingPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid858",
                new ConfigEntry(
                        "__uuid858",
                        "im_conversationSetting_menu_toolbarSetting_plugin",
                        null
                )
        );
    }

    public static void registerImChatMenuSetTheme(Map<String, RawConfig> map) {
        map.put(
                "__uuid837",
                new ConfigEntry(
                        "__uuid837",
                        "im_chat_menu_set_theme",
                        null
                )
        );
    }

    public static void registerImOaNotificationAggSysTipsPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid232",
                new ConfigEntry(
                        "__uuid232",
                        "im_oa_notification_agg_sys_tips_plugin",
                        null
                )
        );
    }

    public static void registerChatSecondSessionFunctionNoticeAggHeader(Map<String, RawConfig> map) {
        map.put(
                "__uuid221",
                new ConfigEntry(
                        "__uuid221",
                        "chat_secondSessionFunctionNoticeAgg_header",
                        null
                )
        );
    }

    /**
     * Key and name are identical here.
     */
    public static void registerImChatAddAppBurnChat(Map<String, RawConfig> map) {
        map.put(
                "im_chat_add_app_burn_chat",
                new ConfigEntry(
                        "im_chat_add_app_burn_chat",
                        "im_chat_add_app_burn_chat",
                        null
                )
        );
    }

    public static void registerImChatBottomMenuAiReply(Map<String, RawConfig> map) {
        map.put(
                "__uuid282",
                new ConfigEntry(
                        "__uuid282",
                        "im_chat_bottom_menu_ai_reply",
                        null
                )
        );
    }

    public static void registerImConversationSettingMessageTopPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid1037",
                new ConfigEntry(
                        "__uuid1037",
                        "im_conversationSetting_message_top_plugin",
                        null
                )
        );
    }

    public static void registerAccountSafePasskeyVerifyPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid39",
                new ConfigEntry(
                        "__uuid39",
                        "account_safe_passkey_verify_plugin",
                        null
                )
        );
    }

    public static void registerRealmScreenshotConfig(Map<String, RawConfig> map) {
        map.put(
                "__uuid56",
                new ConfigEntry(
                        "__uuid56",
                        "realm_screenshot_config",
                        null
                )
        );
    }

    public static void registerAccountSafeCheckMailFactorPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid31",
                new ConfigEntry(
                        "__uuid31",
                        "account_safe_check_mail_factor_plugin",
                        null
                )
        );
    }

    public static void registerRealmWorkStatusGuideConfig(Map<String, RawConfig> map) {
        map.put(
                "__uuid81",
                new ConfigEntry(
                        "__uuid81",
                        "realm_work_status_guide_config",
                        null
                )
        );
    }

    public static void registerRealmIsChatPasteEnable(Map<String, RawConfig> map) {
        map.put(
                "__uuid65",
                new ConfigEntry(
                        "__uuid65",
                        "realm_is_chat_paste_enable",
                        null
                )
        );
    }

    /**
     * The key "module_oa" differs from the name "module_oa_impl" by the "_impl" ending.
     */
    public static void registerModuleOaImpl(Map<String, RawConfig> map) {
        map.put(
                "module_oa",
                new ConfigEntry(
                        "module_oa",
                        "module_oa_impl",
                        null
                )
        );
    }

    public static void registerImSessionMenuFoldFuncAccount(Map<String, RawConfig> map) {
        map.put(
                "__uuid591",
                new ConfigEntry(
                        "__uuid591",
                        "im_session_menu_fold_func_account",
                        null
                )
        );
    }

    public static void registerExclusivePkgXpnPromptMenu(Map<String, RawConfig> map) {
        map.put(
                "__uuid0",
                new ConfigEntry(
                        "__uuid0",
                        "exclusive_pkg_xpn_prompt_menu",
                        null
                )
        );
    }

    public static void registerHomeAdsLifecycle(Map<String, RawConfig> map) {
        map.put(
                "__uuid1333",
                new ConfigEntry(
                        "__uuid1333",
                        "home_ads_lifecycle",
                        null
                )
        );
    }

    public static void registerImSessionMenuRemove2(Map<String, RawConfig> map) {
        map.put(
                "__uuid641",
                new ConfigEntry(
                        "__uuid641",
                        "im_session_menu_remove",
                        null
                )
        );
    }

    /**
     * The key "dingkit_interface" differs from the name "dingkit_interface_impl" by the "_impl"
     * ending. Lookups use the shorter form.
     */
    public static void registerDingkitInterfaceImpl(Map<String, RawConfig> map) {
        map.put(
                "dingkit_interface",
                new ConfigEntry(
                        "dingkit_interface",
                        "dingkit_interface_impl",
                        null
                )
        );
    }

    public static void registerImChatOaMessageBuilder(Map<String, RawConfig> map) {
        map.put(
                "__uuid450",
                new ConfigEntry(
                        "__uuid450",
                        "im_chat_oa_message_builder",
                        null
                )
        );
    }

    /**
     * Key and name are identical here.
     */
    public static void registerHomeMoreCreateDocument(Map<String, RawConfig> map) {
        map.put(
                "home_more_create_document",
                new ConfigEntry(
                        "home_more_create_document",
                        "home_more_create_document",
                        null
                )
        );
    }

    public static void registerHomeCommonLifecycle2(Map<String, RawConfig> map) {
        map.put(
                "__uuid1268",
                new ConfigEntry(
                        "__uuid1268",
                        "home_common_lifecycle",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuEncryptPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid920",
                new ConfigEntry(
                        "__uuid920",
                        "im_conversationSetting_menu_encrypt_plugin",
                        null
                )
        );
    }

    public static void registerHomeDarkModeLifecycle(Map<String, RawConfig> map) {
        map.put(
                "__uuid1230",
                new ConfigEntry(
                        "__uuid1230",
                        "home_darkMode_lifecycle",
                        null
                )
        );
    }

    public static void registerOaFloatWindowRequestHandlerPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid509",
                new ConfigEntry(
                        "__uuid509",
                        "oa_float_window_request_handler_plugin",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuQuitPlugin2(Map<String, RawConfig> map) {
        map.put(
                "__uuid976",
                new ConfigEntry(
                        "__uuid976",
                        "im_conversationSetting_menu_quit_plugin",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuOpenConvIdPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid961",
                new ConfigEntry(
                        "__uuid961",
                        "im_conversationSetting_menu_openConvId_plugin",
                        null
                )
        );
    }

    public static void registerImChatMenuAudioPlayMode(Map<String, RawConfig> map) {
        map.put(
                "__uuid802",
                new ConfigEntry(
                        "__uuid802",
                        "im_chat_menu_audio_play_mode",
                        null
                )
        );
    }

    /**
     * The key "module_mail" differs from the name "module_mail_impl" by the "_impl" ending.
     */
    public static void registerModuleMailImpl(Map<String, RawConfig> map) {
        map.put(
                "module_mail",
                new ConfigEntry(
                        "module_mail",
                        "module_mail_impl",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuAiTranslatorPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid859",
                new ConfigEntry(
                        "__uuid859",
                        "im_conversationSetting_menu_aiTranslator_plugin",
                        null
                )
        );
    }

    /**
     * The key "module_mzwa" differs from the name "module_mzwa_impl" by the "_impl" ending.
     */
    public static void registerModuleMzwaImpl(Map<String, RawConfig> map) {
        map.put(
                "module_mzwa",
                new ConfigEntry(
                        "module_mzwa",
                        "module_mzwa_impl",
                        null
                )
        );
    }

    public static void registerRedPacketChatPageEventPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid233",
                new ConfigEntry(
                        "__uuid233",
                        "red_packet_chat_page_event_plugin",
                        null
                )
        );
    }

    public static void registerChatSecondSessionSubscriptionServiceAggHeader(Map<String, RawConfig> map) {
        map.put(
                "__uuid222",
                new ConfigEntry(
                        "__uuid222",
                        "chat_secondSessionSubscriptionServiceAgg_header",
                        null
                )
        );
    }

    /**
     * Key and name are identical here.
     */
    public static void registerImChatAddAppGis(Map<String, RawConfig> map) {
        map.put(
                "im_chat_add_app_gis",
                new ConfigEntry(
                        "im_chat_add_app_gis",
                        "im_chat_add_app_gis",
                        null
                )
        );
    }

    public static void registerImChatBottomMenuReport(Map<String, RawConfig> map) {
        map.put(
                "__uuid287",
                new ConfigEntry(
                        "__uuid287",
                        "im_chat_bottom_menu_report",
                        null
                )
        );
    }

    public static void registerImConversationSettingLinkPlugin2(Map<String, RawConfig> map) {
        map.put(
                "__uuid348",
                new ConfigEntry(
                        "__uuid348",
                        "im_conversationSetting_link_plugin",
                        null
                )
        );
    }

    public static void registerVideoPreviewMenuOpenWithOtherApp(Map<String, RawConfig> map) {
        map.put(
                "__uuid306",
                new ConfigEntry(
                        "__uuid306",
                        "video_preview_menu_open_with_other_app",
                        null
                )
        );
    }
}
