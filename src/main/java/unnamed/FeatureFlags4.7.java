package unnamed;

import android.os.Build;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * 特性开关统一管理：基于远程 key-value 与远程配置，控制代码分支是否生效。
 */
public class FeatureFlags4 {
    /**
     * Every method below copies this field into a local, asks InstrumentAPI.support whether an
     * override is registered under that method's id string, and if so returns the dispatched
     * result instead of running its own body. Copying into a local keeps the support check and the
     * dispatch on the same instance even if the field is reassigned between the two.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * The id string alone selects the override, so each method keeps its own distinct id. A method
     * copied without a new id would be routed to the other method's override. The dispatched
     * Object is unboxed, so an override must return a non-null Boolean or the call throws
     * NullPointerException.
     */
    public static boolean isStartForegroundOnCreateEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1843487819")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1843487819", new Object[0])).booleanValue();
        }
        // The key names carry their own suffixes such as "_android" or a number. Lookups match the
        // full string, so renaming a key here reads a different entry.
        return isConfFlagEnabled("enable_start_foreground_create_0819_android");
    }

    public static boolean isHostTransferMemberFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "246229840")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("246229840", new Object[0])).booleanValue();
        }
        // This goes through isConfSwitchOn, not isConfFlagEnabled. The two helpers are separate
        // lookups, so moving a key from one to the other can change which value is read.
        return isConfSwitchOn("fix_host_transfer_unexpected_member_0909_android");
    }

    public static boolean isConfSummaryEntryEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1403481030")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1403481030", new Object[0])).booleanValue();
        }
        // This reads the Gaea "conf" namespace directly rather than through isConfFlagEnabled,
        // with true as the last argument. Compare the direct reads that pass false, such as
        // lazy_load_statistic_module.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "enable_conf_summary_entry_0816_android", true);
    }

    public static boolean isCoreFeatureEnabled2() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-82036936")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-82036936", new Object[0])).booleanValue();
        }
        // Without an override this is fixed at true. The only way to get false is a dispatched
        // result. The same holds for the other methods that simply return true.
        return true;
    }

    public static boolean isRemotePoorNetworkShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1188685732")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1188685732", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "show_remote_poor_network", true);
    }

    public static boolean isCallAllLogicOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1695526488")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1695526488", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_call_all_logic_0717");
    }

    public static boolean isLanguageAutoRecognizeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "538742395")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("538742395", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_language_auto_recognize_251120");
    }

    public static boolean isPstnStatusInVideoConfShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "339708853")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("339708853", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "show_pstn_status_in_video_conf", true);
    }

    public static boolean isDeleteFlashDetailH5LoadingEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1795653238")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1795653238", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("delete_flash_detail_h5_loading_0206");
    }

    public static boolean isConfMigrateEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1123137633")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1123137633", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "enable_conf_migrate_1114_android", true);
    }

    public static boolean isFlashVoicePrintAnnotationEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-958427220")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-958427220", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_voice_print_annotation_0729");
    }

    public static boolean isTeleDebugEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1025749827")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1025749827", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_tele_debug");
    }

    public static boolean isHotZoneNodesFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1053214570")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1053214570", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_hot_zone_nodes_1207_android");
    }

    public static boolean isConfModeEntryEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "963252484")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("963252484", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "config_conf_mode_entry_gaea", true);
    }

    public static boolean isLazyLoadStatisticModuleEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "968235019")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("968235019", new Object[0])).booleanValue();
        }
        // Unlike most direct "conf" reads in this class, this one passes false as the last
        // argument.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "lazy_load_statistic_module", false);
    }

    public static boolean isVbAiEntranceShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1070007202")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1070007202", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("show_vb_ai_entrance");
    }

    public static boolean isCastAudioPermissionRequestEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-841530809")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-841530809", new Object[0])).booleanValue();
        }
        // This key lives in the "sdevice" namespace, not "conf". A key of the same name under
        // "conf" has no effect here.
        return GaeaConfigInterface.getInstance().getBoolean("sdevice", "opt_cast_audio_permission_request", true);
    }

    public static boolean isLockModifyMuteOnJoinEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-559208672")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-559208672", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_lock_modify_mute_on_join_0515");
    }

    public static boolean isThirdpartyAppSplitScreenEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "879935961")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("879935961", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("thirdparty_app_split_screen_260509");
    }

    public static boolean isLegacyAndroidBelow24() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-581818900")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-581818900", new Object[0])).booleanValue();
        }
        // API level 24 is Android 7.0. This is true on 23 and lower and false from 24 up. It
        // reflects the running device, so it never changes within a process unless an override is
        // registered.
        return Build.VERSION.SDK_INT < 24;
    }

    public static boolean isConfTipStackEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-470916369")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-470916369", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_conf_tip_stack_260910");
    }

    public static boolean isFloatMemberLogEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-588144930")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-588144930", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_float_member_log_0314_android");
    }

    public static boolean isTeleVendorRelayV3Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "353065959")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("353065959", new Object[0])).booleanValue();
        }
        // The && short-circuits. When isSpecialDeviceMode() is false the remote key is never read
        // and the result is false whatever the key holds. Keep the device check first if the read
        // should stay limited to that mode.
        return isSpecialDeviceMode() && GaeaConfigInterface.getInstance().getBooleanWithOption("conf", "enable_tele_vendor_relay_v3_android", false, false);
    }

    public static boolean isDefaultConfEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1930251891")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1930251891", new Object[0])).booleanValue();
        }
        return isDefaultEnabledSwitch();
    }

    public static boolean isBaseFeatureEnabled3() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2121019804")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2121019804", new Object[0])).booleanValue();
        }
        return true;
    }

    public static boolean isLockScreenCallbackOpen() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1877446175")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1877446175", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("is_lock_screen_callback_open_0118");
    }

    public static boolean isSingleTalkRingtoneAfterRunning() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-627656628")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-627656628", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "single_talk_ringtone_after_running", true);
    }

    public static boolean isCastStatusOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-849346081")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-849346081", new Object[0])).booleanValue();
        }
        // This also reads the "sdevice" namespace, and false is passed where the neighbouring
        // cast-permission flag passes true.
        return GaeaConfigInterface.getInstance().getBoolean("sdevice", "opt_cast_status_android", false);
    }

    public static boolean isMicInterruptCheckRecoverEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-608562172")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-608562172", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_mic_interrupt_check_recover_250807_v2");
    }

    /**
     * The sense is inverted: true switches the cast audio check off, so callers enable the check
     * when this returns false.
     */
    public static boolean isConfCastAudioCheckDisabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "716750502")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("716750502", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("sdevice", "disable_conf_cast_audio_check", false);
    }

    public static boolean isConversationGroupConfTitleEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1445439540")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1445439540", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("conversation_group_conf_title");
    }

    public static boolean isGroupSearchEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1113027711")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1113027711", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_group_search_0725_android");
    }

    public static boolean isThreadTimeMonitorEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-332272413")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-332272413", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "thread_time_monitor_enabled", false);
    }

    public static boolean isIncomingNotificationRemovingFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "275324252")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("275324252", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("fix_incoming_notification_removing_0909_android");
    }

    public static boolean isConversationCellConfStatusEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1509080198")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1509080198", new Object[0])).booleanValue();
        }
        // This reads through MainModuleInterface, not GaeaConfigInterface, so it follows that
        // module's config store even though the namespace is also "conf".
        return MainModuleInterface.getInstance().getConfigBoolean("conf", "conversation_cell_conf_status", false);
    }

    public static boolean isLwpNetStatUploadEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1696397736")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1696397736", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "lwp_net_stat_upload", false);
    }

    public static boolean isStatisticBatteryEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1888506089")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1888506089", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "statistic_battery_enabled", true);
    }

    public static boolean isFlashOtherSpeakerOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-120124015")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-120124015", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("opt_flash_other_speaker_0618");
    }

    public static boolean isMiniWindowOnBackPressedEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1477426515")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1477426515", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_mini_window_on_back_pressed");
    }

    public static boolean isVoipMinutesAutoEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-843416178")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-843416178", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("voip_minutes_auto_251225");
    }

    /**
     * The sense is inverted: true means the result page is suppressed when performance is judged
     * bad.
     */
    public static boolean isConfResultPageDisabledOnBadPerformance() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-80551844")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-80551844", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "disable_conf_result_page_when_performance_bad", false);
    }

    public static boolean isFlashCopyLongImageEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1138562276")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1138562276", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_copy_long_image_0709");
    }

    public static boolean isTransToRoomsEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "894949399")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("894949399", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "enable_trans_to_rooms_v2", true);
    }

    public static boolean isIncomingNotifyOngoingFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "79726404")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("79726404", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_incoming_notify_ongoing_260819_android");
    }

    /**
     * Unlike the boolean flags, the override here must return a non-null Integer.
     */
    public static int getMoziSfuChannelLimit() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-556394645")) {
            return ((Integer) iSurgeon.surgeon$dispatch("-556394645", new Object[0])).intValue();
        }
        // The string default passed to the config lookup and the int fallback given to
        // parseIntOrDefault are both 12. Keep them equal when changing the limit so both default
        // paths agree. A remote value of "16" gives 16.
        return ConfigValueUtils.parseIntOrDefault(MainModuleInterface.getInstance().getConfigString("conf", "mozi_sfu_channel_limit", "12"), 12);
    }

    public static boolean isAnrOccurDetectEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-976485861")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-976485861", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "detect_anr_occur", true);
    }

    public static boolean isAlwaysOnFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3420364")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("3420364", new Object[0])).booleanValue();
        }
        return true;
    }

    public static boolean isStatisticChannelStateEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-339162562")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-339162562", new Object[0])).booleanValue();
        }
        // getBooleanWithFlag takes two trailing booleans, here false then true. Their order
        // matters when editing, and differs from getBooleanWithOption's false, false above.
        return GaeaConfigInterface.getInstance().getBooleanWithFlag("conf", "statistic_channel_state", false, true);
    }

    public static boolean isChatStateRedDotEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1988514895")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1988514895", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_chat_state_red_dot");
    }

    public static boolean isMinuteShareToPublicDefaultOpen() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1892704268")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1892704268", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_minute_share_to_public_default_open_260115");
    }

    public static boolean isWatermarkFragmentEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2142354143")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2142354143", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "watermark_change_to_fragment_enable_android", true);
    }

    /**
     * The sense is inverted: true turns off the show-when-locked behaviour for the conference.
     */
    public static boolean isConfShowWhenLockedDisabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1421874602")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1421874602", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("disable_conf_show_when_locked");
    }

    public static boolean isDetailOtherPageSearchEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1081893680")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1081893680", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_detail_other_page_search_0528");
    }

    public static boolean isUnconditionalFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1178951760")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1178951760", new Object[0])).booleanValue();
        }
        return true;
    }

    public static boolean isUpdateFlashTextCollatingEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "416067453")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("416067453", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_update_flash_textCollating_260305");
    }

    public static boolean isFallbackFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "331365274")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("331365274", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * The override result is cast to String without unboxing, so a null from the override is
     * passed through to the caller. The value is returned as text and the default passed is an
     * empty string, so callers must do their own parsing and handle a non-numeric result.
     */
    public static String getP2pScreenCastMaxBitrate() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1481097279")) {
            return (String) iSurgeon.surgeon$dispatch("-1481097279", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getString("conf", "p2p_screen_cast_max_bitrate", "");
    }

    public static boolean isNetworkDetectAfterConfEndEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-82824377")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-82824377", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "detect_network_after_conf_end_v2", false);
    }

    public static boolean isMcsDurationSummaryStatisticEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2068694673")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2068694673", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "mcs_duration_summary_statistic", true);
    }

    public static boolean isStandardFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-8597939")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-8597939", new Object[0])).booleanValue();
        }
        return true;
    }

    public static boolean isDefaultFeatureEnabled2() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1761682480")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1761682480", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * The sense is inverted: true turns the global AI ask feature off. The default is passed
     * explicitly as false here rather than left to isConfFlagEnabled.
     */
    public static boolean isFlashAiAskGlobalDisabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1313013016")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1313013016", new Object[0])).booleanValue();
        }
        return isConfFlagEnabledWithDefault("disable_flash_ai_ask_global_260825_android", false);
    }

    public static boolean isDeviceAutoSwitchTransEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-701071657")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-701071657", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_device_auto_switch_trans");
    }

    public static boolean isHistoryViewShowMinutesEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2080863555")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2080863555", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_history_view_show_minutes_0605");
    }

    public static boolean isFlashUploadDurationEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "399976983")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("399976983", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_flash_upload_duration_0709");
    }

    public static boolean isInviteUrlEncodeFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1671583288")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1671583288", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_invite_url_encode");
    }

    /**
     * The override must return a non-null Integer.
     */
    public static int getMaxDurationMillis() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2117826846")) {
            return ((Integer) iSurgeon.surgeon$dispatch("2117826846", new Object[0])).intValue();
        }
        // 180000 ms is 180 s, or 3 minutes. No remote key backs this value, so only an override
        // can change it.
        return 180000;
    }

    public static boolean isExternContactShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-184858814")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-184858814", new Object[0])).booleanValue();
        }
        // This reads from the contact module's config with no namespace argument. Its "conf_" key
        // prefix is part of the key name, not a namespace.
        return ContactInterface.getInstance().getConfigBoolean("conf_show_extern_contact", false);
    }
}
