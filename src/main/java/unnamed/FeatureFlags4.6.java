package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Static accessors for feature flags and config values. Each method asks the hook first and
 * otherwise reads one key from one source. The group name ("conf", "swork", "sdevice") and the key
 * together select the entry, so moving a key to another group changes what is read.
 * getTimeToAutoHideBar passes its caller's defaultValue in the last slot of getStringValue, and
 * the other calls put a literal in that same slot, so that literal is the per-key fallback.
 */
public class FeatureFlags4 {
    // Hotfix hook; every flag defers to it when a patch claims the method's id.
    private static transient ISurgeon $surgeonFlag;

    public static boolean isSharpEyesAutoDumpEnabled() {
        // The static field is read once into a local, so the support check and the dispatch use
        // the same hook instance even if the field is reassigned between the two calls.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1364076582")) {
            // Whatever the patch returns is cast to Boolean and unboxed. A non-Boolean result
            // throws ClassCastException, and a null result throws NullPointerException at
            // booleanValue().
            return ((Boolean) iSurgeon.surgeon$dispatch("1364076582", new Object[0])).booleanValue();
        }
        // Off unless the key is set true.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "sharp_eyes_auto_dump_android", false);
    }

    /**
     * The caller supplies the fallback, so different call sites can get different results for the
     * same missing key.
     */
    public static String getTimeToAutoHideBar(String defaultValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1230373368")) {
            // Unlike the no-argument flags, the hook receives the caller's defaultValue as its
            // single argument, so a patch can honour or ignore it.
            return (String) iSurgeon.surgeon$dispatch("-1230373368", new Object[]{defaultValue});
        }
        // Same group and lookup as the boolean flags, but the value comes back as a string for the
        // caller to interpret.
        return GaeaConfigInterface.getInstance().getStringValue("conf", "time_to_auto_hide_bar_ios", defaultValue);
    }

    public static boolean isBeginPushReconcileEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2081932859")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2081932859", new Object[0])).booleanValue();
        }
        // Off unless the key is set true.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "conf_begin_push_reconcile_enable_android", false);
    }

    public static boolean isMoziHowlingDetectEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-973951315")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-973951315", new Object[0])).booleanValue();
        }
        // Falls back to true, so the feature is on unless the key is explicitly set false.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "mozi_howling_detect_enabled_gaea", true);
    }

    public static boolean isVideoShareZoomEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-227276864")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-227276864", new Object[0])).booleanValue();
        }
        // Read through ConfigSwitchProvider, so no fallback is given here. The result for a
        // missing key depends on that provider.
        return ConfigSwitchProvider.getInstance().isEnabled("f_conf_video_share_zoom_enable");
    }

    public static boolean isAiAgentFunctionEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-934331737")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-934331737", new Object[0])).booleanValue();
        }
        // isConfFlagEnabled and isConfSwitchOn are separate helpers in this class. Moving a key
        // from one to the other is not a plain rename.
        return isConfFlagEnabled("opt_ai_agent_function_260420");
    }

    public static boolean isSharpEyesStartCloudRecordEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1601583661")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1601583661", new Object[0])).booleanValue();
        }
        // Off unless the key is set true.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "sharp_eyes_start_cloud_record_android", false);
    }

    public static boolean isAddGroupNicknameEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1837807164")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1837807164", new Object[0])).booleanValue();
        }
        // Falls back to true when the key is absent.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "add_group_nickname_0316_enable", true);
    }

    public static boolean isConfGuideToBrandingSystemEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "426138765")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("426138765", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_conf_guide_to_branding_system_0909_android");
    }

    public static boolean isFlashDetailReplacedClearEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1631295071")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1631295071", new Object[0])).booleanValue();
        }
        // Read through isConfSwitchOn, not isConfFlagEnabled.
        return isConfSwitchOn("enable_flash_detail_replaced_clear_0618");
    }

    public static boolean isSharpEyesGazingEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2102361624")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2102361624", new Object[0])).booleanValue();
        }
        // The only flag here read through getBooleanValueWithOption. It takes an extra boolean
        // after the fallback, so it cannot be swapped for getBooleanValue without changing the
        // call's arguments.
        return GaeaConfigInterface.getInstance().getBooleanValueWithOption("conf", "enable_sharp_eyes_gazing_android", true, true);
    }

    public static boolean isFlashSpeakerFilterStackOverflowFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1375323615")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1375323615", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("fix_flash_speaker_filter_stack_overflow_260810");
    }

    public static boolean isCleerTtsDebugEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-832667652")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-832667652", new Object[0])).booleanValue();
        }
        // Read from the "swork" group, not "conf", unlike most flags in this class. Off when
        // unset.
        return GaeaConfigInterface.getInstance().getBooleanValue("swork", "cleer_tts_debug", false);
    }

    public static boolean isConferenceControlEnsureV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1865743397")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1865743397", new Object[0])).booleanValue();
        }
        // Falls back to true when the key is absent.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "conference_control_ensure_v2", true);
    }

    public static boolean isInMeetingSiConfigEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2130915474")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2130915474", new Object[0])).booleanValue();
        }
        // Off unless the key is set true.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "enable_inmeeting_si_config_260819", false);
    }

    public static boolean isServerExceptionQuitAlertEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2011402579")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2011402579", new Object[0])).booleanValue();
        }
        // Falls back to true. The key is used exactly as spelled, so correcting its spelling here
        // would read a different entry.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "server_exception_quit_alert_enbled", true);
    }

    public static boolean isAiVbGuideEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-621298363")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-621298363", new Object[0])).booleanValue();
        }
        // Short-circuit: when isAiFeatureEnabled() is false the result is false and the
        // "opt_ai_vb_guide_1207_android" flag is never read. Turning on only the child flag
        // therefore has no effect. The result is true only when both are on.
        return isAiFeatureEnabled() && isConfFlagEnabled("opt_ai_vb_guide_1207_android");
    }

    public static boolean isFlashTextCollectEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-529260029")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-529260029", new Object[0])).booleanValue();
        }
        // Same gating as the AI guide flag: isFlashEnabled() false means false, whatever
        // "opt_flash_text_collect_0618" holds, and that key is not read in that case.
        return isFlashEnabled() && isConfSwitchOn("opt_flash_text_collect_0618");
    }

    public static boolean isSharpEyesSurfaceViewEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1688962004")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1688962004", new Object[0])).booleanValue();
        }
        // Falls back to true when the key is absent.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "sharp_eyes_use_surface_view_android", true);
    }

    public static boolean isAiMinutesInterviewSceneEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1018063408")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1018063408", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("ai_minutes_interview_scene_260618");
    }

    public static boolean isConfHistoryInitOptimizationEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-535988743")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-535988743", new Object[0])).booleanValue();
        }
        // Falls back to true when the key is absent.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "enable_conf_history_initialization_optimization", true);
    }

    public static boolean isFlashSharePasswordEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1848882594")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1848882594", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_share_password_0420");
    }

    public static boolean isRoomsShareNickShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "549372389")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("549372389", new Object[0])).booleanValue();
        }
        // Read from the "sdevice" group. Off when unset.
        return GaeaConfigInterface.getInstance().getBooleanValue("sdevice", "enable_show_rooms_share_nick", false);
    }

    public static boolean isFragmentViewLeakFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1488517270")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1488517270", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("fix_fragment_view_leak_0909_android");
    }

    public static String getConfFeedbackMaxTimes() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "999181741")) {
            return (String) iSurgeon.surgeon$dispatch("999181741", new Object[0]);
        }
        // The value is returned as text with fallback "1". Callers must parse it and handle
        // non-numeric config themselves.
        return GaeaConfigInterface.getInstance().getStringValue("conf", "common_conf_feedback_max_times", "1");
    }

    public static boolean isJumpConfDetailViaMiniAppEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1400291299")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1400291299", new Object[0])).booleanValue();
        }
        // Off unless the key is set true.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "jump_conf_detail_via_miniApp_v2_android", false);
    }

    public static boolean isConfInfoCardEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-415783587")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-415783587", new Object[0])).booleanValue();
        }
        // Comes from ContactInterface feature switches, not the config service, with false as the
        // fallback.
        return ContactInterface.getInstance().isFeatureOpen("conf_info_card", false);
    }

    public static boolean isAsrRemindTipsEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-493191241")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-493191241", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_asr_remind_tips_260615");
    }

    public static boolean isFlashTextRefreshCrashFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-931686663")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-931686663", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_flash_text_refresh_crash_0729");
    }

    public static boolean isLegacyFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "570573687")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("570573687", new Object[0])).booleanValue();
        }
        // Without a patch this always returns true. Only the hook can make it false.
        return true;
    }

    public static boolean isConfHitWallGuideEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-768319735")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-768319735", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_conf_hit_wall_guide_v2");
    }

    public static boolean isFlashShareQrCodeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-193063761")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-193063761", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_share_qr_code_0420");
    }

    public static boolean isSipMcuPassportEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1725058353")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1725058353", new Object[0])).booleanValue();
        }
        // Falls back to true when the key is absent.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "sip_mcu_passport_enable_android", true);
    }

    public static boolean isFreeBrowsingFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1573056865")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1573056865", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_free_browsing_issues_0730");
    }

    // The limit is configured as a string and converted to an int.
    public static int getEntryConfToastLimit() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-474803497")) {
            // The patch must return an Integer here. A Boolean, Long or String result fails the
            // cast, and null fails at intValue().
            return ((Integer) iSurgeon.surgeon$dispatch("-474803497", new Object[0])).intValue();
        }
        // The fallback is the empty string, so when the key is absent the result is whatever
        // ParseHelper.toInt yields for "". Non-numeric config text goes through the same call.
        return ParseHelper.toInt(GaeaConfigInterface.getInstance().getStringValue("conf", "entry_conf_toast_limit_cnt_v2_android", ""));
    }

    public static boolean isIncomingServiceEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1092120513")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1092120513", new Object[0])).booleanValue();
        }
        // Read through ConfigSwitchProvider like the video share zoom flag. No local fallback.
        return ConfigSwitchProvider.getInstance().isEnabled("f_conf_incoming_service_enable");
    }

    public static boolean isInterStateCodeNecessary() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1819734688")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1819734688", new Object[0])).booleanValue();
        }
        // Falls back to true when the key is absent.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "inter_state_code_necessary", true);
    }

    public static boolean isAcceptSlowTipsShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1212766727")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1212766727", new Object[0])).booleanValue();
        }
        // Falls back to true when the key is absent.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "show_accept_slow_tips", true);
    }

    public static boolean isAudioTalkPosterTimestampErrorEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1971563900")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1971563900", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_audio_talk_poster_timestamp_error_0915");
    }

    public static boolean isFloatWindowAnimationShowEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "837134491")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("837134491", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_float_window_animation_show");
    }

    public static boolean isDefaultFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1531137377")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1531137377", new Object[0])).booleanValue();
        }
        // Always true unless a patch claims this id.
        return true;
    }

    public static boolean isFeatureDisabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "623820929")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("623820929", new Object[0])).booleanValue();
        }
        // Always false unless a patch claims this id. The inverted name means a patch returning
        // true disables the feature.
        return false;
    }

    public static boolean isConfHomeEntriesV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1816037564")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1816037564", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_conf_home_entries_v2_260909");
    }

    public static boolean isFlashSpeakerShimmerEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-540709740")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-540709740", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_flash_speaker_shimmer_0729");
    }

    public static boolean isFlashSmallWidgetGuideEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1415178501")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1415178501", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_flash_small_widget_guide");
    }

    public static boolean isFreeBrowsingScreencastNodeFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1779929223")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1779929223", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_free_browsing_screencast_node_0722");
    }

    public static String getEduUserCameraResolution() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "922582673")) {
            return (String) iSurgeon.surgeon$dispatch("922582673", new Object[0]);
        }
        // The fallback is the empty string, so callers must treat "" as "not configured" rather
        // than as a resolution value.
        return GaeaConfigInterface.getInstance().getStringValue("conf", "edu_user_camera_resolution", "");
    }

    public static boolean isConfLiveEntryShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-313019130")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-313019130", new Object[0])).booleanValue();
        }
        // Falls back to true when the key is absent.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "show_conf_live_entry_v2", true);
    }

    public static boolean isJoinConfAttributeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1553147272")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1553147272", new Object[0])).booleanValue();
        }
        // Falls back to true when the key is absent.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "join_conf_attribute_enable_android", true);
    }

    public static boolean isAutoHideControlLogicEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1656663902")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1656663902", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_auto_hide_control_logic");
    }

    public static boolean isBaseFeatureEnabled2() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "30900665")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("30900665", new Object[0])).booleanValue();
        }
        // Always true unless a patch claims this id.
        return true;
    }

    public static boolean isMasterCompanyNameShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1249033508")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1249033508", new Object[0])).booleanValue();
        }
        // Falls back to true when the key is absent.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "key_show_master_company_name", true);
    }

    public static boolean isRoomCodeLengthCheckEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "520292807")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("520292807", new Object[0])).booleanValue();
        }
        // A ContactInterface setting rather than a config key. Off unless set.
        return ContactInterface.getInstance().getBooleanSetting("check_room_code_length_on_user_click", false);
    }

    public static boolean isConfHomeHeaderUi9Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "742467985")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("742467985", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_conf_home_header_ui9_android");
    }

    public static boolean isFlashUrlDynamicHostEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-474844354")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-474844354", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_flash_url_dynamic_host_android");
    }

    public static boolean isSpeakerModeVadSettingSaveEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1828945645")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1828945645", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_speaker_mode_vad_setting_save_sp");
    }

    public static boolean isGalleryInconsistencyFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1023078270")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1023078270", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("fix_gallery_inconsistency_0807_android");
    }

    public static boolean isRoomEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2041784811")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2041784811", new Object[0])).booleanValue();
        }
        // Off unless the key is set true.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "room_enabled_gaea", false);
    }

    public static boolean isJoinWithPasswordEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1662261097")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1662261097", new Object[0])).booleanValue();
        }
        // Falls back to true when the key is absent.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "join_with_password_enabled", true);
    }

    public static boolean isConfSharePrivacyTipEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1953490920")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1953490920", new Object[0])).booleanValue();
        }
        // Off unless the key is set true.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "enable_conf_share_privacy_tip_android", false);
    }

    public static boolean isBandWidthDisplayEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-780162625")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-780162625", new Object[0])).booleanValue();
        }
        // Read from the "sdevice" group. Off when unset.
        return GaeaConfigInterface.getInstance().getBooleanValue("sdevice", "opt_band_width_display", false);
    }

    public static boolean isFallbackEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1697258223")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1697258223", new Object[0])).booleanValue();
        }
        // No key of its own. This flag follows isSessionFeatureEnabled(), so changing that flag
        // changes this one too.
        return isSessionFeatureEnabled();
    }

    public static boolean isLocalContactShownAtHome() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2128585739")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2128585739", new Object[0])).booleanValue();
        }
        // Falls back to true when the key is absent.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "show_local_contact_at_home", true);
    }

    public static boolean isDeleteAliRtcFullEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1559672590")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1559672590", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("delete_ali_rtc_full_1128");
    }

    public static boolean isVideoConfLiveSyncEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-571224863")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-571224863", new Object[0])).booleanValue();
        }
        // Falls back to true when the key is absent.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "enable_video_conf_live_sync_android", true);
    }

    public static boolean isFlashVisitRecordEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "314365248")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("314365248", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_visit_record_0528");
    }
}
