/*
 * Answers feature-flag and tuning questions through static methods that return booleans, numbers,
 * strings or string arrays. Methods that start with the $surgeonFlag check copy that shared field
 * into a local and, when InstrumentAPI.support accepts the method's own id string, return the
 * surgeon$dispatch result instead of running the rest of the body. Otherwise most answers come
 * from remote configuration lookups, often through the helpers isConfSwitchOn, isConfFlagEnabled
 * and isConfFlagEnabledWithDefault, whose fallbacks are true, false and caller-chosen. Some
 * answers also depend on API level, device type, login state or Doraemon.getRunningMode(), and
 * several flags are chained so that one gates another.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * 特性开关
 */
public class FeatureFlags4 {
    /**
     * Hook shared by the dispatch checks below. Each method copies it into a local first, so
     * InstrumentAPI.support and surgeon$dispatch are asked about the same reference even if the
     * field is reassigned between those two calls.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Multi-device notification flag read through isConfSwitchOn, so it counts as on while its key
     * is unset and turns off only when the key is configured false.
     */
    public static boolean isMultiDeviceNotificationEnabled() {
    ISurgeon iSurgeon = $surgeonFlag;
    // When InstrumentAPI.support accepts this id for the current hook, the dispatched object
    // replaces the whole result. It must be a non-null Boolean, because the cast and
    // booleanValue() would otherwise throw ClassCastException or NullPointerException. The methods
    // below repeat this check with their own ids, and int, long and float results are unboxed from
    // the dispatched object the same way.
    if (InstrumentAPI.support(iSurgeon, "-839275092")) {
        return ((Boolean) iSurgeon.surgeon$dispatch("-839275092", new Object[0])).booleanValue();
    }
    return isConfSwitchOn("enable_multi_device_notification_0918_android");
}

// 去掉 "voip_" 前缀
public static String stripVoipPrefix(String key) {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "1158814434")) {
        // The key reaches the dispatched replacement inside a one-element argument array, so the
        // replacement receives the same input this body would have used.
        return (String) iSurgeon.surgeon$dispatch("1158814434", new Object[]{key});
    }
    // Both null and "" return null rather than echoing the input back, so callers must be ready
    // for a null result whenever the key is empty.
    if (TextUtils.isEmpty(key)) {
        return null;
    }
    // StringUtils.concat joins the two parts into "voip_", five characters long, which is exactly
    // how many characters the substring call below removes.
    String prefix = StringUtils.concat("voip", "_");
    // Only a leading prefix is removed, and only once: "voip_opt_agc_enable" becomes
    // "opt_agc_enable", "voip_voip_x" becomes "voip_x", while "opt_agc_enable" and "my_voip_x"
    // come back unchanged.
    if (key.startsWith(prefix)) {
        return key.substring(prefix.length());
    }
    return key;
}

/**
 * Reads the RNN noise flag from MainModuleInterface under "voip". The literal key carries the
 * prefix and passes through stripVoipPrefix first, so the actual lookup uses
 * "opt_RNNNoise_enable"; an unset key gives false.
 */
public static boolean isRnnNoiseEnabled() {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "-752698829")) {
        return ((Boolean) iSurgeon.surgeon$dispatch("-752698829", new Object[0])).booleanValue();
    }
    return MainModuleInterface.getInstance().getBoolean("voip", stripVoipPrefix("voip_opt_RNNNoise_enable"), false);
}

/**
 * Same shape as isRnnNoiseEnabled: stripVoipPrefix turns the literal into "opt_agc_enable" before
 * the MainModuleInterface lookup, and false is the fallback.
 */
public static boolean isAgcEnabled() {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "-607552826")) {
        return ((Boolean) iSurgeon.surgeon$dispatch("-607552826", new Object[0])).booleanValue();
    }
    return MainModuleInterface.getInstance().getBoolean("voip", stripVoipPrefix("voip_opt_agc_enable"), false);
}

/**
 * Same shape again: the key looked up under "voip" is "opt_p563_enable", false when unset.
 */
public static boolean isP563Enabled() {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "1851099954")) {
        return ((Boolean) iSurgeon.surgeon$dispatch("1851099954", new Object[0])).booleanValue();
    }
    return MainModuleInterface.getInstance().getBoolean("voip", stripVoipPrefix("voip_opt_p563_enable"), false);
}

    /**
     * Asynchronous guide dispatch flag read under "swork"; only its fallback depends on the
     * running mode, so a configured value decides in every mode.
     */
    public static boolean isAsyncGuideDispatchEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1331779250")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1331779250", new Object[0])).booleanValue();
        }
        // 运行模式为 4 时默认关闭
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_async_guide_dispatch_android", Doraemon.getRunningMode() != 4);
    }

/**
 * True only when all three conditions hold together: API level 28 or higher, the device reports
 * FEATURE_PICTURE_IN_PICTURE, and ConfigSwitchProvider enables f_conf_video_pip_enable.
 */
public static boolean isPipEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        boolean isApi28OrAbove;
        if (InstrumentAPI.support(iSurgeon, "1104863455")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1104863455", new Object[0])).booleanValue();
        }
        // The package-manager query here and the switch read below both run before the final && is
        // evaluated, so on devices below API 28 they still happen even though the answer is
        // already false.
        boolean hasSystemFeature = AppContextHolder.getInstance().getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
        // Build.VERSION_CODES.P is 28. An API 27 device sets isApi28OrAbove to false, and the
        // method then returns false whatever the feature query and the switch report.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isApi28OrAbove = true;
        } else {
            isApi28OrAbove = false;
        }
        boolean pipSwitch = ConfigSwitchProvider.getInstance().isEnabled("f_conf_video_pip_enable");
        return isApi28OrAbove && hasSystemFeature && pipSwitch;
}

/**
 * Face-to-face flag read as enable_a1_face2face under "swork", with a fallback chosen from the
 * running mode below.
 */
public static boolean isA1FaceToFaceEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        boolean defaultValue;
        if (InstrumentAPI.support(iSurgeon, "746307652")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("746307652", new Object[0])).booleanValue();
        }
        String namespace = "swork";
        // Running mode 4 gives a fallback of false and every other mode gives true; this if/else
        // computes the same value that other methods write inline as Doraemon.getRunningMode() !=
        // 4. A configured key overrides the fallback in either mode.
        if (Doraemon.getRunningMode() != 4) {
            defaultValue = true;
        } else {
            defaultValue = false;
        }
        return GaeaConfigInterface.getInstance().getBoolean(namespace, "enable_a1_face2face", defaultValue);
}

/**
 * Returns false only on a pad with flash record translate off. Translate on returns true without
 * any device check; otherwise every device that DensityUtils.isPad(null) does not report as a pad
 * returns true.
 */
public static boolean isA1Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-447209906")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-447209906", new Object[0])).booleanValue();
        }
        // isFlashRecordTranslateEnabled needs both opt_flash_record_0508 and
        // enable_flash_record_translate_0528, so two separate keys decide this first branch.
        if (isFlashRecordTranslateEnabled()) {
            return true;
        }
        if (!DensityUtils.isPad(null)) {
            return true;
        }
        return false;
    }

/**
 * Two-step gate: enable_vb_optimize_260902 must be true, false when unset, before the gray key
 * from SessionConfig.GrayKey.FIX_VB_BLEND_ALIGN16_260902 is read with that constant's own key name
 * and default.
 */
public static boolean isVbBlendAlign16Enabled() {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "1680102452")) {
        return ((Boolean) iSurgeon.surgeon$dispatch("1680102452", new Object[0])).booleanValue();
    }
    // With the outer key off the method returns here without reading the gray key, so the gray
    // key's default can never turn this flag on by itself.
    if (!isConfFlagEnabled("enable_vb_optimize_260902")) {
        return false;
    }
    // The key and defaultValue fields of the GrayKey constant go straight to
    // isConfFlagEnabledWithDefault, which reads them under "conf".
    SessionConfig.GrayKey grayKey = SessionConfig.GrayKey.FIX_VB_BLEND_ALIGN16_260902;
    return isConfFlagEnabledWithDefault(grayKey.key, grayKey.defaultValue);
}

/**
 * Page-clear flag for flash interpret, read under "swork" with the same running-mode fallback as
 * isA1FaceToFaceEnabled: false in mode 4, true in any other mode.
 */
public static boolean isFlashInterpretPageClearEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        boolean defaultValue;
        if (InstrumentAPI.support(iSurgeon, "2074555673")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2074555673", new Object[0])).booleanValue();
        }
        String namespace = "swork";
        if (Doraemon.getRunningMode() != 4) {
            defaultValue = true;
        } else {
            defaultValue = false;
        }
        return GaeaConfigInterface.getInstance().getBoolean(namespace, "enable_flash_interpret_page_a1_cleer_260810", defaultValue);
}

/**
 * Restore-status flag for flash interpret with the same running-mode fallback; only the key
 * differs from isFlashInterpretPageClearEnabled.
 */
public static boolean isFlashInterpretRestoreStatusEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        boolean defaultValue;
        if (InstrumentAPI.support(iSurgeon, "1522678243")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1522678243", new Object[0])).booleanValue();
        }
        String namespace = "swork";
        if (Doraemon.getRunningMode() != 4) {
            defaultValue = true;
        } else {
            defaultValue = false;
        }
        return GaeaConfigInterface.getInstance().getBoolean(namespace, "enable_flash_interpret_restore_status_0830", defaultValue);
}

/**
 * The setting is stored as text, and only the exact string "1" means hidden. The fallback "0", as
 * well as "true", " 1" and every other value, give false, and "1".equals returns false for a null
 * lookup result instead of throwing.
 */
public static boolean isAudioTalkSingleChatHidden() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "458567154")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("458567154", new Object[0])).booleanValue();
        }
        return "1".equals(GaeaConfigInterface.getInstance().getString("conf", "disable_show_audio_talk_single_chat", "0"));
    }

    /**
     * Reads enable_self_unmute_ui directly with fallback true. That matches what isConfSwitchOn
     * would return for the same key, but this path does not go through that helper's dispatch
     * check.
     */
    public static boolean isSelfUnmuteUiEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-517711344")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-517711344", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "enable_self_unmute_ui", true);
    }

    /**
     * The caller's defaultConfig serves as the lookup fallback, and a dispatched replacement
     * receives it as its only argument; that replacement must return a non-null Float.
     */
    public static float getRingVolumeConfig(String defaultConfig) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1756034835")) {
            return ((Float) iSurgeon.surgeon$dispatch("-1756034835", new Object[]{defaultConfig})).floatValue();
        }
        String configValue = GaeaConfigInterface.getInstance().getString("conf", "str_tele_ring_volume_config_250717", defaultConfig);
        // TextUtils.isEmpty treats null and "" alike, so an empty configured value, or an empty or
        // null defaultConfig while the key is unset, yields 0.5 without parsing. Any other text
        // goes to BooleanUtils.parseFloat.
        if (!TextUtils.isEmpty(configValue)) {
            return BooleanUtils.parseFloat(configValue);
        }
        return 0.5f;
    }

    /**
     * Prefers the _v2 key, whose fallback is "" so that an unset v2 key can be detected and the
     * older key consulted instead.
     */
    public static int getTeleVideoTalkFeedbackRatio() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "31576283")) {
            return ((Integer) iSurgeon.surgeon$dispatch("31576283", new Object[0])).intValue();
        }
        String configValue = GaeaConfigInterface.getInstance().getString("conf", "tele_video_talk_common_feedback_ratio_v2", "");
        // The older key is read only when the v2 value is null or empty, and it falls back to "0".
        // Example: v2 "20" parses "20" without touching the old key; v2 unset with old "5" parses
        // "5"; both unset parses "0".
        if (TextUtils.isEmpty(configValue)) {
            configValue = GaeaConfigInterface.getInstance().getString("conf", "tele_video_talk_common_feedback_ratio", "0");
        }
        // Whichever string was chosen goes to BooleanUtils.parseInt; the older key's value is not
        // tested for emptiness before parsing.
        return BooleanUtils.parseInt(configValue);
    }

    /**
     * Sampling interval stored as text, parsed with 10000 as the fallback and then floored at
     * 1000.
     */
    public static long getMcsStatisticSampleInterval() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1447587621")) {
            return ((Long) iSurgeon.surgeon$dispatch("-1447587621", new Object[0])).longValue();
        }
        String configValue = GaeaConfigInterface.getInstance().getString("conf", "mcs_statistic_sample_interval", "");
        // Math.max enforces only a floor: a parsed 500 becomes 1000, a parsed 20000 stays 20000,
        // and a parsed zero or negative value becomes 1000. Nothing limits how large the interval
        // can be.
        return Math.max(1000L, BooleanUtils.parseLongOrDefault(configValue, 10000L));
    }

    /**
     * Gated by isAlwaysEnabled2, which returns true unless its own id is dispatched; only when
     * that gate passes is mcs_audio_conf_gaea read, with fallback true.
     */
    public static boolean isMcsAudioConfEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1436716781")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1436716781", new Object[0])).booleanValue();
        }
        if (!isAlwaysEnabled2()) {
            return false;
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "mcs_audio_conf_gaea", true);
    }

    /**
     * Without dispatch, devices that DensityUtils.isPad(null) does not report as pads get true;
     * pads defer to isFlashDetailNativePadEnabled and log the device model alongside that result.
     */
    public static boolean isFlashDetailNativeEnabled() {
        // The whole body sits in a try whose catch passes any Throwable to rethrow$, which throws
        // it again unchanged, so failures in the dispatch, the pad check, the flag read or the
        // logging still reach the caller as the original exception.
        try {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1592094286")) {
                return ((Boolean) iSurgeon.surgeon$dispatch("1592094286", new Object[0])).booleanValue();
            }
            if (DensityUtils.isPad(null)) {
                boolean isFlashDetailNativePadEnabled = isFlashDetailNativePadEnabled();
                // Logs under the tag TeleSwitchConfigManager with the model from the wrapped
                // Build.getMODEL() and the boxed pad flag, so every pad query leaves one log line.
                DDLog.log("TeleSwitchConfigManager", "enableFlashDetailNative, pad. model=", com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL(), ", enablePad=", Boolean.valueOf(isFlashDetailNativePadEnabled));
                return isFlashDetailNativePadEnabled;
            }
            return true;
        } catch (Throwable th) {
            // The throw written in front of rethrow$ lets the compiler see that the catch block
            // ends here; rethrow$ itself always throws and never hands back a value.
            throw rethrow$(th);
        }
    }


/**
 * Commerce-overflow flag with the running-mode fallback, read through
 * isConfFlagEnabledWithDefault, so a dispatch on that helper also changes this answer once this
 * method's own check has passed.
 */
public static boolean isFlashDetailCommerceOverflowEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        boolean defaultValue;
        if (InstrumentAPI.support(iSurgeon, "-487102746")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-487102746", new Object[0])).booleanValue();
        }
        if (Doraemon.getRunningMode() != 4) {
            defaultValue = true;
        } else {
            defaultValue = false;
        }
        return isConfFlagEnabledWithDefault("opt_flash_detail_commerce_overflow_android", defaultValue);
    }

    /**
     * Mobile-network adapter flag read with getBooleanWithFallback under "swork"; the running-mode
     * default goes in the third argument and false in the fourth.
     */
    public static boolean isA14gAdapterEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        boolean defaultValue;
        if (InstrumentAPI.support(iSurgeon, "1567204378")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1567204378", new Object[0])).booleanValue();
        }
        if (Doraemon.getRunningMode() != 4) {
            defaultValue = true;
        } else {
            defaultValue = false;
        }
        return GaeaConfigInterface.getInstance().getBooleanWithFallback("swork", "enable_a1_4g_adapter_android", defaultValue, false);
    }

    /**
     * Off unless enable_a1_ai_auto_minutes_guide_260604 is set under "swork"; no running-mode or
     * device gate applies to it.
     */
    public static boolean isAiAutoMinutesGuideEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-260264152")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-260264152", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_a1_ai_auto_minutes_guide_260604", false);
    }

    /**
     * On unless enable_flash_detail_nps_split_260826 under "swork" is configured false.
     */
    public static boolean isFlashDetailNpsSplitEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-600552580")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-600552580", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_flash_detail_nps_split_260826", true);
    }

    /**
     * Minute-generation error event flag under "swork", whose fallback comes from the running-mode
     * if/else below: false in mode 4, true otherwise.
     */
    public static boolean isA1MinuteErrorEventEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        boolean defaultValue;
        if (InstrumentAPI.support(iSurgeon, "1548516993")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1548516993", new Object[0])).booleanValue();
        }
        String namespace = "swork";
        if (Doraemon.getRunningMode() != 4) {
            defaultValue = true;
        } else {
            defaultValue = false;
        }
        return GaeaConfigInterface.getInstance().getBoolean(namespace, "enable_a1_minute_generate_error_event_0707_android", defaultValue);
    }

    /**
     * Returns false only when the account is not logged in and isPreJoinConfV4Enabled is also
     * false. A logged-in account returns true without reading the pre-join switch, because &&
     * stops at its first false operand.
     */
    public static boolean isLoginOrAllowed() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-608608717")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-608608717", new Object[0])).booleanValue();
        }
        // isLogin() is called directly on the object that getAccount() returns, so
        // AppContextHolder must hold an account when this method runs.
        if (!AppContextHolder.getInstance().getAccount().isLogin() && !isPreJoinConfV4Enabled()) {
            return false;
        }
        return true;
    }

    /**
     * VIP alarm alert flag with a hard off in one running mode.
     */
    public static boolean isVipAlarmAlertEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1333180080")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1333180080", new Object[0])).booleanValue();
        }
        // Running mode 4 returns false before any configuration read, so alert_vip_alarm is
        // consulted only in other modes, where it counts as off when unset.
        if (Doraemon.getRunningMode() == 4) {
            return false;
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "alert_vip_alarm", false);
    }

    /**
     * IncomingUiUtils.canShow must pass first. After that, devices below API 29 (Q) return true
     * outright, while API 29 and above return true only while f_teleconf_background_incoming_opt
     * is off. Example: API 30 with the switch on returns false; API 28 with the switch on returns
     * true.
     */
    public static boolean isBackgroundIncomingEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "803789935")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("803789935", new Object[0])).booleanValue();
        }
        return IncomingUiUtils.canShow(AppContextHolder.getInstance().getContext())
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || !ConfigSwitchProvider.getInstance().isEnabled("f_teleconf_background_incoming_opt"));
    }

    // 按系统版本读取不同的开关
    public static boolean isBackgroundRingServiceEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-995200273")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-995200273", new Object[0])).booleanValue();
        }
        // Exactly one key is read per API level. Levels 31 and up use isConfSwitchOn, so the v4
        // key counts as on when unset; 30, 29 and lower use isConfFlagEnabled, so their keys count
        // as off when unset. Example: an API 33 device with no config returns true, an API 29
        // device with no config returns false.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 31) {
            return isConfSwitchOn("enable_background_ring_service_0624_v4_android");
        }
        if (sdkInt == 30) {
            return isConfFlagEnabled("enable_bg_ring_service_11_0819_android");
        }
        if (sdkInt == 29) {
            return isConfFlagEnabled("enable_bg_ring_service_10_0819_android");
        }
        // Every API level below 29 shares this single key.
        return isConfFlagEnabled("enable_bg_ring_service_low_0819_android");
    }

    /**
     * Memory sampling period taken from a string key under "conf" and parsed only when present.
     */
    public static long getAppMemorySamplingPeriod() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1317567573")) {
            return ((Long) iSurgeon.surgeon$dispatch("-1317567573", new Object[0])).longValue();
        }
        String configValue = GaeaConfigInterface.getInstance().getString("conf", "dingtalk_app_memory_sampling_period", "");
        // Null or empty text returns 0 without parsing, so callers see 0 whenever the key is
        // unset; any other text goes to BooleanUtils.parseLong.
        if (!TextUtils.isEmpty(configValue)) {
            return BooleanUtils.parseLong(configValue);
        }
        return 0L;
    }

    /**
     * Widget refresh flag with the running-mode fallback, read through
     * isConfFlagEnabledWithDefault and therefore also subject to that helper's dispatch check.
     */
    public static boolean isFlashWidgetRefreshOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        boolean defaultValue;
        if (InstrumentAPI.support(iSurgeon, "-1346990462")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1346990462", new Object[0])).booleanValue();
        }
        if (Doraemon.getRunningMode() != 4) {
            defaultValue = true;
        } else {
            defaultValue = false;
        }
        return isConfFlagEnabledWithDefault("opt_flash_widget_refresh_0909_android", defaultValue);
    }

    /**
     * The packaged resource is_conf_inter_share_enable, false if absent, gates the remote key;
     * when the resource is false, mozi_share_dialog_v3_gaea is not read at all. Both must be true,
     * and the remote key defaults to true.
     */
    public static boolean isConfShareDialogV3Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "202056937")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("202056937", new Object[0])).booleanValue();
        }
        return ResourceUtils.getBoolean(R.bool.is_conf_inter_share_enable, false)
                && GaeaConfigInterface.getInstance().getBoolean("conf", "mozi_share_dialog_v3_gaea", true);
    }

    /**
     * Same "1"-only text test as isAudioTalkSingleChatHidden under a different key: only the exact
     * string "1" returns true, and the fallback "0" returns false.
     */
    public static boolean isAudioConfSingleChatShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-140369722")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-140369722", new Object[0])).booleanValue();
        }
        return "1".equals(GaeaConfigInterface.getInstance().getString("conf", "show_audio_conf_single_chat", "0"));
    }

    /**
     * Three gates in order: API 24 (N) or higher, the resource flag is_conf_result_page_enable
     * (true if absent), then show_video_conf_detail_android from MainModuleInterface, false if
     * unset. The first failing gate returns false and skips the later ones.
     */
    public static boolean isVideoConfDetailEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1455648985")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1455648985", new Object[0])).booleanValue();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        if (!ResourceUtils.getBoolean(R.bool.is_conf_result_page_enable, true)) {
            return false;
        }
        return MainModuleInterface.getInstance().getBoolean("conf", "show_video_conf_detail_android", false);
    }

    /**
     * The caller's defaultVersion is used twice: as text for the lookup fallback and as the second
     * argument of BooleanUtils.parseIntOrDefault. Example: with 26 passed and no key configured,
     * the text "26" is what gets parsed.
     */
    public static int getMinOsVersionToIncreaseFd(int defaultVersion) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-714133976")) {
            // The int argument is boxed with Integer.valueOf for the argument array, and a
            // replacement must return a non-null Integer.
            return ((Integer) iSurgeon.surgeon$dispatch("-714133976", new Object[]{Integer.valueOf(defaultVersion)})).intValue();
        }
        String configValue = MainModuleInterface.getInstance().getString("conf", "min_os_version_to_increase_fd", String.valueOf(defaultVersion));
        return BooleanUtils.parseIntOrDefault(configValue, defaultVersion);
    }

    /**
     * Member limit for minutes CDR. The literal 500 serves both as the lookup fallback "500" and
     * as the second argument of parseIntOrDefault, so an unset key and the parse fallback agree on
     * 500.
     */
    public static int getMinutesMaxCdrMembers() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-291163633")) {
            return ((Integer) iSurgeon.surgeon$dispatch("-291163633", new Object[0])).intValue();
        }
        String configValue = GaeaConfigInterface.getInstance().getString("conf", "minutes_max_cdr_members", String.valueOf(500));
        return BooleanUtils.parseIntOrDefault(configValue, 500);
    }

    /**
     * Same arrangement as getMinutesMaxCdrMembers, with 200 used in both places.
     */
    public static int getMinutesMaxShareMembers() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1440557181")) {
            return ((Integer) iSurgeon.surgeon$dispatch("1440557181", new Object[0])).intValue();
        }
        String configValue = GaeaConfigInterface.getInstance().getString("conf", "minutes_max_share_members", String.valueOf(200));
        return BooleanUtils.parseIntOrDefault(configValue, 200);
    }

    /**
     * Requires use_multi_frame_render_for_pager_v3, true when unset, and an API level at or above
     * the configured minimum, "14" by default with 14 as the parse fallback. Example: a minimum of
     * "26" on an API 24 device returns false. The minimum is read only when the first key is true.
     */
    public static boolean isMultiFrameRenderForPagerEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1674765192")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1674765192", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "use_multi_frame_render_for_pager_v3", true)
                && Build.VERSION.SDK_INT >= BooleanUtils.parseIntOrDefault(
                GaeaConfigInterface.getInstance().getString("conf", "support_multi_frame_render_min_sdk", "14"), 14);
    }

    // 配置为空时返回传入的默认列表，否则按 ";" 拆分
    public static String[] getOpenSlesBlacklist(String[] defaultList) {
        // A dispatched replacement receives the caller's array and must itself return a String[].
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1279521768")) {
            return (String[]) iSurgeon.surgeon$dispatch("1279521768", new Object[]{defaultList});
        }
        String configValue = MainModuleInterface.getInstance().getString("conf", "mozi_opensles_blacklist", "");
        // When the key is null or empty, the caller's own array object is returned rather than a
        // copy, so later changes to it are visible through every reference; a null defaultList
        // comes back as null.
        if (TextUtils.isEmpty(configValue)) {
            return defaultList;
        }
        // String.split drops trailing empty entries but keeps leading and inner ones and trims
        // nothing: "a;b;" gives [a, b], ";a;;b" gives ["", a, "", b], and " a" keeps its leading
        // space.
        return configValue.split(";");
    }

    /**
     * Two keys can turn this on, each through isConfSwitchOn, so the result is false only when
     * both are explicitly configured false. The second key is read only when the first is off.
     */
    public static boolean isGuideToAdEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1416751613")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1416751613", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_guide_to_ad_0624_v2_android") || isConfSwitchOn("enable_guide_to_ad_0909_android");
    }

    /**
     * Below API 23 (M) the answer is false and opt_check_self_permission is not read; from 23 up
     * the key decides, true when unset.
     */
    public static boolean isCheckSelfPermissionOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1552291585")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1552291585", new Object[0])).booleanValue();
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && GaeaConfigInterface.getInstance().getBoolean("conf", "opt_check_self_permission", true);
    }

    // 配置为空时返回传入的默认列表，否则按 ";" 拆分
    public static String[] getPreferSoftDecoderWhitelist(String[] defaultList) {
        // A dispatched replacement gets the caller's default list and must return a String[]
        // itself.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1554945132")) {
            return (String[]) iSurgeon.surgeon$dispatch("1554945132", new Object[]{defaultList});
        }
        String configValue = MainModuleInterface.getInstance().getString("conf", "prefer_soft_decoder_whitelist", "");
        // Same null-or-empty rule as getOpenSlesBlacklist: the caller's array is returned as the
        // very same object.
        if (TextUtils.isEmpty(configValue)) {
            return defaultList;
        }
        // Entries are separated by semicolons under String.split's rules: trailing empty pieces
        // are dropped, leading and inner empty pieces are kept, and nothing is trimmed.
        return configValue.split(";");
    }

    // 仅接受大于 0 的配置值，解析失败时返回默认值
    public static long getConfLong(String key, long defaultValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "176615152")) {
            // Both arguments are boxed into the dispatch array, and a replacement must return a
            // non-null Long.
            return ((Long) iSurgeon.surgeon$dispatch("176615152", new Object[]{key, Long.valueOf(defaultValue)})).longValue();
        }
        // The lookup fallback is defaultValue written as text, so an unset key parses back to
        // defaultValue itself, and either way the method ends up returning defaultValue.
        String configValue = GaeaConfigInterface.getInstance().getString("conf", key, String.valueOf(defaultValue));
        try {
            // Long.parseLong accepts an optional sign followed by decimal digits only: "30000"
            // gives 30000, while "3e4", " 30000", "30000L" and a null value all throw
            // NumberFormatException.
            long parsed = Long.parseLong(configValue);
            // Zero and negative values are ignored like unparseable text, so "0" or "-1" leave
            // defaultValue in place. A defaultValue that is itself zero or negative is still
            // returned as given, because it is never tested.
            if (parsed > 0L) {
                defaultValue = parsed;
            }
        } catch (Exception e) {
        }
        // Returns either the positive parsed value or the untouched defaultValue; the empty catch
        // above absorbs every parse failure.
        return defaultValue;
    }

    /**
     * Audio conference feedback ratio using the same v2-then-older-key lookup as
     * getTeleVideoTalkFeedbackRatio: the older key is read only when the v2 value is null or
     * empty, and the older key falls back to "0".
     */
    public static int getTeleAudioConfFeedbackRatio() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1974723730")) {
            return ((Integer) iSurgeon.surgeon$dispatch("-1974723730", new Object[0])).intValue();
        }
        String configValue = GaeaConfigInterface.getInstance().getString("conf", "tele_audio_conf_common_feedback_ratio_v2", "");
        if (TextUtils.isEmpty(configValue)) {
            configValue = GaeaConfigInterface.getInstance().getString("conf", "tele_audio_conf_common_feedback_ratio", "0");
        }
        return BooleanUtils.parseInt(configValue);
    }

    /**
     * ANR flag with the running-mode fallback, read through isConfFlagEnabledWithExtra with true
     * as its third argument, which that helper forwards as the fourth argument of
     * GaeaConfigInterface.getBoolean.
     */
    public static boolean isFlashAnrOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        boolean defaultValue;
        if (InstrumentAPI.support(iSurgeon, "-135769775")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-135769775", new Object[0])).booleanValue();
        }
        if (Doraemon.getRunningMode() != 4) {
            defaultValue = true;
        } else {
            defaultValue = false;
        }
        return isConfFlagEnabledWithExtra("enable_flash_anr_0909_android", defaultValue, true);
    }

    /**
     * The running-mode default is computed inline and then passed to getBooleanWithFallback under
     * "swork" with false last, the same argument layout as isA14gAdapterEnabled.
     */
    public static boolean isVolumeKeyMediaMappingEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "125680247")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("125680247", new Object[0])).booleanValue();
        }
        boolean defaultValue = Doraemon.getRunningMode() != 4;
        return GaeaConfigInterface.getInstance().getBooleanWithFallback("swork", "enable_volume_key_media_mapping_android", defaultValue, false);
    }

    /**
     * Video conference feedback ratio with the same v2-then-older-key lookup; when both keys are
     * unset the text "0" is parsed.
     */
    public static int getTeleVideoConfFeedbackRatio() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-69884589")) {
            return ((Integer) iSurgeon.surgeon$dispatch("-69884589", new Object[0])).intValue();
        }
        String configValue = GaeaConfigInterface.getInstance().getString("conf", "tele_video_conf_common_feedback_ratio_v2", "");
        if (TextUtils.isEmpty(configValue)) {
            configValue = GaeaConfigInterface.getInstance().getString("conf", "tele_video_conf_common_feedback_ratio", "0");
        }
        return BooleanUtils.parseInt(configValue);
    }

    /**
     * Reads the same key with the same default and fourth argument as isA14gAdapterEnabled, so
     * without dispatch the two methods return the same value; only their dispatch ids differ.
     */
    public static boolean isA1MobileNetworkAdapterEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "848288590")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("848288590", new Object[0])).booleanValue();
        }
        boolean defaultValue = Doraemon.getRunningMode() != 4;
        return GaeaConfigInterface.getInstance().getBooleanWithFallback("swork", "enable_a1_4g_adapter_android", defaultValue, false);
    }

    /**
     * PSTN ringtone state flag read through isConfFlagEnabled, off until
     * fix_all_pstn_state_with_ringtone_251112 is configured true.
     */
    public static boolean isPstnStateWithRingtoneFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1613750899")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1613750899", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_all_pstn_state_with_ringtone_251112");
    }

    /**
     * Without dispatch this returns the constant true, so only a replacement registered for this
     * id can make it false.
     */
    public static boolean isFeatureAlwaysOn() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1473432299")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1473432299", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * True when any of DeviceTypeChecker's three type checks matches, tested in the order
     * secondary, tertiary, primary and stopping at the first match.
     */
    public static boolean isAnyDeviceTypeMatched() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-285043889")) {
            // The dispatched Boolean is auto-unboxed on return, so a null from the replacement
            // would throw NullPointerException here.
            return (Boolean) iSurgeon.surgeon$dispatch("-285043889", new Object[0]);
        }
        return DeviceTypeChecker.isSecondaryType() || DeviceTypeChecker.isTertiaryType() || DeviceTypeChecker.isPrimaryType();
    }

    /**
     * Control bar dimension flag read under "sdevice", false when unset.
     */
    public static boolean isControlBarDimensGetEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-548175676")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-548175676", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("sdevice", "opt_control_bar_dimens_get", false);
    }

    /**
     * Constant true unless this method's id is dispatched.
     */
    public static boolean isDefaultFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1531137377")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1531137377", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Bluetooth adaptation flag through isConfSwitchOn, on while its key is unset.
     */
    public static boolean isA1BluetoothAdaptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1437018008")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1437018008", new Object[0]);
        }
        return isConfSwitchOn("enable_a1_bluetooth_adapt_0420_android");
    }

    /**
     * Tab operation flag for flash detail through isConfFlagEnabled, off while its key is unset.
     */
    public static boolean isFlashDetailTabOperateEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-126844618")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-126844618", new Object[0]);
        }
        return isConfFlagEnabled("enable_flash_detail_tab_operate_android");
    }

    /**
     * Progress bar height flag through isConfSwitchOn, on until configured false.
     */
    public static boolean isMustSetProgressBarHeightEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1908055592")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1908055592", new Object[0]);
        }
        return isConfSwitchOn("enable_must_set_progress_bar_height_android");
    }

    /**
     * Audio conference screen share flag read directly under "conf" with fallback true, bypassing
     * the shared helpers and their dispatch checks.
     */
    public static boolean isAudioConfScreenShareFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1458259403")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1458259403", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "fix_audio_conf_screen_share", true);
    }

    /**
     * Peer-to-peer video talk flag through isConfFlagEnabled, false while its key is unset.
     */
    public static boolean isP2pVideoTalkFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1894381516")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1894381516", new Object[0]);
        }
        return isConfFlagEnabled("fix_p2p_video_talk_0614_android");
    }

    /**
     * New-user guide hiding flag read directly with fallback false.
     */
    public static boolean isNewUserGuideHiddenWhenViewGone() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-685481954")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-685481954", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "hide_new_user_guide_when_view_gone", false);
    }

    /**
     * Conference state broadcast flag read directly with fallback true.
     */
    public static boolean isConfStateBroadcastEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1131543467")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1131543467", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "enable_send_conf_state_broadcast_android", true);
    }

    /**
     * Constant true without dispatch; the dispatch check is the only way its answer can change.
     */
    public static boolean isBaseFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1382179078")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1382179078", new Object[0]);
        }
        return true;
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isCoreFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-280403963")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-280403963", new Object[0]);
        }
        return true;
    }

    /**
     * RecyclerView height flag for danmaku, off unless opt_danmaku_recycleview_height_fix_v2 is
     * configured true.
     */
    public static boolean isDanmakuRecycleViewHeightFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "141813109")) {
            return (Boolean) iSurgeon.surgeon$dispatch("141813109", new Object[0]);
        }
        return isConfFlagEnabled("opt_danmaku_recycleview_height_fix_v2");
    }

    /**
     * Subtitle layout flag through isConfFlagEnabled, false when unset.
     */
    public static boolean isSubtitleLayoutOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1108948479")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1108948479", new Object[0]);
        }
        return isConfFlagEnabled("opt_subtitle_layout_260528");
    }

    /**
     * Voice input flag for flash detail through isConfFlagEnabled, false when unset.
     */
    public static boolean isFlashDetailVoiceInputEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-206679283")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-206679283", new Object[0]);
        }
        return isConfFlagEnabled("enable_flash_detail_voice_input_1225");
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isMeetingFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "50859939")) {
            return (Boolean) iSurgeon.surgeon$dispatch("50859939", new Object[0]);
        }
        return true;
    }

    /**
     * Status bar white block flag read directly with fallback false.
     */
    public static boolean isAudioTalkStatusBarWhiteBlockFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1752545077")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1752545077", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "fix_audio_talk_status_bar_white_block", false);
    }

    /**
     * Phone conference member-add flag, on unless configured false.
     */
    public static boolean isPhoneConfMemberAddFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "907585081")) {
            return (Boolean) iSurgeon.surgeon$dispatch("907585081", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "fix_phone_conf_member_add_v2", true);
    }

    /**
     * Constant true without dispatch; isFallbackEnabled returns this method's answer, so a
     * dispatch here also reaches that method when its own check does not fire.
     */
    public static boolean isSessionFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-751732155")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-751732155", new Object[0]);
        }
        return true;
    }

    /**
     * VB AI flag through isConfSwitchOn, on until configured false.
     */
    public static boolean isVbAiEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-310737490")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-310737490", new Object[0]);
        }
        return isConfSwitchOn("enable_vb_ai");
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isOptionalFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1708652477")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1708652477", new Object[0]);
        }
        return true;
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isExtraFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1583299095")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1583299095", new Object[0]);
        }
        return true;
    }

    /**
     * Portrait fullscreen subtitle truncation flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isSubtitlePortraitFullscreenTruncatedEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1502190034")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1502190034", new Object[0]);
        }
        return isConfFlagEnabled("opt_subtitle_portrait_fullscreen_truncated");
    }

    /**
     * Home start-record flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isFlashHomeStartRecordEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2077498023")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-2077498023", new Object[0]);
        }
        return isConfFlagEnabled("opt_flash_home_start_record_0909_android");
    }

    /**
     * Offline voice memo broadcast flag read with getBooleanWithOption under "swork", passing true
     * and then false as the two trailing arguments.
     */
    public static boolean isOfflineVoiceMemoBroadcastEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "595207502")) {
            return (Boolean) iSurgeon.surgeon$dispatch("595207502", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanWithOption("swork", "enable_offline_voice_memo_broadcast_android", true, false);
    }

    /**
     * Background apply-speak flag, true when unset.
     */
    public static boolean isBackgroundApplySpeakFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "966491420")) {
            return (Boolean) iSurgeon.surgeon$dispatch("966491420", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "fix_background_apply_speak", true);
    }

    /**
     * Prior speaker switch flag, false when unset.
     */
    public static boolean isPriorSpeakerSwitchFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-332202395")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-332202395", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "fix_prior_speaker_switch_1213_android", false);
    }

    /**
     * Class room abort handling flag, true when unset.
     */
    public static boolean isClassRoomAbortIgnoredEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1081343562")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1081343562", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "ignore_class_room_abort_holmes", true);
    }

    /**
     * Callkit flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isXiaomiCallkitEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1760408775")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1760408775", new Object[0]);
        }
        return isConfFlagEnabled("enable_xiaomi_callkit_260305");
    }

    /**
     * Multi SIM card flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isMultiSimCardOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1210922572")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1210922572", new Object[0]);
        }
        return isConfFlagEnabled("opt_multi_sim_card");
    }

    /**
     * Connect-timeout alarm removal flag read under "voip" through GaeaConfigInterface, true when
     * unset.
     */
    public static boolean isVoipConnectTimeoutAlarmRemoveEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-149290466")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-149290466", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("voip", "tele_voip_connect_timeout_remove_vip_alarm_v2", true);
    }

    /**
     * Play-end reset filter flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isFilterPlayEndResetStartEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1312249504")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1312249504", new Object[0]);
        }
        return isConfFlagEnabled("opt_filter_play_end_reset_start");
    }

    /**
     * Subtitle display flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isSubtitleShowOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1624674939")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1624674939", new Object[0]);
        }
        return isConfFlagEnabled("opt_subtitle_show_250515");
    }

    /**
     * Record mode switch confirmation flag under "swork", true when unset.
     */
    public static boolean isA1RecordModeSwitchConfirmEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1874829321")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1874829321", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_a1_opt_record_mode_switch_confirm", true);
    }

    /**
     * Long image export flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isFlashExportLongImageEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1290355727")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1290355727", new Object[0]);
        }
        return isConfFlagEnabled("enable_flash_export_long_image_0729");
    }

    /**
     * Open API flag read directly, false when unset.
     */
    public static boolean isOpenApiEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-589581177")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-589581177", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "enable_open_api_260528", false);
    }

    /**
     * Dynamic extension call flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isBizDynamicExtensionCallFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1333650273")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1333650273", new Object[0]);
        }
        return isConfFlagEnabled("fix_biz_dynamic_extension_call_260819");
    }

    /**
     * Flag read through isConfFlagEnabled, off when unset.
     */
    public static boolean isPublicBugFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1083994294")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1083994294", new Object[0]);
        }
        return isConfFlagEnabled("fix_public_bug_0807");
    }

    /**
     * Battery statistics flag read directly, false when unset.
     */
    public static boolean isBatteryStatsIncreaseEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1574779461")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1574779461", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "increase_battery_stats", false);
    }

    /**
     * NPS call scene separation flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isVideoConfNpsCallSceneSeparationEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "89718244")) {
            return (Boolean) iSurgeon.surgeon$dispatch("89718244", new Object[0]);
        }
        return isConfFlagEnabled("video_conf_nps_call_scene_separation_0129_android");
    }

    /**
     * Pad home layout flag through isConfSwitchOn, on while unset.
     */
    public static boolean isPadHomeLayoutEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-856702564")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-856702564", new Object[0]);
        }
        return isConfSwitchOn("opt_pad_home_layout");
    }

    /**
     * Constant false without dispatch, so the only way this returns true is a replacement
     * registered for its id.
     */
    public static boolean isReservedFlagOff() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1588650321")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1588650321", new Object[0]);
        }
        return false;
    }

    /**
     * Crash-related flag for flash detail through isConfSwitchOn, on while unset.
     */
    public static boolean isFlashDetailCrashOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1320222518")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1320222518", new Object[0]);
        }
        return isConfSwitchOn("opt_flash_detail_crash_0615");
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isRemoteSwitchEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1751499339")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1751499339", new Object[0]);
        }
        return true;
    }

    /**
     * Publish-failed exit page flag under "swork", false when unset.
     */
    public static boolean isA1PublishFailedExitPageEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-357100099")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-357100099", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_a1_publish_failed_exit_page", false);
    }

    /**
     * Markdown export read through isConfFlagEnabledWithDefault with an explicit false, the same
     * answer isConfFlagEnabled would give but subject to a different helper's dispatch check.
     */
    public static boolean isFlashExportTranscriptMarkdownEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1279862835")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1279862835", new Object[0]);
        }
        return isConfFlagEnabledWithDefault("enable_flash_export_transcript_markdown_0819", false);
    }

    /**
     * DOA display condition flag through isConfSwitchOn, on while unset.
     */
    public static boolean isDoaDisplayConditionOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "730603088")) {
            return (Boolean) iSurgeon.surgeon$dispatch("730603088", new Object[0]);
        }
        return isConfSwitchOn("enable_opt_doa_display_condition_android");
    }

    /**
     * Flag read through isConfFlagEnabled, off when unset.
     */
    public static boolean isCommonBug0420FixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1183294930")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1183294930", new Object[0]);
        }
        return isConfFlagEnabled("fix_common_bug_0420");
    }

    /**
     * Room code focus flag read with getBooleanWithOption, passing true for both trailing
     * arguments.
     */
    public static boolean isRoomCodeFocusFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1075394796")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1075394796", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanWithOption("conf", "fix_room_code_focus_0817", true, true);
    }

    /**
     * Offline optimisation flag for AI minutes through isConfFlagEnabled, off when unset.
     */
    public static boolean isAiMinutesOfflineOptimizationEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1738532300")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1738532300", new Object[0]);
        }
        return isConfFlagEnabled("ai_minutes_offline_optimization");
    }

    /**
     * Shared helper for flags that count as on while unset: reads the key under "conf" with
     * fallback true. A caller's own dispatch check runs first; when it does not fire, a dispatch
     * on this helper's id changes the answer of every caller at once.
     */
    public static boolean isConfSwitchOn(String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2019816484")) {
            // The key is forwarded in the argument array, so one replacement for this id can still
            // answer differently per key.
            return (Boolean) iSurgeon.surgeon$dispatch("2019816484", new Object[]{key});
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", key, true);
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isBaseSwitchEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1627999823")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1627999823", new Object[0]);
        }
        return true;
    }

    /**
     * Ring unblock flag from ConfigSwitchProvider.getBoolean with an explicit false fallback,
     * unlike the isEnabled calls elsewhere in this class that pass only the key.
     */
    public static boolean isVoipFailRingUnblockEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "124963847")) {
            return (Boolean) iSurgeon.surgeon$dispatch("124963847", new Object[0]);
        }
        return ConfigSwitchProvider.getInstance().getBoolean("f_conf_voip_fail_ring_unblock_enable", false);
    }

    /**
     * Hit-search flag for flash detail through isConfSwitchOn, on while unset.
     */
    public static boolean isFlashDetailHitSearchOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "220276950")) {
            return (Boolean) iSurgeon.surgeon$dispatch("220276950", new Object[0]);
        }
        return isConfSwitchOn("opt_flash_detail_hit_search_0615");
    }

    /**
     * Danmaku RecyclerView layout catch flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isTeleDanmakuRecyclerViewLayoutCatchEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "255294778")) {
            return (Boolean) iSurgeon.surgeon$dispatch("255294778", new Object[0]);
        }
        return isConfFlagEnabled("opt_tele_danmaku_recyclerview_layout_catch");
    }

    /**
     * Record-closes-conference flag under "swork", false when unset.
     */
    public static boolean isA1RecordCloseConfEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1888676203")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1888676203", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_a1_record_close_conf", false);
    }

    /**
     * Needs isFlashRecordTranslateEnabled, which itself needs isFlashRecordOptEnabled, plus
     * enable_flash_face_recover: three keys, each false when unset, must all be true, and reading
     * stops at the first false one.
     */
    public static boolean isFlashFaceRecoverEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-138960235")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-138960235", new Object[0]);
        }
        return isFlashRecordTranslateEnabled() && isConfFlagEnabled("enable_flash_face_recover");
    }

    /**
     * OTA intercept record flag under "swork", true when unset.
     */
    public static boolean isOtaInterceptRecordEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1646142699")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1646142699", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_ota_intercept_record", true);
    }

    /**
     * Flag read through isConfFlagEnabled, off when unset.
     */
    public static boolean isCommonBug0508FixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1156274493")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1156274493", new Object[0]);
        }
        return isConfFlagEnabled("fix_common_bug_0508");
    }

    /**
     * Screen-share loading overlap flag read directly, true when unset.
     */
    public static boolean isScreenshareLoadingOverlapFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1145832797")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1145832797", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "fix_screenshare_loading_overlapped", true);
    }

    /**
     * White list flag for AI minutes through isConfFlagEnabled, off when unset.
     */
    public static boolean isAiMinutesWhiteListEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1963447445")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1963447445", new Object[0]);
        }
        return isConfFlagEnabled("ai_minutes_white_list");
    }

    /**
     * Audio API ANR flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isAudioApiAnrFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-196028310")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-196028310", new Object[0]);
        }
        return isConfFlagEnabled("fix_audio_api_anr_240805");
    }

    /**
     * Self signal level flag read directly, false when unset.
     */
    public static boolean isSelfSignalLevelOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-648430488")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-648430488", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "opt_self_signal_level_v2", false);
    }

    /**
     * Weak-network audio tips flag from ContactInterface.getBooleanConfig, false when unset.
     */
    public static boolean isVoipWeakNetworkAudioTipsEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2122264242")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-2122264242", new Object[0]);
        }
        return ContactInterface.getInstance().getBooleanConfig("voip_weak_network_audio_tips_enable", false);
    }

    /**
     * Incognito flag for flash detail through isConfFlagEnabled, off when unset.
     */
    public static boolean isFlashDetailIncognitoOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1827695013")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1827695013", new Object[0]);
        }
        return isConfFlagEnabled("opt_flash_detail_incognito_0709");
    }

    /**
     * Ring volume switch flag through isConfFlagEnabled, off when unset; getRingVolumeConfig reads
     * the related volume value separately.
     */
    public static boolean isTeleRingVolumeSwitchOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "815738056")) {
            return (Boolean) iSurgeon.surgeon$dispatch("815738056", new Object[0]);
        }
        return isConfFlagEnabled("opt_tele_ring_volume_switch_250717");
    }

    /**
     * Requires isFlashRecordOptEnabled first; only then is enable_a1_record_fusion_0528 read under
     * "swork" with getBooleanWithOption, passing false for both trailing arguments.
     */
    public static boolean isA1RecordFusionEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2072478471")) {
            return (Boolean) iSurgeon.surgeon$dispatch("2072478471", new Object[0]);
        }
        return isFlashRecordOptEnabled() && GaeaConfigInterface.getInstance().getBooleanWithOption("swork", "enable_a1_record_fusion_0528", false, false);
    }

    /**
     * Merge-file flag for flash home under "swork", false when unset.
     */
    public static boolean isFlashHomeA1MergeFileEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1087302857")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-1087302857", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_flash_home_a1_merge_file_0528", false);
    }

    /**
     * Pad native flash home flag whose fallback is true except in running mode 4;
     * isFlashPadDialogHeightOptEnabled accepts this as one of its two alternatives.
     */
    public static boolean isPadNativeFlashHomeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-356313456")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-356313456", new Object[0])).booleanValue();
        }
        return isConfFlagEnabledWithDefault("enable_pad_native_flash_home_0618", Doraemon.getRunningMode() != 4);
    }

    /**
     * Flag read through isConfFlagEnabled, off when unset.
     */
    public static boolean isCommonBugFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1154427451")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1154427451", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_common_bug_0528");
    }

    /**
     * Share-forbidden flag from getBooleanConfig under "sdevice", false when unset.
     */
    public static boolean isConfProShareForbidden() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-829666392")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-829666392", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("sdevice", "fix_conf_pro_share_forbiden", false);
    }

    /**
     * Alarm network report flag from getBooleanConfig, true when unset.
     */
    public static boolean isAlarmDefaultReportNetworkEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "675722883")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("675722883", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "alarm_default_report_network_v2", true);
    }

    /**
     * Call limit tips flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isCallLimitTipsFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1398077083")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1398077083", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_call_limit_tips");
    }

    /**
     * Soft input mode flag for the create page through isConfFlagEnabled, off when unset.
     */
    public static boolean isSoftInputModeInCreatePageEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1773628053")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1773628053", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_soft_input_mode_in_create_page");
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isDefaultEnabledSwitch7() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "559581959")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("559581959", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Media URL flag for flash detail through isConfSwitchOn, on while unset.
     */
    public static boolean isFlashDetailMediaUrlEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1905356970")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1905356970", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("opt_flash_detail_media_url_1211");
    }

    /**
     * Translation language flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isTransLanguageOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-885352815")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-885352815", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_trans_language_260618");
    }

    /**
     * Welcome battery guide flag read with getBooleanConfig under "swork", false when unset.
     */
    public static boolean isA1WelcomeBatteryGuideFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1541423537")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1541423537", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("swork", "enable_a1_welcome_battery_guide_fix_0420", false);
    }

    /**
     * VIP retrieval flag for flash home through isConfFlagEnabled, off when unset.
     */
    public static boolean isFlashHomeGetVipEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "447117808")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("447117808", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_home_get_vip_android");
    }

    /**
     * Personal conference conversation flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isPersonalConfConversationEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "278389669")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("278389669", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_personal_conf_conversation_0614");
    }

    /**
     * VAD-related flag through isConfSwitchOn, on while unset.
     */
    public static boolean isCallMeVadFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "388872513")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("388872513", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("fix_call_me_vad_0819_android");
    }

    /**
     * Share info bar nickname length flag from getBooleanConfig, false when unset.
     */
    public static boolean isShareInfoBarNickTooLongFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-427406147")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-427406147", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "fix_share_info_bar_nick_too_long_0707_android", false);
    }

    /**
     * Alarm filtering by network detection, read with getBooleanConfig, false when unset.
     */
    public static boolean isAlarmFilteredByDetectNetworkEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1220519")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1220519", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "alarm_filtered_by_detect_network_v2", false);
    }

    /**
     * Float window focus ANR flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isFloatWindowFocusAnrFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1245784664")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1245784664", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_float_window_focus_anr_241107");
    }

    /**
     * PSTN tips flag from MainModuleInterface.getBooleanConfig under "voip", false when unset.
     */
    public static boolean isRemoteReceivePstnShowTipsEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "734711160")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("734711160", new Object[0])).booleanValue();
        }
        return MainModuleInterface.getInstance().getBooleanConfig("voip", "remote_receive_pstn_show_tips", false);
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isDefaultEnabledSwitchI7() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1036334528")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1036334528", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Search-replace flag for flash detail through isConfSwitchOn, on while unset.
     */
    public static boolean isFlashDetailSearchReplaceEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1963347355")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1963347355", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("opt_flash_detail_search_replace_0615");
    }

    /**
     * User register flag from getBooleanConfig, true when unset.
     */
    public static boolean isVoipUserRegisterOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-949239230")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-949239230", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "opt_voip_user_register_v2", true);
    }

    /**
     * Welcome guide flag under "swork" from getBooleanConfig, true when unset.
     */
    public static boolean isA2WelcomeGuideEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1349415487")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1349415487", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("swork", "enable_a2_welcome_guide_260827", true);
    }

    /**
     * More-H5 entry flag for flash home through isConfSwitchOn, on while unset.
     */
    public static boolean isFlashHomeMoreH5Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1357723125")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1357723125", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_flash_home_more_h5_1120");
    }

    /**
     * Poster default configuration flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isPosterDefaultConfigEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-845791856")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-845791856", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_poster_default_config_0109");
    }

    /**
     * Camera grant recovery flag from getBooleanConfig, false when unset.
     */
    public static boolean isCameraGrantRecoveryFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1971792888")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1971792888", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "fix_camera_grant_recovery_0731_android", false);
    }

    /**
     * Short subtitle removal flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isShortSubtitleRemoveFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "155619276")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("155619276", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_short_subtitle_remove");
    }

    /**
     * Alarm-with-network-detection flag from getBooleanConfig, false when unset.
     */
    public static boolean isAlarmWithDetectNetworkEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-579186159")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-579186159", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "alarm_with_detect_network_v2", false);
    }

    /**
     * Incoming notification flag through isConfSwitchOn, on while unset.
     */
    public static boolean isIncomingNotificationFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "550523165")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("550523165", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("fix_incoming_notification_250403");
    }

    /**
     * Without dispatch isAlwaysOffFlag returns false, so the negated left operand is true and ||
     * returns true before conf_call_log_close is read. The ContactInterface setting decides only
     * when isAlwaysOffFlag is redirected to true by its own dispatch.
     */
    public static boolean isConfCallLogCloseOrUnavailable() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1572299805")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1572299805", new Object[0])).booleanValue();
        }
        return !isAlwaysOffFlag() || ContactInterface.getInstance().getBooleanSetting("conf_call_log_close", false);
    }

    /**
     * Event report flag for flash through isConfSwitchOn, on while unset.
     */
    public static boolean isFlashEventReportEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1883236146")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1883236146", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("opt_flash_event_report_0729");
    }

    /**
     * Share card style flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isWechatShareCardStyleEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "353316232")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("353316232", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_wechat_share_card_style_260122");
    }

    /**
     * Share panel order flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isAdjustSharePanelOrderForAntDingEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1001755440")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1001755440", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_adjust_share_panel_order_for_ant_ding");
    }

    /**
     * More-URL flag for flash home through isConfFlagEnabled, off when unset.
     */
    public static boolean isFlashHomeMoreUrlEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-615954927")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-615954927", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_home_more_url_0709");
    }

    /**
     * Public link flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isPublicLinkFlashEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-71038567")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-71038567", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_public_link_flash_0206");
    }

    /**
     * Memory leak flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isColMemLeakFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1494501796")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1494501796", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_col_mem_leak_0614_android");
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isDefaultEnabledSwitchK3() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1905889444")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1905889444", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Large conference CDR flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isLargeConfCdrFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "896005254")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("896005254", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_large_conf_cdr");
    }

    /**
     * Phone number duplicate removal flag from getBooleanConfig, true when unset.
     */
    public static boolean isPhoneNumberDuplicateRemovalEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "223381365")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("223381365", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "phone_number_duplicate_removal", true);
    }

    /**
     * Float window flag from MainModuleInterface.getBooleanConfig under "voip", true when unset.
     */
    public static boolean isPowerfulFloatEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1858744358")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1858744358", new Object[0])).booleanValue();
        }
        return MainModuleInterface.getInstance().getBooleanConfig("voip", "powerful_float_enabled", true);
    }

    /**
     * Export-and-save flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isFlashExportAndSaveEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-265314560")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-265314560", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_flash_export_and_save_0508");
    }

    /**
     * Web activity reference flag under "sdevice" from getBooleanConfig, false when unset.
     */
    public static boolean isWebActRefEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "840376653")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("840376653", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("sdevice", "opt_web_act_ref_android", false);
    }

    /**
     * Pad layout flag for AI minutes through isConfFlagEnabled, off when unset.
     */
    public static boolean isAiMinutesPadLayoutEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "986265207")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("986265207", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_ai_minutes_pad_layout_260528");
    }

    /**
     * Remove-shared flag for flash home; its fallback is true except in running mode 4 and goes
     * through isConfFlagEnabledWithDefault.
     */
    public static boolean isFlashHomeRemoveSharedEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1243620110")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1243620110", new Object[0])).booleanValue();
        }
        return isConfFlagEnabledWithDefault("enable_flash_home_remove_shared", Doraemon.getRunningMode() != 4);
    }

    /**
     * Remote camera command flag through isConfSwitchOn, on while unset.
     */
    public static boolean isReceiveOpenOthersCameraCmdEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-250330667")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-250330667", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_recive_open_others_camera_cmd");
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isDefaultEnabledSwitchL2() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1004154823")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1004154823", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Sticky time comparison flag through isConfSwitchOn, on while unset.
     */
    public static boolean isStickyTimeCompareFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "77293013")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("77293013", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("fix_sticky_time_compare");
    }

    /**
     * Constant false without dispatch; only a replacement for its id can make it true.
     */
    public static boolean isFeatureOffSwitchL4() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "640936884")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("640936884", new Object[0])).booleanValue();
        }
        return false;
    }

    /**
     * Node selection flag from getBooleanConfig, false when unset.
     */
    public static boolean isNodeSelectFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "909219290")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("909219290", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "fix_node_select", false);
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isDefaultEnabledSwitchL7() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1082567177")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1082567177", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Speaker panel filter flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isFlashFilterSpeakerPanelEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-358735691")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-358735691", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_flash_filter_speaker_panel_0729");
    }

    /**
     * Whole subtitle history flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isWholeSubtitleHistoryShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-162787946")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-162787946", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_whole_subtitle_history_shown");
    }

    /**
     * URL parameter append flag through isConfSwitchOn, on while unset.
     */
    public static boolean isAppendBizParamInDingUrlEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1871792078")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1871792078", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_append_biz_param_in_dingUrl_0829_android");
    }

    /**
     * Server merge flag for flash home from getBooleanConfig, true when unset.
     */
    public static boolean isFlashHomeServerMergeBugfixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-502128635")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-502128635", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "enable_flash_home_server_merge_bugfix_0305", true);
    }

    /**
     * Default float window flag for recording through isConfSwitchOn, on while unset.
     */
    public static boolean isRecordDefaultFloatWindowEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-711480048")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-711480048", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_record_default_float_window_0528");
    }

    /**
     * Flag read through isConfFlagEnabled, off when unset.
     */
    public static boolean isCommonBugsFix260407Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-977342923")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-977342923", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_common_bugs_260407");
    }

    /**
     * Subtitle speak-language JSAPI flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isSubtitleSpeakLangJsapiFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-954032745")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-954032745", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_subtitle_speaklang_jsapi_260824");
    }

    /**
     * App memory statistic flag from getBooleanConfig, true when unset; getAppMemorySamplingPeriod
     * supplies its period separately.
     */
    public static boolean isDingtalkAppMemoryStatisticEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1728119180")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1728119180", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "dingtalk_app_memory_statistic", true);
    }

    /**
     * Notification icon flag from getBooleanConfig, false when unset.
     */
    public static boolean isNotificationIconFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "183001716")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("183001716", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "fix_notification_icon_20230826", false);
    }

    /**
     * Pre-join switch from ContactInterface.getBooleanSwitch, false when unset; isLoginOrAllowed
     * consults it only for accounts that are not logged in.
     */
    public static boolean isPreJoinConfV4Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1465556087")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1465556087", new Object[0])).booleanValue();
        }
        return ContactInterface.getInstance().getBooleanSwitch("enable_pre_join_conf_v4_v2", false);
    }

    /**
     * Fusion delete flag through isConfSwitchOn, on while unset.
     */
    public static boolean isFlashFusionDeleteEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2075681859")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2075681859", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("opt_flash_fusion_delete_0618");
    }

    /**
     * Bluetooth permission check flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isBluetoothPermissionCheckOptimized() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-70211001")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-70211001", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("optimize_bluetooth_permission_check_0829");
    }

    /**
     * Detail entry flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isAskWukongDetailEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1539314433")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1539314433", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_ask_wukong_detail_0528");
    }

    /**
     * AbTestFlags.isUi9Enabled must pass first; only then is
     * enable_flash_home_shortcut_ui9_android read with an explicit false fallback.
     */
    public static boolean isFlashHomeShortcutUi9Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-390588644")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-390588644", new Object[0])).booleanValue();
        }
        return AbTestFlags.isUi9Enabled() && isConfFlagEnabledWithDefault("enable_flash_home_shortcut_ui9_android", false);
    }

    /**
     * Incognito record flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isFlashRecordIncognitoEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-946544853")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-946544853", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_record_incognito_0709");
    }

    /**
     * Flag read through isConfFlagEnabled, off when unset.
     */
    public static boolean isCommonBugsFix260528Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-946836939")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-946836939", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_common_bugs_260528");
    }

    /**
     * Mic animation flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isTalkMicAnimationFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "29400389")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("29400389", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_talk_mic_animation_0614_android");
    }

    /**
     * Audio device auto-switch flag from ConfigSwitchProvider.isSwitchOn, a different
     * ConfigSwitchProvider call from the isEnabled used by other methods here.
     */
    public static boolean isTeleAudioDeviceAutoSwitchEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1209817949")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1209817949", new Object[0])).booleanValue();
        }
        return ConfigSwitchProvider.getInstance().isSwitchOn("f_tele_audio_device_auto_switch");
    }

    /**
     * Animation crash flag through isConfSwitchOn, on while unset.
     */
    public static boolean isSonicAnimationCrashFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1065547925")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1065547925", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("fix_sonic_animation_crash");
    }

    /**
     * Proximity sensor continuation flag read directly, true when unset.
     */
    public static boolean isProximitySensorContinueEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1230433759")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1230433759", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "proximity_sensor_continue", true);
    }

    /**
     * Remind-me flag from MainModuleInterface under "voip", false when unset.
     */
    public static boolean isRemindMeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-76488175")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-76488175", new Object[0])).booleanValue();
        }
        return MainModuleInterface.getInstance().getBoolean("voip", "remind_me", false);
    }

    /**
     * Device image flag for flash home through isConfSwitchOn, on while unset.
     */
    public static boolean isFlashHomeDeviceImageEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-284024102")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-284024102", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("opt_flash_home_device_image_0909_android");
    }

    /**
     * Invite group hiding flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isParticipantInviteHideGroupEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-326433170")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-326433170", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("participant_invite_hide_group_250515");
    }

    /**
     * Home entry flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isAskWukongHomeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-753971725")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-753971725", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_ask_wukong_home_0528");
    }

    /**
     * Dark template icon flag through isConfSwitchOn, on while unset.
     */
    public static boolean isFlashHomeTemplateDarkIconEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1063091602")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1063091602", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_flash_home_template_dark_icon_android");
    }

    /**
     * Always-incognito record flag through isConfFlagEnabled, off when unset; it is read
     * independently of isFlashRecordIncognitoEnabled.
     */
    public static boolean isFlashRecordIncognitoAlwaysEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1913392868")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1913392868", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_record_incognito_always");
    }

    /**
     * Flag read through isConfFlagEnabled, off when unset.
     */
    public static boolean isCommonBugsFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-919131309")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-919131309", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_common_bugs_260618");
    }

    /**
     * Theme default value flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isTeleConfThemeDefaultValueFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-298415815")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-298415815", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_tele_conf_theme_default_value_0626");
    }

    /**
     * Audio error ring flag read directly, true when unset.
     */
    public static boolean isAudioErrorRingEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "86987456")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("86987456", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "audio_error_ring_enable", true);
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isAlwaysOnFlagOne() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-907052572")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-907052572", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isAlwaysOnFlagTwo() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1832551413")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1832551413", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Ringtone update flag from ContactInterface.getBoolean, false when unset.
     */
    public static boolean isVoipRingtoneUpdateEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-890911622")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-890911622", new Object[0])).booleanValue();
        }
        return ContactInterface.getInstance().getBoolean("voip_ringtone_update", false);
    }

    /**
     * Share UI flag for flash home through isConfFlagEnabled, off when unset.
     */
    public static boolean isFlashHomeShareUiEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1983213332")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1983213332", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_flash_home_share_ui_0508");
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isAlwaysOnFlagThree() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "688767787")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("688767787", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Voice print guide removal flag; its fallback is true except in running mode 4.
     */
    public static boolean isRemoveOpenVoicePrintGuideEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1414112525")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1414112525", new Object[0])).booleanValue();
        }
        return isConfFlagEnabledWithDefault("enable_remove_open_voice_print_guide_0618", Doraemon.getRunningMode() != 4);
    }

    /**
     * History code splitter flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isConfHistoryCodeSplitterFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-761637030")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-761637030", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_conf_history_code_splitter_0530_android");
    }

    /**
     * Unresponsive watch flag read with the four-argument getBoolean, false as the fallback and
     * true as the extra argument.
     */
    public static boolean isUnresponsiveAllWatchFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-931398285")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-931398285", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "fix_unresponsive_all_watch", false, true);
    }

    /**
     * First-frame audio flag from ConfigSwitchProvider.isEnabled with no explicit fallback.
     */
    public static boolean isTeleconfAudioFirstFrameEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1878956567")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1878956567", new Object[0])).booleanValue();
        }
        return ConfigSwitchProvider.getInstance().isEnabled("f_teleconf_enable_audio_first_frame");
    }

    /**
     * Proximity forbid flag through isConfFlagEnabled, so proximity is not forbidden until the key
     * is configured true.
     */
    public static boolean isProximityForbidden() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1256728098")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1256728098", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("forbid_proximity");
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isAlwaysOnFlagFour() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1609810984")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1609810984", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isAlwaysOnFlagFive() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1280568562")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1280568562", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Reads its key with an explicit false fallback and, unlike isFlashHomeShortcutUi9Enabled, has
     * no AbTestFlags gate in front of it.
     */
    public static boolean isFlashHomeShortcutUi9Enabled2() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1812753052")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1812753052", new Object[0])).booleanValue();
        }
        return isConfFlagEnabledWithDefault("opt_flash_home_shortcut_ui9_v2_android", false);
    }

    /**
     * Local contact selection removal flag through isConfSwitchOn, on while unset.
     */
    public static boolean isLocalContactSelectionRemoved() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1956514928")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1956514928", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("remove_local_contact_selection_0909_android");
    }

    /**
     * Audio PLC flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isAudioPlcEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-228580517")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-228580517", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_audio_plc_0403");
    }

    /**
     * Face-to-face reset on call flag under "swork", true when unset.
     */
    public static boolean isFlashInterpretResetFaceToFaceOnCallEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-122380868")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-122380868", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_flash_interpret_reset_face_to_face_on_call", true);
    }

    /**
     * Conference common flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isConfCommonFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "408156302")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("408156302", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_conf_common_260915_android");
    }

    /**
     * Cloud record layout update flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isUpdateCloudRecordLayoutFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2049997405")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2049997405", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_update_cloud_record_layout");
    }

    /**
     * Shared helper for flags that count as off while unset: reads the key under "conf" with
     * fallback false. A dispatch on this id changes every caller whose own check did not fire, and
     * the key is forwarded so a replacement can still answer per key.
     */
    public static boolean isConfFlagEnabled(String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "225549369")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("225549369", new Object[]{key})).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", key, false);
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isAlwaysOnFlagSix() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1038244826")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1038244826", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Screen-off notification flag from MainModuleInterface under "voip", false when unset.
     */
    public static boolean isScreenOffNotificationEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1076047854")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1076047854", new Object[0])).booleanValue();
        }
        return MainModuleInterface.getInstance().getBoolean("voip", "screen_off_notification_android", false);
    }

    /**
     * Label rollback flag read directly, true when unset.
     */
    public static boolean isFlashLabelRollbackEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1368444149")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1368444149", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "opt_flash_label_rollback_260305", true);
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isAlwaysOnFlagSeven() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "301778385")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("301778385", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Interpret task configuration flag under "swork", true when unset.
     */
    public static boolean isFlashInterpretTaskConfigFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1373796821")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1373796821", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_flash_interpret_task_config_fix_0903", true);
    }

    /**
     * Face-to-face reset on record start flag under "swork", true when unset.
     */
    public static boolean isFlashInterpretResetFaceToFaceOnRecordStartEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "167269692")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("167269692", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_flash_interpret_reset_face_to_face_on_record_start", true);
    }

    /**
     * Activity result flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isConfCoolappActivityResultFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-987673810")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-987673810", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_conf_coolapp_activity_result_260909");
    }

    /**
     * Camera state on resume flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isVbResumeCameraStateFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1043192943")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1043192943", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_vb_resume_camera_state");
    }

    /**
     * Mutual call flag from MainModuleInterface under "voip", false when unset.
     */
    public static boolean isTCallEachOtherEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-329004029")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-329004029", new Object[0])).booleanValue();
        }
        return MainModuleInterface.getInstance().getBoolean("voip", "t_call_each_other", false);
    }

    /**
     * Helper whose caller picks the fallback; several flags pass Doraemon.getRunningMode() != 4
     * here. Both arguments are forwarded to any dispatched replacement, the boolean boxed with
     * Boolean.valueOf.
     */
    public static boolean isConfFlagEnabledWithDefault(String key, boolean defaultValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1597858493")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1597858493", new Object[]{key, Boolean.valueOf(defaultValue)})).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", key, defaultValue);
    }

    /**
     * Recall feedback flag read directly, true when unset.
     */
    public static boolean isRecallFeedbackEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2005156391")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2005156391", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "recall_feedback_enable", true);
    }

    /**
     * Watch-ANR flag read directly, false when unset.
     */
    public static boolean isWatchAnrEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1413978673")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1413978673", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "watch_anr", false);
    }

    /**
     * Speaker hot zone flag through isConfSwitchOn, on while unset.
     */
    public static boolean isFlashModifySpeakerHotZoneEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1793759230")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1793759230", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("opt_flash_modify_speaker_hot_zone_0618");
    }

    /**
     * Organization removal flag for personal accounts through isConfSwitchOn, on while unset.
     */
    public static boolean isRemoveOrgInPersonalEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-703351463")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-703351463", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("remove_org_in_personal_260122");
    }

    /**
     * Batch query flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isBatchQueryBizMinutesEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "730227666")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("730227666", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_batch_query_biz_minutes_0729");
    }

    /**
     * Copy-link flag for the flash more panel through isConfFlagEnabled, off when unset.
     */
    public static boolean isFlashMoreCopyLinkEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-295779490")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-295779490", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_more_panel_copy_link_0729");
    }

    /**
     * Screen cast document transfer flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isScreenCastTransferShareDocEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-169635779")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-169635779", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_screen_cast_tranfer_share_doc_0717");
    }

    /**
     * Coolapp context flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isConfCoolappContextFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1645405621")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1645405621", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_conf_coolapp_ctx_0721");
    }

    /**
     * PSTN ringtone state flag through isConfSwitchOn, on while unset, whereas
     * isPstnStateWithRingtoneFixEnabled uses isConfFlagEnabled and counts as off.
     */
    public static boolean isVivoPstnStateFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-355800908")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-355800908", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("fix_vivo_pstn_state_with_ringtone_251112");
    }

    /**
     * Call menu ordering flag read directly, true when unset.
     */
    public static boolean isPrioritizeAvcallInCallMenuEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-414451448")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-414451448", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "prioritize_avcall_in_call_menu_v2", true);
    }

    /**
     * Helper that forwards the key, the fallback and a second boolean to the four-argument
     * GaeaConfigInterface.getBoolean; all three are also packed into the dispatch array, the
     * booleans boxed.
     */
    public static boolean isConfFlagEnabledWithExtra(String key, boolean defaultValue, boolean extraCondition) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2006039929")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2006039929", new Object[]{key, Boolean.valueOf(defaultValue), Boolean.valueOf(extraCondition)})).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", key, defaultValue, extraCondition);
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isAlwaysOnFlagEight() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "917837992")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("917837992", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isAlwaysOnFlagNine() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "522459306")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("522459306", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * On when either key is true, both read through isConfFlagEnabled; the second key is read only
     * when the first is off, and both unset gives false.
     */
    public static boolean isFlashMorePanelEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "236015121")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("236015121", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_flash_more_panel_v4") || isConfFlagEnabled("opt_flash_more_panel_0810");
    }

    /**
     * Environment check flag read directly, true when unset.
     */
    public static boolean isSharpEyesEnvironmentCheckEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1846617501")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1846617501", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "sharp_eyes_device_connection_environment_check_android", true);
    }

    /**
     * Broadcast device icon flag under "swork", true when unset.
     */
    public static boolean isBroadcastDeviceIconEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1433456554")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1433456554", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_broadcast_device_icon_0528", true);
    }

    /**
     * Localised privacy URL flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isFlashPrivacyUrlI18nEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1331211867")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1331211867", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_privacy_url_i18n_260909");
    }

    /**
     * Physical screen size flag under "sdevice", false when unset.
     */
    public static boolean isScreenPhysicalSizeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "345074920")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("345074920", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("sdevice", "enable_screen_physical_size", false);
    }

    /**
     * Conference end page flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isConfEndPageFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-734105570")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-734105570", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_conf_end_page_0118_android");
    }

    /**
     * Waiting room parameter flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isWaitingRoomParamFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1798861545")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1798861545", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_waiting_room_param_1116_android");
    }

    /**
     * Camera closing on incoming video conference flag read directly, true when unset.
     */
    public static boolean isCloseCameraOnVideoConfIncomingEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "640933325")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("640933325", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "close_camera_when_video_conf_incoming", true);
    }

    /**
     * Group conference permission v2 flag read directly, true when unset.
     */
    public static boolean isGroupConfPermissionV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "962328472")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("962328472", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "group_conf_permission_v2_android", true);
    }

    /**
     * Constant false without dispatch; isConfCallLogCloseOrUnavailable negates it, which is why
     * that method returns true before reading its own setting.
     */
    public static boolean isAlwaysOffFlag() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1387636771")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1387636771", new Object[0])).booleanValue();
        }
        return false;
    }

    /**
     * XPN service flag read directly, true when unset.
     */
    public static boolean isXpnServiceEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-889143253")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-889143253", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "xpn_service_enabled_v2", true);
    }

    /**
     * Pad flag for flash through isConfSwitchOn, on while unset.
     */
    public static boolean isFlashPadEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1594141283")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1594141283", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("opt_flash_pad_0709");
    }

    /**
     * A zero or negative caller default is replaced by 10000 before the lookup. Example: -1
     * becomes 10000, while 5000 stays 5000; getLongConfig then keeps a configured value only if it
     * parses and is positive.
     */
    public static long getSharpEyesFollowUpGracePeriodMs(long defaultValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2095271019")) {
            // The long argument is boxed for dispatch, and a replacement must return a non-null
            // Long.
            return ((Long) iSurgeon.surgeon$dispatch("-2095271019", new Object[]{Long.valueOf(defaultValue)})).longValue();
        }
        return getLongConfig("sharp_eyes_follow_up_listening_grace_period_ms_android", defaultValue > 0 ? defaultValue : 10000L);
    }

    /**
     * Call-all flag for calendar events through isConfFlagEnabled, off when unset.
     */
    public static boolean isCalendarEventCallAllEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "343923845")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("343923845", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_calendar_event_call_all_v2_0717");
    }

    /**
     * Retranscribe flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isFlashRetranscribeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "259902862")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("259902862", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_retranscribe_260407");
    }

    public static boolean isSeekbarTouchToleranceEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // The conditional pairs a Boolean cast with a boolean operand, so the dispatched value is
        // unboxed and must not be null; without dispatch, isConfSwitchOn makes the key count as on
        // while unset.
        return InstrumentAPI.support(surgeon, "-771893475")
                ? (Boolean) surgeon.surgeon$dispatch("-771893475", new Object[0])
                : isConfSwitchOn("seekbar_touch_tolerance_260709");
    }

    public static boolean isHomeBannerFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Home banner flag through isConfSwitchOn, on while unset; the dispatched value is unboxed
        // as in isSeekbarTouchToleranceEnabled.
        return InstrumentAPI.support(surgeon, "446190943")
                ? (Boolean) surgeon.surgeon$dispatch("446190943", new Object[0])
                : isConfSwitchOn("fix_conf_home_banner_0223_android");
    }

    public static boolean isWaitingRoomShareFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Waiting room share flag through isConfFlagEnabled, off when unset.
        return InstrumentAPI.support(surgeon, "-109155949")
                ? (Boolean) surgeon.surgeon$dispatch("-109155949", new Object[0])
                : isConfFlagEnabled("fix_waiting_room_share_conf_0506_android");
    }

    public static boolean isDeviceGateEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Defers entirely to DeviceGate.isEnabled when its own dispatch does not fire.
        return InstrumentAPI.support(surgeon, "507397756")
                ? (Boolean) surgeon.surgeon$dispatch("507397756", new Object[0])
                : DeviceGate.isEnabled();
    }

    public static boolean isGroupSelectTypeFirstEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Group select order flag from MainModuleInterface.getBooleanSetting under "conf", true
        // when unset.
        return InstrumentAPI.support(surgeon, "444419786")
                ? (Boolean) surgeon.surgeon$dispatch("444419786", new Object[0])
                : MainModuleInterface.getInstance().getBooleanSetting("conf", "group_select_type_first", true);
    }

    public static boolean isRecordNickProtectedEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Recording nickname protection flag from getBooleanConfig, true when unset.
        return InstrumentAPI.support(surgeon, "537409107")
                ? (Boolean) surgeon.surgeon$dispatch("537409107", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "record_nick_protected_v3", true);
    }

    public static boolean isLazyCreateFlashShareHelperEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Lazy share helper creation flag read with getBooleanConfigWithOption, false as the
        // fallback and true as the extra argument.
        return InstrumentAPI.support(surgeon, "-1763737470")
                ? (Boolean) surgeon.surgeon$dispatch("-1763737470", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfigWithOption("conf", "lazy_create_flash_share_helper", false, true);
    }

    public static boolean isFlashPadDialogHeightOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Needs at least one of the two pad native flags, isFlashDetailNativePadEnabled tried
        // first, plus opt_flash_pad_dialog_height_0618 through isConfSwitchOn. In running mode 4
        // with neither pad key configured, both pad flags default to false and the switch is never
        // read.
        return InstrumentAPI.support(surgeon, "-619020578")
                ? (Boolean) surgeon.surgeon$dispatch("-619020578", new Object[0])
                : (isFlashDetailNativePadEnabled() || isPadNativeFlashHomeEnabled()) && isConfSwitchOn("opt_flash_pad_dialog_height_0618");
    }

    public static boolean isSharpEyesHallAttachmentEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Hall attachment flag from getBooleanConfig, true when unset.
        return InstrumentAPI.support(surgeon, "2066592950")
                ? (Boolean) surgeon.surgeon$dispatch("2066592950", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "sharp_eyes_hall_attachment_enabled_android", true);
    }

    public static boolean isChangeNickPreEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Pre-conference nickname change flag through isConfSwitchOn, on while unset.
        return InstrumentAPI.support(surgeon, "-349072654")
                ? (Boolean) surgeon.surgeon$dispatch("-349072654", new Object[0])
                : isConfSwitchOn("enable_change_nick_pre_conf_0805_android");
    }

    public static boolean isFlashRealtimeSummaryEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Realtime summary flag through isConfFlagEnabled, off when unset.
        return InstrumentAPI.support(surgeon, "304393505")
                ? (Boolean) surgeon.surgeon$dispatch("304393505", new Object[0])
                : isConfFlagEnabled("enable_flash_realtime_summary_260420");
    }

    public static boolean isFlashSpeakerAvatarColorEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Speaker avatar colour flag read with getBooleanConfigWithOption, false as the fallback
        // and true as the extra argument.
        return InstrumentAPI.support(surgeon, "2099404933")
                ? (Boolean) surgeon.surgeon$dispatch("2099404933", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfigWithOption("conf", "enable_flash_speaker_avatar_color_v3", false, true);
    }

    public static boolean isConfInfoFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Conference info flag through isConfFlagEnabled, off when unset.
        return InstrumentAPI.support(surgeon, "142363516")
                ? (Boolean) surgeon.surgeon$dispatch("142363516", new Object[0])
                : isConfFlagEnabled("fix_conf_info_0530_android");
    }

    public static boolean isAlwaysEnabledA() {
        ISurgeon surgeon = $surgeonFlag;
        // Constant true without dispatch; the dispatched value is unboxed and must not be null.
        return InstrumentAPI.support(surgeon, "46160874")
                ? (Boolean) surgeon.surgeon$dispatch("46160874", new Object[0])
                : true;
    }

    public static boolean isOpenCameraOnVideoTalkIncomingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Camera opening on incoming video talk flag from getBooleanConfig, true when unset.
        return InstrumentAPI.support(surgeon, "-742100567")
                ? (Boolean) surgeon.surgeon$dispatch("-742100567", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "open_camera_when_video_talk_incoming_v2", true);
    }

    public static boolean isAlwaysEnabledB() {
        ISurgeon surgeon = $surgeonFlag;
        // Constant true without dispatch.
        return InstrumentAPI.support(surgeon, "-255697303")
                ? (Boolean) surgeon.surgeon$dispatch("-255697303", new Object[0])
                : true;
    }

    public static boolean isRecordPermissionCheckOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Record permission check flag from getBooleanConfig, false when unset.
        return InstrumentAPI.support(surgeon, "-785153882")
                ? (Boolean) surgeon.surgeon$dispatch("-785153882", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "record_permission_check_opt_v2", false);
    }

    public static boolean isNewConfMenuDialogEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // New conference menu dialog flag through isConfFlagEnabled, off when unset.
        return InstrumentAPI.support(surgeon, "1193819689")
                ? (Boolean) surgeon.surgeon$dispatch("1193819689", new Object[0])
                : isConfFlagEnabled("new_conf_menu_dialog_260528");
    }

    public static boolean isFlashRecordOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Base flag for the flash record chain, off when unset; isFlashRecordTranslateEnabled and
        // isA1RecordFusionEnabled both require it, and isA1Enabled and isFlashFaceRecoverEnabled
        // depend on it through translate.
        return InstrumentAPI.support(surgeon, "259189313")
                ? (Boolean) surgeon.surgeon$dispatch("259189313", new Object[0])
                : isConfFlagEnabled("opt_flash_record_0508");
    }

    public static long getSharpEyesListeningGracePeriodMs() {
        ISurgeon surgeon = $surgeonFlag;
        // Listening grace period from getLongConfig with 10000 as the default, so unset,
        // non-numeric, zero or negative values all yield 10000.
        return InstrumentAPI.support(surgeon, "1679640131")
                ? (Long) surgeon.surgeon$dispatch("1679640131", new Object[0])
                : getLongConfig("sharp_eyes_listening_grace_period_ms_android", 10000L);
    }

    public static boolean isFlashChangeSpeakerJsapiEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Speaker change JSAPI flag through isConfFlagEnabled, off when unset.
        return InstrumentAPI.support(surgeon, "1653230826")
                ? (Boolean) surgeon.surgeon$dispatch("1653230826", new Object[0])
                : isConfFlagEnabled("enable_flash_change_speaker_jsapi");
    }

    public static boolean isFlashRealtimeSummaryA1CleerEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Realtime summary flag under "swork" from getBooleanConfig, true when unset.
        return InstrumentAPI.support(surgeon, "-1207426664")
                ? (Boolean) surgeon.surgeon$dispatch("-1207426664", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("swork", "enable_flash_realtime_summary_a1_cleer_260819", true);
    }

    public static boolean isSetVideoTalkVisibleEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Video talk visibility flag through isConfFlagEnabled, off when unset.
        return InstrumentAPI.support(surgeon, "643984281")
                ? (Boolean) surgeon.surgeon$dispatch("643984281", new Object[0])
                : isConfFlagEnabled("enable_set_video_talk_visible_0717");
    }

    public static boolean isCreateGroupBugFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Group creation flag through isConfFlagEnabled, off when unset.
        return InstrumentAPI.support(surgeon, "2043795645")
                ? (Boolean) surgeon.surgeon$dispatch("2043795645", new Object[0])
                : isConfFlagEnabled("fix_create_group_bug_0807");
    }

    public static boolean isForceVivoFoldSplitFullScreenEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Fold split full-screen flag through isConfSwitchOn, on while unset.
        return InstrumentAPI.support(surgeon, "1502441618")
                ? (Boolean) surgeon.surgeon$dispatch("1502441618", new Object[0])
                : isConfSwitchOn("force_vivo_fold_split_full_screen_0515_android");
    }

    public static boolean isCheckDisplayStateEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Display state check flag from getBooleanConfig, true when unset.
        return InstrumentAPI.support(surgeon, "150458043")
                ? (Boolean) surgeon.surgeon$dispatch("150458043", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "check_display_state_enabled", true);
    }

    public static boolean isHolmesStreamCommitOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Stream commit flag from getBooleanConfig, true when unset.
        return InstrumentAPI.support(surgeon, "509416458")
                ? (Boolean) surgeon.surgeon$dispatch("509416458", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "holmes_stream_commit_opt", true);
    }

    public static boolean isQrVideoconfHideHostUserEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Host user hiding flag from MainModuleInterface.getBooleanSetting under "sdevice", false
        // when unset.
        return InstrumentAPI.support(surgeon, "384816347")
                ? (Boolean) surgeon.surgeon$dispatch("384816347", new Object[0])
                : MainModuleInterface.getInstance().getBooleanSetting("sdevice", "qr_videoconf_hide_hostuser", false);
    }

    public static boolean isVideoConfCloseCameraAllFunctionDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Answers the negation of the ContactInterface switch: true while the switch reads false,
        // including its false fallback, and false once the switch is on.
        if (InstrumentAPI.support(surgeon, "1679425001")) {
            return (Boolean) surgeon.surgeon$dispatch("1679425001", new Object[0]);
        }
        return !ContactInterface.getInstance().getBooleanSwitch("video_conf_close_camera_all_funciton", false);
    }

    public static boolean isFlashRecordDialogOnlyHomeBtnEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Home-only button flag for the record dialog under "swork", false when unset.
        return InstrumentAPI.support(surgeon, "1849512823")
                ? (Boolean) surgeon.surgeon$dispatch("1849512823", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("swork", "opt_flash_record_dialog_only_home_btn_android", false);
    }

    public static boolean isSharpEyesSceneMentorEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Scene mentor flag from getBooleanConfig, false when unset.
        return InstrumentAPI.support(surgeon, "328447587")
                ? (Boolean) surgeon.surgeon$dispatch("328447587", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "sharp_eyes_scene_mentor_android", false);
    }

    public static boolean isClearRecordExtensionEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Record extension clearing flag under "swork", true when unset.
        return InstrumentAPI.support(surgeon, "1321983531")
                ? (Boolean) surgeon.surgeon$dispatch("1321983531", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("swork", "enable_clear_record_extension", true);
    }

    public static boolean isFlashRecordDeviceSelectEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Device selection flag for flash record with an explicit false fallback through
        // isConfFlagEnabledWithDefault.
        return InstrumentAPI.support(surgeon, "-73717613")
                ? (Boolean) surgeon.surgeon$dispatch("-73717613", new Object[0])
                : isConfFlagEnabledWithDefault("enable_flash_record_device_select_0817_android", false);
    }

    public static boolean isShareDocNewStyleEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // New share document style flag through isConfFlagEnabled, off when unset.
        return InstrumentAPI.support(surgeon, "1828749314")
                ? (Boolean) surgeon.surgeon$dispatch("1828749314", new Object[0])
                : isConfFlagEnabled("enable_share_doc_new_style_0626");
    }

    public static boolean isCreateMeetingNicknameBugFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Meeting nickname flag through isConfFlagEnabled, off when unset.
        return InstrumentAPI.support(surgeon, "-1457215298")
                ? (Boolean) surgeon.surgeon$dispatch("-1457215298", new Object[0])
                : isConfFlagEnabled("fix_create_meeting_nickname_bug_0515");
    }

    public static boolean isCheckSystemMicMutedEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // System mic mute check flag from getBooleanConfig, true when unset.
        return InstrumentAPI.support(surgeon, "1704710034")
                ? (Boolean) surgeon.surgeon$dispatch("1704710034", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "check_system_mic_muted_v2", true);
    }

    public static boolean isHolmesOnlyAndroidEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Platform-limited flag from getBooleanConfig, false when unset.
        return InstrumentAPI.support(surgeon, "-357173853")
                ? (Boolean) surgeon.surgeon$dispatch("-357173853", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "holmes_only_android_v2", false);
    }

    public static boolean isRemoveMainlandStateCodeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // State code removal flag from MainModuleInterface.getBooleanSetting, false when unset.
        return InstrumentAPI.support(surgeon, "1023002")
                ? (Boolean) surgeon.surgeon$dispatch("1023002", new Object[0])
                : MainModuleInterface.getInstance().getBooleanSetting("conf", "remove_mainland_state_code_enabled", false);
    }

    public static boolean isA1ControlTimeUiEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Control time UI flag through isConfSwitchOn, on while unset.
        return InstrumentAPI.support(surgeon, "1899178772")
                ? (Boolean) surgeon.surgeon$dispatch("1899178772", new Object[0])
                : isConfSwitchOn("opt_a1_control_time_ui");
    }

    public static boolean isFlashRecordLockScreenEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Lock screen flag for flash record through isConfFlagEnabled, off when unset.
        return InstrumentAPI.support(surgeon, "1024103242")
                ? (Boolean) surgeon.surgeon$dispatch("1024103242", new Object[0])
                : isConfFlagEnabled("opt_flash_record_lock_screen_0729");
    }

    public static boolean isSharpEyesShowAdvancedSettingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Advanced setting visibility flag from getBooleanConfig, false when unset.
        return InstrumentAPI.support(surgeon, "-1633281014")
                ? (Boolean) surgeon.surgeon$dispatch("-1633281014", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "sharp_eyes_show_advanced_setting_android", false);
    }

    public static boolean isCleerTtsAudioDataErrorEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // TTS audio data error flag under "swork" read with getBooleanConfigWithOption, true as
        // the fallback and false as the extra argument.
        return InstrumentAPI.support(surgeon, "-538338726")
                ? (Boolean) surgeon.surgeon$dispatch("-538338726", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfigWithOption("swork", "enable_cleer_tts_audio_data_error", true, false);
    }

    public static boolean isFlashRecordSafetyReminderEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Safety reminder flag through isConfFlagEnabled, off when unset.
        return InstrumentAPI.support(surgeon, "-847385119")
                ? (Boolean) surgeon.surgeon$dispatch("-847385119", new Object[0])
                : isConfFlagEnabled("flash_record_safety_reminder_0420");
    }

    public static boolean isShareDocShowNumberEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Share document number display flag through isConfFlagEnabled, off when unset.
        return InstrumentAPI.support(surgeon, "906535794")
                ? (Boolean) surgeon.surgeon$dispatch("906535794", new Object[0])
                : isConfFlagEnabled("enable_share_doc_show_number_0717");
    }

    public static boolean isAlwaysEnabledC() {
        ISurgeon surgeon = $surgeonFlag;
        // Constant true without dispatch.
        return InstrumentAPI.support(surgeon, "-92379372")
                ? (Boolean) surgeon.surgeon$dispatch("-92379372", new Object[0])
                : true;
    }

    public static String getAudioDeviceDefaultConfigLabel() {
        ISurgeon surgeon = $surgeonFlag;
        // Returns the raw configured label, "" when unset; a dispatched replacement may return any
        // String, including null, since nothing is unboxed.
        return InstrumentAPI.support(surgeon, "1757811292")
                ? (String) surgeon.surgeon$dispatch("1757811292", new Object[0])
                : GaeaConfigInterface.getInstance().getStringConfig("conf", "audio_device_default_config_label", "");
    }

    public static boolean isCloseRealtimeHolmesWithNewEventEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Realtime close flag from getBooleanConfig, false when unset.
        return InstrumentAPI.support(surgeon, "1739124596")
                ? (Boolean) surgeon.surgeon$dispatch("1739124596", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "close_realtime_holmes_with_new_event", false);
    }

    public static boolean isHolmesReportEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Report flag through isConfFlagEnabled, off when unset.
        return InstrumentAPI.support(surgeon, "1114838271")
                ? (Boolean) surgeon.surgeon$dispatch("1114838271", new Object[0])
                : isConfFlagEnabled("enable_holmes_report_v2");
    }

    public static boolean isGrayRingtoneCallModeDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Answers the negation of the ConfigStore value: true while gray_ringtone_call_mode reads
        // false, including its false fallback.
        if (InstrumentAPI.support(surgeon, "481215851")) {
            return (Boolean) surgeon.surgeon$dispatch("481215851", new Object[0]);
        }
        return !ConfigStore.getBoolean("gray_ringtone_call_mode", false);
    }

    public static boolean isAiFlashSummaryNeedLocationEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Location requirement flag for AI flash summary through isConfFlagEnabled, off when
        // unset.
        return InstrumentAPI.support(surgeon, "761479591")
                ? (Boolean) surgeon.surgeon$dispatch("761479591", new Object[0])
                : isConfFlagEnabled("opt_ai_flash_summary_need_location_251211");
    }

    public static boolean isFlashRecordViewModeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // View mode flag for flash record through isConfSwitchOn, on while unset.
        return InstrumentAPI.support(surgeon, "-659320007")
                ? (Boolean) surgeon.surgeon$dispatch("-659320007", new Object[0])
                : isConfSwitchOn("opt_flash_record_view_mode_0618");
    }

    public static boolean isSharpEyesShowAsrTextEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // ASR text display flag from getBooleanConfig, false when unset.
        return InstrumentAPI.support(surgeon, "1095595691")
                ? (Boolean) surgeon.surgeon$dispatch("1095595691", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "sharp_eyes_show_asr_text_android", false);
    }

    public static boolean isCoHostInternalConfEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Internal co-host flag from getBooleanConfig, true when unset.
        return InstrumentAPI.support(surgeon, "22792567")
                ? (Boolean) surgeon.surgeon$dispatch("22792567", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "co_host_internal_conf_enable", true);
    }

    public static boolean isFlashRecordTitleDeviceClickEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Title device click flag under "swork" from getBooleanConfig, false when unset.
        return InstrumentAPI.support(surgeon, "-628312789")
                ? (Boolean) surgeon.surgeon$dispatch("-628312789", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("swork", "enable_flash_record_title_device_click_260830", false);
    }

    public static boolean isSharpEyesRealEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Real-mode flag read with getBooleanConfigWithOption, true for both the fallback and the
        // extra argument.
        return InstrumentAPI.support(surgeon, "-428193990")
                ? (Boolean) surgeon.surgeon$dispatch("-428193990", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfigWithOption("conf", "enable_sharp_eyes_real_android", true, true);
    }

    public static boolean isFilterClickSeekPlayFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Click-seek play filter flag through isConfSwitchOn, on while unset.
        return InstrumentAPI.support(surgeon, "647337297")
                ? (Boolean) surgeon.surgeon$dispatch("647337297", new Object[0])
                : isConfSwitchOn("fix_filter_click_seek_play_260810_android");
    }

    public static int getAudioTalkRedailFeedbackCount() {
        ISurgeon surgeon = $surgeonFlag;
        // The count is stored as text with "3" as the fallback and converted by
        // BooleanUtils.toInt; the dispatched value is unboxed from an Integer and must not be
        // null.
        return InstrumentAPI.support(surgeon, "-662013833")
                ? (Integer) surgeon.surgeon$dispatch("-662013833", new Object[0])
                : BooleanUtils.toInt(GaeaConfigInterface.getInstance().getStringConfig("conf", "audio_talk_redail_feedback_count", "3"));
    }

    public static boolean isConfCloudContactEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Cloud contact switch from ContactInterface.getBooleanSwitch, false when unset.
        return InstrumentAPI.support(surgeon, "-139373840")
                ? (Boolean) surgeon.surgeon$dispatch("-139373840", new Object[0])
                : ContactInterface.getInstance().getBooleanSwitch("conf_cloud_contact", false);
    }

    public static boolean isHookSelfProcessKillingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Self process killing hook flag from getBooleanConfig, false when unset.
        return InstrumentAPI.support(surgeon, "576428385")
                ? (Boolean) surgeon.surgeon$dispatch("576428385", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "hook_self_process_killing_v3", false);
    }

    public static boolean isSavePhoneMd5Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Phone hash saving flag from getBooleanConfig, true when unset.
        return InstrumentAPI.support(surgeon, "418223641")
                ? (Boolean) surgeon.surgeon$dispatch("418223641", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "save_phone_md5_v2", true);
    }

    public static boolean isFlashMinutesShortcutEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Minutes shortcut flag through isConfFlagEnabled, off when unset.
        return InstrumentAPI.support(surgeon, "-1413584208")
                ? (Boolean) surgeon.surgeon$dispatch("-1413584208", new Object[0])
                : isConfFlagEnabled("enable_flash_minutes_shortcut_android");
    }

    public static boolean isFlashShareExperienceEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Share experience flag through isConfFlagEnabled, off when unset.
        return InstrumentAPI.support(surgeon, "1943079831")
                ? (Boolean) surgeon.surgeon$dispatch("1943079831", new Object[0])
                : isConfFlagEnabled("flash_share_experience_0420");
    }

    public static boolean isSharpEyesSkipDeviceConnectEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Device connect skipping flag from getBooleanConfig, false when unset.
        return InstrumentAPI.support(surgeon, "1220606630")
                ? (Boolean) surgeon.surgeon$dispatch("1220606630", new Object[0])
                : GaeaConfigInterface.getInstance().getBooleanConfig("conf", "sharp_eyes_skip_device_connect_android", false);
    }

    public static boolean isAddDebugInfoEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Debug info flag through isConfFlagEnabled, off when unset.
        return InstrumentAPI.support(surgeon, "1105943599")
                ? (Boolean) surgeon.surgeon$dispatch("1105943599", new Object[0])
                : isConfFlagEnabled("add_debug_info_0530_android");
    }

    public static boolean isConfEndAdEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Conference end ad flag through isConfFlagEnabled, off when unset.
        return InstrumentAPI.support(surgeon, "-765759924")
                ? (Boolean) surgeon.surgeon$dispatch("-765759924", new Object[0])
                : isConfFlagEnabled("enable_conf_end_ad");
    }

    public static boolean isFlashRecordTranslateEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Requires isFlashRecordOptEnabled before reading enable_flash_record_translate_0528; both
        // are off when unset, and the second is read only if the first is on.
        return InstrumentAPI.support(surgeon, "-831721057")
                ? (Boolean) surgeon.surgeon$dispatch("-831721057", new Object[0])
                : isFlashRecordOptEnabled() && isConfFlagEnabled("enable_flash_record_translate_0528");
    }

    /**
     * Auto dump flag from getBooleanValue, false when unset.
     */
    public static boolean isSharpEyesAutoDumpEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1364076582")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1364076582", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "sharp_eyes_auto_dump_android", false);
    }

    /**
     * Returns the configured text unparsed, with the caller's defaultValue as the fallback, so the
     * caller interprets and validates the value.
     */
    public static String getTimeToAutoHideBar(String defaultValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1230373368")) {
            return (String) iSurgeon.surgeon$dispatch("-1230373368", new Object[]{defaultValue});
        }
        return GaeaConfigInterface.getInstance().getStringValue("conf", "time_to_auto_hide_bar_ios", defaultValue);
    }

    /**
     * Push reconcile flag from getBooleanValue, false when unset.
     */
    public static boolean isBeginPushReconcileEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2081932859")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2081932859", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "conf_begin_push_reconcile_enable_android", false);
    }

    /**
     * Howling detection flag from getBooleanValue, true when unset.
     */
    public static boolean isMoziHowlingDetectEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-973951315")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-973951315", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "mozi_howling_detect_enabled_gaea", true);
    }

    /**
     * Video share zoom flag from ConfigSwitchProvider.isEnabled.
     */
    public static boolean isVideoShareZoomEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-227276864")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-227276864", new Object[0])).booleanValue();
        }
        return ConfigSwitchProvider.getInstance().isEnabled("f_conf_video_share_zoom_enable");
    }

    /**
     * AI agent function flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isAiAgentFunctionEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-934331737")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-934331737", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_ai_agent_function_260420");
    }

    /**
     * Cloud record start flag from getBooleanValue, false when unset.
     */
    public static boolean isSharpEyesStartCloudRecordEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1601583661")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1601583661", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "sharp_eyes_start_cloud_record_android", false);
    }

    /**
     * Group nickname flag from getBooleanValue, true when unset.
     */
    public static boolean isAddGroupNicknameEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1837807164")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1837807164", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "add_group_nickname_0316_enable", true);
    }

    /**
     * Branding guide flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isConfGuideToBrandingSystemEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "426138765")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("426138765", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_conf_guide_to_branding_system_0909_android");
    }

    /**
     * Replaced-clear flag for flash detail through isConfSwitchOn, on while unset.
     */
    public static boolean isFlashDetailReplacedClearEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1631295071")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1631295071", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_flash_detail_replaced_clear_0618");
    }

    /**
     * Gazing flag read with getBooleanValueWithOption, true for both trailing arguments.
     */
    public static boolean isSharpEyesGazingEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2102361624")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2102361624", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValueWithOption("conf", "enable_sharp_eyes_gazing_android", true, true);
    }

    /**
     * Speaker filter stack overflow flag through isConfSwitchOn, on while unset.
     */
    public static boolean isFlashSpeakerFilterStackOverflowFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1375323615")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1375323615", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("fix_flash_speaker_filter_stack_overflow_260810");
    }

    /**
     * TTS debug flag under "swork", false when unset.
     */
    public static boolean isCleerTtsDebugEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-832667652")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-832667652", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("swork", "cleer_tts_debug", false);
    }

    /**
     * Conference control ensure v2 flag from getBooleanValue, true when unset.
     */
    public static boolean isConferenceControlEnsureV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1865743397")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1865743397", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "conference_control_ensure_v2", true);
    }

    /**
     * In-meeting SI configuration flag from getBooleanValue, false when unset.
     */
    public static boolean isInMeetingSiConfigEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2130915474")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2130915474", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "enable_inmeeting_si_config_260819", false);
    }

    /**
     * Server exception quit alert flag from getBooleanValue, true when unset.
     */
    public static boolean isServerExceptionQuitAlertEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2011402579")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2011402579", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "server_exception_quit_alert_enbled", true);
    }

    /**
     * isAiFeatureEnabled, off unless enable_ai_feature_android is true, must pass before
     * opt_ai_vb_guide_1207_android is read, so both keys must be configured true.
     */
    public static boolean isAiVbGuideEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-621298363")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-621298363", new Object[0])).booleanValue();
        }
        return isAiFeatureEnabled() && isConfFlagEnabled("opt_ai_vb_guide_1207_android");
    }

    /**
     * isFlashEnabled, off unless enable_flash_android is true, gates the text collect key, which
     * counts as on while unset through isConfSwitchOn; so enabling the gate alone is enough.
     */
    public static boolean isFlashTextCollectEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-529260029")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-529260029", new Object[0])).booleanValue();
        }
        return isFlashEnabled() && isConfSwitchOn("opt_flash_text_collect_0618");
    }

    /**
     * Surface view flag from getBooleanValue, true when unset.
     */
    public static boolean isSharpEyesSurfaceViewEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1688962004")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1688962004", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "sharp_eyes_use_surface_view_android", true);
    }

    /**
     * Interview scene flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isAiMinutesInterviewSceneEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1018063408")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1018063408", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("ai_minutes_interview_scene_260618");
    }

    /**
     * History initialisation flag from getBooleanValue, true when unset.
     */
    public static boolean isConfHistoryInitOptimizationEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-535988743")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-535988743", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "enable_conf_history_initialization_optimization", true);
    }

    /**
     * Share password flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isFlashSharePasswordEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1848882594")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1848882594", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_share_password_0420");
    }

    /**
     * Share nickname display flag under "sdevice", false when unset.
     */
    public static boolean isRoomsShareNickShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "549372389")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("549372389", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("sdevice", "enable_show_rooms_share_nick", false);
    }

    /**
     * Fragment view leak flag through isConfSwitchOn, on while unset.
     */
    public static boolean isFragmentViewLeakFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1488517270")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1488517270", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("fix_fragment_view_leak_0909_android");
    }

    /**
     * Returns the maximum count as unparsed text, "1" when unset, leaving conversion to the
     * caller.
     */
    public static String getConfFeedbackMaxTimes() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "999181741")) {
            return (String) iSurgeon.surgeon$dispatch("999181741", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getStringValue("conf", "common_conf_feedback_max_times", "1");
    }

    /**
     * Mini-app detail jump flag from getBooleanValue, false when unset.
     */
    public static boolean isJumpConfDetailViaMiniAppEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1400291299")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1400291299", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "jump_conf_detail_via_miniApp_v2_android", false);
    }

    /**
     * Info card flag from ContactInterface.isFeatureOpen, false when unset.
     */
    public static boolean isConfInfoCardEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-415783587")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-415783587", new Object[0])).booleanValue();
        }
        return ContactInterface.getInstance().isFeatureOpen("conf_info_card", false);
    }

    /**
     * ASR remind tips flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isAsrRemindTipsEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-493191241")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-493191241", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_asr_remind_tips_260615");
    }

    /**
     * Text refresh crash flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isFlashTextRefreshCrashFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-931686663")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-931686663", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_flash_text_refresh_crash_0729");
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isLegacyFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "570573687")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("570573687", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Hit-wall guide flag through isConfSwitchOn, on while unset.
     */
    public static boolean isConfHitWallGuideEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-768319735")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-768319735", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_conf_hit_wall_guide_v2");
    }

    /**
     * QR code share flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isFlashShareQrCodeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-193063761")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-193063761", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_share_qr_code_0420");
    }

    /**
     * SIP MCU passport flag from getBooleanValue, true when unset.
     */
    public static boolean isSipMcuPassportEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1725058353")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1725058353", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "sip_mcu_passport_enable_android", true);
    }

    /**
     * Free browsing flag through isConfFlagEnabled, off when unset.
     */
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
            return ((Integer) iSurgeon.surgeon$dispatch("-474803497", new Object[0])).intValue();
        }
        // The fallback is the empty string, so when the key is absent the result is whatever
        // BooleanUtils.toInt yields for "". Non-numeric config text goes through the same call.
        return BooleanUtils.toInt(GaeaConfigInterface.getInstance().getStringValue("conf", "entry_conf_toast_limit_cnt_v2_android", ""));
    }

    /**
     * Incoming service flag from ConfigSwitchProvider.isEnabled.
     */
    public static boolean isIncomingServiceEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1092120513")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1092120513", new Object[0])).booleanValue();
        }
        return ConfigSwitchProvider.getInstance().isEnabled("f_conf_incoming_service_enable");
    }

    /**
     * State code requirement flag from getBooleanValue, true when unset.
     */
    public static boolean isInterStateCodeNecessary() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1819734688")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1819734688", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "inter_state_code_necessary", true);
    }

    /**
     * Slow-accept tips flag from getBooleanValue, true when unset.
     */
    public static boolean isAcceptSlowTipsShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1212766727")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1212766727", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "show_accept_slow_tips", true);
    }

    /**
     * Poster timestamp error flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isAudioTalkPosterTimestampErrorEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1971563900")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1971563900", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_audio_talk_poster_timestamp_error_0915");
    }

    /**
     * Float window animation flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isFloatWindowAnimationShowEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "837134491")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("837134491", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_float_window_animation_show");
    }

    /**
     * Constant false without dispatch; only a replacement for its id can make it true.
     */
    public static boolean isFeatureDisabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "623820929")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("623820929", new Object[0])).booleanValue();
        }
        return false;
    }

    /**
     * Home entries v2 flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isConfHomeEntriesV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1816037564")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1816037564", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_conf_home_entries_v2_260909");
    }

    /**
     * Speaker shimmer flag through isConfSwitchOn, on while unset.
     */
    public static boolean isFlashSpeakerShimmerEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-540709740")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-540709740", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_flash_speaker_shimmer_0729");
    }

    /**
     * Small widget guide flag through isConfSwitchOn, on while unset.
     */
    public static boolean isFlashSmallWidgetGuideEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1415178501")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1415178501", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_flash_small_widget_guide");
    }

    /**
     * Screencast node flag for free browsing through isConfFlagEnabled, off when unset.
     */
    public static boolean isFreeBrowsingScreencastNodeFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1779929223")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1779929223", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_free_browsing_screencast_node_0722");
    }

    /**
     * Returns the configured camera resolution as raw text, "" when unset, with no parsing here.
     */
    public static String getEduUserCameraResolution() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "922582673")) {
            return (String) iSurgeon.surgeon$dispatch("922582673", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getStringValue("conf", "edu_user_camera_resolution", "");
    }

    /**
     * Live entry display flag from getBooleanValue, true when unset.
     */
    public static boolean isConfLiveEntryShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-313019130")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-313019130", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "show_conf_live_entry_v2", true);
    }

    /**
     * Join attribute flag from getBooleanValue, true when unset.
     */
    public static boolean isJoinConfAttributeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1553147272")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1553147272", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "join_conf_attribute_enable_android", true);
    }

    /**
     * Auto-hide control flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isAutoHideControlLogicEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1656663902")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1656663902", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_auto_hide_control_logic");
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isBaseFeatureEnabled2() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "30900665")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("30900665", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Company name display flag from getBooleanValue, true when unset.
     */
    public static boolean isMasterCompanyNameShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1249033508")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1249033508", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "key_show_master_company_name", true);
    }

    /**
     * Room code length check from ContactInterface.getBooleanSetting, false when unset;
     * getRoomCodeLengthInfo supplies the related text.
     */
    public static boolean isRoomCodeLengthCheckEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "520292807")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("520292807", new Object[0])).booleanValue();
        }
        return ContactInterface.getInstance().getBooleanSetting("check_room_code_length_on_user_click", false);
    }

    /**
     * Home header UI flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isConfHomeHeaderUi9Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "742467985")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("742467985", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_conf_home_header_ui9_android");
    }

    /**
     * Dynamic host flag for flash URLs through isConfSwitchOn, on while unset.
     */
    public static boolean isFlashUrlDynamicHostEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-474844354")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-474844354", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_flash_url_dynamic_host_android");
    }

    /**
     * VAD setting persistence flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isSpeakerModeVadSettingSaveEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1828945645")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1828945645", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_speaker_mode_vad_setting_save_sp");
    }

    /**
     * Gallery consistency flag through isConfSwitchOn, on while unset.
     */
    public static boolean isGalleryInconsistencyFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1023078270")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1023078270", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("fix_gallery_inconsistency_0807_android");
    }

    /**
     * Room flag from getBooleanValue, false when unset.
     */
    public static boolean isRoomEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2041784811")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2041784811", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "room_enabled_gaea", false);
    }

    /**
     * Password join flag from getBooleanValue, true when unset.
     */
    public static boolean isJoinWithPasswordEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1662261097")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1662261097", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "join_with_password_enabled", true);
    }

    /**
     * Share privacy tip flag from getBooleanValue, false when unset.
     */
    public static boolean isConfSharePrivacyTipEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1953490920")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1953490920", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "enable_conf_share_privacy_tip_android", false);
    }

    /**
     * Bandwidth display flag under "sdevice", false when unset.
     */
    public static boolean isBandWidthDisplayEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-780162625")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-780162625", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("sdevice", "opt_band_width_display", false);
    }

    /**
     * Returns isSessionFeatureEnabled's answer, which is true unless that method's id is
     * dispatched; two dispatch checks can therefore change this result.
     */
    public static boolean isFallbackEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1697258223")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1697258223", new Object[0])).booleanValue();
        }
        return isSessionFeatureEnabled();
    }

    /**
     * Local contact home display flag from getBooleanValue, true when unset.
     */
    public static boolean isLocalContactShownAtHome() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2128585739")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2128585739", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "show_local_contact_at_home", true);
    }

    /**
     * RTC removal flag through isConfSwitchOn, on while unset.
     */
    public static boolean isDeleteAliRtcFullEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1559672590")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1559672590", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("delete_ali_rtc_full_1128");
    }

    /**
     * Live sync flag from getBooleanValue, true when unset.
     */
    public static boolean isVideoConfLiveSyncEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-571224863")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-571224863", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "enable_video_conf_live_sync_android", true);
    }

    /**
     * Visit record flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isFlashVisitRecordEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "314365248")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("314365248", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_visit_record_0528");
    }

    /**
     * Foreground-start-on-create flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isStartForegroundOnCreateEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1843487819")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1843487819", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_start_foreground_create_0819_android");
    }

    /**
     * Host transfer member flag through isConfSwitchOn, on while unset.
     */
    public static boolean isHostTransferMemberFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "246229840")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("246229840", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("fix_host_transfer_unexpected_member_0909_android");
    }

    /**
     * Summary entry flag read directly, true when unset.
     */
    public static boolean isConfSummaryEntryEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1403481030")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1403481030", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "enable_conf_summary_entry_0816_android", true);
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isCoreFeatureEnabled2() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-82036936")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-82036936", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Remote poor network display flag read directly, true when unset.
     */
    public static boolean isRemotePoorNetworkShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1188685732")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1188685732", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "show_remote_poor_network", true);
    }

    /**
     * Call-all logic flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isCallAllLogicOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1695526488")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1695526488", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_call_all_logic_0717");
    }

    /**
     * Language auto-recognition flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isLanguageAutoRecognizeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "538742395")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("538742395", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_language_auto_recognize_251120");
    }

    /**
     * PSTN status display flag read directly, true when unset.
     */
    public static boolean isPstnStatusInVideoConfShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "339708853")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("339708853", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "show_pstn_status_in_video_conf", true);
    }

    /**
     * H5 loading removal flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isDeleteFlashDetailH5LoadingEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1795653238")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1795653238", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("delete_flash_detail_h5_loading_0206");
    }

    /**
     * Conference migration flag read directly, true when unset.
     */
    public static boolean isConfMigrateEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1123137633")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1123137633", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "enable_conf_migrate_1114_android", true);
    }

    /**
     * Voice print annotation flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isFlashVoicePrintAnnotationEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-958427220")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-958427220", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_voice_print_annotation_0729");
    }

    /**
     * Debug flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isTeleDebugEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1025749827")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1025749827", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_tele_debug");
    }

    /**
     * Hot zone nodes flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isHotZoneNodesFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1053214570")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1053214570", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_hot_zone_nodes_1207_android");
    }

    /**
     * Mode entry flag read directly, true when unset.
     */
    public static boolean isConfModeEntryEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "963252484")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("963252484", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "config_conf_mode_entry_gaea", true);
    }

    /**
     * Lazy statistic module loading flag read directly, false when unset.
     */
    public static boolean isLazyLoadStatisticModuleEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "968235019")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("968235019", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "lazy_load_statistic_module", false);
    }

    /**
     * AI entrance display flag through isConfSwitchOn, on while unset.
     */
    public static boolean isVbAiEntranceShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1070007202")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1070007202", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("show_vb_ai_entrance");
    }

    /**
     * Cast audio permission request flag under "sdevice", true when unset.
     */
    public static boolean isCastAudioPermissionRequestEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-841530809")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-841530809", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("sdevice", "opt_cast_audio_permission_request", true);
    }

    /**
     * Mute-on-join lock flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isLockModifyMuteOnJoinEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-559208672")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-559208672", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_lock_modify_mute_on_join_0515");
    }

    /**
     * Split screen flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isThirdpartyAppSplitScreenEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "879935961")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("879935961", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("thirdparty_app_split_screen_260509");
    }

    /**
     * No configuration here: true exactly when the device runs below API 24 (N), so an API 23
     * device gets true and API 24 gets false.
     */
    public static boolean isLegacyAndroidBelow24() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-581818900")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-581818900", new Object[0])).booleanValue();
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    /**
     * Tip stack flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isConfTipStackEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-470916369")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-470916369", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_conf_tip_stack_260910");
    }

    /**
     * Float member log flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isFloatMemberLogEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-588144930")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-588144930", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_float_member_log_0314_android");
    }

    /**
     * isSpecialDeviceMode must pass first; only then is the relay v3 key read with
     * getBooleanWithOption, passing false for both trailing arguments.
     */
    public static boolean isTeleVendorRelayV3Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "353065959")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("353065959", new Object[0])).booleanValue();
        }
        return isSpecialDeviceMode() && GaeaConfigInterface.getInstance().getBooleanWithOption("conf", "enable_tele_vendor_relay_v3_android", false, false);
    }

    /**
     * Returns isDefaultEnabledSwitch's answer, which comes from
     * FeatureSwitches.isSpecialRunningMode rather than from configuration.
     */
    public static boolean isDefaultConfEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1930251891")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1930251891", new Object[0])).booleanValue();
        }
        return isDefaultEnabledSwitch();
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isBaseFeatureEnabled3() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2121019804")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2121019804", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Lock screen callback flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isLockScreenCallbackOpen() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1877446175")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1877446175", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("is_lock_screen_callback_open_0118");
    }

    /**
     * Ringtone-after-running flag read directly, true when unset.
     */
    public static boolean isSingleTalkRingtoneAfterRunning() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-627656628")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-627656628", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "single_talk_ringtone_after_running", true);
    }

    /**
     * Cast status flag under "sdevice", false when unset.
     */
    public static boolean isCastStatusOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-849346081")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-849346081", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("sdevice", "opt_cast_status_android", false);
    }

    /**
     * Mic interrupt recovery flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isMicInterruptCheckRecoverEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-608562172")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-608562172", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_mic_interrupt_check_recover_250807_v2");
    }

    /**
     * Cast audio check disabling flag under "sdevice", false when unset, so the check stays active
     * by default.
     */
    public static boolean isConfCastAudioCheckDisabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "716750502")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("716750502", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("sdevice", "disable_conf_cast_audio_check", false);
    }

    /**
     * Group conference title flag through isConfSwitchOn, on while unset.
     */
    public static boolean isConversationGroupConfTitleEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1445439540")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1445439540", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("conversation_group_conf_title");
    }

    /**
     * Group search flag through isConfSwitchOn, on while unset.
     */
    public static boolean isGroupSearchEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1113027711")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1113027711", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_group_search_0725_android");
    }

    /**
     * Thread time monitor flag read directly, false when unset.
     */
    public static boolean isThreadTimeMonitorEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-332272413")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-332272413", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "thread_time_monitor_enabled", false);
    }

    /**
     * Incoming notification removal flag through isConfSwitchOn, on while unset.
     */
    public static boolean isIncomingNotificationRemovingFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "275324252")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("275324252", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("fix_incoming_notification_removing_0909_android");
    }

    /**
     * Conversation cell status flag from MainModuleInterface.getConfigBoolean, false when unset.
     */
    public static boolean isConversationCellConfStatusEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1509080198")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1509080198", new Object[0])).booleanValue();
        }
        return MainModuleInterface.getInstance().getConfigBoolean("conf", "conversation_cell_conf_status", false);
    }

    /**
     * Network statistics upload flag read directly, false when unset.
     */
    public static boolean isLwpNetStatUploadEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1696397736")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1696397736", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "lwp_net_stat_upload", false);
    }

    /**
     * Battery statistic flag read directly, true when unset.
     */
    public static boolean isStatisticBatteryEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1888506089")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1888506089", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "statistic_battery_enabled", true);
    }

    /**
     * Other-speaker flag through isConfSwitchOn, on while unset.
     */
    public static boolean isFlashOtherSpeakerOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-120124015")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-120124015", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("opt_flash_other_speaker_0618");
    }

    /**
     * Mini window back-press flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isMiniWindowOnBackPressedEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1477426515")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1477426515", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_mini_window_on_back_pressed");
    }

    /**
     * Automatic minutes flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isVoipMinutesAutoEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-843416178")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-843416178", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("voip_minutes_auto_251225");
    }

    /**
     * Result page disabling under bad performance, read directly, false when unset.
     */
    public static boolean isConfResultPageDisabledOnBadPerformance() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-80551844")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-80551844", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "disable_conf_result_page_when_performance_bad", false);
    }

    /**
     * Copy long image flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isFlashCopyLongImageEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1138562276")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1138562276", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_flash_copy_long_image_0709");
    }

    /**
     * Rooms transfer flag read directly, true when unset.
     */
    public static boolean isTransToRoomsEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "894949399")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("894949399", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "enable_trans_to_rooms_v2", true);
    }

    /**
     * Ongoing incoming notification flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isIncomingNotifyOngoingFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "79726404")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("79726404", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_incoming_notify_ongoing_260819_android");
    }

    public static int getMoziSfuChannelLimit() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-556394645")) {
            return ((Integer) iSurgeon.surgeon$dispatch("-556394645", new Object[0])).intValue();
        }
        // The limit is read as text through MainModuleInterface.getConfigString, with 12 as both
        // the text fallback "12" and the parse fallback, so an unset key gives 12.
        return BooleanUtils.parseIntOrDefault(MainModuleInterface.getInstance().getConfigString("conf", "mozi_sfu_channel_limit", "12"), 12);
    }

    /**
     * ANR occurrence detection flag read directly, true when unset.
     */
    public static boolean isAnrOccurDetectEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-976485861")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-976485861", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "detect_anr_occur", true);
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isAlwaysOnFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3420364")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("3420364", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Channel state statistic flag read with getBooleanWithFlag, false as the fallback and true as
     * the flag argument.
     */
    public static boolean isStatisticChannelStateEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-339162562")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-339162562", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanWithFlag("conf", "statistic_channel_state", false, true);
    }

    /**
     * Chat state red dot flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isChatStateRedDotEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1988514895")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1988514895", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_chat_state_red_dot");
    }

    /**
     * Public sharing default flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isMinuteShareToPublicDefaultOpen() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1892704268")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1892704268", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("opt_minute_share_to_public_default_open_260115");
    }

    /**
     * Watermark fragment flag read directly, true when unset.
     */
    public static boolean isWatermarkFragmentEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2142354143")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2142354143", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "watermark_change_to_fragment_enable_android", true);
    }

    /**
     * Show-when-locked disabling flag through isConfFlagEnabled, off when unset, so showing when
     * locked stays allowed by default.
     */
    public static boolean isConfShowWhenLockedDisabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1421874602")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1421874602", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("disable_conf_show_when_locked");
    }

    /**
     * Other-page search flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isDetailOtherPageSearchEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1081893680")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1081893680", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_detail_other_page_search_0528");
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isUnconditionalFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1178951760")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1178951760", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Text collating update flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isUpdateFlashTextCollatingEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "416067453")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("416067453", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_update_flash_textCollating_260305");
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isFallbackFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "331365274")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("331365274", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Returns the maximum bitrate as unparsed text, "" when unset, so the caller must handle the
     * empty case.
     */
    public static String getP2pScreenCastMaxBitrate() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1481097279")) {
            return (String) iSurgeon.surgeon$dispatch("-1481097279", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getString("conf", "p2p_screen_cast_max_bitrate", "");
    }

    /**
     * Post-conference network detection flag read directly, false when unset.
     */
    public static boolean isNetworkDetectAfterConfEndEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-82824377")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-82824377", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "detect_network_after_conf_end_v2", false);
    }

    /**
     * Duration summary statistic flag read directly, true when unset.
     */
    public static boolean isMcsDurationSummaryStatisticEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2068694673")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2068694673", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "mcs_duration_summary_statistic", true);
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isStandardFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-8597939")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-8597939", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isDefaultFeatureEnabled2() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1761682480")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1761682480", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Global AI ask disabling flag with an explicit false fallback, so the feature stays available
     * unless the key is configured true.
     */
    public static boolean isFlashAiAskGlobalDisabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1313013016")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1313013016", new Object[0])).booleanValue();
        }
        return isConfFlagEnabledWithDefault("disable_flash_ai_ask_global_260825_android", false);
    }

    /**
     * Translation device auto-switch flag through isConfSwitchOn, on while unset.
     */
    public static boolean isDeviceAutoSwitchTransEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-701071657")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-701071657", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_device_auto_switch_trans");
    }

    /**
     * Minutes display flag for the history view through isConfFlagEnabled, off when unset.
     */
    public static boolean isHistoryViewShowMinutesEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2080863555")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2080863555", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("enable_history_view_show_minutes_0605");
    }

    /**
     * Upload duration flag through isConfSwitchOn, on while unset.
     */
    public static boolean isFlashUploadDurationEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "399976983")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("399976983", new Object[0])).booleanValue();
        }
        return isConfSwitchOn("enable_flash_upload_duration_0709");
    }

    /**
     * Invite URL encoding flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isInviteUrlEncodeFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1671583288")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1671583288", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_invite_url_encode");
    }

    /**
     * No configuration is read: without dispatch the value is the constant 180000, which is three
     * minutes when taken as milliseconds.
     */
    public static int getMaxDurationMillis() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2117826846")) {
            return ((Integer) iSurgeon.surgeon$dispatch("2117826846", new Object[0])).intValue();
        }
        return 180000;
    }

    /**
     * External contact display flag from ContactInterface.getConfigBoolean, false when unset.
     */
    public static boolean isExternContactShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-184858814")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-184858814", new Object[0])).booleanValue();
        }
        return ContactInterface.getInstance().getConfigBoolean("conf_show_extern_contact", false);
    }

    /**
     * Speaker alert flag read directly, true when unset.
     */
    public static boolean isMcsSpeakerAlertOptimised() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-154777281")) {
            return (Boolean) surgeon.surgeon$dispatch("-154777281", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "mcs_speaker_alert_optimised_v2", true);
    }

    /**
     * Window security suspension before screencast, read directly, false when unset.
     */
    public static boolean isSuspendWindowSecurityBeforeScreencast() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1629224649")) {
            return (Boolean) surgeon.surgeon$dispatch("-1629224649", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "suspend_window_security_before_screencast", false);
    }

    /**
     * Cloud call API flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isCloudCallApiEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1403738743")) {
            return (Boolean) surgeon.surgeon$dispatch("-1403738743", new Object[0]);
        }
        return isConfFlagEnabled("opt_cloud_call_api_1228_android");
    }

    /**
     * Multi-device commercial flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isMultiDeviceJoinCommercial() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-903869033")) {
            return (Boolean) surgeon.surgeon$dispatch("-903869033", new Object[0]);
        }
        return isConfFlagEnabled("opt_multi_device_join_commercial_0415");
    }

    /**
     * Flash meeting disabling flag read directly, false when unset.
     */
    public static boolean isUseFlashMeetingDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2124852867")) {
            return (Boolean) surgeon.surgeon$dispatch("2124852867", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "disable_use_flash_meeting_0505_android", false);
    }

    /**
     * Home shortcuts flag under "swork", false when unset.
     */
    public static boolean isDeviceHomeShortcutsEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "634277582")) {
            return (Boolean) surgeon.surgeon$dispatch("634277582", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_device_home_shortcuts_0420", false);
    }

    /**
     * All-user upload flag read directly, true when unset.
     */
    public static boolean isHolmesAllUserUploadEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1374449711")) {
            return (Boolean) surgeon.surgeon$dispatch("1374449711", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "enable_holmes_all_user_upload_v3", true);
    }

    /**
     * System image name change flag through isConfSwitchOn, on while unset.
     */
    public static boolean isVbSystemImageNameChangeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-900859637")) {
            return (Boolean) surgeon.surgeon$dispatch("-900859637", new Object[0]);
        }
        return isConfSwitchOn("enable_vb_system_image_name_change");
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isDefaultSupported() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "889779897")) {
            return (Boolean) surgeon.surgeon$dispatch("889779897", new Object[0]);
        }
        return true;
    }

    /**
     * The caller's defaultPhoto is the lookup fallback and is also the only argument passed to a
     * dispatched replacement; the configured text is returned without checks.
     */
    public static String getPosterDefaultPhotoMedia(String defaultPhoto) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-409673605")) {
            return (String) surgeon.surgeon$dispatch("-409673605", new Object[]{defaultPhoto});
        }
        String value = GaeaConfigInterface.getInstance().getString("conf", "config_poster_default_photo_media", defaultPhoto);
        return value;
    }

    /**
     * Call shortcut flag from ContactInterface.getBoolean, false when unset.
     */
    public static boolean isConfCallShortcutEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-550359500")) {
            return (Boolean) surgeon.surgeon$dispatch("-550359500", new Object[0]);
        }
        return ContactInterface.getInstance().getBoolean("conf_call_shortcut", false);
    }

    /**
     * Missed call monitor flag under "voip" through GaeaConfigInterface, true when unset.
     */
    public static boolean isMissedCallMonitorEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8835235")) {
            return (Boolean) surgeon.surgeon$dispatch("8835235", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("voip", "missed_call_monitor", true);
    }

    /**
     * Add-member-from-contact flag read directly, true when unset.
     */
    public static boolean isTeleConfAddMemberFromContactEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "475522812")) {
            return (Boolean) surgeon.surgeon$dispatch("475522812", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "tele_conf_add_member_from_contact_v2", true);
    }

    /**
     * Cloud call record display flag read directly, false when unset.
     */
    public static boolean isCloudCallRecordDisplayEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1522925422")) {
            return (Boolean) surgeon.surgeon$dispatch("-1522925422", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "opt_cloud_call_record_display_V2", false);
    }

    /**
     * Multi-language UI flag through isConfSwitchOn, on while unset.
     */
    public static boolean isMultiLanguagesUiEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1368278662")) {
            return (Boolean) surgeon.surgeon$dispatch("-1368278662", new Object[0]);
        }
        return isConfSwitchOn("opt_multi_languages_ui");
    }

    /**
     * Search carousel disabling flag through isConfFlagEnabled, off when unset, so the carousel
     * stays enabled by default.
     */
    public static boolean isFlashHomeSearchCarouselDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1921094898")) {
            return (Boolean) surgeon.surgeon$dispatch("-1921094898", new Object[0]);
        }
        return isConfFlagEnabled("disable_flash_home_search_carousel_260729");
    }

    /**
     * Headset-free dialog flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isDialogWithoutHeadsetEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1577902954")) {
            return (Boolean) surgeon.surgeon$dispatch("1577902954", new Object[0]);
        }
        return isConfFlagEnabled("enable_dialog_without_headset_0919");
    }

    /**
     * IM camera flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isImCameraEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1438346531")) {
            return (Boolean) surgeon.surgeon$dispatch("1438346531", new Object[0]);
        }
        return isConfFlagEnabled("enable_im_camera_0919_android");
    }

    /**
     * AI push flag through isConfSwitchOn, on while unset.
     */
    public static boolean isVbAiPushEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1711585474")) {
            return (Boolean) surgeon.surgeon$dispatch("-1711585474", new Object[0]);
        }
        return isConfSwitchOn("enable_vb_ai_push");
    }

    /**
     * Keyboard hide flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isKeyboardHideBugFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1770046137")) {
            return (Boolean) surgeon.surgeon$dispatch("1770046137", new Object[0]);
        }
        return isConfFlagEnabled("fix_keyboard_hide_bug_0626");
    }

    /**
     * Audio shared-memory disabling flag read directly, true when unset.
     */
    public static boolean isAudioShareMemoryDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1725823227")) {
            return (Boolean) surgeon.surgeon$dispatch("1725823227", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "disable_audio_share_memory", true);
    }

    /**
     * Audio error alert flag read directly, true when unset.
     */
    public static boolean isMiuiAudioErrorAlertEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-767382608")) {
            return (Boolean) surgeon.surgeon$dispatch("-767382608", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "miui_audio_error_alert", true);
    }

    /**
     * Member limit flag read directly, false when unset.
     */
    public static boolean isAddMemberLimitOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-387381932")) {
            return (Boolean) surgeon.surgeon$dispatch("-387381932", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "add_member_limit_opt_v2", false);
    }

    /**
     * User info display flag read directly, true when unset.
     */
    public static boolean isCloudCallUserInfoDisplayEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1684131546")) {
            return (Boolean) surgeon.surgeon$dispatch("1684131546", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "opt_cloud_call_user_info_display", true);
    }

    /**
     * Multi-operate dialog flag with the running-mode fallback computed inline: false in mode 4,
     * true otherwise.
     */
    public static boolean isMultiOperateDialogEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-215745411")) {
            return (Boolean) surgeon.surgeon$dispatch("-215745411", new Object[0]);
        }
        return isConfFlagEnabledWithDefault("opt_multi_operate_dialog_0618",
                (Doraemon.getRunningMode() != 4));
    }

    /**
     * Share disabling flag read with the four-argument getBooleanConfig, false as the fallback and
     * true as the extra argument.
     */
    public static boolean isFlashShareDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1284250700")) {
            return (Boolean) surgeon.surgeon$dispatch("1284250700", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("conf", "disable_flash_share_android", false, true);
    }

    /**
     * Attention monitor flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isAttentionMonitorEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "130058648")) {
            return (Boolean) surgeon.surgeon$dispatch("130058648", new Object[0]);
        }
        return isConfFlagEnabled("enable_attention_monitor");
    }

    /**
     * Incognito mode flag through isConfSwitchOn, on while unset.
     */
    public static boolean isIncognitoModeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-980273961")) {
            return (Boolean) surgeon.surgeon$dispatch("-980273961", new Object[0]);
        }
        return isConfSwitchOn("enable_incognito_mode_0115");
    }

    /**
     * Blur background flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isVbBlurBgEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1350929726")) {
            return (Boolean) surgeon.surgeon$dispatch("1350929726", new Object[0]);
        }
        return isConfFlagEnabled("enable_vb_blur_bg_260909");
    }

    /**
     * Gallery sub-member flag through isConfFlagEnabled, off when unset.
     */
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
            return (Long) surgeon.surgeon$dispatch("-310207180", new Object[0]);
        }
        // The duration is read as text with "" as the fallback and parsed by
        // BooleanUtils.parseLong.
        String confignValue = GaeaConfigInterface.getInstance().getString("conf", "pstn_ringing_tips_duration", "");
        final long pstnRingingTipsDuration = BooleanUtils.parseLong(confignValue);
        // Only a positive parsed value is kept; zero or negative results fall back to 15000.
        // Example: a parsed 8000 returns 8000, a parsed 0 returns 15000.
        return pstnRingingTipsDuration > 0 ? pstnRingingTipsDuration : 15000L;
    }

    /**
     * Background proximity disabling flag read directly, true when unset.
     */
    public static boolean isProximityBackgroundDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-209953381")) {
            return (Boolean) surgeon.surgeon$dispatch("-209953381", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "disable_proximity_background", true);
    }

    /**
     * Recall feedback flag for video talk read directly, true when unset.
     */
    public static boolean isTeleVideoTalkRecallFeedbackEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1849084120")) {
            return (Boolean) surgeon.surgeon$dispatch("-1849084120", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "tele_video_talk_recall_feedback_enable", true);
    }

    /**
     * Cloud record setting flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isCloudRecordSettingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "585862352")) {
            return (Boolean) surgeon.surgeon$dispatch("585862352", new Object[0]);
        }
        return isConfFlagEnabled("opt_cloud_record_setting_0705_android");
    }

    /**
     * Network state event flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isNetworkStateEventUsingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "242397315")) {
            return (Boolean) surgeon.surgeon$dispatch("242397315", new Object[0]);
        }
        return isConfFlagEnabled("opt_network_state_event_using_0129_android");
    }

    /**
     * HeaderActionConfig.isDynamicAddHeaderActionEnabled must pass first; only then is the
     * old-configuration disabling key read through isConfSwitchOn, where it counts as on while
     * unset.
     */
    public static boolean isTeleHeaderButtonConfigOldDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "764957009")) {
            return (Boolean) surgeon.surgeon$dispatch("764957009", new Object[0]);
        }
        return HeaderActionConfig.isDynamicAddHeaderActionEnabled() && isConfSwitchOn("disable_tele_header_button_config_old");
    }

    /**
     * Camera open guide flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isEffectCameraOpenGuideEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1552630326")) {
            return (Boolean) surgeon.surgeon$dispatch("-1552630326", new Object[0]);
        }
        return isConfFlagEnabled("enable_effect_camera_open_guide");
    }

    /**
     * Interpret broadcast flag under "swork" with the four-argument getBooleanConfig, false for
     * both the fallback and the extra argument.
     */
    public static boolean isInterpretBroadcastEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-629992264")) {
            return (Boolean) surgeon.surgeon$dispatch("-629992264", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("swork", "enable_interpret_broadcast_android", false, false);
    }

    /**
     * Large node reselect flag through isConfSwitchOn, on while unset.
     */
    public static boolean isLargeNodeReselectFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-879649672")) {
            return (Boolean) surgeon.surgeon$dispatch("-879649672", new Object[0]);
        }
        return isConfSwitchOn("fix_large_node_reselect_0223_android");
    }

    /**
     * Returns the recall interval as text, "15000" when unset, leaving parsing to the caller.
     */
    public static String getQuickRecallInterval() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1759999970")) {
            return (String) surgeon.surgeon$dispatch("1759999970", new Object[0]);
        }
        String value = GaeaConfigInterface.getInstance().getString("conf", "quick_recall_interval", "15000");
        return value;
    }

    /**
     * Custom resolution support flag read directly, false when unset.
     */
    public static boolean isDocumentCustomResolutionSupported() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-452531124")) {
            return (Boolean) surgeon.surgeon$dispatch("-452531124", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "document_support_custom_resolution_0816_android", false);
    }

    /**
     * Answers the negation of DeviceGate.isSupported, so an unsupported device gets true.
     */
    public static boolean isNotAvailableOnDevice() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1125878694")) {
            return (Boolean) surgeon.surgeon$dispatch("1125878694", new Object[0]);
        }
        return !DeviceGate.isSupported();
    }

    /**
     * VoIP flag read directly under "conf", true when unset.
     */
    public static boolean isTeleVoipDingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1475247846")) {
            return (Boolean) surgeon.surgeon$dispatch("-1475247846", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "f_tele_voip_ding_v2", true);
    }

    /**
     * Creator commercial guide flag through isConfSwitchOn, on while unset.
     */
    public static boolean isCommercialGuideForCreatorEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "285981645")) {
            return (Boolean) surgeon.surgeon$dispatch("285981645", new Object[0]);
        }
        return isConfSwitchOn("opt_commercial_guide_for_creator_0805_android");
    }

    /**
     * Pad pre-layout flag read directly, false when unset.
     */
    public static boolean isPadPreLayoutEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "267364594")) {
            return (Boolean) surgeon.surgeon$dispatch("267364594", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "opt_pad_pre_layout_android", false);
    }

    /**
     * Show-when-locked disabling flag for peer-to-peer calls through isConfFlagEnabled, off when
     * unset.
     */
    public static boolean isP2pShowWhenLockedDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1391705480")) {
            return (Boolean) surgeon.surgeon$dispatch("1391705480", new Object[0]);
        }
        return isConfFlagEnabled("disable_p2p_show_when_locked");
    }

    /**
     * Schedule member filtering flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isFilterNotAcceptedScheduleMembersEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1306507532")) {
            return (Boolean) surgeon.surgeon$dispatch("1306507532", new Object[0]);
        }
        return isConfFlagEnabled("enable_filter_not_accepted_schedule_members_0626");
    }

    /**
     * Invalid minutes notice flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isInvalidMinutesNoticeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-109445428")) {
            return (Boolean) surgeon.surgeon$dispatch("-109445428", new Object[0]);
        }
        return isConfFlagEnabled("enable_invalid_minutes_notice_0723");
    }

    /**
     * Vision AI push flag through isConfSwitchOn, on while unset.
     */
    public static boolean isVisionAiPushEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1719536642")) {
            return (Boolean) surgeon.surgeon$dispatch("1719536642", new Object[0]);
        }
        return isConfSwitchOn("enable_vision_ai_push_0508");
    }

    /**
     * Waiting room logout flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isLogoutInWaitingRoomFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "896933259")) {
            return (Boolean) surgeon.surgeon$dispatch("896933259", new Object[0]);
        }
        return isConfFlagEnabled("fix_logout_in_waiting_room_0223_android");
    }

    /**
     * Returns the raw text from MainModuleInterface under "voip", "" when unset.
     */
    public static String getVconfSdkUsgid2() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-545612894")) {
            return (String) surgeon.surgeon$dispatch("-545612894", new Object[0]);
        }
        String value = MainModuleInterface.getInstance().getString("voip", "vconf_sdk_usgid2", "");
        return value;
    }

    /**
     * Door guard flag from MainModuleInterface under "conf", false when unset.
     */
    public static boolean isMoziDoorGuardEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1942655213")) {
            return (Boolean) surgeon.surgeon$dispatch("-1942655213", new Object[0]);
        }
        boolean isEnable = MainModuleInterface.getInstance().getBoolean("conf", "mozi_door_guard_enable", false);
        return isEnable;
    }

    /**
     * Constant true without dispatch; isMcsAudioConfEnabled uses it as a gate, so dispatching this
     * id to false turns that flag off as well.
     */
    public static boolean isAlwaysEnabled2() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1910328161")) {
            return (Boolean) surgeon.surgeon$dispatch("1910328161", new Object[0]);
        }
        return true;
    }

    /**
     * Multi-language UI flag through isConfFlagEnabled, off when unset; a separate key from the
     * one isMultiLanguagesUiEnabled reads.
     */
    public static boolean isUiMultiLanguageEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "886972470")) {
            return (Boolean) surgeon.surgeon$dispatch("886972470", new Object[0]);
        }
        return isConfFlagEnabled("ui_multi_languate_240704");
    }

    /**
     * Activity rotation flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isConfActivityRotationEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1512006081")) {
            return (Boolean) surgeon.surgeon$dispatch("-1512006081", new Object[0]);
        }
        return isConfFlagEnabled("opt_conf_activity_rotation");
    }

    /**
     * Permission dialog flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isPermissionDialogEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1377782023")) {
            return (Boolean) surgeon.surgeon$dispatch("-1377782023", new Object[0]);
        }
        return isConfFlagEnabled("opt_permission_dialog_1207_android");
    }

    /**
     * Chains three gates: isFlashEnabled, then the text collect switch, then
     * enable_filter_speaker_v2. With nothing configured, isFlashEnabled is false and the rest is
     * never read.
     */
    public static boolean isFilterSpeakerEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-97629985")) {
            return (Boolean) surgeon.surgeon$dispatch("-97629985", new Object[0]);
        }
        return isFlashTextCollectEnabled() && isConfFlagEnabled("enable_filter_speaker_v2");
    }

    /**
     * Invite limit dialog flag through isConfSwitchOn, on while unset.
     */
    public static boolean isInviteLimitDialogEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "250378444")) {
            return (Boolean) surgeon.surgeon$dispatch("250378444", new Object[0]);
        }
        return isConfSwitchOn("enable_invite_limit_dialog");
    }

    /**
     * App store rating flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isVivoAppStoreRateEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "347081120")) {
            return (Boolean) surgeon.surgeon$dispatch("347081120", new Object[0]);
        }
        return isConfFlagEnabled("enable_vivo_app_store_rate");
    }

    /**
     * Group broadcast click flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isMeetingGroupBroadcastClickFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "731128867")) {
            return (Boolean) surgeon.surgeon$dispatch("731128867", new Object[0]);
        }
        return isConfFlagEnabled("fix_meeting_group_broadcast_click");
    }

    /**
     * Returns room code length information as raw text, "" when unset.
     */
    public static String getRoomCodeLengthInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "275632691")) {
            return (String) surgeon.surgeon$dispatch("275632691", new Object[0]);
        }
        String value = GaeaConfigInterface.getInstance().getString("conf", "room_code_length_info", "");
        return value;
    }

    /**
     * Log drop flag read directly, true when unset.
     */
    public static boolean isMcsLogAppServerDropped() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-138195105")) {
            return (Boolean) surgeon.surgeon$dispatch("-138195105", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "drop_mcs_log_app_server_android", true);
    }

    /**
     * Video-entry flag read directly, true when unset.
     */
    public static boolean isMoziEnterVideoTalkByVideoEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "436871208")) {
            return (Boolean) surgeon.surgeon$dispatch("436871208", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "mozi_enter_video_talk_by_video_enable_v2_android", true);
    }

    /**
     * Phone contact update limiting flag read directly, true when unset.
     */
    public static boolean isUpdatePhoneContactsLimitedEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1117767421")) {
            return (Boolean) surgeon.surgeon$dispatch("-1117767421", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "update_phone_contacts_limited_v2", true);
    }

    /**
     * Connect error prompt flag read directly, true when unset.
     */
    public static boolean isConfConnectErrorPromptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "732045002")) {
            return (Boolean) surgeon.surgeon$dispatch("732045002", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "opt_conf_connect_error_prompt_0316_android", true);
    }

    /**
     * Phone conference UI flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isPhoneConfUiEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1751083072")) {
            return (Boolean) surgeon.surgeon$dispatch("-1751083072", new Object[0]);
        }
        return isConfFlagEnabled("opt_phone_conf_ui_v2");
    }

    /**
     * Easy-go disabling flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isSingleTalkEasygoDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2045886738")) {
            return (Boolean) surgeon.surgeon$dispatch("-2045886738", new Object[0]);
        }
        return isConfFlagEnabled("disable_single_talk_easygo_260528");
    }

    /**
     * Agent connect entry flag with an explicit false fallback through
     * isConfFlagEnabledWithDefault.
     */
    public static boolean isFlashAgentConnectEntryEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1467350641")) {
            return (Boolean) surgeon.surgeon$dispatch("-1467350641", new Object[0]);
        }
        return isConfFlagEnabledWithDefault("enable_flash_agent_connect_entry_android", false);
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isBaseFeatureOn() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1878106935")) {
            return (Boolean) surgeon.surgeon$dispatch("-1878106935", new Object[0]);
        }
        return true;
    }

    /**
     * Notification flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isVivoSuperxNotificationEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1173340600")) {
            return (Boolean) surgeon.surgeon$dispatch("1173340600", new Object[0]);
        }
        return isConfFlagEnabled("enable_vivo_superx_notification");
    }

    /**
     * Recording status flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isMeetingRecordingStatusFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1438588774")) {
            return (Boolean) surgeon.surgeon$dispatch("1438588774", new Object[0]);
        }
        return isConfFlagEnabled("fix_meeting_recording_status_0717");
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isRolledOutFeatureOn() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42591232")) {
            return (Boolean) surgeon.surgeon$dispatch("42591232", new Object[0]);
        }
        return true;
    }

    /**
     * Force mute flag read directly, true when unset.
     */
    public static boolean isMoziForceMuteEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1591290359")) {
            return (Boolean) surgeon.surgeon$dispatch("1591290359", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "mozi_force_mute_enabled_gaea", true);
    }

    /**
     * Cellular tips flag read directly, true when unset.
     */
    public static boolean isCellularTipsEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1883587571")) {
            return (Boolean) surgeon.surgeon$dispatch("-1883587571", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "use_cellular_tips_enabled", true);
    }

    /**
     * Countdown flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isConfCountdownOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-224182681")) {
            return (Boolean) surgeon.surgeon$dispatch("-224182681", new Object[0]);
        }
        return isConfFlagEnabled("opt_conf_countdown_0817");
    }

    /**
     * Record layout flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isRecordLayoutOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-896082552")) {
            return (Boolean) surgeon.surgeon$dispatch("-896082552", new Object[0]);
        }
        return isConfFlagEnabled("opt_record_layout_0717");
    }

    /**
     * Exclusive package disabling flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isUserCardExclusivePkgDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-335738382")) {
            return (Boolean) surgeon.surgeon$dispatch("-335738382", new Object[0]);
        }
        return isConfFlagEnabled("disable_user_card_exclusive_pkg");
    }

    /**
     * Agent record flag through isConfSwitchOn, on while unset.
     */
    public static boolean isFlashAgentRecordEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "725987526")) {
            return (Boolean) surgeon.surgeon$dispatch("725987526", new Object[0]);
        }
        return isConfSwitchOn("enable_flash_agent_record_1030");
    }

    /**
     * Live URL flag read under "live", the only method in this class that uses that first
     * argument, false when unset.
     */
    public static boolean isLiveUrlEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1444234086")) {
            return (Boolean) surgeon.surgeon$dispatch("-1444234086", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("live", "enable_live_url_0317", false);
    }

    /**
     * Reads the key and default carried by SessionConfig.GrayKey.ENABLE_VOIP_MINUTES under "conf",
     * calling GaeaConfigInterface directly rather than isConfFlagEnabledWithDefault, so that
     * helper's dispatch check does not apply.
     */
    public static boolean isVoipMinutesEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "620625958")) {
            return (Boolean) surgeon.surgeon$dispatch("620625958", new Object[0]);
        }
        GaeaConfigInterface gci = GaeaConfigInterface.getInstance();
        SessionConfig.GrayKey key = SessionConfig.GrayKey.ENABLE_VOIP_MINUTES;
        return gci.getBoolean("conf", key.key, key.defaultValue);
    }

    /**
     * Memory leak flag through isConfSwitchOn, on while unset.
     */
    public static boolean isMemLeakFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "569372188")) {
            return (Boolean) surgeon.surgeon$dispatch("569372188", new Object[0]);
        }
        return isConfSwitchOn("fix_mem_leak_0819_android");
    }

    /**
     * AI poster flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isAiPosterOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1055704065")) {
            return (Boolean) surgeon.surgeon$dispatch("1055704065", new Object[0]);
        }
        return isConfFlagEnabled("opt_ai_poster_260305");
    }

    /**
     * PSTN share flag read directly, true when unset.
     */
    public static boolean isMoziPstnShareEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1682454795")) {
            return (Boolean) surgeon.surgeon$dispatch("-1682454795", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "mozi_pstn_share_enabled_v3_gaea", true);
    }

    /**
     * Ringtone mode flag read directly, false when unset.
     */
    public static boolean isRingtoneModeWhenRingingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1915814471")) {
            return (Boolean) surgeon.surgeon$dispatch("-1915814471", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "use_ringtone_mode_when_ringing_v2", false);
    }

    /**
     * Duration display flag read directly, true when unset.
     */
    public static boolean isConfDurationDisplayEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-908341192")) {
            return (Boolean) surgeon.surgeon$dispatch("-908341192", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "opt_conf_duration_display_v2_android", true);
    }

    /**
     * Record mode selector flag through isConfSwitchOn, on while unset.
     */
    public static boolean isRecordModeSelectorEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1804399133")) {
            return (Boolean) surgeon.surgeon$dispatch("1804399133", new Object[0]);
        }
        return isConfSwitchOn("opt_record_mode_selector");
    }

    /**
     * Setting entry disabling flag through isConfFlagEnabled, off when unset, so the entry stays
     * visible by default.
     */
    public static boolean isVideoTalkSettingEntryDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1883926738")) {
            return (Boolean) surgeon.surgeon$dispatch("-1883926738", new Object[0]);
        }
        return isConfFlagEnabled("disable_video_talk_setting_entry_260909");
    }

    /**
     * Meeting slogan flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isMeetingSloganEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "374714137")) {
            return (Boolean) surgeon.surgeon$dispatch("374714137", new Object[0]);
        }
        return isConfFlagEnabled("enable_meeting_slogan_260819");
    }

    /**
     * Section refresh flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isMemberManagerSectionRefreshFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1714687934")) {
            return (Boolean) surgeon.surgeon$dispatch("1714687934", new Object[0]);
        }
        return isConfFlagEnabled("fix_member_manager_section_refresh_0222");
    }

    /**
     * Lighting capture flag read directly, false when unset.
     */
    public static boolean isConfLightingCaptureEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "969738450")) {
            return (Boolean) surgeon.surgeon$dispatch("969738450", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "enable_conf_lighting_capture", false);
    }

    /**
     * Sticky flag read directly, true when unset.
     */
    public static boolean isMoziStickyEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-698560858")) {
            return (Boolean) surgeon.surgeon$dispatch("-698560858", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "mozi_sticky_enabled_gaea", true);
    }

    /**
     * Duration-from-begin flag under "sdevice", false when unset.
     */
    public static boolean isConfDurationFromBeginOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "759568507")) {
            return (Boolean) surgeon.surgeon$dispatch("759568507", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("sdevice", "opt_conf_duration_from_begin", false);
    }

    /**
     * Wake lock flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isScreencastWakeLockOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1353551210")) {
            return (Boolean) surgeon.surgeon$dispatch("-1353551210", new Object[0]);
        }
        return isConfFlagEnabled("opt_screencast_wake_lock_0727_android");
    }

    /**
     * Native audio player flag through isConfSwitchOn, on while unset.
     */
    public static boolean isFlashDetailAudioNativePlayerEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-321002977")) {
            return (Boolean) surgeon.surgeon$dispatch("-321002977", new Object[0]);
        }
        return isConfSwitchOn("enable_flash_detail_audio_native_player_android");
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isDefaultFeatureOn() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1920553140")) {
            return (Boolean) surgeon.surgeon$dispatch("-1920553140", new Object[0]);
        }
        return true;
    }

    /**
     * Weak noise suppression flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isWeakNsOnLowDeviceEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-896655784")) {
            return (Boolean) surgeon.surgeon$dispatch("-896655784", new Object[0]);
        }
        return isConfFlagEnabled("enable_weak_ns_on_low_device");
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isGraduatedFeatureOn() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1451253647")) {
            return (Boolean) surgeon.surgeon$dispatch("-1451253647", new Object[0]);
        }
        return true;
    }

    /**
     * Efficiency island flag read directly, false when unset.
     */
    public static boolean isEfficiencyIslandOnTooLongEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1361980739")) {
            return (Boolean) surgeon.surgeon$dispatch("1361980739", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "enable_efficiency_island_on_toolong2_260325", false);
    }

    /**
     * Beautify flag read directly, true when unset.
     */
    public static boolean isMoziBeautifyV2p1Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "905498893")) {
            return (Boolean) surgeon.surgeon$dispatch("905498893", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "mozi_use_beautify_v2p1_android_gaea", true);
    }

    /**
     * Video UI v2 flag from MainModuleInterface under "conf", false when unset.
     */
    public static boolean isVideoUiV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1982768418")) {
            return (Boolean) surgeon.surgeon$dispatch("1982768418", new Object[0]);
        }
        return MainModuleInterface.getInstance().getBoolean("conf", "video_ui_v2", false);
    }

    /**
     * End dialog flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isConfEndDialogOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "890945635")) {
            return (Boolean) surgeon.surgeon$dispatch("890945635", new Object[0]);
        }
        return isConfFlagEnabled("opt_conf_end_dialog_0118_android");
    }

    /**
     * Set-host performance flag through isConfSwitchOn, on while unset.
     */
    public static boolean isSetHostPerfOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-123163094")) {
            return (Boolean) surgeon.surgeon$dispatch("-123163094", new Object[0]);
        }
        return isConfSwitchOn("opt_set_host_perf_0805_android");
    }

    /**
     * Audio tab flag read with getGrayBoolean under "swork", false for both trailing arguments.
     */
    public static boolean isA14gAudioTabEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1207545578")) {
            return (Boolean) surgeon.surgeon$dispatch("1207545578", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean("swork", "enable_a1_4g_audio_tab_android", false, false);
    }

    /**
     * Returns isFlashDetailNativeEnabled's answer, so non-pad devices get true and pads follow the
     * pad key, and that method's pad-path logging also happens here.
     */
    public static boolean isFallbackEnabled2() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-816162889")) {
            return (Boolean) surgeon.surgeon$dispatch("-816162889", new Object[0]);
        }
        return isFlashDetailNativeEnabled();
    }

    /**
     * Audio retention flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isMinutesRetainAudioEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1832486138")) {
            return (Boolean) surgeon.surgeon$dispatch("-1832486138", new Object[0]);
        }
        return isConfFlagEnabled("enable_minutes_retain_audio_260819");
    }

    /**
     * Towbar touch enlargement flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isGalleryTowbarTouchEnlarged() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-506690021")) {
            return (Boolean) surgeon.surgeon$dispatch("-506690021", new Object[0]);
        }
        return isConfFlagEnabled("enlarge_gallery_towbar_touch_0715_android");
    }

    /**
     * Chat dialog flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isMipadChatDialogFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "968518652")) {
            return (Boolean) surgeon.surgeon$dispatch("968518652", new Object[0]);
        }
        return isConfFlagEnabled("fix_mipad_chat_dialog_260508");
    }

    /**
     * Callkit flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isHonorCallkitEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "935922416")) {
            return (Boolean) surgeon.surgeon$dispatch("935922416", new Object[0]);
        }
        return isConfFlagEnabled("enable_honor_callkit_251211");
    }

    /**
     * Floating notify flag read directly, false when unset.
     */
    public static boolean isNotifyWhenFloatingOptimized() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "765180591")) {
            return (Boolean) surgeon.surgeon$dispatch("765180591", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "optimize_notify_when_floating_v2", false);
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isDisplayFeatureOn() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "467423138")) {
            return (Boolean) surgeon.surgeon$dispatch("467423138", new Object[0]);
        }
        return true;
    }

    /**
     * Incoming ring flag read directly, true when unset.
     */
    public static boolean isConfIncomingRingOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1827376298")) {
            return (Boolean) surgeon.surgeon$dispatch("-1827376298", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "opt_conf_incoming_ring", true);
    }

    /**
     * Small widget record flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isSmallWidgetRecordOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-272861274")) {
            return (Boolean) surgeon.surgeon$dispatch("-272861274", new Object[0]);
        }
        return isConfFlagEnabled("opt_small_widget_record_0819_android");
    }

    /**
     * Incognito default flag read with getGrayBoolean under "swork", true as the third argument
     * and false as the fourth.
     */
    public static boolean isA14gIncognitoDefaultEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "439431956")) {
            return (Boolean) surgeon.surgeon$dispatch("439431956", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean("swork", "enable_a1_4g_incognito_default_android", true, false);
    }

    /**
     * Setting guide flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isMissedNotificationSettingGuideEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-574236454")) {
            return (Boolean) surgeon.surgeon$dispatch("-574236454", new Object[0]);
        }
        return isConfFlagEnabled("enable_missed_notification_setting_guide_1009_android");
    }

    /**
     * UI flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isUi80BugFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2045653625")) {
            return (Boolean) surgeon.surgeon$dispatch("-2045653625", new Object[0]);
        }
        return isConfFlagEnabled("fix_8_0_UI_bug_0918");
    }

    /**
     * Live menu flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isMultiJoinLiveMenuBugFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1284730233")) {
            return (Boolean) surgeon.surgeon$dispatch("1284730233", new Object[0]);
        }
        return isConfFlagEnabled("fix_multi_join_live_menu_bug_0807");
    }

    /**
     * Returns the video talk recall interval as text, "30000" when unset, twice the "15000" used
     * by getQuickRecallInterval.
     */
    public static String getVideoTalkQuickRecallInterval() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1427016205")) {
            return (String) surgeon.surgeon$dispatch("-1427016205", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getString("conf", "video_talk_quick_recall_interval", "30000");
    }

    /**
     * Callkit flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isOppoCallkitEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-45179028")) {
            return (Boolean) surgeon.surgeon$dispatch("-45179028", new Object[0]);
        }
        return isConfFlagEnabled("enable_oppo_callkit_260305_v2");
    }

    /**
     * Offline contact deletion flag read directly, true when unset.
     */
    public static boolean isOfflineAutoDeleteContactsEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1780861342")) {
            return (Boolean) surgeon.surgeon$dispatch("-1780861342", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "offline_auto_delete_contacts", true);
    }

    /**
     * Virtual volume flag from MainModuleInterface under "voip", false when unset.
     */
    public static boolean isVirtualVolumeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1289887959")) {
            return (Boolean) surgeon.surgeon$dispatch("-1289887959", new Object[0]);
        }
        return MainModuleInterface.getInstance().getBoolean("voip", "virtual_volume_enabled", false);
    }

    /**
     * Menu display flag read directly, false when unset.
     */
    public static boolean isConfMenuDisplayOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1426915695")) {
            return (Boolean) surgeon.surgeon$dispatch("-1426915695", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "opt_conf_menu_display_0725", false);
    }

    /**
     * Start-record flag through isConfSwitchOn, on while unset.
     */
    public static boolean isStartFlashRecordOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1837897903")) {
            return (Boolean) surgeon.surgeon$dispatch("-1837897903", new Object[0]);
        }
        return isConfSwitchOn("opt_start_flash_record_0618");
    }

    /**
     * Pad flag for native flash detail; isFlashDetailNativeEnabled returns it on pads and
     * isFlashPadDialogHeightOptEnabled tries it first.
     */
    public static boolean isFlashDetailNativePadEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1954245425")) {
            return (Boolean) surgeon.surgeon$dispatch("1954245425", new Object[0]);
        }
        // Off by default in running mode 4.
        boolean defaultValue = true;
        if (Doraemon.getRunningMode() == 4) {
            defaultValue = false;
        }
        return isConfFlagEnabledWithDefault("enable_flash_detail_native_pad_0618", defaultValue);
    }

    /**
     * Monitor role flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isMonitorRoleEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-259409930")) {
            return (Boolean) surgeon.surgeon$dispatch("-259409930", new Object[0]);
        }
        return isConfFlagEnabled("enable_monitor_role_1211");
    }

    /**
     * Ad operation flag through isConfSwitchOn, on while unset.
     */
    public static boolean isAdOperationFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-731524832")) {
            return (Boolean) surgeon.surgeon$dispatch("-731524832", new Object[0]);
        }
        return isConfSwitchOn("fix_ad_operation_0909_android");
    }

    /**
     * Emoji nickname flag through isConfFlagEnabled, off when unset.
     */
    public static boolean isNickNameEmojiFixed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1177310083")) {
            return (Boolean) surgeon.surgeon$dispatch("1177310083", new Object[0]);
        }
        return isConfFlagEnabled("fix_nick_name_with_emoji_0807");
    }

    public static int getVideoTalkRedailFeedbackCount() {
        ISurgeon surgeon = $surgeonFlag;
        // The count is unboxed from the dispatched Integer, which must not be null.
        if (InstrumentAPI.support(surgeon, "-1001997092")) {
            return (Integer) surgeon.surgeon$dispatch("-1001997092", new Object[0]);
        }
        // The fallback "3" is a string, so it goes through BooleanUtils.toInt the same way a
        // configured value does. For example, "3" becomes 3, and a configured "5" becomes 5.
        return BooleanUtils.toInt(GaeaConfigInterface.getInstance().getString("conf", "video_talk_redail_feedback_count", "3"));
    }

    /**
     * Caller info on pickup flag read directly, true when unset.
     */
    public static boolean isPickupShowCallerInfoEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-882254960")) {
            return (Boolean) surgeon.surgeon$dispatch("-882254960", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "enbale_pickup_show_caller_info_android", true);
    }

    /**
     * Proximity-in-conference flag read directly, true when unset.
     */
    public static boolean isProximityInConfEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1980469999")) {
            return (Boolean) surgeon.surgeon$dispatch("1980469999", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "open_proximity_in_conf", true);
    }

    /**
     * Business call flag read directly, false when unset.
     */
    public static boolean isVoipToBizCallEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "445883491")) {
            return (Boolean) surgeon.surgeon$dispatch("445883491", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "voip_to_biz_call_v2_android", false);
    }

    /**
     * Window security flag read directly, false when unset.
     */
    public static boolean isConfWindowSecurityOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-685539226")) {
            return (Boolean) surgeon.surgeon$dispatch("-685539226", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "opt_conf_window_security_260909", false);
    }

    /**
     * Constant true without dispatch.
     */
    public static boolean isPermanentFeatureOn() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1662523926")) {
            return (Boolean) surgeon.surgeon$dispatch("1662523926", new Object[0]);
        }
        return true;
    }

    /**
     * Rethrows any Throwable without wrapping it. T is erased at runtime, so the cast is unchecked
     * and does nothing; at a call site with no throws clause the compiler infers RuntimeException
     * for T, which lets checked exceptions pass through. The RuntimeException return type exists
     * only so callers can write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * This method and the short ones after it have no dispatch check of their own; they can still
     * be redirected through the check inside isConfFlagEnabledWithDefault. Off unless the key is
     * configured true.
     */
    public static boolean isAttendSubStatusEnabled() {
        return isConfFlagEnabledWithDefault("enable_attend_sub_status_android", false);
    }

    /**
     * Blur card flag, off unless configured true, reachable by dispatch only through the helper.
     */
    public static boolean isBlurCardEnabled() {
        return isConfFlagEnabledWithDefault("enable_blur_card_android", false);
    }

    /**
     * Grid panel flag with an explicit false fallback.
     */
    public static boolean isGridPanelEnabled() {
        return isConfFlagEnabledWithDefault("enable_grid_panel_android", false);
    }

    /**
     * Headphone icon flag with an explicit false fallback.
     */
    public static boolean isHeadphoneIconEnabled() {
        return isConfFlagEnabledWithDefault("enable_headphone_icon_android", false);
    }

    /**
     * Interpret switch flag with an explicit false fallback.
     */
    public static boolean isInterpretSwitchOn() {
        return isConfFlagEnabledWithDefault("enable_interpret_switch_android", false);
    }

    /**
     * Language list RecyclerView flag with an explicit false fallback.
     */
    public static boolean isLanguageListRvEnabled() {
        return isConfFlagEnabledWithDefault("enable_language_list_rv_android", false);
    }

    /**
     * Layout flag with an explicit false fallback.
     */
    public static boolean isLayoutFeatureOn() {
        return isConfFlagEnabledWithDefault("enable_layout_feature_android", false);
    }

    /**
     * Race observer flag with an explicit false fallback.
     */
    public static boolean isRaceObserverEnabled() {
        return isConfFlagEnabledWithDefault("enable_race_observer_android", false);
    }

    /**
     * Thin alias for getConfLong, so callers get its rules: a positive parsed value replaces
     * defaultValue, and anything else keeps it. The grace-period getters reach getConfLong through
     * this alias.
     */
    public static long getLongConfig(String key, long defaultValue) {
        return getConfLong(key, defaultValue);
    }

    /**
     * Gate for isAiVbGuideEnabled, off unless enable_ai_feature_android is configured true.
     */
    public static boolean isAiFeatureEnabled() {
        return isConfFlagEnabledWithDefault("enable_ai_feature_android", false);
    }

    /**
     * Gate for isFlashTextCollectEnabled and, through that method, for isFilterSpeakerEnabled; off
     * unless enable_flash_android is configured true.
     */
    public static boolean isFlashEnabled() {
        return isConfFlagEnabledWithDefault("enable_flash_android", false);
    }

    /**
     * Gate for isTeleVendorRelayV3Enabled, off unless enable_special_device_mode_android is
     * configured true.
     */
    public static boolean isSpecialDeviceMode() {
        return isConfFlagEnabledWithDefault("enable_special_device_mode_android", false);
    }

    /**
     * Backs isDefaultConfEnabled with FeatureSwitches.isSpecialRunningMode, reading no
     * configuration here and having no dispatch check of its own.
     */
    public static boolean isDefaultEnabledSwitch() {
        return FeatureSwitches.isSpecialRunningMode();
    }
}
