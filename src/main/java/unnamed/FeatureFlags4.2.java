package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Static feature switches. Each getter first lets the instrumentation hook answer for the method's
 * own id. Otherwise it reads one remote config key, or returns a constant. The group name ("conf",
 * "swork", "voip", "sdevice") and the key string must match the configuration exactly, because a
 * key is looked up only within the group passed with it.
 */
public class FeatureFlags4 {
    /**
     * The hook is consulted by every method. When support() accepts it for a method's id, the
     * dispatched value replaces the whole method body, including the gating in the combined flags
     * below. The ids differ per method, so a copied method needs its own id or it would share
     * another method's override.
     */
    private static transient ISurgeon $surgeonFlag;

    public static boolean isAnyDeviceTypeMatched() {
        ISurgeon iSurgeon = $surgeonFlag;
        // The dispatched result is cast and unboxed, so the hook must return a non-null Boolean
        // for this id. The same holds for every method here.
        if (InstrumentAPI.support(iSurgeon, "-285043889")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-285043889", new Object[0]);
        }
        // The check short-circuits left to right, so the later checks run only when the earlier
        // ones are false. The boolean result does not depend on this order.
        return DeviceTypeChecker.isSecondaryType() || DeviceTypeChecker.isTertiaryType() || DeviceTypeChecker.isPrimaryType();
    }

