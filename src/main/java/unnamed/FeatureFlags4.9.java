package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Static feature-flag accessors. Every method has the same shape: offer the call to the hotfix
 * hook under its own id, and only if the hook does not take that id compute the value locally. The
 * class keeps no results of its own; each call evaluates again.
 */
public class FeatureFlags4 {
    // Hotfix hook: when it supports a method id, the call is dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    public static boolean isSingleTalkEasygoDisabled() {
        // The hook field is read once into a local so the support check and the dispatch use the
        // same instance, even if the field is reassigned between the two steps.
        ISurgeon surgeon = $surgeonFlag;
        // The string id is what the hook is matched against. Each method in this class uses a
        // different id, so copying a method without giving it a new id would let one hook entry
        // answer for both.
        if (InstrumentAPI.support(surgeon, "-2045886738")) {
            // The dispatch result is unboxed into a primitive boolean, so a hook that returns null
            // here throws NullPointerException instead of yielding false.
            return (Boolean) surgeon.surgeon$dispatch("-2045886738", new Object[0]);
        }
        // No arguments are passed to the hook because these methods take none. The same applies to
        // every dispatch below.
        return isConfFlagEnabled("disable_single_talk_easygo_260528");
    }

    public static boolean isFlashAgentConnectEntryEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1467350641")) {
            return (Boolean) surgeon.surgeon$dispatch("-1467350641", new Object[0]);
        }
        return isConfFlagEnabledWithDefault("enable_flash_agent_connect_entry_android", false);
    }

    public static boolean isBaseFeatureOn() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1878106935")) {
            return (Boolean) surgeon.surgeon$dispatch("-1878106935", new Object[0]);
        }
        // Constant true. Only the hook can make this return false; no config key is consulted.
        return true;
    }

    public static boolean isVivoSuperxNotificationEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1173340600")) {
            return (Boolean) surgeon.surgeon$dispatch("1173340600", new Object[0]);
        }
        return isConfFlagEnabled("enable_vivo_superx_notification");
    }

    public static boolean isMeetingRecordingStatusFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1438588774")) {
            return (Boolean) surgeon.surgeon$dispatch("1438588774", new Object[0]);
        }
        return isConfFlagEnabled("fix_meeting_recording_status_0717");
    }

    public static boolean isRolledOutFeatureOn() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42591232")) {
            return (Boolean) surgeon.surgeon$dispatch("42591232", new Object[0]);
        }
        // Constant true, as in isBaseFeatureOn. Only the hook can change it.
        return true;
    }

    public static boolean isMoziForceMuteEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1591290359")) {
            return (Boolean) surgeon.surgeon$dispatch("1591290359", new Object[0]);
        }
        return GaeaConfigInterface.q().m("conf", "mozi_force_mute_enabled_gaea", true);
    }

    public static boolean isCellularTipsEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1883587571")) {
            return (Boolean) surgeon.surgeon$dispatch("-1883587571", new Object[0]);
        }
        return GaeaConfigInterface.q().m("conf", "use_cellular_tips_enabled", true);
    }

    public static boolean isConfCountdownOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-224182681")) {
            return (Boolean) surgeon.surgeon$dispatch("-224182681", new Object[0]);
        }
        return isConfFlagEnabled("opt_conf_countdown_0817");
    }

    public static boolean isRecordLayoutOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-896082552")) {
            return (Boolean) surgeon.surgeon$dispatch("-896082552", new Object[0]);
        }
        return isConfFlagEnabled("opt_record_layout_0717");
    }

    public static boolean isUserCardExclusivePkgDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-335738382")) {
            return (Boolean) surgeon.surgeon$dispatch("-335738382", new Object[0]);
        }
        return isConfFlagEnabled("disable_user_card_exclusive_pkg");
    }

    public static boolean isFlashAgentRecordEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "725987526")) {
            return (Boolean) surgeon.surgeon$dispatch("725987526", new Object[0]);
        }
        return isConfSwitchOn("enable_flash_agent_record_1030");
    }

    public static boolean isLiveUrlEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1444234086")) {
            return (Boolean) surgeon.surgeon$dispatch("-1444234086", new Object[0]);
        }
        return GaeaConfigInterface.q().m("live", "enable_live_url_0317", false);
    }

    public static boolean isVoipMinutesEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "620625958")) {
            return (Boolean) surgeon.surgeon$dispatch("620625958", new Object[0]);
        }
        GaeaConfigInterface gci = GaeaConfigInterface.q();
        // Both the key and the fallback value come from the SessionConfig.GrayKey constant, not
        // from literals here. Changing that constant changes this flag.
        SessionConfig.GrayKey key = SessionConfig.GrayKey.ENABLE_VOIP_MINUTES;
        return gci.m("conf", key.key, key.defaultValue);
    }

    public static boolean isMemLeakFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "569372188")) {
            return (Boolean) surgeon.surgeon$dispatch("569372188", new Object[0]);
        }
        return isConfSwitchOn("fix_mem_leak_0819_android");
    }

    public static boolean isAiPosterOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1055704065")) {
            return (Boolean) surgeon.surgeon$dispatch("1055704065", new Object[0]);
        }
        return isConfFlagEnabled("opt_ai_poster_260305");
    }

    public static boolean isMoziPstnShareEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1682454795")) {
            return (Boolean) surgeon.surgeon$dispatch("-1682454795", new Object[0]);
        }
        return GaeaConfigInterface.q().m("conf", "mozi_pstn_share_enabled_v3_gaea", true);
    }

    public static boolean isRingtoneModeWhenRingingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1915814471")) {
            return (Boolean) surgeon.surgeon$dispatch("-1915814471", new Object[0]);
        }
        return GaeaConfigInterface.q().m("conf", "use_ringtone_mode_when_ringing_v2", false);
    }

    public static boolean isConfDurationDisplayEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-908341192")) {
            return (Boolean) surgeon.surgeon$dispatch("-908341192", new Object[0]);
        }
        return GaeaConfigInterface.q().m("conf", "opt_conf_duration_display_v2_android", true);
    }

    public static boolean isRecordModeSelectorEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1804399133")) {
            return (Boolean) surgeon.surgeon$dispatch("1804399133", new Object[0]);
        }
        return isConfSwitchOn("opt_record_mode_selector");
    }

    public static boolean isVideoTalkSettingEntryDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1883926738")) {
            return (Boolean) surgeon.surgeon$dispatch("-1883926738", new Object[0]);
        }
        return isConfFlagEnabled("disable_video_talk_setting_entry_260909");
    }

    public static boolean isMeetingSloganEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "374714137")) {
            return (Boolean) surgeon.surgeon$dispatch("374714137", new Object[0]);
        }
        return isConfFlagEnabled("enable_meeting_slogan_260819");
    }

    public static boolean isMemberManagerSectionRefreshFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1714687934")) {
            return (Boolean) surgeon.surgeon$dispatch("1714687934", new Object[0]);
        }
        return isConfFlagEnabled("fix_member_manager_section_refresh_0222");
    }

    public static boolean isConfLightingCaptureEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "969738450")) {
            return (Boolean) surgeon.surgeon$dispatch("969738450", new Object[0]);
        }
        return GaeaConfigInterface.q().m("conf", "enable_conf_lighting_capture", false);
    }

    public static boolean isMoziStickyEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-698560858")) {
            return (Boolean) surgeon.surgeon$dispatch("-698560858", new Object[0]);
        }
        return GaeaConfigInterface.q().m("conf", "mozi_sticky_enabled_gaea", true);
    }

    public static boolean isConfDurationFromBeginOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "759568507")) {
            return (Boolean) surgeon.surgeon$dispatch("759568507", new Object[0]);
        }
        // This call passes "sdevice" as its first argument where most calls in this class pass
        // "conf". Moving the key into another call must keep that argument.
        return GaeaConfigInterface.q().m("sdevice", "opt_conf_duration_from_begin", false);
    }

    public static boolean isScreencastWakeLockOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1353551210")) {
            return (Boolean) surgeon.surgeon$dispatch("-1353551210", new Object[0]);
        }
        return isConfFlagEnabled("opt_screencast_wake_lock_0727_android");
    }

    public static boolean isFlashDetailAudioNativePlayerEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-321002977")) {
            return (Boolean) surgeon.surgeon$dispatch("-321002977", new Object[0]);
        }
        return isConfSwitchOn("enable_flash_detail_audio_native_player_android");
    }

    public static boolean isDefaultFeatureOn() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1920553140")) {
            return (Boolean) surgeon.surgeon$dispatch("-1920553140", new Object[0]);
        }
        // Constant true. Only the hook can return anything else.
        return true;
    }

    public static boolean isWeakNsOnLowDeviceEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-896655784")) {
            return (Boolean) surgeon.surgeon$dispatch("-896655784", new Object[0]);
        }
        return isConfFlagEnabled("enable_weak_ns_on_low_device");
    }

    public static boolean isGraduatedFeatureOn() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1451253647")) {
            return (Boolean) surgeon.surgeon$dispatch("-1451253647", new Object[0]);
        }
        // Constant true. Only the hook can return anything else.
        return true;
    }

    public static boolean isEfficiencyIslandOnTooLongEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1361980739")) {
            return (Boolean) surgeon.surgeon$dispatch("1361980739", new Object[0]);
        }
        return GaeaConfigInterface.q().m("conf", "enable_efficiency_island_on_toolong2_260325", false);
    }

    public static boolean isMoziBeautifyV2p1Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "905498893")) {
            return (Boolean) surgeon.surgeon$dispatch("905498893", new Object[0]);
        }
        return GaeaConfigInterface.q().m("conf", "mozi_use_beautify_v2p1_android_gaea", true);
    }

    public static boolean isVideoUiV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1982768418")) {
            return (Boolean) surgeon.surgeon$dispatch("1982768418", new Object[0]);
        }
        // Unlike its neighbours, this reads through MainModuleInterface rather than
        // GaeaConfigInterface.
        return MainModuleInterface.R().V("conf", "video_ui_v2", false);
    }

    public static boolean isConfEndDialogOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "890945635")) {
            return (Boolean) surgeon.surgeon$dispatch("890945635", new Object[0]);
        }
        return isConfFlagEnabled("opt_conf_end_dialog_0118_android");
    }

    public static boolean isSetHostPerfOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-123163094")) {
            return (Boolean) surgeon.surgeon$dispatch("-123163094", new Object[0]);
        }
        return isConfSwitchOn("opt_set_host_perf_0805_android");
    }

    public static boolean isA14gAudioTabEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1207545578")) {
            return (Boolean) surgeon.surgeon$dispatch("1207545578", new Object[0]);
        }
        return GaeaConfigInterface.q().n("swork", "enable_a1_4g_audio_tab_android", false, false);
    }

    public static boolean isFallbackEnabled2() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-816162889")) {
            return (Boolean) surgeon.surgeon$dispatch("-816162889", new Object[0]);
        }
        // No key of its own. When the hook does not take this id, the value is whatever
        // isFlashDetailNativeEnabled returns, including any hook applied to that method.
        return isFlashDetailNativeEnabled();
    }

    public static boolean isMinutesRetainAudioEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1832486138")) {
            return (Boolean) surgeon.surgeon$dispatch("-1832486138", new Object[0]);
        }
        return isConfFlagEnabled("enable_minutes_retain_audio_260819");
    }

    public static boolean isGalleryTowbarTouchEnlarged() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-506690021")) {
            return (Boolean) surgeon.surgeon$dispatch("-506690021", new Object[0]);
        }
        return isConfFlagEnabled("enlarge_gallery_towbar_touch_0715_android");
    }

    public static boolean isMipadChatDialogFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "968518652")) {
            return (Boolean) surgeon.surgeon$dispatch("968518652", new Object[0]);
        }
        return isConfFlagEnabled("fix_mipad_chat_dialog_260508");
    }

    public static boolean isHonorCallkitEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "935922416")) {
            return (Boolean) surgeon.surgeon$dispatch("935922416", new Object[0]);
        }
        return isConfFlagEnabled("enable_honor_callkit_251211");
    }

    public static boolean isNotifyWhenFloatingOptimized() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "765180591")) {
            return (Boolean) surgeon.surgeon$dispatch("765180591", new Object[0]);
        }
        return GaeaConfigInterface.q().m("conf", "optimize_notify_when_floating_v2", false);
    }

    public static boolean isDisplayFeatureOn() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "467423138")) {
            return (Boolean) surgeon.surgeon$dispatch("467423138", new Object[0]);
        }
        // Constant true. Only the hook can return anything else.
        return true;
    }

    public static boolean isConfIncomingRingOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1827376298")) {
            return (Boolean) surgeon.surgeon$dispatch("-1827376298", new Object[0]);
        }
        return GaeaConfigInterface.q().m("conf", "opt_conf_incoming_ring", true);
    }

    public static boolean isSmallWidgetRecordOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-272861274")) {
            return (Boolean) surgeon.surgeon$dispatch("-272861274", new Object[0]);
        }
        return isConfFlagEnabled("opt_small_widget_record_0819_android");
    }

    public static boolean isA14gIncognitoDefaultEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "439431956")) {
            return (Boolean) surgeon.surgeon$dispatch("439431956", new Object[0]);
        }
        return GaeaConfigInterface.q().n("swork", "enable_a1_4g_incognito_default_android", true, false);
    }

    public static boolean isMissedNotificationSettingGuideEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-574236454")) {
            return (Boolean) surgeon.surgeon$dispatch("-574236454", new Object[0]);
        }
        return isConfFlagEnabled("enable_missed_notification_setting_guide_1009_android");
    }

    public static boolean isUi80BugFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2045653625")) {
            return (Boolean) surgeon.surgeon$dispatch("-2045653625", new Object[0]);
        }
        return isConfFlagEnabled("fix_8_0_UI_bug_0918");
    }

    public static boolean isMultiJoinLiveMenuBugFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1284730233")) {
            return (Boolean) surgeon.surgeon$dispatch("1284730233", new Object[0]);
        }
        return isConfFlagEnabled("fix_multi_join_live_menu_bug_0807");
    }

    /**
     * Returned as a string, unparsed. Any numeric conversion and handling of a non-numeric value
     * is left to the caller.
     */
    public static String getVideoTalkQuickRecallInterval() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1427016205")) {
            // The hook must return a String for this id; any other type fails the cast with
            // ClassCastException.
            return (String) surgeon.surgeon$dispatch("-1427016205", new Object[0]);
        }
        // The literal "30000" is passed in the same string form as a configured value, so callers
        // see one format either way.
        return GaeaConfigInterface.q().A("conf", "video_talk_quick_recall_interval", "30000");
    }

    public static boolean isOppoCallkitEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-45179028")) {
            return (Boolean) surgeon.surgeon$dispatch("-45179028", new Object[0]);
        }
        return isConfFlagEnabled("enable_oppo_callkit_260305_v2");
    }

    public static boolean isOfflineAutoDeleteContactsEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1780861342")) {
            return (Boolean) surgeon.surgeon$dispatch("-1780861342", new Object[0]);
        }
        return GaeaConfigInterface.q().m("conf", "offline_auto_delete_contacts", true);
    }

    public static boolean isVirtualVolumeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1289887959")) {
            return (Boolean) surgeon.surgeon$dispatch("-1289887959", new Object[0]);
        }
        // Reads through MainModuleInterface and passes "voip" as the first argument, unlike the
        // GaeaConfigInterface calls around it.
        return MainModuleInterface.R().V("voip", "virtual_volume_enabled", false);
    }

    public static boolean isConfMenuDisplayOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1426915695")) {
            return (Boolean) surgeon.surgeon$dispatch("-1426915695", new Object[0]);
        }
        return GaeaConfigInterface.q().m("conf", "opt_conf_menu_display_0725", false);
    }

    public static boolean isStartFlashRecordOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1837897903")) {
            return (Boolean) surgeon.surgeon$dispatch("-1837897903", new Object[0]);
        }
        return isConfSwitchOn("opt_start_flash_record_0618");
    }

    public static boolean isFlashDetailNativePadEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1954245425")) {
            return (Boolean) surgeon.surgeon$dispatch("1954245425", new Object[0]);
        }
        // Off by default in running mode 4.
        boolean defaultValue = true;
        // Only the fallback passed to the lookup depends on the running mode. The same key is read
        // in every mode, and every mode other than 4 gets true.
        if (Doraemon.getRunningMode() == 4) {
            defaultValue = false;
        }
        return isConfFlagEnabledWithDefault("enable_flash_detail_native_pad_0618", defaultValue);
    }

    public static boolean isMonitorRoleEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-259409930")) {
            return (Boolean) surgeon.surgeon$dispatch("-259409930", new Object[0]);
        }
        return isConfFlagEnabled("enable_monitor_role_1211");
    }

    public static boolean isAdOperationFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-731524832")) {
            return (Boolean) surgeon.surgeon$dispatch("-731524832", new Object[0]);
        }
        return isConfSwitchOn("fix_ad_operation_0909_android");
    }

    public static boolean isNickNameEmojiFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1177310083")) {
            return (Boolean) surgeon.surgeon$dispatch("1177310083", new Object[0]);
        }
        return isConfFlagEnabled("fix_nick_name_with_emoji_0807");
    }

    public static int getVideoTalkRedailFeedbackCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1001997092")) {
            // The hook must return an Integer. A null result throws NullPointerException on
            // unboxing, and another type fails the cast.
            return (Integer) surgeon.surgeon$dispatch("-1001997092", new Object[0]);
        }
        // The fallback "3" is a string, so it goes through ConvertUtils.toInt the same way a
        // configured value does. For example, "3" becomes 3, and a configured "5" becomes 5.
        return ConvertUtils.toInt(GaeaConfigInterface.q().A("conf", "video_talk_redail_feedback_count", "3"));
    }

    public static boolean isPickupShowCallerInfoEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-882254960")) {
            return (Boolean) surgeon.surgeon$dispatch("-882254960", new Object[0]);
        }
        return GaeaConfigInterface.q().m("conf", "enbale_pickup_show_caller_info_android", true);
    }

    public static boolean isProximityInConfEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1980469999")) {
            return (Boolean) surgeon.surgeon$dispatch("1980469999", new Object[0]);
        }
        return GaeaConfigInterface.q().m("conf", "open_proximity_in_conf", true);
    }

    public static boolean isVoipToBizCallEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "445883491")) {
            return (Boolean) surgeon.surgeon$dispatch("445883491", new Object[0]);
        }
        return GaeaConfigInterface.q().m("conf", "voip_to_biz_call_v2_android", false);
    }

    public static boolean isConfWindowSecurityOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-685539226")) {
            return (Boolean) surgeon.surgeon$dispatch("-685539226", new Object[0]);
        }
        return GaeaConfigInterface.q().m("conf", "opt_conf_window_security_260909", false);
    }

    public static boolean isPermanentFeatureOn() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1662523926")) {
            return (Boolean) surgeon.surgeon$dispatch("1662523926", new Object[0]);
        }
        // Constant true. Only the hook can return anything else.
        return true;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
