/*
 * Answers feature-flag and tuning questions for the rest of the program by reading remote
 * configuration through the GaeaConfigInterface singleton. Nearly every boolean getter goes
 * through getSworkBoolean, which fixes the module to Module.SWORK and passes on a key, a default
 * and a force flag. The defaults are either literal constants or the result of
 * Doraemon.getRunningMode() != 4, Doraemon.isDebugMode() or ConfigDefaults.isDefaultOn(), and each
 * is evaluated anew on every call. A few getters return raw strings or parsed numbers, and two
 * read modules other than SWORK. isWifiTransferGray works from the SDK level and a black-list
 * check instead of configuration, and caches its answer in a shared static field. Apart from that
 * cache the class keeps no state, so its methods can be called in any order.
 */
package unnamed;

import android.os.Build;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.doraemon.Doraemon;

/**
 * Every member is static, so callers use the class name directly. Each key string is the only link
 * between a getter and its remote entry, so it must match that entry exactly, including any
 * date-like or platform suffix. Adding a flag normally means one more method that passes its key
 * to getSworkBoolean.
 */
public class FeatureFlags {

    // Cached result of the wifi transfer gray check
    public static Boolean wifiTransferGray;

    public static boolean isA1FileExportEnabled() {
        // The default is the comparison Doraemon.getRunningMode() != 4, and the mode is queried on
        // every call rather than cached. A running mode of 4 gives a default of false, and any
        // other mode gives true. The same pattern repeats through the running-mode group that
        // follows, each member with false as its force flag unless noted.
        return getSworkBoolean("enable_a1_files_export_function_1030",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isA1FileMergeEnabled() {
        // Merge and export read separate keys, and neither getter consults the other. A caller
        // that needs both behaviours must query each one itself.
        return getSworkBoolean("enable_a1_files_merge_function_1120",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static int getOtaMtuSize() {
        // The gray string defaults to "120" and is converted by BooleanUtils.parseInt. Unlike
        // getBleScanDurationSeconds there is no catch block here, so any exception from the lookup
        // or the conversion propagates to the caller.
        return BooleanUtils.parseInt(GaeaConfigInterface.getInstance()
                .getGrayString(Module.SWORK.getValue(), "get_ota_mtu_android", "120", false));
    }

    public static boolean isDeviceFidSyncEnabled() {
        return getSworkBoolean("enable_sync_all_device_fid_0708_android",
                Doraemon.getRunningMode() != 4,
                false);
    }

    /**
     * The duration has two fallbacks of 30. parseLong receives 30 as its second argument, and the
     * catch block returns 30 for any exception from the config lookup or the parse. The string
     * default handed to the config layer is empty rather than "30", so the 30 reaches callers
     * through this method and not through configuration.
     */
    public static long getBleScanDurationSeconds() {
        try {
            return BooleanUtils.parseLong(GaeaConfigInterface.getInstance()
                    .getGrayString(Module.SWORK.getValue(),
                            "key_a1_ble_scan_duration_and_0305",
                            "", false), 30);
        } catch (Exception e) {
            // The trace goes to standard error and nothing is rethrown, so every call returns a
            // long.
            e.printStackTrace();
            return 30;
        }
    }

    public static boolean isA1FullBandSpeechEnabled() {
        return getSworkBoolean("enable_a1_full_band_speech_1120",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isSyncStateManagerEnabled() {
        return getSworkBoolean("enable_sync_state_manager_0528_android_v3",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isA1RecordLocationEnabled() {
        return getSworkBoolean("enable_a1_record_location_1211",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isFlashHomeShortcutEnabled() {
        // This reads a plain, non-gray boolean from the TELE_CONF module rather than from SWORK,
        // with false as its default and no force flag.
        boolean enable = GaeaConfigInterface.getInstance().getBoolean(Module.TELE_CONF.getValue(),
                "enable_flash_home_shortcut_ui9_android", false);
        // The config value is already read before this line, whatever the switch says. The result
        // is true only when FeatureSwitches.isForceHomeHeaderElementsEnabled() and the config
        // value are both true. For example, switch true with config false gives false, and switch
        // false gives false without the config value mattering.
        return FeatureSwitches.isForceHomeHeaderElementsEnabled() && enable;
    }

    public static boolean isA1IncognitoModeEnabled() {
        // Incognito mode and isA1IncognitoModeSwitchEnabled read different keys with different
        // defaults: this one follows the running mode, while the switch flag defaults to true.
        // Neither getter checks the other.
        return getSworkBoolean("enable_a1_incognito_mode_1231_v3",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isA1RecycleBinEnterpriseEnabled() {
        return getSworkBoolean("enable_a1_recycle_bin_support_enterprise_file_0122_v2",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isDeviceListOptEnabled() {
        return getSworkBoolean("opt_get_device_list_0709",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isWifiCompatFallbackEnabled() {
        return getSworkBoolean("enable_wifi_compat_fallback_manual_0629_android",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isA1MarkEnabled() {
        return getSworkBoolean("enable_a1_mark_1120_v2",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isA1MinuteErrorEventEnabled() {
        return getSworkBoolean("enable_a1_minute_generate_error_event_0707_android",
                Doraemon.getRunningMode() != 4,
                false);
    }

    /**
     * Decides whether wifi transfer is allowed from the device's API level and a black-list check,
     * not from remote configuration. The first call computes the answer and stores it in
     * wifiTransferGray, and every later call returns the stored Boolean.
     */
    public static boolean isWifiTransferGray() {
        // The block runs only on the first call, or on the first call after the field has been set
        // back to null. Later calls skip the SDK check, the black-list check and the log line.
        if (wifiTransferGray == null) {
            // Build.VERSION_CODES.Q is API level 29. A device on API 28 therefore always gets
            // false, whatever the black list says.
            boolean isSdkSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
            // Because && short-circuits, BlackListChecker is never called in debug mode. There
            // isInBlackList is false, and only the SDK level decides.
            boolean isInBlackList =
                    !Doraemon.isDebugMode() && BlackListChecker.isInBlackList();
            // Only the black-list outcome is logged, not the SDK result, and only on the call that
            // computes the value.
            AudioLogger.log("DingerInnerGrayUtils",
                    "[enableWifiTransferGray] isInBlackList=", isInBlackList);
            // Worked cases: API 30, release mode, not black-listed gives true. API 30, release
            // mode, black-listed gives false. API 30 in debug mode gives true whatever the black
            // list holds. API 28 gives false in every mode.
            wifiTransferGray = isSdkSupported && !isInBlackList;
        }
        // The stored Boolean is unboxed here. It was either set by the block above or already set
        // by an earlier call.
        return wifiTransferGray;
    }

    public static boolean isIncognitoFileCheckDeleteEnabled() {
        return getSworkBoolean("enable_incognito_file_check_delete",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isManualBatchSyncEnabled() {
        return getSworkBoolean("enable_manual_batch_sync_0709",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isA1AuthTimerFallbackEnabled() {
        return getSworkBoolean("enable_a1_opt_auth_timer_fallback_0707_android",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isA1VoiceKeyMeEnabled() {
        return getSworkBoolean("enable_a1_voice_key_add_me_0610",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isA1VoiceKeyWukongEnabled() {
        return getSworkBoolean("enable_a1_voice_key_add_wukong_0609",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isA1VoiceprintEnabled() {
        return getSworkBoolean("enable_a1_voiceprint_1211",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isMinutesRecordTitleViewEnabled() {
        // Unlike the rest of the running-mode group, this flag passes true as the force flag.
        return getSworkBoolean("enable_minutes_record_title_view",
                Doraemon.getRunningMode() != 4,
                true);
    }

    public static boolean isA1BluetoothLoopEnabled() {
        Doraemon.getRunningMode();
        // The default argument is the constant false, unlike its neighbours, whose default follows
        // the running mode.
        return getSworkBoolean("enable_a1_opt_bluetooth_loop_0115",
                false,
                false);
    }

    public static boolean isMultiDeviceCollaborationEnabled() {
        // isMultiDeviceCollaborationFixEnabled reads its own key with a literal true default, and
        // neither getter checks the other.
        return getSworkBoolean("enable_multi_device_collaboration_1231",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isBleConnectDeviceIdResetEnabled() {
        return getSworkBoolean("fix_ble_connect_device_id_reset_0529_android",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isA1WifiSwitchCheckEnabled() {
        return getSworkBoolean("enable_a1_opt_check_wifi_switch_0326",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isBleDisconnectGattNullFixEnabled() {
        return getSworkBoolean("fix_ble_disconnect_gatt_null_260828_android",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isA1AudioSourceDefaultEnabled() {
        return getSworkBoolean("enable_a1_audio_source_default_0612",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isBleTransferSpeedOptEnabled() {
        return getSworkBoolean("enable_opt_ble_transfer_speed_0512_android",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isA1DarkModeOptEnabled() {
        return getSworkBoolean("enable_a1_opt_dark_mode_0206",
                Doraemon.getRunningMode() != 4,
                false);
    }

    /**
     * is4gAdapterEnabled, is4gAdapterSupported, is4gAdapterActive and is4gAdapterReady all read
     * enable_a1_4g_adapter_android with the same default and force flag. For the same config state
     * and running mode they return the same answer, so changing the key in only one of them would
     * make them diverge. isFlashInterpret4gAdapterEnabled reads a separate key.
     */
    public static boolean is4gAdapterEnabled() {
        return getSworkBoolean("enable_a1_4g_adapter_android",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean is4gAdapterSupported() {
        return getSworkBoolean("enable_a1_4g_adapter_android",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean is4gAdapterActive() {
        return getSworkBoolean("enable_a1_4g_adapter_android",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean is4gAdapterReady() {
        return getSworkBoolean("enable_a1_4g_adapter_android",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isBleErrorCodeToastEnabled() {
        return getSworkBoolean("enable_ble_error_code_toast_0407_android",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isBleRetryFailedLogEnabled() {
        return getSworkBoolean("enable_ble_retry_failed_log_android",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isCleerBroadcastEnabled() {
        return getSworkBoolean("enable_cleer_broadcast_0407",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isWifiOtaDisconnectOptEnabled() {
        return getSworkBoolean("enable_opt_wifi_ota_disconnect_android",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isMinuteUrlBugFixEnabled() {
        return getSworkBoolean("fix_minute_url_bug_1231",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isA1AutoTranscribeEnabled() {
        // isA1AutoTranscribeDurationLimitEnabled reads its own key and does not consult this one.
        // A caller that wants the limit only when auto-transcribe is on has to combine the two
        // itself.
        return getSworkBoolean("enable_a1_auto_transcribe_1030",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isA1NotifyUploadCompleteFixEnabled() {
        return getSworkBoolean("enable_a1_opt_notify_upload_complete_bugfix_0206",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isCleerGattDirectConnectEnabled() {
        return getSworkBoolean("enable_cleer_gatt_direct_connect_0407",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isA1AutoTranscribeDurationLimitEnabled() {
        return getSworkBoolean("enable_a1_auto_transcribe_duration_limit_0604",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isA1OtaFailedOptEnabled() {
        return getSworkBoolean("enable_a1_opt_ota_failed_1211",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isCleerAbortOtaEnabled() {
        return getSworkBoolean("enable_cleer_opt_abort_ota_0420",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isA1BackEndOtaEnabled() {
        return getSworkBoolean("enable_a1_back_end_ota_1231_v2",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isA1BleTimeoutEnabled() {
        return getSworkBoolean("enable_a1_ble_timeout_android",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isCleerOtaStatisticsDialogEnabled() {
        return getSworkBoolean("enable_cleer_ota_statistics_dialog_0602_android",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isOtaUiV2Enabled() {
        // isOtaV2SyncedEnabled reads a separate key with a literal true default, so the two OTA v2
        // getters can disagree.
        return getSworkBoolean("enable_ota_ui_v2_0528_android",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isA1CustomRecordKeyEnabled() {
        return getSworkBoolean("enable_a1_custom_record_key_0122_v2",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isRecordingSyncFidFixEnabled() {
        return getSworkBoolean("fix_recording_sync_fid_bug_0122",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isRecordingWithSyncFileEnabled() {
        return getSworkBoolean("enable_recording_with_sync_file_1120",
                Doraemon.getRunningMode() != 4,
                false);
    }

    /**
     * The default comes from ConfigDefaults.isDefaultOn() instead of the running-mode 4
     * comparison. The two kinds of default can therefore differ for the same build.
     */
    public static boolean isReduceBleDelayEnabled() {
        // This flag is independent of getReduceBleDelayValue, whose string default is "30".
        // Nothing here ties the two together, so a caller reads each one on its own.
        return getSworkBoolean("enable_reduce_ble_delay_1010",
                ConfigDefaults.isDefaultOn(),
                false);
    }

    public static boolean isA1RemoteDeviceFileSyncEnabled() {
        return getSworkBoolean("enable_a1_remote_device_file_sync_v2_1010_android",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isDingerVoiceDialogEnabled() {
        return getSworkBoolean("enable_dinger_voice_dialog_v3_android",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isA1FileListMoreEnabled() {
        return getSworkBoolean("enable_a1_file_list_have_more_android",
                Doraemon.getRunningMode() != 4,
                false);
    }

    public static boolean isShowUserNickNameEnabled() {
        // The default is computed before the early return below, so getRunningMode() is queried
        // even when the method returns false on the Japan path.
        boolean defaultValue = Doraemon.getRunningMode() != 4;
        // ChannelUtils.isJapanVersion() is checked first, so the belonging flag is read only on
        // the Japan channel. There, when that flag is on (its own default is true), the method
        // returns false without reading enable_show_user_nick_name_1030. Example: Japan channel
        // with the flag on gives false. A non-Japan channel in running mode 4 reads the key with a
        // default of false.
        if (ChannelUtils.isJapanVersion() && isA1JapanDefaultDisableBelongingEnabled()) {
            return false;
        }
        return getSworkBoolean("enable_show_user_nick_name_1030",
                defaultValue,
                false);
    }

    /**
     * The caller supplies the default and receives the raw string, so parsing and any range checks
     * belong to the caller. The force flag passed is false.
     */
    public static String getBleRetryIntervalMs(String defaultValue) {
        return GaeaConfigInterface.getInstance().getGrayString(Module.SWORK.getValue(),
                "ble_retry_interval_ms_0512",
                defaultValue, false);
    }

    public static boolean isA1TrustedDeviceRegisterOptEnabled() {
        // From here on, most flags use a literal default instead of the running mode, so their
        // default is the same in every running mode.
        return getSworkBoolean("enable_a1_opt_trusted_device_register_0122", true, false);
    }

    public static boolean isA1ErrorCodeEnabled() {
        // This key passes true as the force flag, as do several others further down, such as
        // isA1FixBlueBarEnabled, isA1FileDataUnbindStateEnabled and isA1StartBleRetryEnabled. Most
        // of the rest pass false.
        return getSworkBoolean("enable_a1_error_code_0908_android", true, true);
    }

    public static boolean isA1StatisticEnabled() {
        return getSworkBoolean("enable_a1_statistic_0915_android", true, false);
    }

    /**
     * Shared entry point for boolean flags. Every call goes to the singleton's getGrayBoolean with
     * the module fixed to Module.SWORK, so any key added through this helper is looked up in that
     * module. Flags in other modules must call the interface directly, as
     * isFlashHomeShortcutEnabled and isJumpFlashHomeOptEnabled do. The default is evaluated by the
     * caller before this method runs.
     */
    public static boolean getSworkBoolean(String key, boolean defaultValue,
                                          boolean forceUpdate) {
        return GaeaConfigInterface.getInstance().getGrayBoolean(Module.SWORK.getValue(),
                key, defaultValue, forceUpdate);
    }

    public static boolean isA1UnbindDevicePlayFileOptEnabled() {
        return getSworkBoolean("enable_a1_opt_unbind_device_play_file_0206", true, false);
    }

    public static boolean isExpireRecordCmdEnabled() {
        return getSworkBoolean("enable_expire_record_cmd_android", true, false);
    }

    public static boolean isSyncAfterSwitchMasterEnabled() {
        return getSworkBoolean("enable_sync_after_switch_master_0422_android", true, false);
    }

    public static boolean isA1FixBlueBarEnabled() {
        return getSworkBoolean("enable_a1_fix_blue_bar_android", true, true);
    }

    public static boolean isA1UserNotBindErrorCodeOptEnabled() {
        return getSworkBoolean("enable_a1_opt_user_not_bind_device_error_code_0206", true, false);
    }

    public static boolean isFusionA1DataExcludeMinutesEnabled() {
        // Default false with a force flag of true. isA1BondedStateCheckEnabled,
        // isA1LocationStateCheckEnabled and isA1DebugTraceEnabled use the same pairing.
        return getSworkBoolean("enable_fusion_a1_data_exclude_minutes_android", false, true);
    }

    /**
     * Returns text with a string default of "30", and converting it to a delay is left to the
     * caller. isReduceBleDelayEnabled is the separate on/off flag for the same behaviour.
     */
    public static String getReduceBleDelayValue() {
        return GaeaConfigInterface.getInstance().getGrayString(Module.SWORK.getValue(),
                "get_reduce_ble_delay_value_1010",
                "30", false);
    }

    public static boolean isA1FixExportFileErrorEnabled() {
        return getSworkBoolean("enable_a1_fix_export_file_error_1211", true, false);
    }

    public static boolean isA1VoiceMemoSendOptEnabled() {
        return getSworkBoolean("enable_a1_opt_voice_memo_send_1211", true, false);
    }

    public static boolean isFilterCrc403Enabled() {
        return getSworkBoolean("enable_filter_crc_403_android", true, false);
    }

    public static boolean isA1SyncFileInterceptSendBleEnabled() {
        return getSworkBoolean("enable_a1_sync_file_intercept_send_ble_android", true, false);
    }

    public static boolean isA1FixSyncFileDismissFlashEnabled() {
        return getSworkBoolean("enable_a1_fix_sync_file_dismiss_flash_bug_0305", true, false);
    }

    public static boolean isA1PermissionSwitchEnabled() {
        return getSworkBoolean("enable_a1_permission_switch_1231", true, false);
    }

    public static boolean isFixRemarkTimeMsEnabled() {
        return getSworkBoolean("enable_fix_remark_time_ms_android", true, false);
    }

    public static boolean isSyncFileSyncingStatusFixEnabled() {
        return getSworkBoolean("enable_sync_file_syncing_statusfix_0918", true, false);
    }

    /**
     * Returns a millisecond value as a string with default "5000", and the caller parses it. By
     * contrast, getOtaMtuSize and getBleScanDurationSeconds convert their values here.
     */
    public static String getBleScanResultTimeoutMs() {
        return GaeaConfigInterface.getInstance().getGrayString(Module.SWORK.getValue(),
                "ble_scan_result_timeout_ms_0421",
                "5000", false);
    }

    public static boolean isA1PinDeviceWifiTransferEnabled() {
        // This flag defaults to false and does not consult isWifiTransferGray, so a caller that
        // needs both conditions must check each one.
        return getSworkBoolean("enable_a1_pin_device_wifi_transfer_0917", false, false);
    }

    public static boolean isA1UploadAccountErrorFixEnabled() {
        return getSworkBoolean("key_a1_fix_upload_account_error_android", true, false);
    }

    public static boolean isA1DeviceBondedFixEnabled() {
        return getSworkBoolean("fix_a1_device_bonded_0922_and", true, false);
    }

    public static boolean isA1GenerateMinutePushEnabled() {
        return getSworkBoolean("enable_a1_generate_minute_push_0122", true, false);
    }

    public static boolean isA1ProBleConnParamAutoEnabled() {
        return getSworkBoolean("enable_a1_pro_ble_conn_param_auto", false, false);
    }

    public static boolean isA1VoiceMemosScrollBottomFixEnabled() {
        return getSworkBoolean("enable_a1_fix_voice_memos_scroll_bottom_android", true, false);
    }

    public static boolean isTipToastEnabled() {
        return getSworkBoolean("enable_tip_toast_android", true, false);
    }

    public static boolean isA1BleConnectOptEnabled() {
        return getSworkBoolean("opt_a1_ble_connect_1009", false, false);
    }

    public static boolean isA1GenerateMinuteReportEnabled() {
        return getSworkBoolean("enable_a1_generate_minute_report_0122", true, false);
    }

    public static boolean isA1PushUnbindEventEnabled() {
        return getSworkBoolean("enable_a1_push_unbind_event_1211", true, false);
    }

    public static boolean isFlashHomeA1MergeFileEnabled() {
        return getSworkBoolean("enable_flash_home_a1_merge_file_0528", false, false);
    }

    public static boolean isA1FileDataUnbindStateEnabled() {
        return getSworkBoolean("enable_a1_file_data_unbind_state_android", true, true);
    }

    public static boolean isOtaCancelOnBackPressedEnabled() {
        return getSworkBoolean("opt_cancel_ota_update_when_back_pressed_1030", true, false);
    }

    public static boolean isA1HuaweiMtu253Enabled() {
        return getSworkBoolean("enable_a1_huawei_mtu_253_1211", true, false);
    }

    public static boolean isH5DataInfoFromDatabaseEnabled() {
        return getSworkBoolean("enable_update_h5_data_info_from_database", true, false);
    }

    public static boolean isA1DeleteCompleteOptEnabled() {
        return getSworkBoolean("enable_a1_opt_delete_complete_0115", true, false);
    }

    public static boolean isA1RecordingSyncErrorDurationEnabled() {
        return getSworkBoolean("enable_a1_recording_sync_error_duration_0420", true, false);
    }

    public static boolean isFlashHomeUseImTabEnabled() {
        return getSworkBoolean("enable_flash_home_use_im_tab_0407", true, false);
    }

    public static boolean isA1UpdatedFileDtoEnabled() {
        return getSworkBoolean("enable_a1_updated_file_dto_android", true, false);
    }

    public static boolean isFlashDingerClipOptEnabled() {
        return getSworkBoolean("opt_flash_dinger_clip_0528", false, false);
    }

    public static boolean isA1IncognitoModeSwitchEnabled() {
        return getSworkBoolean("enable_a1_incognito_mode_switch_0115", true, false);
    }

    public static boolean isGenerateStartReportDurationEnabled() {
        return getSworkBoolean("enable_generate_start_report_duration", true, false);
    }

    public static boolean isA1WebReleaseStopAsrEnabled() {
        return getSworkBoolean("enable_a1_web_release_try_stop_asr_android", true, true);
    }

    public static boolean isA1JapanDefaultDisableBelongingEnabled() {
        return getSworkBoolean("enable_a1_japan_default_disable_device_belonging_1211", true, false);
    }

    public static boolean isA1SvipAlarmEnabled() {
        return getSworkBoolean("enable_a1_svip_alarm_1120", true, false);
    }

    public static boolean isGeoLocationSettingEnabled() {
        return getSworkBoolean("enable_geo_location_setting_0819", true, false);
    }

    public static boolean isJumpFlashHomeOptEnabled() {
        // The module is given as the literal "conf" rather than as a Module constant, so this key
        // is outside the SWORK module that getSworkBoolean always uses. The default and the force
        // flag are both false.
        return GaeaConfigInterface.getInstance().getGrayBoolean("conf",
                "opt_jump_flash_home_0819_android",
                false, false);
    }

    public static boolean isA1SetDenoiseEnabled() {
        return getSworkBoolean("enable_a1_set_denoise_0915", false, false);
    }

    public static boolean isA1H5OtaCheckOffsetEnabled() {
        return getSworkBoolean("enable_a1_h5_ota_check_offset_android", true, true);
    }

    public static boolean isWifiConnectProbeEnabled() {
        return getSworkBoolean("enable_wifi_connect_probe_1211", false, false);
    }

    public static boolean isOtaUpdateSpeedOptEnabled() {
        // The default follows Doraemon.isDebugMode() rather than the running mode: it is true in
        // debug mode and false otherwise.
        return getSworkBoolean("opt_start_ota_update_speed_android_1007", Doraemon.isDebugMode(), false);
    }

    public static boolean isA1StartBleRetryEnabled() {
        return getSworkBoolean("enable_a1_start_ble_retry_android", true, true);
    }

    public static boolean isHistoryCommonBugfixEnabled() {
        return getSworkBoolean("enable_history_common_bugfix_0629", true, false);
    }

    public static boolean isWifiSpecifierPreTimeoutEnabled() {
        return getSworkBoolean("enable_wifi_specifier_pre_timeout_android", false, false);
    }

    public static boolean isOtaUpdateStatusChangeEnabled() {
        return getSworkBoolean("opt_ota_update_status_change_1030", true, false);
    }

    public static boolean isA1NotifyResetEnabled() {
        return getSworkBoolean("enable_a1_notify_reset_android", true, true);
    }

    public static boolean isA1UtReportEnabled() {
        return getSworkBoolean("enable_a1_ut_report_1030", false, false);
    }

    public static boolean isHoldRecordPauseSyncEnabled() {
        return getSworkBoolean("enable_hold_record_pause_sync_android_0528", true, false);
    }

    public static boolean isWifiTransferFlowEnabled() {
        // This flag and isWifiTransferGray are separate gates. This one comes from remote
        // configuration, while the other comes from the SDK level and the black list, and neither
        // method calls the other.
        return getSworkBoolean("enable_wifi_transfer_flow_1120_android", true, false);
    }

    public static boolean isBluetoothRecordOptEnabled() {
        return getSworkBoolean("opt_start_bluetooth_0508_record", true, false);
    }

    public static boolean isA1NotifyUploadProgressEnabled() {
        return getSworkBoolean("enable_a1_notify_upload_progress_android", false, false);
    }

    public static boolean isA1UnbindNotifyEnabled() {
        return getSworkBoolean("enable_a1_unbind_notify_0206", true, false);
    }

    public static boolean isImNativeRecordEnabled() {
        return getSworkBoolean("enable_im_native_record_0508", false, false);
    }

    public static boolean isSyncStatusNotifyOptEnabled() {
        return getSworkBoolean("opt_sync_status_notify_1010", true, false);
    }

    public static boolean isA1OtaPriorityEnabled() {
        return getSworkBoolean("enable_a1_ota_priority_1211", true, false);
    }

    public static boolean isA1UploadErrorCodeEnabled() {
        return getSworkBoolean("enable_a1_upload_error_code_1211", true, false);
    }

    public static boolean isWifiTransferOpusErrorEnabled() {
        return getSworkBoolean("enable_wifi_transfer_opus_error", true, false);
    }

    public static boolean isUnbindDeviceForOrgDbEnabled() {
        return getSworkBoolean("opt_unbind_device_for_org_db_info_1030", true, false);
    }

    public static boolean isA1OtaRetryMtuSizeEnabled() {
        // This is only an on/off flag. The size itself comes from getOtaMtuSize, and
        // isOtaLowMtuEnabled reads yet another key, so the three are independent lookups.
        return getSworkBoolean("enable_a1_ota_retry_mtu_size_1211", true, false);
    }

    public static boolean isA1UploadRecoveryEnabled() {
        return getSworkBoolean("enable_a1_upload_recovery_0914", true, false);
    }

    public static boolean isLocationUpdateEnabled() {
        return getSworkBoolean("enable_location_update", true, false);
    }

    public static boolean isStartOtaStatusFixEnabled() {
        return getSworkBoolean("fiex_start_ota_status_error", true, false);
    }

    public static boolean isVoiceMemosJumpFlashHomeEnabled() {
        return getSworkBoolean("enable_voice_memos_jump_flash_home", true, false);
    }

    public static boolean isA1AoneWhenBleDisconnectEnabled() {
        return getSworkBoolean("enable_a1_opt_aone_when_ble_disconnect_0122", true, false);
    }

    public static boolean isA1VendorNotifyCallOptEnabled() {
        return getSworkBoolean("enable_a1_vendor_notify_call_opt_0407_android", true, false);
    }

    public static boolean isA1BondedNameMatchFixEnabled() {
        return getSworkBoolean("fix_a1_bonded_name_match_0420", true, false);
    }

    public static boolean isWifiConnectOptEnabled() {
        return getSworkBoolean("opt_wifi_connect_1120", false, false);
    }

    public static boolean isMemosListPushEventEnabled() {
        return getSworkBoolean("enable_memos_list_push_event", true, false);
    }

    public static boolean isA1ConnectErrorFixEnabled() {
        return getSworkBoolean("fix_a1_connect_error_0917", true, false);
    }

    /**
     * This uses plain getString rather than the gray variant used elsewhere, takes no force flag,
     * and passes an empty string as the default. Interpreting the returned text is left to the
     * caller.
     */
    public static String getRefreshA1ConnectState() {
        return GaeaConfigInterface.getInstance().getString(Module.SWORK.getValue(),
                "refresh_a1_connect_state_1030_android",
                "");
    }

    public static boolean isA1BluetoothDisconnectOptEnabled() {
        return getSworkBoolean("enable_a1_opt_bluetooth_disconnect_0122", true, false);
    }

    public static boolean isMergeScanTotalSamplesEnabled() {
        return getSworkBoolean("enable_merge_scan_total_samples_0819", true, false);
    }

    public static boolean isA1FileSyncCountFixEnabled() {
        return getSworkBoolean("fix_a1_file_sync_count_error_bug_1120", true, false);
    }

    public static boolean isA1BluetoothDisconnectDeviceIdEnabled() {
        return getSworkBoolean("enable_a1_opt_bluetooth_disconnect_device_id_0206", true, false);
    }

    public static boolean isFixAudioExportEnabled() {
        return getSworkBoolean("enable_fix_audio_export_0122_android",
                true, false);
    }

    public static boolean isAllowEventDispatchRepeatEnabled() {
        return getSworkBoolean("enable_allow_event_dispatch_repeat",
                true, false);
    }

    public static boolean isA1BluetoothTransferRetryIntervalEnabled() {
        return getSworkBoolean("enable_a1_opt_bluetooth_transfer_retry_interval_1211",
                false, false);
    }

    public static boolean isAudioClipBigEndianEnabled() {
        return getSworkBoolean("enable_audio_clip_big_endian_android",
                false, false);
    }

    public static boolean isNetworkRecoverCreateFileEnabled() {
        return getSworkBoolean("enable_network_recover_create_file",
                true, false);
    }

    public static boolean isBleConnectStatusFixEnabled() {
        return getSworkBoolean("fix_ble_connect_status_bug_260830_android",
                true, false);
    }

    public static boolean isAudioRateEnabled() {
        return getSworkBoolean("enable_audio_rate_0420",
                true, false);
    }

    public static boolean isObserverSyncLockEnabled() {
        return getSworkBoolean("enable_observer_sync_lock_1120",
                true, false);
    }

    public static boolean isA1ConnectApTimeoutOptEnabled() {
        return getSworkBoolean("enable_a1_opt_connect_ap_timeout_0206",
                true, false);
    }

    public static boolean isAudioRemarkGuardEnabled() {
        return getSworkBoolean("enable_audio_remark_guard_android",
                true, false);
    }

    public static boolean isOfflineVoiceMemoBroadcastEnabled() {
        return getSworkBoolean("enable_offline_voice_memo_broadcast_android",
                true, false);
    }

    public static boolean isBleNotDisconnectOnSwitch4gFixEnabled() {
        return getSworkBoolean("fix_ble_not_disconnect_on_switch_4g_260915_android",
                true, false);
    }

    public static boolean isA1BondedStateCheckEnabled() {
        // Default false with a force flag of true, the same pairing as
        // isA1LocationStateCheckEnabled below.
        return getSworkBoolean("check_a1_bonded_state_1030_android",
                false, true);
    }

    public static boolean isA1ConnectDeviceOptEnabled() {
        return getSworkBoolean("enable_a1_opt_connect_device_0122",
                false, false);
    }

    public static boolean isA1BleConflictOptEnabled() {
        return getSworkBoolean("enable_a1_opt_ble_conflict_0915_android",
                true, false);
    }

    public static boolean isBleSendCharacteristicNpeFixEnabled() {
        return getSworkBoolean("fix_ble_send_characteristic_npe_0420",
                true, false);
    }

    public static boolean isA1LocationStateCheckEnabled() {
        return getSworkBoolean("check_a1_location_state_1030_android",
                false, true);
    }

    public static boolean isA1ConnectLastDeviceOptEnabled() {
        return getSworkBoolean("enable_a1_opt_connect_last_device_0122",
                true, false);
    }

    public static boolean isAudioTransferTextEnabled() {
        return getSworkBoolean("enable_audio_transfer_text_0819",
                true, false);
    }

    public static boolean isCleerVersionBugFixEnabled() {
        return getSworkBoolean("fix_cleer_version_bug_0602_android",
                true, false);
    }

    public static boolean isDeleteAllRecycleFilesEnabled() {
        return getSworkBoolean("delete_all_recycle_files",
                true, false);
    }

    public static boolean isAutoMinuteRetryOnNetworkRecoverEnabled() {
        return getSworkBoolean("enable_auto_minute_retry_on_network_recover",
                true, false);
    }

    public static boolean isCloseWifiApOptEnabled() {
        return getSworkBoolean("key_a1_opt_close_wifi_ap_v3_android",
                true, false);
    }

    public static boolean isDeleteCompleteFromRecycleBinEnabled() {
        return getSworkBoolean("fix_delete_complete_from_recycle_bin",
                true, false);
    }

    public static boolean isA1DeleteFileOptEnabled() {
        return getSworkBoolean("enable_a1_opt_delete_file_1211",
                true, false);
    }

    public static boolean isA1Ble5ExtendedAdvertisingEnabled() {
        return getSworkBoolean("enable_a1_ble5_extended_advertising_0407_android",
                true, false);
    }

    public static boolean isOptDbDataEnabled() {
        return getSworkBoolean("enable_opt_db_data_0122_android",
                true, false);
    }

    public static boolean isFileListShowMoreFixEnabled() {
        return getSworkBoolean("fix_file_list_show_more_bug_1007",
                false, false);
    }

    public static boolean isA1GetMinutesErrorRecoverEnabled() {
        return getSworkBoolean("enable_a1_opt_get_minutes_error_recover_0122",
                true, false);
    }

    public static boolean isOptHistoryDataEnabled() {
        return getSworkBoolean("enable_opt_history_data_0122_android",
                true, false);
    }

    public static boolean isFilePathEmptyFixEnabled() {
        return getSworkBoolean("fix_file_path_empty_error_1211",
                true, false);
    }

    public static boolean isA1HistoryFileFlashcardEnabled() {
        return getSworkBoolean("enable_a1_opt_history_file_generate_flashcard_1211",
                true, false);
    }

    public static boolean isOptImBarTextEnabled() {
        return getSworkBoolean("enable_opt_im_bar_text_1211_android",
                true, false);
    }

    public static boolean isForeverBlockDevicePersistFixEnabled() {
        return getSworkBoolean("fix_forever_block_device_persist_260830_android",
                true, false);
    }

    public static boolean isA1HistoryFileUnbindEnabled() {
        return getSworkBoolean("enable_a1_opt_history_file_unbind_1225",
                true, false);
    }

    public static boolean isBleScanThrottleProtectionEnabled() {
        return getSworkBoolean("enable_ble_scan_throttle_protection_android_0819",
                true, false);
    }

    public static boolean isA1LittleOptEnabled() {
        return getSworkBoolean("enable_a1_opt_little_0908_android",
                true, false);
    }

    public static boolean isIncognitoModeOverrideFixEnabled() {
        return getSworkBoolean("fix_incognito_mode_override_0422_android",
                true, false);
    }

    public static boolean isA1AgentUnreadMsgChangeEnabled() {
        return getSworkBoolean("enable_a1_agent_unread_msg_change",
                true, false);
    }

    public static boolean isA1LocationOptEnabled() {
        return getSworkBoolean("enable_a1_opt_location_0122",
                true, false);
    }

    public static boolean isCheckOtherEarBatteryEnabled() {
        return getSworkBoolean("enable_check_other_ear_battery_0528",
                true, false);
    }

    public static boolean isA1OpenApErrOptEnabled() {
        return getSworkBoolean("key_a1_opt_open_ap_err_1010_android",
                true, false);
    }

    public static boolean isJapaneseVersionFixEnabled() {
        return getSworkBoolean("fix_japanese_version_1010",
                true, false);
    }

    public static boolean isA1AlgoModeSyncEnabled() {
        return getSworkBoolean("enable_a1_algo_mode_sync_0703",
                true, false);
    }

    public static boolean isA1LocationOpt1225Enabled() {
        // isA1LocationOptEnabled above reads a different key, enable_a1_opt_location_0122. The two
        // location getters are independent, although both default to true.
        return getSworkBoolean("enable_a1_opt_location_1225",
                true, false);
    }

    public static boolean isCleerBleBondEnabled() {
        return getSworkBoolean("enable_cleer_ble_bond_0305",
                true, false);
    }

    public static boolean isA1TraceOptEnabled() {
        return getSworkBoolean("enable_a1_opt_trace_0915_android",
                true, false);
    }

    public static boolean isMergeFileNameFixEnabled() {
        return getSworkBoolean("fix_merge_file_name_1211",
                true, false);
    }

    public static boolean isA1AudioFocusBtDisconnectEnabled() {
        return getSworkBoolean("enable_a1_audio_focus_bt_disconnect_0407_android",
                true, false);
    }

    public static boolean isA1MachineErrorOptEnabled() {
        return getSworkBoolean("enable_a1_opt_machine_error_1225",
                true, false);
    }

    public static boolean isMergeFileNotifyErrorFixEnabled() {
        return getSworkBoolean("fix_merge_file_notify_error_0305",
                true, false);
    }

    public static boolean isA1AutoGenerateFlashcardEnabled() {
        return getSworkBoolean("enable_a1_auto_generate_flashcard_1211",
                false, false);
    }

    public static boolean isA1MinuteUrlOptEnabled() {
        return getSworkBoolean("enable_a1_opt_minute_url_0115",
                true, false);
    }

    public static boolean isCleerFilterLongRecordEnabled() {
        return getSworkBoolean("enable_cleer_filter_long_record_0528",
                false, false);
    }

    public static boolean isA1WifiTextOptEnabled() {
        return getSworkBoolean("key_a1_opt_wifi_text_android",
                true, false);
    }

    public static boolean isWifiTransfer1120OptEnabled() {
        return getSworkBoolean("enable_opt_wifi_transfer_1120_android",
                true, false);
    }

    public static boolean isMultiDeviceCollaborationFixEnabled() {
        return getSworkBoolean("fix_multi_device_collaboration_1120",
                true, false);
    }

    public static boolean isA1WifiTransferHideSyncBarEnabled() {
        return getSworkBoolean("key_a1_opt_wifi_transfer_hide_sync_bar_android",
                true, false);
    }

    public static boolean isNameUpdatedLostFixEnabled() {
        return getSworkBoolean("fix_name_updated_lost_260827_android",
                true, false);
    }

    public static boolean isA1OtaUpgradeSuccessOptEnabled() {
        return getSworkBoolean("enable_a1_opt_ota_upgrade_success_0206",
                true, false);
    }

    public static boolean isCleerOtaBluetoothMonitorEnabled() {
        return getSworkBoolean("enable_cleer_ota_bluetooth_state_monitor_0407",
                true, false);
    }

    public static boolean isA1OtaCancelCmdEnabled() {
        return getSworkBoolean("enable_a1_ota_cancel_cmd_android",
                false, false);
    }

    public static boolean isObservableNotifyDeadlockFixEnabled() {
        return getSworkBoolean("fix_observable_notify_deadlock_0910_android",
                true, false);
    }

    public static boolean isA1OtaWindowOptEnabled() {
        return getSworkBoolean("enable_a1_opt_ota_window_0122",
                true, false);
    }

    public static boolean isOtaLowMtuEnabled() {
        return getSworkBoolean("enable_ota_low_mtu_android",
                false, false);
    }

    public static boolean isOnScanFailedStopRetryFixEnabled() {
        return getSworkBoolean("fix_on_scan_failed_stop_retry_0421",
                true, false);
    }

    /**
     * Returns the constant false with no configuration lookup, so it cannot be switched remotely.
     * Changing its answer takes a code change.
     */
    public static boolean isFeatureDisabled() {
        return false;
    }

    public static boolean isA1RealTimeSceneReportEnabled() {
        return getSworkBoolean("enable_a1_opt_real_time_scene_report_0206",
                true, false);
    }

    public static boolean isCleerSyncingStatusErrorEnabled() {
        return getSworkBoolean("enable_cleer_syncing_status_error_0819",
                true, false);
    }

    public static boolean isPhoneFileShowStatusFixEnabled() {
        return getSworkBoolean("fix_phone_file_show_status_1010",
                true, false);
    }

    public static boolean isA1CloudStorageDeleteEnabled() {
        return getSworkBoolean("enable_a1_cloud_storage_delete_0122",
                true, false);
    }

    public static boolean isA1DeviceStatusRecordEnabled() {
        return getSworkBoolean("enable_a1_opt_record_device_status_0407",
                true, false);
    }

    public static boolean isClipWaveSmoothEnabled() {
        return getSworkBoolean("enable_clip_wave_smooth_0615",
                false, false);
    }

    public static boolean isOtaV2SyncedEnabled() {
        return getSworkBoolean("enable_ota_v2_synced_0709",
                true, false);
    }

    public static boolean isA1DefaultRecordModeFixEnabled() {
        return getSworkBoolean("fix_a1_default_record_mode_bug_0915",
                false, false);
    }

    public static boolean isA1RecordDurationOptEnabled() {
        return getSworkBoolean("enable_a1_opt_record_duration_1211",
                true, false);
    }

    public static boolean isDelaySyncNextFileEnabled() {
        return getSworkBoolean("enable_delay_sync_next_file_0601_android",
                true, false);
    }

    public static boolean isRecordingGroupIdEnabled() {
        return getSworkBoolean("enable_recording_group_id_1120",
                true, false);
    }

    public static boolean isA1DebugTraceEnabled() {
        // Default false with a force flag of true, like isFusionA1DataExcludeMinutesEnabled and
        // the two check_ flags above.
        return getSworkBoolean("enable_a1_debug_trace_android",
                false, true);
    }

    public static boolean isA1ResetSyncFileOptEnabled() {
        return getSworkBoolean("enable_a1_opt_reset_sync_file_0206",
                true, false);
    }

    public static boolean isDeviceInfoChangeEventEnabled() {
        return getSworkBoolean("enable_device_info_change_event",
                true, false);
    }

    public static boolean isSyncFilesDuplicateSendFixEnabled() {
        return getSworkBoolean("fix_sync_files_duplicate_send_cmd_0407_android",
                true, false);
    }

    public static boolean isA1DeleteAudioFileEnabled() {
        return getSworkBoolean("enable_a1_delete_audio_file_1030",
                true, false);
    }

    public static boolean isA1SendVoiceToSelfOptEnabled() {
        return getSworkBoolean("enable_a1_opt_send_voice_to_self_0305",
                true, false);
    }

    public static boolean isDeviceUpgradeBadgeEnabled() {
        return getSworkBoolean("enable_device_upgrade_badge_android",
                true, false);
    }

    public static boolean isSyncNextFidIobeFixEnabled() {
        return getSworkBoolean("fix_sync_next_fid_iobe_0910_android",
                true, false);
    }

    public static boolean isA1DeviceStatusEnabled() {
        // isA1DeviceStatus0908Enabled reads a different key and passes true as the force flag,
        // while this one passes false. The two device-status getters can therefore return
        // different values.
        return getSworkBoolean("enable_a1_device_status_0604",
                true, false);
    }

    public static boolean isA1SyncFileCountOptEnabled() {
        return getSworkBoolean("enable_a1_opt_sync_file_count_1120",
                true, false);
    }

    public static boolean isDingerRecordOpenJsapiEnabled() {
        // A true default with a force flag of true. isA1DeviceStatus0908Enabled,
        // isA1ReportDevicePropertiesEnabled and isA1FileSizeEnabled use the same combination.
        return getSworkBoolean("enable_dinger_record_open_jsapi_0122_android",
                true, true);
    }

    public static boolean isSyncingDurationZeroFixEnabled() {
        return getSworkBoolean("fix_syncing_duration_0_when_recording_bug_0420",
                true, false);
    }

    public static boolean isA1DeviceStatus0908Enabled() {
        return getSworkBoolean("enable_a1_device_status_0908_android",
                true, true);
    }

    public static boolean isA1SyncFileErrorRecoverEnabled() {
        return getSworkBoolean("enable_a1_opt_sync_file_error_recover_0122",
                true, false);
    }

    public static boolean isRenameEnabled() {
        return getSworkBoolean("enable_rename_android",
                true, false);
    }

    public static boolean isTimeNotSyncFixEnabled() {
        return getSworkBoolean("fix_time_not_sync_bug_1030",
                true, false);
    }

    public static boolean isA1DingerFileDeleteEnabled() {
        // The delete flag and isA1DingerFileSyncEnabled both default to false but read separate
        // keys, so either can be on without the other.
        return getSworkBoolean("enable_a1_dinger_file_delete_0922",
                false, false);
    }

    public static boolean isA1SyncFileProgressOptEnabled() {
        return getSworkBoolean("enable_a1_opt_sync_file_progress_0122",
                false, false);
    }

    public static boolean isDisableHideEfficiencyIslandEnabled() {
        return getSworkBoolean("enable_disable_hide_efficiency_island_0206",
                true, false);
    }

    public static boolean isA1ReportDevicePropertiesEnabled() {
        return getSworkBoolean("enable_a1_report_device_properties_0908_android",
                true, true);
    }

    public static boolean isUrlBackPressFixEnabled() {
        return getSworkBoolean("fix_url_can_not_back_press_1007",
                false, false);
    }

    public static boolean isA1DingerFileSyncEnabled() {
        return getSworkBoolean("enable_a1_dinger_file_sync_0922",
                false, false);
    }

    public static boolean isA1TrustDeviceOptEnabled() {
        return getSworkBoolean("enable_a1_opt_trust_device_0122",
                true, false);
    }

    public static boolean isDiscardOversizeRemarkFileEnabled() {
        return getSworkBoolean("enable_discard_oversize_remark_file_android",
                true, false);
    }

    public static boolean isRetryWifiTransferEnabled() {
        return getSworkBoolean("enable_retry_wifi_transfer_1120",
                true, false);
    }

    public static String getSyncFileInIncognitoMode() {
        // Despite the enable_ prefix, the key is read with getGrayString and a string default of
        // "0" rather than through getSworkBoolean. The caller decides how to interpret the
        // returned value.
        return GaeaConfigInterface.getInstance().getGrayString(Module.SWORK.getValue(),
                "enable_sync_file_in_incognito_mode",
                "0", false);
    }

    public static boolean isA1TrustedDeviceBluetoothPermissionEnabled() {
        return getSworkBoolean("enable_a1_opt_trusted_device_check_bluetooth_permission_0122",
                true, false);
    }

    public static boolean isDolbyDemoEnabled() {
        return getSworkBoolean("enable_dolby_demo_0305",
                false, false);
    }

    public static String getA1NameList() {
        // Like getRefreshA1ConnectState, this uses plain getString with an empty-string default.
        // Any list format, and how the list is split, is up to the caller.
        return GaeaConfigInterface.getInstance().getString(Module.SWORK.getValue(),
                "a1_name_list_android", "");
    }

    public static boolean isA1FileSizeEnabled() {
        return getSworkBoolean("enable_a1_file_size_android",
                true, true);
    }

    public static boolean isA1TrustedDeviceDisableEnabled() {
        return getSworkBoolean("enable_a1_opt_trusted_device_disable_0206",
                true, false);
    }

    public static boolean isDownloadFileFromCloudEnabled() {
        return getSworkBoolean("enable_download_file_from_cloud_1211",
                true, false);
    }

    public static boolean isSkipUploadWhenFileExistsEnabled() {
        return getSworkBoolean("enable_skip_upload_when_file_exists_android",
                true, false);
    }

    public static boolean isCallRecordModeResetEnabled() {
        // Each of the last six getters passes false both as the default and as the force flag.
        return getSworkBoolean("enable_call_record_mode_reset_android", false, false);
    }

    public static boolean isChatWindowLayoutEnabled() {
        return getSworkBoolean("enable_chat_window_layout_android", false, false);
    }

    public static boolean isFlashInterpret4gAdapterEnabled() {
        return getSworkBoolean("enable_flash_interpret4g_adapter_android", false, false);
    }

    public static boolean isNavigationBarSettingEnabled() {
        return getSworkBoolean("enable_navigation_bar_setting_android", false, false);
    }

    public static boolean isRetryConnectEnabled() {
        return getSworkBoolean("enable_retry_connect_android", false, false);
    }

    public static boolean isThemeRecreateDisabled() {
        // The key is a disable_ switch, so true here corresponds to the disabling setting. Callers
        // read its sense the other way round from the enable_ flags above.
        return getSworkBoolean("disable_theme_recreate_android", false, false);
    }
}