    public static boolean isControlBarDimensGetEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-548175676")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-548175676", new Object[0]);
        }
        // This key lives in the "sdevice" group, not "conf", and is off unless configured on.
        return GaeaConfigInterface.getInstance().getBoolean("sdevice", "opt_control_bar_dimens_get", false);
    }

    public static boolean isDefaultFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-717844558")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-717844558", new Object[0]);
        }
        // Hard-wired on, so only the hook can make this return false. The same holds for the other
        // getters that return a bare true.
        return true;
    }

    public static boolean isA1BluetoothAdaptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1437018008")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1437018008", new Object[0]);
        }
        // Goes through isConfSwitchOn, so it reads the "conf" group with true as the fallback. A
        // missing key leaves the feature on.
        return isConfSwitchOn("enable_a1_bluetooth_adapt_0420_android");
    }

    public static boolean isFlashDetailTabOperateEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-126844618")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-126844618", new Object[0]);
        }
        return isConfFlagEnabled("enable_flash_detail_tab_operate_android");
    }

    public static boolean isMustSetProgressBarHeightEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1908055592")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1908055592", new Object[0]);
        }
        return isConfSwitchOn("enable_must_set_progress_bar_height_android");
    }

    public static boolean isAudioConfScreenShareFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1458259403")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1458259403", new Object[0]);
        }
        // The fallback is true, so the fix applies unless the config turns it off.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "fix_audio_conf_screen_share", true);
    }

    public static boolean isP2pVideoTalkFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1894381516")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1894381516", new Object[0]);
        }
        return isConfFlagEnabled("fix_p2p_video_talk_0614_android");
    }

    public static boolean isNewUserGuideHiddenWhenViewGone() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-685481954")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-685481954", new Object[0]);
        }
        // The fallback is false, so the guide is hidden only when the config turns this on.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "hide_new_user_guide_when_view_gone", false);
    }

    public static boolean isConfStateBroadcastEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1131543467")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1131543467", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "enable_send_conf_state_broadcast_android", true);
    }

    public static boolean isBaseFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1382179078")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1382179078", new Object[0]);
        }
        return true;
    }

    public static boolean isCoreFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-280403963")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-280403963", new Object[0]);
        }
        return true;
    }

    public static boolean isDanmakuRecycleViewHeightFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "141813109")) {
            return (Boolean) iSurgeon.surgeon$dispatch("141813109", new Object[0]);
        }
        return isConfFlagEnabled("opt_danmaku_recycleview_height_fix_v2");
    }

    public static boolean isSubtitleLayoutOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1108948479")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1108948479", new Object[0]);
        }
        return isConfFlagEnabled("opt_subtitle_layout_260528");
    }

    public static boolean isFlashDetailVoiceInputEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-206679283")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-206679283", new Object[0]);
        }
        return isConfFlagEnabled("enable_flash_detail_voice_input_1225");
    }

    public static boolean isMeetingFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "50859939")) {
            return (Boolean) iSurgeon.surgeon$dispatch("50859939", new Object[0]);
        }
        return true;
    }

    public static boolean isAudioTalkStatusBarWhiteBlockFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1752545077")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1752545077", new Object[0]);
        }
        // The fallback is false, which is the opposite of the neighbouring "conf" fixes that fall
        // back to true.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "fix_audio_talk_status_bar_white_block", false);
    }

    public static boolean isPhoneConfMemberAddFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "907585081")) {
            return (Boolean) iSurgeon.surgeon$dispatch("907585081", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "fix_phone_conf_member_add_v2", true);
    }

    public static boolean isSessionFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-751732155")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-751732155", new Object[0]);
        }
        return true;
    }

    public static boolean isVbAiEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-310737490")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-310737490", new Object[0]);
        }
        return isConfSwitchOn("enable_vb_ai");
    }

    public static boolean isOptionalFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1708652477")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1708652477", new Object[0]);
        }
        return true;
    }

    public static boolean isExtraFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1583299095")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1583299095", new Object[0]);
        }
        return true;
    }

    public static boolean isSubtitlePortraitFullscreenTruncatedEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1502190034")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1502190034", new Object[0]);
        }
        return isConfFlagEnabled("opt_subtitle_portrait_fullscreen_truncated");
    }

    public static boolean isFlashHomeStartRecordEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2077498023")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-2077498023", new Object[0]);
        }
        return isConfFlagEnabled("opt_flash_home_start_record_0909_android");
    }

    public static boolean isOfflineVoiceMemoBroadcastEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "595207502")) {
            return (Boolean) iSurgeon.surgeon$dispatch("595207502", new Object[0]);
        }
        // This uses getBooleanWithOption in the "swork" group. Its last argument differs from the
        // one in isRoomCodeFocusFixEnabled, so keep each call's arguments as they are when editing
        // either one.
        return GaeaConfigInterface.getInstance().getBooleanWithOption("swork", "enable_offline_voice_memo_broadcast_android", true, false);
    }

    public static boolean isBackgroundApplySpeakFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "966491420")) {
            return (Boolean) iSurgeon.surgeon$dispatch("966491420", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "fix_background_apply_speak", true);
    }

    public static boolean isPriorSpeakerSwitchFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-332202395")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-332202395", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "fix_prior_speaker_switch_1213_android", false);
    }

    public static boolean isClassRoomAbortIgnoredEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1081343562")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1081343562", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "ignore_class_room_abort_holmes", true);
    }

    public static boolean isXiaomiCallkitEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1760408775")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1760408775", new Object[0]);
        }
        return isConfFlagEnabled("enable_xiaomi_callkit_260305");
    }

    public static boolean isMultiSimCardOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1210922572")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1210922572", new Object[0]);
        }
        return isConfFlagEnabled("opt_multi_sim_card");
    }

    public static boolean isVoipConnectTimeoutAlarmRemoveEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-149290466")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-149290466", new Object[0]);
        }
        // Reads the "voip" group of GaeaConfigInterface, which is a different source from the one
        // isVoipFailRingUnblockEnabled uses.
        return GaeaConfigInterface.getInstance().getBoolean("voip", "tele_voip_connect_timeout_remove_vip_alarm_v2", true);
    }

    public static boolean isFilterPlayEndResetStartEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1312249504")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1312249504", new Object[0]);
        }
        return isConfFlagEnabled("opt_filter_play_end_reset_start");
    }

    public static boolean isSubtitleShowOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1624674939")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1624674939", new Object[0]);
        }
        return isConfFlagEnabled("opt_subtitle_show_250515");
    }

    public static boolean isA1RecordModeSwitchConfirmEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1874829321")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1874829321", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_a1_opt_record_mode_switch_confirm", true);
    }

    public static boolean isFlashExportLongImageEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1290355727")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1290355727", new Object[0]);
        }
        return isConfFlagEnabled("enable_flash_export_long_image_0729");
    }

    public static boolean isOpenApiEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-589581177")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-589581177", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "enable_open_api_260528", false);
    }

    public static boolean isBizDynamicExtensionCallFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1333650273")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1333650273", new Object[0]);
        }
        return isConfFlagEnabled("fix_biz_dynamic_extension_call_260819");
    }

    public static boolean isPublicBugFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1083994294")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1083994294", new Object[0]);
        }
        return isConfFlagEnabled("fix_public_bug_0807");
    }

    public static boolean isBatteryStatsIncreaseEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1574779461")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1574779461", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "increase_battery_stats", false);
    }

    public static boolean isVideoConfNpsCallSceneSeparationEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "89718244")) {
            return (Boolean) iSurgeon.surgeon$dispatch("89718244", new Object[0]);
        }
        return isConfFlagEnabled("video_conf_nps_call_scene_separation_0129_android");
    }

    public static boolean isPadHomeLayoutEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-856702564")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-856702564", new Object[0]);
        }
        return isConfSwitchOn("opt_pad_home_layout");
    }

    public static boolean isReservedFlagOff() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1588650321")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1588650321", new Object[0]);
        }
        // Without the hook this always returns false.
        return false;
    }

    public static boolean isFlashDetailCrashOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1320222518")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1320222518", new Object[0]);
        }
        return isConfSwitchOn("opt_flash_detail_crash_0615");
    }

    public static boolean isRemoteSwitchEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1751499339")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1751499339", new Object[0]);
        }
        return true;
    }

    public static boolean isA1PublishFailedExitPageEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-357100099")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-357100099", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_a1_publish_failed_exit_page", false);
    }

    public static boolean isFlashExportTranscriptMarkdownEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1279862835")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1279862835", new Object[0]);
        }
        // The fallback is passed explicitly as false here rather than left to isConfFlagEnabled.
        return isConfFlagEnabledWithDefault("enable_flash_export_transcript_markdown_0819", false);
    }

    public static boolean isDoaDisplayConditionOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "730603088")) {
            return (Boolean) iSurgeon.surgeon$dispatch("730603088", new Object[0]);
        }
        return isConfSwitchOn("enable_opt_doa_display_condition_android");
    }

    public static boolean isCommonBug0420FixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1183294930")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1183294930", new Object[0]);
        }
        return isConfFlagEnabled("fix_common_bug_0420");
    }

    public static boolean isRoomCodeFocusFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1075394796")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1075394796", new Object[0]);
        }
        // Reads the "conf" group through getBooleanWithOption. Both trailing flags are true here,
        // unlike the "swork" calls elsewhere in this class.
        return GaeaConfigInterface.getInstance().getBooleanWithOption("conf", "fix_room_code_focus_0817", true, true);
    }

    public static boolean isAiMinutesOfflineOptimizationEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1738532300")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1738532300", new Object[0]);
        }
        return isConfFlagEnabled("ai_minutes_offline_optimization");
    }

    /**
     * Shared reader for the "conf" group with fallback true: any key routed here counts as on
     * until the config says otherwise. The key is forwarded to the hook, so one override can
     * answer differently per key. Moving a caller from here to a false-default reader flips its
     * behaviour for unconfigured keys.
     */
    public static boolean isConfSwitchOn(String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2019816484")) {
            return (Boolean) iSurgeon.surgeon$dispatch("2019816484", new Object[]{key});
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", key, true);
    }

    public static boolean isBaseSwitchEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1627999823")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1627999823", new Object[0]);
        }
        return true;
    }

    public static boolean isVoipFailRingUnblockEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "124963847")) {
            return (Boolean) iSurgeon.surgeon$dispatch("124963847", new Object[0]);
        }
        // Reads ConfigSwitchProvider, not GaeaConfigInterface, so changes to the Gaea "voip" group
        // do not affect this flag. The fallback is false.
        return ConfigSwitchProvider.getInstance().getBoolean("f_conf_voip_fail_ring_unblock_enable", false);
    }

    public static boolean isFlashDetailHitSearchOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "220276950")) {
            return (Boolean) iSurgeon.surgeon$dispatch("220276950", new Object[0]);
        }
        // On by default through isConfSwitchOn, like the other opt_flash_detail_*_0615 key.
        return isConfSwitchOn("opt_flash_detail_hit_search_0615");
    }

    public static boolean isTeleDanmakuRecyclerViewLayoutCatchEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "255294778")) {
            return (Boolean) iSurgeon.surgeon$dispatch("255294778", new Object[0]);
        }
        return isConfFlagEnabled("opt_tele_danmaku_recyclerview_layout_catch");
    }

    public static boolean isA1RecordCloseConfEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1888676203")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1888676203", new Object[0]);
        }
        // Lives in the "swork" group and is off unless configured.
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_a1_record_close_conf", false);
    }

    public static boolean isFlashFaceRecoverEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-138960235")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-138960235", new Object[0]);
        }
        // Both parts must be true. Because && short-circuits, the enable_flash_face_recover key is
        // never read while isFlashRecordTranslateEnabled is false. Overriding this method through
        // the hook bypasses that dependency.
        return isFlashRecordTranslateEnabled() && isConfFlagEnabled("enable_flash_face_recover");
    }

    public static boolean isOtaInterceptRecordEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1646142699")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1646142699", new Object[0]);
        }
        // The "swork" fallback here is true, unlike most other "swork" keys in this class.
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_ota_intercept_record", true);
    }

    public static boolean isCommonBug0508FixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1156274493")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1156274493", new Object[0]);
        }
        return isConfFlagEnabled("fix_common_bug_0508");
    }

    public static boolean isScreenshareLoadingOverlapFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1145832797")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1145832797", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "fix_screenshare_loading_overlapped", true);
    }

    public static boolean isAiMinutesWhiteListEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1963447445")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1963447445", new Object[0]);
        }
        return isConfFlagEnabled("ai_minutes_white_list");
    }

    public static boolean isAudioApiAnrFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-196028310")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-196028310", new Object[0]);
        }
        return isConfFlagEnabled("fix_audio_api_anr_240805");
    }

    public static boolean isSelfSignalLevelOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-648430488")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-648430488", new Object[0]);
        }
        // The fallback is false, so the v2 behaviour needs an explicit config value to turn on.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "opt_self_signal_level_v2", false);
    }

    public static boolean isVoipWeakNetworkAudioTipsEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2122264242")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-2122264242", new Object[0]);
        }
        // Reads contact-module config through ContactInterface, a separate source from the "conf"
        // and "voip" groups. The fallback is false.
        return ContactInterface.getInstance().getBooleanConfig("voip_weak_network_audio_tips_enable", false);
    }

    public static boolean isFlashDetailIncognitoOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1827695013")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1827695013", new Object[0]);
        }
        return isConfFlagEnabled("opt_flash_detail_incognito_0709");
    }

    public static boolean isTeleRingVolumeSwitchOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "815738056")) {
            return (Boolean) iSurgeon.surgeon$dispatch("815738056", new Object[0]);
        }
        return isConfFlagEnabled("opt_tele_ring_volume_switch_250717");
    }

    public static boolean isA1RecordFusionEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2072478471")) {
            return (Boolean) iSurgeon.surgeon$dispatch("2072478471", new Object[0]);
        }
        // This needs both isFlashRecordOptEnabled and the "swork" key. The key is read only when
        // the first check passes, and both getBooleanWithOption flags are false.
        return isFlashRecordOptEnabled() && GaeaConfigInterface.getInstance().getBooleanWithOption("swork", "enable_a1_record_fusion_0528", false, false);
    }

    public static boolean isFlashHomeA1MergeFileEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1087302857")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1087302857", new Object[0]);
        }
        // Kept independent of isA1RecordFusionEnabled, even though both keys share the _0528
        // suffix. This one is not gated by isFlashRecordOptEnabled.
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_flash_home_a1_merge_file_0528", false);
    }
}
