package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Static feature switches. Each getter first offers the call to the hot-patch hook under its own
 * id. If the hook does not take it, the getter either reads a remote config key with a fixed
 * default or returns a constant.
 */
public class FeatureFlags4 {
    // Hot-patch hook: when it supports a method id, the call is dispatched through it instead.
    private static transient ISurgeon $surgeonFlag;

    public static boolean isProximitySensorContinueEnabled() {
        // The field is copied into a local, so the support check and the dispatch use the same
        // hook reference even if the field is reassigned in between. Every method here does the
        // same.
        ISurgeon iSurgeon = $surgeonFlag;
        // Each method has its own id string. If two methods shared an id, both would receive the
        // same patched result.
        if (InstrumentAPI.support(iSurgeon, "-1230433759")) {
            // The hook's result is cast to Boolean and unboxed, so a patch must return a non-null
            // Boolean. A null result throws NullPointerException and any other type throws
            // ClassCastException. The same holds for every boolean getter here.
            return ((Boolean) iSurgeon.surgeon$dispatch("-1230433759", new Object[0])).booleanValue();
        }
        // The default is true, unlike the isConfFlagEnabled path, which defaults to false.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "proximity_sensor_continue", true);
    }

    public static boolean isRemindMeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-76488175")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-76488175", new Object[0])).booleanValue();
        }
        // This is read from MainModuleInterface under "voip" with default false, not from
        // GaeaConfigInterface. Moving the key to the "conf" helpers would read a different source.
        return MainModuleInterface.getInstance().getBoolean("voip", "remind_me", false);
    }

    public static boolean isFlashHomeDeviceImageEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-284024102")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-284024102", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("opt_flash_home_device_image_0909_android");
    }

    public static boolean isParticipantInviteHideGroupEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-326433170")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-326433170", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("participant_invite_hide_group_250515");
    }

    public static boolean isAskWukongHomeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-753971725")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-753971725", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_ask_wukong_home_0528");
    }

    public static boolean isFlashHomeTemplateDarkIconEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1063091602")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1063091602", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_flash_home_template_dark_icon_android");
    }

    public static boolean isFlashRecordIncognitoAlwaysEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1913392868")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1913392868", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_record_incognito_always");
    }

    public static boolean isCommonBugsFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-919131309")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-919131309", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_common_bugs_260618");
    }

    public static boolean isTeleConfThemeDefaultValueFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-298415815")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-298415815", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_tele_conf_theme_default_value_0626");
    }

    public static boolean isAudioErrorRingEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "86987456")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("86987456", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "audio_error_ring_enable", true);
    }

    /**
     * This returns true whenever the hook does not support its id, so a patch is the only way to
     * make it return false. The other isAlwaysOnFlag methods follow the same rule.
     */
    public static boolean isAlwaysOnFlagOne() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-907052572")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-907052572", new Object[0])).booleanValue();
        }
        return true;
    }

    public static boolean isAlwaysOnFlagTwo() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1832551413")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1832551413", new Object[0])).booleanValue();
        }
        return true;
    }

    public static boolean isVoipRingtoneUpdateEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-890911622")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-890911622", new Object[0])).booleanValue();
        }
        // This uses ContactInterface with a single key and no namespace argument, default false.
        return ContactInterface.getInstance().getBoolean("voip_ringtone_update", false);
    }

    public static boolean isFlashHomeShareUiEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1983213332")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1983213332", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_flash_home_share_ui_0508");
    }

    public static boolean isAlwaysOnFlagThree() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "688767787")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("688767787", new Object[0])).booleanValue();
        }
        return true;
    }

    public static boolean isRemoveOpenVoicePrintGuideEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1414112525")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1414112525", new Object[0])).booleanValue();
        }
        // The default depends on the running mode: true in every mode except 4, and false in mode
        // 4. The mode is read on each call, so the same key can give a different result after the
        // mode changes.
        return isConfFlagEnabledWithDefault("enable_remove_open_voice_print_guide_0618", Doraemon.getRunningMode() != 4);
    }

    public static boolean isConfHistoryCodeSplitterFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-761637030")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-761637030", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_conf_history_code_splitter_0530_android");
    }

    public static boolean isUnresponsiveAllWatchFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-931398285")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-931398285", new Object[0])).booleanValue();
        }
        // This calls the four-argument getBoolean directly rather than going through
        // isConfFlagEnabledWithExtra. A patch on that helper's id therefore does not reach this
        // flag.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "fix_unresponsive_all_watch", false, true);
    }

    public static boolean isTeleconfAudioFirstFrameEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1878956567")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1878956567", new Object[0])).booleanValue();
        }
        return ConfigSwitchProvider.getInstance().isEnabled("f_teleconf_enable_audio_first_frame");
    }

    public static boolean isProximityForbidden() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1256728098")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1256728098", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("forbid_proximity");
    }

    public static boolean isAlwaysOnFlagFour() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1609810984")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1609810984", new Object[0])).booleanValue();
        }
        return true;
    }

    public static boolean isAlwaysOnFlagFive() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1280568562")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1280568562", new Object[0])).booleanValue();
        }
        return true;
    }

    public static boolean isFlashHomeShortcutUi9Enabled2() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1812753052")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1812753052", new Object[0])).booleanValue();
        }
        // Passing false makes this read exactly what isConfFlagEnabled would. The two helpers can
        // still be patched separately because their ids differ.
        return isConfFlagEnabledWithDefault("opt_flash_home_shortcut_ui9_v2_android", false);
    }

    public static boolean isLocalContactSelectionRemoved() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1956514928")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1956514928", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("remove_local_contact_selection_0909_android");
    }

    public static boolean isAudioPlcEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-228580517")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-228580517", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_audio_plc_0403");
    }

    public static boolean isFlashInterpretResetFaceToFaceOnCallEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-122380868")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-122380868", new Object[0])).booleanValue();
        }
        // The namespace is "swork", not "conf", so isConfFlagEnabled and its variants cannot read
        // this key.
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_flash_interpret_reset_face_to_face_on_call", true);
    }

    public static boolean isConfCommonFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "408156302")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("408156302", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_conf_common_260915_android");
    }

    public static boolean isUpdateCloudRecordLayoutFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2049997405")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2049997405", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_update_cloud_record_layout");
    }

    /**
     * A patch on this id affects every caller routed through it. It only applies after the
     * caller's own id was not handled by the hook.
     */
    public static boolean isConfFlagEnabled(String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "225549369")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("225549369", new Object[]{key})).booleanValue();
        }
        // This is the shared path for most flags here, using namespace "conf" and default false.
        // Changing this default flips every flag that calls it instead of passing its own default.
        return GaeaConfigInterface.getInstance().getBoolean("conf", key, false);
    }

    public static boolean isAlwaysOnFlagSix() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1038244826")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1038244826", new Object[0])).booleanValue();
        }
        return true;
    }

    public static boolean isScreenOffNotificationEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1076047854")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1076047854", new Object[0])).booleanValue();
        }
        return MainModuleInterface.getInstance().getBoolean("voip", "screen_off_notification_android", false);
    }

    public static boolean isFlashLabelRollbackEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1368444149")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1368444149", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "opt_flash_label_rollback_260305", true);
    }

    public static boolean isAlwaysOnFlagSeven() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "301778385")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("301778385", new Object[0])).booleanValue();
        }
        return true;
    }

    public static boolean isFlashInterpretTaskConfigFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1373796821")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1373796821", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_flash_interpret_task_config_fix_0903", true);
    }

    public static boolean isFlashInterpretResetFaceToFaceOnRecordStartEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "167269692")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("167269692", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_flash_interpret_reset_face_to_face_on_record_start", true);
    }

    public static boolean isConfCoolappActivityResultFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-987673810")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-987673810", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_conf_coolapp_activity_result_260909");
    }

    public static boolean isVbResumeCameraStateFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1043192943")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1043192943", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_vb_resume_camera_state");
    }

    public static boolean isTCallEachOtherEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-329004029")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-329004029", new Object[0])).booleanValue();
        }
        return MainModuleInterface.getInstance().getBoolean("voip", "t_call_each_other", false);
    }

    public static boolean isConfFlagEnabledWithDefault(String key, boolean defaultValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1597858493")) {
            // Arguments reach the hook boxed in declaration order, with the key at index 0 and the
            // default at index 1. A patch must read them in that order.
            return ((Boolean) iSurgeon.surgeon$dispatch("-1597858493", new Object[]{key, Boolean.valueOf(defaultValue)})).booleanValue();
        }
        // Calling this with false reads the same value as isConfFlagEnabled. The only difference
        // is which id the hook is checked under.
        return GaeaConfigInterface.getInstance().getBoolean("conf", key, defaultValue);
    }

    public static boolean isRecallFeedbackEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2005156391")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2005156391", new Object[0])).booleanValue();
        }
        // The default is true, so this stays on unless config returns false or a patch overrides
        // it.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "recall_feedback_enable", true);
    }

    public static boolean isWatchAnrEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1413978673")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1413978673", new Object[0])).booleanValue();
        }
        // The default is false, so this stays off until config returns true.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "watch_anr", false);
    }

    public static boolean isFlashModifySpeakerHotZoneEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1793759230")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1793759230", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("opt_flash_modify_speaker_hot_zone_0618");
    }

    public static boolean isRemoveOrgInPersonalEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-703351463")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-703351463", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("remove_org_in_personal_260122");
    }

    public static boolean isBatchQueryBizMinutesEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "730227666")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("730227666", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_batch_query_biz_minutes_0729");
    }

    public static boolean isFlashMoreCopyLinkEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-295779490")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-295779490", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_more_panel_copy_link_0729");
    }

    public static boolean isScreenCastTransferShareDocEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-169635779")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-169635779", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_screen_cast_tranfer_share_doc_0717");
    }

    public static boolean isConfCoolappContextFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1645405621")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1645405621", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_conf_coolapp_ctx_0721");
    }

    public static boolean isVivoPstnStateFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-355800908")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-355800908", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("fix_vivo_pstn_state_with_ringtone_251112");
    }

    public static boolean isPrioritizeAvcallInCallMenuEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-414451448")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-414451448", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "prioritize_avcall_in_call_menu_v2", true);
    }

    public static boolean isConfFlagEnabledWithExtra(String key, boolean defaultValue, boolean extraCondition) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2006039929")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2006039929", new Object[]{key, Boolean.valueOf(defaultValue), Boolean.valueOf(extraCondition)})).booleanValue();
        }
        // The key, the default and the extra condition are passed through unchanged. The hook
        // receives them boxed in the same order.
        return GaeaConfigInterface.getInstance().getBoolean("conf", key, defaultValue, extraCondition);
    }

    public static boolean isAlwaysOnFlagEight() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "917837992")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("917837992", new Object[0])).booleanValue();
        }
        return true;
    }

    public static boolean isAlwaysOnFlagNine() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "522459306")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("522459306", new Object[0])).booleanValue();
        }
        return true;
    }

    public static boolean isFlashMorePanelEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "236015121")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("236015121", new Object[0])).booleanValue();
        }
        // Two keys enable the same feature, and the second is not read when the first is true.
        // Both default to false, so the result is false only when neither key comes back true.
        return isConfFlagEnabled("opt_flash_more_panel_v4") || isConfFlagEnabled("opt_flash_more_panel_0810");
    }

    public static boolean isSharpEyesEnvironmentCheckEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1846617501")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1846617501", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "sharp_eyes_device_connection_environment_check_android", true);
    }

    public static boolean isBroadcastDeviceIconEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1433456554")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1433456554", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_broadcast_device_icon_0528", true);
    }

    public static boolean isFlashPrivacyUrlI18nEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1331211867")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1331211867", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_privacy_url_i18n_260909");
    }

    public static boolean isScreenPhysicalSizeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "345074920")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("345074920", new Object[0])).booleanValue();
        }
        // The namespace is "sdevice" with default false. This is the only flag here that reads
        // that namespace.
        return GaeaConfigInterface.getInstance().getBoolean("sdevice", "enable_screen_physical_size", false);
    }

    public static boolean isConfEndPageFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-734105570")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-734105570", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_conf_end_page_0118_android");
    }

    public static boolean isWaitingRoomParamFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1798861545")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1798861545", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_waiting_room_param_1116_android");
    }

    public static boolean isCloseCameraOnVideoConfIncomingEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "640933325")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("640933325", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "close_camera_when_video_conf_incoming", true);
    }

    public static boolean isGroupConfPermissionV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "962328472")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("962328472", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "group_conf_permission_v2_android", true);
    }

    /**
     * This mirrors the always-on flags: it returns false unless a patch for its id returns
     * something else.
     */
    public static boolean isAlwaysOffFlag() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1387636771")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1387636771", new Object[0])).booleanValue();
        }
        return false;
    }

    public static boolean isXpnServiceEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-889143253")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-889143253", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "xpn_service_enabled_v2", true);
    }

    public static boolean isFlashPadEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1594141283")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1594141283", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("opt_flash_pad_0709");
    }

    public static long getSharpEyesFollowUpGracePeriodMs(long defaultValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2095271019")) {
            // The hook gets the caller's raw defaultValue, before the non-positive replacement. It
            // must return a non-null Long, or unboxing throws.
            return ((Long) iSurgeon.surgeon$dispatch("-2095271019", new Object[]{Long.valueOf(defaultValue)})).longValue();
        }
        // A non-positive defaultValue is replaced by 10000 before the lookup. So 0 or -1 gives a
        // fallback of 10000 ms, while 3000 stays 3000. The value returned from config is passed
        // back without any range check.
        return getLongConfig("sharp_eyes_follow_up_listening_grace_period_ms_android", defaultValue > 0 ? defaultValue : 10000L);
    }

    public static boolean isCalendarEventCallAllEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "343923845")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("343923845", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_calendar_event_call_all_v2_0717");
    }

    public static boolean isFlashRetranscribeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "259902862")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("259902862", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_retranscribe_260407");
    }
}
