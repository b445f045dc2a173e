package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Static feature flag readers. Every method first offers the call to the hot-patch hook, then
 * falls back to a config key, a constant or another check. The namespace and key strings must
 * match the stored config exactly, and changing one reads a different key. Methods named
 * ...Disabled return true when the feature is turned off. Fallbacks differ per key, and where the
 * fallback is true an absent key leaves that behaviour on.
 */
public class FeatureFlags4 {
    // hot-patch hook: when a patch supports a method, the call is dispatched to it
    private static transient ISurgeon $surgeonFlag;

    public static boolean isMcsSpeakerAlertOptimised() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-154777281")) {
            // The hook is copied into a local so the support check and the dispatch use the same
            // object even if the field is replaced in between. A patch must return a non-null
            // Boolean. Null fails unboxing with a NullPointerException, and any other type fails
            // the cast.
            return (Boolean) surgeon.surgeon$dispatch("-154777281", new Object[0]);
        }
        // The fallback is true, so the optimised alert stays on when the key is absent.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "mcs_speaker_alert_optimised_v2", true);
    }

    public static boolean isSuspendWindowSecurityBeforeScreencast() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1629224649")) {
            return (Boolean) surgeon.surgeon$dispatch("-1629224649", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "suspend_window_security_before_screencast", false);
    }

    public static boolean isCloudCallApiEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1403738743")) {
            return (Boolean) surgeon.surgeon$dispatch("-1403738743", new Object[0]);
        }
        return isConfFlagEnabled("opt_cloud_call_api_1228_android");
    }

    public static boolean isMultiDeviceJoinCommercial() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-903869033")) {
            return (Boolean) surgeon.surgeon$dispatch("-903869033", new Object[0]);
        }
        return isConfFlagEnabled("opt_multi_device_join_commercial_0415");
    }

    public static boolean isUseFlashMeetingDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2124852867")) {
            return (Boolean) surgeon.surgeon$dispatch("2124852867", new Object[0]);
        }
        // A true result turns the flash meeting path off. The fallback false keeps it available.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "disable_use_flash_meeting_0505_android", false);
    }

    public static boolean isDeviceHomeShortcutsEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "634277582")) {
            return (Boolean) surgeon.surgeon$dispatch("634277582", new Object[0]);
        }
        // This is read from the "swork" namespace, not "conf". Moving it changes which key is
        // looked up.
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_device_home_shortcuts_0420", false);
    }

    public static boolean isHolmesAllUserUploadEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1374449711")) {
            return (Boolean) surgeon.surgeon$dispatch("1374449711", new Object[0]);
        }
        // The fallback is true, so uploads for all users stay on when the key is absent.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "enable_holmes_all_user_upload_v3", true);
    }

    public static boolean isVbSystemImageNameChangeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-900859637")) {
            return (Boolean) surgeon.surgeon$dispatch("-900859637", new Object[0]);
        }
        return isConfSwitchOn("enable_vb_system_image_name_change");
    }

    public static boolean isDefaultSupported() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "889779897")) {
            return (Boolean) surgeon.surgeon$dispatch("889779897", new Object[0]);
        }
        // Without a patch this always returns true, and only a hot patch can make it false.
        return true;
    }

    public static String getPosterDefaultPhotoMedia(String defaultPhoto) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-409673605")) {
            // The caller's default goes into the argument array, so a patched version receives the
            // same fallback the config lookup would get.
            return (String) surgeon.surgeon$dispatch("-409673605", new Object[]{defaultPhoto});
        }
        // defaultPhoto is handed straight to the lookup as its fallback. Whatever the caller
        // passes, including null, can come back out.
        String value = GaeaConfigInterface.getInstance().getString("conf", "config_poster_default_photo_media", defaultPhoto);
        return value;
    }

    public static boolean isConfCallShortcutEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-550359500")) {
            return (Boolean) surgeon.surgeon$dispatch("-550359500", new Object[0]);
        }
        // This flag comes from ContactInterface with no namespace argument, unlike the other
        // lookups here. Its fallback is false.
        return ContactInterface.getInstance().getBoolean("conf_call_shortcut", false);
    }

    public static boolean isMissedCallMonitorEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8835235")) {
            return (Boolean) surgeon.surgeon$dispatch("8835235", new Object[0]);
        }
        // This is read from the "voip" namespace, with true as the fallback.
        return GaeaConfigInterface.getInstance().getBoolean("voip", "missed_call_monitor", true);
    }

    public static boolean isTeleConfAddMemberFromContactEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "475522812")) {
            return (Boolean) surgeon.surgeon$dispatch("475522812", new Object[0]);
        }
        // The fallback is true, so adding members from contacts stays on when the key is absent.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "tele_conf_add_member_from_contact_v2", true);
    }

    public static boolean isCloudCallRecordDisplayEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1522925422")) {
            return (Boolean) surgeon.surgeon$dispatch("-1522925422", new Object[0]);
        }
        // The fallback is false, and the key name ends in an upper-case "V2" that must match the
        // stored key exactly.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "opt_cloud_call_record_display_V2", false);
    }

    public static boolean isMultiLanguagesUiEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1368278662")) {
            return (Boolean) surgeon.surgeon$dispatch("-1368278662", new Object[0]);
        }
        return isConfSwitchOn("opt_multi_languages_ui");
    }

    public static boolean isFlashHomeSearchCarouselDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1921094898")) {
            return (Boolean) surgeon.surgeon$dispatch("-1921094898", new Object[0]);
        }
        return isConfFlagEnabled("disable_flash_home_search_carousel_260729");
    }

    public static boolean isDialogWithoutHeadsetEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1577902954")) {
            return (Boolean) surgeon.surgeon$dispatch("1577902954", new Object[0]);
        }
        return isConfFlagEnabled("enable_dialog_without_headset_0919");
    }

    public static boolean isImCameraEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1438346531")) {
            return (Boolean) surgeon.surgeon$dispatch("1438346531", new Object[0]);
        }
        return isConfFlagEnabled("enable_im_camera_0919_android");
    }

    public static boolean isVbAiPushEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1711585474")) {
            return (Boolean) surgeon.surgeon$dispatch("-1711585474", new Object[0]);
        }
        return isConfSwitchOn("enable_vb_ai_push");
    }

    public static boolean isKeyboardHideBugFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1770046137")) {
            return (Boolean) surgeon.surgeon$dispatch("1770046137", new Object[0]);
        }
        return isConfFlagEnabled("fix_keyboard_hide_bug_0626");
    }

    public static boolean isAudioShareMemoryDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1725823227")) {
            return (Boolean) surgeon.surgeon$dispatch("1725823227", new Object[0]);
        }
        // The fallback is true, so audio shared memory is disabled unless the key says otherwise.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "disable_audio_share_memory", true);
    }

    public static boolean isMiuiAudioErrorAlertEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-767382608")) {
            return (Boolean) surgeon.surgeon$dispatch("-767382608", new Object[0]);
        }
        // The fallback is true, so the alert shows unless the key turns it off.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "miui_audio_error_alert", true);
    }

    public static boolean isAddMemberLimitOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-387381932")) {
            return (Boolean) surgeon.surgeon$dispatch("-387381932", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "add_member_limit_opt_v2", false);
    }

    public static boolean isCloudCallUserInfoDisplayEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1684131546")) {
            return (Boolean) surgeon.surgeon$dispatch("1684131546", new Object[0]);
        }
        // The fallback is true, so the user info display stays on when the key is absent.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "opt_cloud_call_user_info_display", true);
    }

    public static boolean isMultiOperateDialogEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-215745411")) {
            return (Boolean) surgeon.surgeon$dispatch("-215745411", new Object[0]);
        }
        // The fallback depends on the running mode. It is true in every mode except 4, where an
        // absent key reads as false.
        return isConfFlagEnabledWithDefault("opt_multi_operate_dialog_0618",
                (Doraemon.getRunningMode() != 4));
    }

    public static boolean isFlashShareDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1284250700")) {
            return (Boolean) surgeon.surgeon$dispatch("1284250700", new Object[0]);
        }
        // This goes through getBooleanConfig rather than getBoolean, with a trailing true. A true
        // result means flash sharing is turned off.
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "disable_flash_share_android", false, true);
    }

    public static boolean isAttentionMonitorEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "130058648")) {
            return (Boolean) surgeon.surgeon$dispatch("130058648", new Object[0]);
        }
        return isConfFlagEnabled("enable_attention_monitor");
    }

    public static boolean isIncognitoModeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-980273961")) {
            return (Boolean) surgeon.surgeon$dispatch("-980273961", new Object[0]);
        }
        return isConfSwitchOn("enable_incognito_mode_0115");
    }

    public static boolean isVbBlurBgEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1350929726")) {
            return (Boolean) surgeon.surgeon$dispatch("1350929726", new Object[0]);
        }
        return isConfFlagEnabled("enable_vb_blur_bg_260909");
    }

    public static boolean isLargeConfGallerySubMemberFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2057843357")) {
            return (Boolean) surgeon.surgeon$dispatch("2057843357", new Object[0]);
        }
        return isConfFlagEnabled("fix_large_conf_gallery_sub_member");
    }

    public static long getPstnRingingTipsDuration() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-310207180")) {
            // A patch for this method must return a Long. An Integer such as 15000 fails the cast
            // with a ClassCastException, and null fails unboxing.
            return (Long) surgeon.surgeon$dispatch("-310207180", new Object[0]);
        }
        String confignValue = GaeaConfigInterface.getInstance().getString("conf", "pstn_ringing_tips_duration", "");
        final long pstnRingingTipsDuration = LongParser.parseLong(confignValue);
        // Any parsed value of zero or below falls back to 15000L. A configured "8000" gives 8000,
        // while "0" or "-1" gives 15000, so callers never get a non-positive duration from this
        // path.
        return pstnRingingTipsDuration > 0 ? pstnRingingTipsDuration : 15000L;
    }

    public static boolean isProximityBackgroundDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-209953381")) {
            return (Boolean) surgeon.surgeon$dispatch("-209953381", new Object[0]);
        }
        // The fallback is true, so the proximity background behaviour is disabled unless the key
        // says otherwise.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "disable_proximity_background", true);
    }

    public static boolean isTeleVideoTalkRecallFeedbackEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1849084120")) {
            return (Boolean) surgeon.surgeon$dispatch("-1849084120", new Object[0]);
        }
        // The fallback is true, so the recall feedback stays on when the key is absent.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "tele_video_talk_recall_feedback_enable", true);
    }

    public static boolean isCloudRecordSettingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "585862352")) {
            return (Boolean) surgeon.surgeon$dispatch("585862352", new Object[0]);
        }
        return isConfFlagEnabled("opt_cloud_record_setting_0705_android");
    }

    public static boolean isNetworkStateEventUsingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "242397315")) {
            return (Boolean) surgeon.surgeon$dispatch("242397315", new Object[0]);
        }
        return isConfFlagEnabled("opt_network_state_event_using_0129_android");
    }

    public static boolean isTeleHeaderButtonConfigOldDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "764957009")) {
            return (Boolean) surgeon.surgeon$dispatch("764957009", new Object[0]);
        }
        // The && short-circuits, so the config switch is read only when dynamic header actions are
        // enabled. With them off the result is false whatever the switch holds.
        return HeaderActionConfig.isDynamicAddHeaderActionEnabled() && isConfSwitchOn("disable_tele_header_button_config_old");
    }

    public static boolean isEffectCameraOpenGuideEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1552630326")) {
            return (Boolean) surgeon.surgeon$dispatch("-1552630326", new Object[0]);
        }
        return isConfFlagEnabled("enable_effect_camera_open_guide");
    }

    public static boolean isInterpretBroadcastEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-629992264")) {
            return (Boolean) surgeon.surgeon$dispatch("-629992264", new Object[0]);
        }
        // This is read from the "swork" namespace through getBooleanConfig, with false in both
        // boolean arguments. isFlashShareDisabled passes true in the last one.
        return GaeaConfigInterface.getInstance().getBooleanConfig("swork", "enable_interpret_broadcast_android", false, false);
    }

    public static boolean isLargeNodeReselectFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-879649672")) {
            return (Boolean) surgeon.surgeon$dispatch("-879649672", new Object[0]);
        }
        return isConfSwitchOn("fix_large_node_reselect_0223_android");
    }

    public static String getQuickRecallInterval() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1759999970")) {
            return (String) surgeon.surgeon$dispatch("1759999970", new Object[0]);
        }
        // The value is returned as text with "15000" as the fallback, so callers must parse it and
        // handle text that is not a number.
        String value = GaeaConfigInterface.getInstance().getString("conf", "quick_recall_interval", "15000");
        return value;
    }

    public static boolean isDocumentCustomResolutionSupported() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-452531124")) {
            return (Boolean) surgeon.surgeon$dispatch("-452531124", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "document_support_custom_resolution_0816_android", false);
    }

    public static boolean isNotAvailableOnDevice() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1125878694")) {
            return (Boolean) surgeon.surgeon$dispatch("1125878694", new Object[0]);
        }
        // The result is inverted: true exactly when DeviceGate.isSupported() returns false.
        return !DeviceGate.isSupported();
    }

    public static boolean isTeleVoipDingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1475247846")) {
            return (Boolean) surgeon.surgeon$dispatch("-1475247846", new Object[0]);
        }
        // The fallback is true, so this stays enabled when the key is absent.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "f_tele_voip_ding_v2", true);
    }

    public static boolean isCommercialGuideForCreatorEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "285981645")) {
            return (Boolean) surgeon.surgeon$dispatch("285981645", new Object[0]);
        }
        return isConfSwitchOn("opt_commercial_guide_for_creator_0805_android");
    }

    public static boolean isPadPreLayoutEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "267364594")) {
            return (Boolean) surgeon.surgeon$dispatch("267364594", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "opt_pad_pre_layout_android", false);
    }

    public static boolean isP2pShowWhenLockedDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1391705480")) {
            return (Boolean) surgeon.surgeon$dispatch("1391705480", new Object[0]);
        }
        return isConfFlagEnabled("disable_p2p_show_when_locked");
    }

    public static boolean isFilterNotAcceptedScheduleMembersEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1306507532")) {
            return (Boolean) surgeon.surgeon$dispatch("1306507532", new Object[0]);
        }
        return isConfFlagEnabled("enable_filter_not_accepted_schedule_members_0626");
    }

    public static boolean isInvalidMinutesNoticeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-109445428")) {
            return (Boolean) surgeon.surgeon$dispatch("-109445428", new Object[0]);
        }
        return isConfFlagEnabled("enable_invalid_minutes_notice_0723");
    }

    public static boolean isVisionAiPushEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1719536642")) {
            return (Boolean) surgeon.surgeon$dispatch("1719536642", new Object[0]);
        }
        return isConfSwitchOn("enable_vision_ai_push_0508");
    }

    public static boolean isLogoutInWaitingRoomFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "896933259")) {
            return (Boolean) surgeon.surgeon$dispatch("896933259", new Object[0]);
        }
        return isConfFlagEnabled("fix_logout_in_waiting_room_0223_android");
    }

    public static String getVconfSdkUsgid2() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-545612894")) {
            return (String) surgeon.surgeon$dispatch("-545612894", new Object[0]);
        }
        // This reads through MainModuleInterface under the "voip" namespace, not through
        // GaeaConfigInterface like most flags here. The fallback is "".
        String value = MainModuleInterface.getInstance().getString("voip", "vconf_sdk_usgid2", "");
        return value;
    }

    public static boolean isMoziDoorGuardEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1942655213")) {
            return (Boolean) surgeon.surgeon$dispatch("-1942655213", new Object[0]);
        }
        // This reads through MainModuleInterface rather than GaeaConfigInterface, with false as
        // the fallback.
        boolean isEnable = MainModuleInterface.getInstance().getBoolean("conf", "mozi_door_guard_enable", false);
        return isEnable;
    }

    public static boolean isAlwaysEnabled2() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1910328161")) {
            return (Boolean) surgeon.surgeon$dispatch("1910328161", new Object[0]);
        }
        // Without a patch this always returns true, and only a hot patch can make it false.
        return true;
    }

    public static boolean isUiMultiLanguageEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "886972470")) {
            return (Boolean) surgeon.surgeon$dispatch("886972470", new Object[0]);
        }
        return isConfFlagEnabled("ui_multi_languate_240704");
    }

    public static boolean isConfActivityRotationEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1512006081")) {
            return (Boolean) surgeon.surgeon$dispatch("-1512006081", new Object[0]);
        }
        return isConfFlagEnabled("opt_conf_activity_rotation");
    }

    public static boolean isPermissionDialogEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1377782023")) {
            return (Boolean) surgeon.surgeon$dispatch("-1377782023", new Object[0]);
        }
        return isConfFlagEnabled("opt_permission_dialog_1207_android");
    }

    public static boolean isFilterSpeakerEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-97629985")) {
            return (Boolean) surgeon.surgeon$dispatch("-97629985", new Object[0]);
        }
        // The speaker-filter key is consulted only when isFlashTextCollectEnabled() is true. That
        // flag gates this one, and turning it off forces false here.
        return isFlashTextCollectEnabled() && isConfFlagEnabled("enable_filter_speaker_v2");
    }

    public static boolean isInviteLimitDialogEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "250378444")) {
            return (Boolean) surgeon.surgeon$dispatch("250378444", new Object[0]);
        }
        return isConfSwitchOn("enable_invite_limit_dialog");
    }

    public static boolean isVivoAppStoreRateEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "347081120")) {
            return (Boolean) surgeon.surgeon$dispatch("347081120", new Object[0]);
        }
        return isConfFlagEnabled("enable_vivo_app_store_rate");
    }

    public static boolean isMeetingGroupBroadcastClickFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "731128867")) {
            return (Boolean) surgeon.surgeon$dispatch("731128867", new Object[0]);
        }
        return isConfFlagEnabled("fix_meeting_group_broadcast_click");
    }

    public static String getRoomCodeLengthInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "275632691")) {
            return (String) surgeon.surgeon$dispatch("275632691", new Object[0]);
        }
        // The fallback is the empty string, so callers must handle "" as well as any configured
        // text.
        String value = GaeaConfigInterface.getInstance().getString("conf", "room_code_length_info", "");
        return value;
    }

    public static boolean isMcsLogAppServerDropped() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-138195105")) {
            return (Boolean) surgeon.surgeon$dispatch("-138195105", new Object[0]);
        }
        // The fallback is true, so the drop applies unless the key turns it off.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "drop_mcs_log_app_server_android", true);
    }

    public static boolean isMoziEnterVideoTalkByVideoEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "436871208")) {
            return (Boolean) surgeon.surgeon$dispatch("436871208", new Object[0]);
        }
        // The fallback is true, so entering the video talk by video stays on when the key is
        // absent.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "mozi_enter_video_talk_by_video_enable_v2_android", true);
    }

    public static boolean isUpdatePhoneContactsLimitedEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1117767421")) {
            return (Boolean) surgeon.surgeon$dispatch("-1117767421", new Object[0]);
        }
        // The fallback is true, so the limit applies unless the key turns it off.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "update_phone_contacts_limited_v2", true);
    }

    public static boolean isConfConnectErrorPromptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "732045002")) {
            return (Boolean) surgeon.surgeon$dispatch("732045002", new Object[0]);
        }
        // The fallback is true, so the error prompt shows unless the key turns it off.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "opt_conf_connect_error_prompt_0316_android", true);
    }

    public static boolean isPhoneConfUiEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1751083072")) {
            return (Boolean) surgeon.surgeon$dispatch("-1751083072", new Object[0]);
        }
        return isConfFlagEnabled("opt_phone_conf_ui_v2");
    }

}
