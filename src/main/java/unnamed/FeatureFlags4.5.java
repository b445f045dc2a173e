package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Static feature-flag getters. Each getter first asks InstrumentAPI whether the current
 * $surgeonFlag supports that getter's own id string. If it does, the dispatched value is the whole
 * answer and the config lookup is never run. Otherwise the value comes from the named key and the
 * default given beside it.
 */
public class FeatureFlags4 {
    /**
     * Static fields are never part of a serialized instance, marked transient or not. Each getter
     * copies this field into a local once, so the support check and the dispatch use the same
     * instance even if the field is replaced between them.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Every getter uses a different id string. Giving two getters the same id would have both
     * answer from the same dispatch.
     */
    public static boolean isSeekbarTouchToleranceEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // The dispatched Object is cast to Boolean and unboxed. It must be a non-null Boolean:
        // null throws NullPointerException and any other type throws ClassCastException. The same
        // holds for every boolean getter here.
        return InstrumentAPI.support(surgeon, "-771893475")
                ? (Boolean) surgeon.surgeon$dispatch("-771893475", new Object[0])
                : isConfSwitchOn("seekbar_touch_tolerance_260709");
    }

    public static boolean isHomeBannerFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "446190943")
                ? (Boolean) surgeon.surgeon$dispatch("446190943", new Object[0])
                : isConfSwitchOn("fix_conf_home_banner_0223_android");
    }

    public static boolean isWaitingRoomShareFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-109155949")
                ? (Boolean) surgeon.surgeon$dispatch("-109155949", new Object[0])
                : isConfFlagEnabled("fix_waiting_room_share_conf_0506_android");
    }

    public static boolean isDeviceGateEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "507397756")
                ? (Boolean) surgeon.surgeon$dispatch("507397756", new Object[0])
                : DeviceGate.isEnabled();
    }

    public static boolean isGroupSelectTypeFirstEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "444419786")
                ? (Boolean) surgeon.surgeon$dispatch("444419786", new Object[0])
                : MainModuleInterface.getInstance().getBooleanSetting("conf", "group_select_type_first", true);
    }

    public static boolean isRecordNickProtectedEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "537409107")
                ? (Boolean) surgeon.surgeon$dispatch("537409107", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "record_nick_protected_v3", true);
    }

    public static boolean isLazyCreateFlashShareHelperEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-1763737470")
                ? (Boolean) surgeon.surgeon$dispatch("-1763737470", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfigWithOption("conf", "lazy_create_flash_share_helper", false, true);
    }

    public static boolean isFlashPadDialogHeightOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Both parts are required. Because of short-circuiting, the height switch is only read
        // when one of the two pad checks is true.
        return InstrumentAPI.support(surgeon, "-619020578")
                ? (Boolean) surgeon.surgeon$dispatch("-619020578", new Object[0])
                : (isFlashDetailNativePadEnabled() || isPadNativeFlashHomeEnabled()) && isConfSwitchOn("opt_flash_pad_dialog_height_0618");
    }

    public static boolean isSharpEyesHallAttachmentEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "2066592950")
                ? (Boolean) surgeon.surgeon$dispatch("2066592950", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "sharp_eyes_hall_attachment_enabled_android", true);
    }

    public static boolean isChangeNickPreEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-349072654")
                ? (Boolean) surgeon.surgeon$dispatch("-349072654", new Object[0])
                : isConfSwitchOn("enable_change_nick_pre_conf_0805_android");
    }

    public static boolean isFlashRealtimeSummaryEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "304393505")
                ? (Boolean) surgeon.surgeon$dispatch("304393505", new Object[0])
                : isConfFlagEnabled("enable_flash_realtime_summary_260420");
    }

    public static boolean isFlashSpeakerAvatarColorEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "2099404933")
                ? (Boolean) surgeon.surgeon$dispatch("2099404933", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfigWithOption("conf", "enable_flash_speaker_avatar_color_v3", false, true);
    }

    public static boolean isConfInfoFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "142363516")
                ? (Boolean) surgeon.surgeon$dispatch("142363516", new Object[0])
                : isConfFlagEnabled("fix_conf_info_0530_android");
    }

    /**
     * No config key backs this flag. It is true unless a dispatched override returns false, which
     * is the only way to turn it off.
     */
    public static boolean isAlwaysEnabledA() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "46160874")
                ? (Boolean) surgeon.surgeon$dispatch("46160874", new Object[0])
                : true;
    }

    public static boolean isOpenCameraOnVideoTalkIncomingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-742100567")
                ? (Boolean) surgeon.surgeon$dispatch("-742100567", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "open_camera_when_video_talk_incoming_v2", true);
    }

    /**
     * Like isAlwaysEnabledA: constant true, and only an override can make it false.
     */
    public static boolean isAlwaysEnabledB() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-255697303")
                ? (Boolean) surgeon.surgeon$dispatch("-255697303", new Object[0])
                : true;
    }

    public static boolean isRecordPermissionCheckOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-785153882")
                ? (Boolean) surgeon.surgeon$dispatch("-785153882", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "record_permission_check_opt_v2", false);
    }

    public static boolean isNewConfMenuDialogEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1193819689")
                ? (Boolean) surgeon.surgeon$dispatch("1193819689", new Object[0])
                : isConfFlagEnabled("new_conf_menu_dialog_260528");
    }

    public static boolean isFlashRecordOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "259189313")
                ? (Boolean) surgeon.surgeon$dispatch("259189313", new Object[0])
                : isConfFlagEnabled("opt_flash_record_0508");
    }

    public static long getSharpEyesListeningGracePeriodMs() {
        ISurgeon surgeon = $surgeonFlag;
        // The dispatched value must be a non-null Long for the unboxing to long. The default
        // 10000L is 10 000 ms, that is 10 seconds.
        return InstrumentAPI.support(surgeon, "1679640131")
                ? (Long) surgeon.surgeon$dispatch("1679640131", new Object[0])
                : getLongConfig("sharp_eyes_listening_grace_period_ms_android", 10000L);
    }

    public static boolean isFlashChangeSpeakerJsapiEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1653230826")
                ? (Boolean) surgeon.surgeon$dispatch("1653230826", new Object[0])
                : isConfFlagEnabled("enable_flash_change_speaker_jsapi");
    }

    public static boolean isFlashRealtimeSummaryA1CleerEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-1207426664")
                ? (Boolean) surgeon.surgeon$dispatch("-1207426664", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("swork", "enable_flash_realtime_summary_a1_cleer_260819", true);
    }

    public static boolean isSetVideoTalkVisibleEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "643984281")
                ? (Boolean) surgeon.surgeon$dispatch("643984281", new Object[0])
                : isConfFlagEnabled("enable_set_video_talk_visible_0717");
    }

    public static boolean isCreateGroupBugFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "2043795645")
                ? (Boolean) surgeon.surgeon$dispatch("2043795645", new Object[0])
                : isConfFlagEnabled("fix_create_group_bug_0807");
    }

    public static boolean isForceVivoFoldSplitFullScreenEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1502441618")
                ? (Boolean) surgeon.surgeon$dispatch("1502441618", new Object[0])
                : isConfSwitchOn("force_vivo_fold_split_full_screen_0515_android");
    }

    public static boolean isCheckDisplayStateEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "150458043")
                ? (Boolean) surgeon.surgeon$dispatch("150458043", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "check_display_state_enabled", true);
    }

    public static boolean isHolmesStreamCommitOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "509416458")
                ? (Boolean) surgeon.surgeon$dispatch("509416458", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "holmes_stream_commit_opt", true);
    }

    public static boolean isQrVideoconfHideHostUserEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "384816347")
                ? (Boolean) surgeon.surgeon$dispatch("384816347", new Object[0])
                : MainModuleInterface.getInstance().getBooleanSetting("sdevice", "qr_videoconf_hide_hostuser", false);
    }

    public static boolean isVideoConfCloseCameraAllFunctionDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1679425001")) {
            // The dispatched value is returned as it is, not inverted like the config path below,
            // so an override must already give the "disabled" answer.
            return (Boolean) surgeon.surgeon$dispatch("1679425001", new Object[0]);
        }
        // The switch is inverted. With its default of false this returns true, and a true switch
        // returns false.
        return !ContactInterface.getInstance().getBooleanSwitch("video_conf_close_camera_all_funciton", false);
    }

    public static boolean isFlashRecordDialogOnlyHomeBtnEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1849512823")
                ? (Boolean) surgeon.surgeon$dispatch("1849512823", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("swork", "opt_flash_record_dialog_only_home_btn_android", false);
    }

    public static boolean isSharpEyesSceneMentorEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "328447587")
                ? (Boolean) surgeon.surgeon$dispatch("328447587", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "sharp_eyes_scene_mentor_android", false);
    }

    public static boolean isClearRecordExtensionEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1321983531")
                ? (Boolean) surgeon.surgeon$dispatch("1321983531", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("swork", "enable_clear_record_extension", true);
    }

    public static boolean isFlashRecordDeviceSelectEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-73717613")
                ? (Boolean) surgeon.surgeon$dispatch("-73717613", new Object[0])
                : isConfFlagEnabledWithDefault("enable_flash_record_device_select_0817_android", false);
    }

    public static boolean isShareDocNewStyleEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1828749314")
                ? (Boolean) surgeon.surgeon$dispatch("1828749314", new Object[0])
                : isConfFlagEnabled("enable_share_doc_new_style_0626");
    }

    public static boolean isCreateMeetingNicknameBugFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-1457215298")
                ? (Boolean) surgeon.surgeon$dispatch("-1457215298", new Object[0])
                : isConfFlagEnabled("fix_create_meeting_nickname_bug_0515");
    }

    public static boolean isCheckSystemMicMutedEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1704710034")
                ? (Boolean) surgeon.surgeon$dispatch("1704710034", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "check_system_mic_muted_v2", true);
    }

    public static boolean isHolmesOnlyAndroidEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-357173853")
                ? (Boolean) surgeon.surgeon$dispatch("-357173853", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "holmes_only_android_v2", false);
    }

    public static boolean isRemoveMainlandStateCodeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1023002")
                ? (Boolean) surgeon.surgeon$dispatch("1023002", new Object[0])
                : MainModuleInterface.getInstance().getBooleanSetting("conf", "remove_mainland_state_code_enabled", false);
    }

    public static boolean isA1ControlTimeUiEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1899178772")
                ? (Boolean) surgeon.surgeon$dispatch("1899178772", new Object[0])
                : isConfSwitchOn("opt_a1_control_time_ui");
    }

    public static boolean isFlashRecordLockScreenEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1024103242")
                ? (Boolean) surgeon.surgeon$dispatch("1024103242", new Object[0])
                : isConfFlagEnabled("opt_flash_record_lock_screen_0729");
    }

    public static boolean isSharpEyesShowAdvancedSettingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-1633281014")
                ? (Boolean) surgeon.surgeon$dispatch("-1633281014", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "sharp_eyes_show_advanced_setting_android", false);
    }

    public static boolean isCleerTtsAudioDataErrorEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-538338726")
                ? (Boolean) surgeon.surgeon$dispatch("-538338726", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfigWithOption("swork", "enable_cleer_tts_audio_data_error", true, false);
    }

    public static boolean isFlashRecordSafetyReminderEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-847385119")
                ? (Boolean) surgeon.surgeon$dispatch("-847385119", new Object[0])
                : isConfFlagEnabled("flash_record_safety_reminder_0420");
    }

    public static boolean isShareDocShowNumberEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "906535794")
                ? (Boolean) surgeon.surgeon$dispatch("906535794", new Object[0])
                : isConfFlagEnabled("enable_share_doc_show_number_0717");
    }

    /**
     * Like isAlwaysEnabledA: constant true, and only an override can make it false.
     */
    public static boolean isAlwaysEnabledC() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-92379372")
                ? (Boolean) surgeon.surgeon$dispatch("-92379372", new Object[0])
                : true;
    }

    public static String getAudioDeviceDefaultConfigLabel() {
        ISurgeon surgeon = $surgeonFlag;
        // A cast to String does no unboxing, so a dispatched null reaches the caller unchanged.
        // Only the config path supplies the empty-string default.
        return InstrumentAPI.support(surgeon, "1757811292")
                ? (String) surgeon.surgeon$dispatch("1757811292", new Object[0])
                : GaeaConfigInterface.getInstance().getStringConfig("conf", "audio_device_default_config_label", "");
    }

    public static boolean isCloseRealtimeHolmesWithNewEventEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1739124596")
                ? (Boolean) surgeon.surgeon$dispatch("1739124596", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "close_realtime_holmes_with_new_event", false);
    }

    public static boolean isHolmesReportEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1114838271")
                ? (Boolean) surgeon.surgeon$dispatch("1114838271", new Object[0])
                : isConfFlagEnabled("enable_holmes_report_v2");
    }

    public static boolean isGrayRingtoneCallModeDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "481215851")) {
            // As in isVideoConfCloseCameraAllFunctionDisabled, an override is returned without the
            // negation the config path applies.
            return (Boolean) surgeon.surgeon$dispatch("481215851", new Object[0]);
        }
        // Inverted. With the default false this returns true, so the "disabled" answer holds until
        // the key is set to true.
        return !ConfigStore.getBoolean("gray_ringtone_call_mode", false);
    }

    public static boolean isAiFlashSummaryNeedLocationEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "761479591")
                ? (Boolean) surgeon.surgeon$dispatch("761479591", new Object[0])
                : isConfFlagEnabled("opt_ai_flash_summary_need_location_251211");
    }

    public static boolean isFlashRecordViewModeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-659320007")
                ? (Boolean) surgeon.surgeon$dispatch("-659320007", new Object[0])
                : isConfSwitchOn("opt_flash_record_view_mode_0618");
    }

    public static boolean isSharpEyesShowAsrTextEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1095595691")
                ? (Boolean) surgeon.surgeon$dispatch("1095595691", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "sharp_eyes_show_asr_text_android", false);
    }

    public static boolean isCoHostInternalConfEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "22792567")
                ? (Boolean) surgeon.surgeon$dispatch("22792567", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "co_host_internal_conf_enable", true);
    }

    public static boolean isFlashRecordTitleDeviceClickEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-628312789")
                ? (Boolean) surgeon.surgeon$dispatch("-628312789", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("swork", "enable_flash_record_title_device_click_260830", false);
    }

    public static boolean isSharpEyesRealEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-428193990")
                ? (Boolean) surgeon.surgeon$dispatch("-428193990", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfigWithOption("conf", "enable_sharp_eyes_real_android", true, true);
    }

    public static boolean isFilterClickSeekPlayFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "647337297")
                ? (Boolean) surgeon.surgeon$dispatch("647337297", new Object[0])
                : isConfSwitchOn("fix_filter_click_seek_play_260810_android");
    }

    public static int getAudioTalkRedailFeedbackCount() {
        ISurgeon surgeon = $surgeonFlag;
        // The count is kept as a string config. The fallback string "3" is what gets parsed when
        // the config path is taken, giving 3. A dispatched value must be a non-null Integer, not a
        // Long, or the cast and unboxing throw.
        return InstrumentAPI.support(surgeon, "-662013833")
                ? (Integer) surgeon.surgeon$dispatch("-662013833", new Object[0])
                : LongParser.toInt(GaeaConfigInterface.getInstance().getStringConfig("conf", "audio_talk_redail_feedback_count", "3"));
    }

    public static boolean isConfCloudContactEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-139373840")
                ? (Boolean) surgeon.surgeon$dispatch("-139373840", new Object[0])
                : ContactInterface.getInstance().getBooleanSwitch("conf_cloud_contact", false);
    }

    public static boolean isHookSelfProcessKillingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "576428385")
                ? (Boolean) surgeon.surgeon$dispatch("576428385", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "hook_self_process_killing_v3", false);
    }

    public static boolean isSavePhoneMd5Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "418223641")
                ? (Boolean) surgeon.surgeon$dispatch("418223641", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "save_phone_md5_v2", true);
    }

    public static boolean isFlashMinutesShortcutEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-1413584208")
                ? (Boolean) surgeon.surgeon$dispatch("-1413584208", new Object[0])
                : isConfFlagEnabled("enable_flash_minutes_shortcut_android");
    }

    public static boolean isFlashShareExperienceEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1943079831")
                ? (Boolean) surgeon.surgeon$dispatch("1943079831", new Object[0])
                : isConfFlagEnabled("flash_share_experience_0420");
    }

    public static boolean isSharpEyesSkipDeviceConnectEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1220606630")
                ? (Boolean) surgeon.surgeon$dispatch("1220606630", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "sharp_eyes_skip_device_connect_android", false);
    }

    public static boolean isAddDebugInfoEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1105943599")
                ? (Boolean) surgeon.surgeon$dispatch("1105943599", new Object[0])
                : isConfFlagEnabled("add_debug_info_0530_android");
    }

    public static boolean isConfEndAdEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-765759924")
                ? (Boolean) surgeon.surgeon$dispatch("-765759924", new Object[0])
                : isConfFlagEnabled("enable_conf_end_ad");
    }

    public static boolean isFlashRecordTranslateEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Depends on isFlashRecordOptEnabled, which goes through its own dispatch check, so an
        // override of that getter also turns this one off. The translate key is only read when the
        // record option is on.
        return InstrumentAPI.support(surgeon, "-831721057")
                ? (Boolean) surgeon.surgeon$dispatch("-831721057", new Object[0])
                : isFlashRecordOptEnabled() && isConfFlagEnabled("enable_flash_record_translate_0528");
    }
}
