package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Static feature switches. Each getter first gives the installed ISurgeon handler a chance to
 * answer. Otherwise it reads one named key from a config source, and the fallback passed with that
 * key decides the result when nothing is configured. Each getter uses its own key string for both
 * the support check and the dispatch, so the two strings in a method must stay identical.
 */
public class FeatureFlags4 {
    /**
     * Every getter copies this field into a local before using it, so the support check and the
     * dispatch see the same handler even if the field is reassigned between them.
     */
    private static transient ISurgeon $surgeonFlag;

    public static boolean isPadNativeFlashHomeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        // When the handler supports this key, its answer replaces the whole body below, including
        // the running-mode default.
        if (InstrumentAPI.support(iSurgeon, "-356313456")) {
            // The handler must return a non-null Boolean. Any other type fails the cast, and null
            // fails the unboxing with a NullPointerException.
            return ((Boolean) iSurgeon.surgeon$dispatch("-356313456", new Object[0])).booleanValue();
        }
        // The fallback is computed on every call: it is true for every running mode except 4, and
        // false in mode 4.
        return isConfFlagEnabledWithDefault("enable_pad_native_flash_home_0618", Doraemon.getRunningMode() != 4);
    }

    public static boolean isCommonBugFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1154427451")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1154427451", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_common_bug_0528");
    }

    public static boolean isConfProShareForbidden() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-829666392")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-829666392", new Object[0])).booleanValue();
        }
        // Reads the "sdevice" group rather than "conf". The key is used exactly as written, and
        // the fallback is false.
        return GaeaConfigInterface.getInstance().getBooleanConfig("sdevice", "fix_conf_pro_share_forbiden", false);
    }

    public static boolean isAlarmDefaultReportNetworkEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "675722883")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("675722883", new Object[0])).booleanValue();
        }
        // The three alarm_*_network_v2 keys are read independently with different fallbacks: this
        // one true, the two below false. No combination among them is enforced here.
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "alarm_default_report_network_v2", true);
    }

    public static boolean isCallLimitTipsFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1398077083")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1398077083", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_call_limit_tips");
    }

    public static boolean isSoftInputModeInCreatePageEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1773628053")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1773628053", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_soft_input_mode_in_create_page");
    }

    /**
     * Without a handler this is constantly true, so only the handler can turn it off.
     */
    public static boolean isDefaultEnabledSwitch7() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "559581959")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("559581959", new Object[0])).booleanValue();
        }
        return true;
    }

    public static boolean isFlashDetailMediaUrlEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1905356970")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1905356970", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("opt_flash_detail_media_url_1211");
    }

    public static boolean isTransLanguageOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-885352815")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-885352815", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_trans_language_260618");
    }

    public static boolean isA1WelcomeBatteryGuideFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1541423537")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1541423537", new Object[0])).booleanValue();
        }
        // Reads from the "swork" group with a false fallback. Compare isA2WelcomeGuideEnabled,
        // same group, which falls back to true.
        return GaeaConfigInterface.getInstance().getBooleanConfig("swork", "enable_a1_welcome_battery_guide_fix_0420", false);
    }

    public static boolean isFlashHomeGetVipEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "447117808")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("447117808", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_home_get_vip_android");
    }

    public static boolean isPersonalConfConversationEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "278389669")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("278389669", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_personal_conf_conversation_0614");
    }

    public static boolean isCallMeVadFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "388872513")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("388872513", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("fix_call_me_vad_0819_android");
    }

    public static boolean isShareInfoBarNickTooLongFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-427406147")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-427406147", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "fix_share_info_bar_nick_too_long_0707_android", false);
    }

    public static boolean isAlarmFilteredByDetectNetworkEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1220519")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1220519", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "alarm_filtered_by_detect_network_v2", false);
    }

    public static boolean isFloatWindowFocusAnrFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1245784664")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1245784664", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_float_window_focus_anr_241107");
    }

    public static boolean isRemoteReceivePstnShowTipsEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "734711160")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("734711160", new Object[0])).booleanValue();
        }
        // Read through MainModuleInterface under "voip", not through GaeaConfigInterface. A key
        // set in the "conf" group has no effect here.
        return MainModuleInterface.getInstance().getBooleanConfig("voip", "remote_receive_pstn_show_tips", false);
    }

    /**
     * Without a handler this is constantly true.
     */
    public static boolean isDefaultEnabledSwitchI7() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1036334528")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1036334528", new Object[0])).booleanValue();
        }
        return true;
    }

    public static boolean isFlashDetailSearchReplaceEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1963347355")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1963347355", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("opt_flash_detail_search_replace_0615");
    }

    public static boolean isVoipUserRegisterOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-949239230")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-949239230", new Object[0])).booleanValue();
        }
        // Falls back to true, so this stays on unless the key is explicitly set to false.
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "opt_voip_user_register_v2", true);
    }

    public static boolean isA2WelcomeGuideEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1349415487")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1349415487", new Object[0])).booleanValue();
        }
        // Falls back to true, unlike the other "swork" key in this class.
        return GaeaConfigInterface.getInstance().getBooleanConfig("swork", "enable_a2_welcome_guide_260827", true);
    }

    public static boolean isFlashHomeMoreH5Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1357723125")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1357723125", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_flash_home_more_h5_1120");
    }

    public static boolean isPosterDefaultConfigEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-845791856")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-845791856", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_poster_default_config_0109");
    }

    public static boolean isCameraGrantRecoveryFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1971792888")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1971792888", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "fix_camera_grant_recovery_0731_android", false);
    }

    public static boolean isShortSubtitleRemoveFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "155619276")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("155619276", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_short_subtitle_remove");
    }

    public static boolean isAlarmWithDetectNetworkEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-579186159")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-579186159", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "alarm_with_detect_network_v2", false);
    }

    public static boolean isIncomingNotificationFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "550523165")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("550523165", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("fix_incoming_notification_250403");
    }

    public static boolean isConfCallLogCloseOrUnavailable() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1572299805")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1572299805", new Object[0])).booleanValue();
        }
        // Short-circuit order matters. Whenever isAlwaysOffFlag() is false, this returns true
        // without reading the contact setting. The "conf_call_log_close" setting is consulted only
        // when isAlwaysOffFlag() is true, and it defaults to false.
        return !isAlwaysOffFlag() || ContactInterface.getInstance().getBooleanSetting("conf_call_log_close", false);
    }

    public static boolean isFlashEventReportEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1883236146")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1883236146", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("opt_flash_event_report_0729");
    }

    public static boolean isWechatShareCardStyleEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "353316232")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("353316232", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_wechat_share_card_style_260122");
    }

    public static boolean isAdjustSharePanelOrderForAntDingEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1001755440")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1001755440", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_adjust_share_panel_order_for_ant_ding");
    }

    public static boolean isFlashHomeMoreUrlEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-615954927")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-615954927", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_home_more_url_0709");
    }

    public static boolean isPublicLinkFlashEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-71038567")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-71038567", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_public_link_flash_0206");
    }

    public static boolean isColMemLeakFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1494501796")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1494501796", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_col_mem_leak_0614_android");
    }

    /**
     * Without a handler this is constantly true.
     */
    public static boolean isDefaultEnabledSwitchK3() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1905889444")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1905889444", new Object[0])).booleanValue();
        }
        return true;
    }

    public static boolean isLargeConfCdrFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "896005254")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("896005254", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_large_conf_cdr");
    }

    public static boolean isPhoneNumberDuplicateRemovalEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "223381365")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("223381365", new Object[0])).booleanValue();
        }
        // Falls back to true, so duplicate removal stays on when the key is absent.
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "phone_number_duplicate_removal", true);
    }

    public static boolean isPowerfulFloatEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1858744358")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1858744358", new Object[0])).booleanValue();
        }
        // Another "voip" key read through MainModuleInterface. Its fallback is true, unlike
        // remote_receive_pstn_show_tips.
        return MainModuleInterface.getInstance().getBooleanConfig("voip", "powerful_float_enabled", true);
    }

    public static boolean isFlashExportAndSaveEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-265314560")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-265314560", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_flash_export_and_save_0508");
    }

    public static boolean isWebActRefEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "840376653")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("840376653", new Object[0])).booleanValue();
        }
        // "sdevice" group with a false fallback.
        return GaeaConfigInterface.getInstance().getBooleanConfig("sdevice", "opt_web_act_ref_android", false);
    }

    public static boolean isAiMinutesPadLayoutEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "986265207")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("986265207", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_ai_minutes_pad_layout_260528");
    }

    public static boolean isFlashHomeRemoveSharedEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1243620110")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1243620110", new Object[0])).booleanValue();
        }
        // Uses the same running-mode fallback as isPadNativeFlashHomeEnabled: true except in mode
        // 4. Keep the two in step if that rule changes.
        return isConfFlagEnabledWithDefault("enable_flash_home_remove_shared", Doraemon.getRunningMode() != 4);
    }

    public static boolean isReceiveOpenOthersCameraCmdEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-250330667")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-250330667", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_recive_open_others_camera_cmd");
    }

    /**
     * Without a handler this is constantly true.
     */
    public static boolean isDefaultEnabledSwitchL2() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1004154823")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1004154823", new Object[0])).booleanValue();
        }
        return true;
    }

    public static boolean isStickyTimeCompareFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "77293013")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("77293013", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("fix_sticky_time_compare");
    }

    /**
     * Without a handler this is constantly false, so only the handler can turn it on.
     */
    public static boolean isFeatureOffSwitchL4() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "640936884")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("640936884", new Object[0])).booleanValue();
        }
        return false;
    }

    public static boolean isNodeSelectFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "909219290")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("909219290", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "fix_node_select", false);
    }

    /**
     * Without a handler this is constantly true.
     */
    public static boolean isDefaultEnabledSwitchL7() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1082567177")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1082567177", new Object[0])).booleanValue();
        }
        return true;
    }

    public static boolean isFlashFilterSpeakerPanelEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-358735691")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-358735691", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_flash_filter_speaker_panel_0729");
    }

    public static boolean isWholeSubtitleHistoryShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-162787946")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-162787946", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_whole_subtitle_history_shown");
    }

    public static boolean isAppendBizParamInDingUrlEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1871792078")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1871792078", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_append_biz_param_in_dingUrl_0829_android");
    }

    public static boolean isFlashHomeServerMergeBugfixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-502128635")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-502128635", new Object[0])).booleanValue();
        }
        // Falls back to true. Turning it off needs an explicit false under "conf".
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "enable_flash_home_server_merge_bugfix_0305", true);
    }

    public static boolean isRecordDefaultFloatWindowEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-711480048")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-711480048", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_record_default_float_window_0528");
    }

    public static boolean isCommonBugsFix260407Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-977342923")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-977342923", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_common_bugs_260407");
    }

    public static boolean isSubtitleSpeakLangJsapiFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-954032745")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-954032745", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_subtitle_speaklang_jsapi_260824");
    }

    public static boolean isDingtalkAppMemoryStatisticEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1728119180")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1728119180", new Object[0])).booleanValue();
        }
        // Falls back to true under "conf".
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "dingtalk_app_memory_statistic", true);
    }

    public static boolean isNotificationIconFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "183001716")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("183001716", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "fix_notification_icon_20230826", false);
    }

    public static boolean isPreJoinConfV4Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1465556087")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1465556087", new Object[0])).booleanValue();
        }
        // Read as a switch through ContactInterface, not as a config value. The fallback is false.
        return ContactInterface.getInstance().getBooleanSwitch("enable_pre_join_conf_v4_v2", false);
    }

    public static boolean isFlashFusionDeleteEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2075681859")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2075681859", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("opt_flash_fusion_delete_0618");
    }

    public static boolean isBluetoothPermissionCheckOptimized() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-70211001")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-70211001", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("optimize_bluetooth_permission_check_0829");
    }

    public static boolean isAskWukongDetailEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1539314433")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1539314433", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_ask_wukong_detail_0528");
    }

    public static boolean isFlashHomeShortcutUi9Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-390588644")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-390588644", new Object[0])).booleanValue();
        }
        // Both conditions must hold. The config key is read only after AbTestFlags.isUi9Enabled()
        // returns true. When the key has no value it counts as off, even with the UI9 test
        // enabled.
        return AbTestFlags.isUi9Enabled() && isConfFlagEnabledWithDefault("enable_flash_home_shortcut_ui9_android", false);
    }

    public static boolean isFlashRecordIncognitoEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-946544853")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-946544853", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_record_incognito_0709");
    }

    public static boolean isCommonBugsFix260528Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-946836939")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-946836939", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_common_bugs_260528");
    }

    public static boolean isTalkMicAnimationFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "29400389")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("29400389", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_talk_mic_animation_0614_android");
    }

    public static boolean isTeleAudioDeviceAutoSwitchEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1209817949")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1209817949", new Object[0])).booleanValue();
        }
        // The only flag here read through ConfigSwitchProvider. No fallback is passed at this
        // call, so the result for a missing key comes from that provider.
        return ConfigSwitchProvider.getInstance().isSwitchOn("f_tele_audio_device_auto_switch");
    }

    public static boolean isSonicAnimationCrashFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1065547925")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1065547925", new Object[0])).booleanValue();
        }
        // Uses isConfSwitchOn, not isConfFlagEnabled. Flags in this class are split between those
        // two helpers, so moving a key from one to the other changes which lookup answers for it.
        return isConfSwitchOn("fix_sonic_animation_crash");
    }
}
