package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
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
     * Every method first checks this field. When InstrumentAPI.support accepts the method's id,
     * the dispatched result is returned and the body below is skipped. The cast must therefore
     * match the method's return type, and the arguments must be passed in parameter order. This
     * class only reads the field.
     */
    private static transient ISurgeon $surgeonFlag;

    public static boolean isMultiDeviceNotificationEnabled() {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "-839275092")) {
        return ((Boolean) iSurgeon.surgeon$dispatch("-839275092", new Object[0])).booleanValue();
    }
    return isConfSwitchOn("enable_multi_device_notification_0918_android");
}

// 去掉 "voip_" 前缀
public static String stripVoipPrefix(String str) {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "1158814434")) {
        return (String) iSurgeon.surgeon$dispatch("1158814434", new Object[]{str});
    }
    if (TextUtils.isEmpty(str)) {
        return null;
    }
    // The prefix is "voip" joined with "_", which is 5 characters. For example,
    // "voip_opt_agc_enable" becomes "opt_agc_enable". A key without the prefix is returned
    // unchanged. Null or empty input returns null, not "".
    String substring = StringUtils.concat("voip", "_");
    if (str.startsWith(substring)) {
        return str.substring(substring.length());
    }
    return str;
}

public static boolean isRnnNoiseEnabled() {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "-752698829")) {
        return ((Boolean) iSurgeon.surgeon$dispatch("-752698829", new Object[0])).booleanValue();
    }
    // The group "voip" is passed separately, so the key is looked up without its prefix, as
    // "opt_RNNNoise_enable". It defaults to false when unset.
    return MainModuleInterface.getInstance().getBoolean("voip", stripVoipPrefix("voip_opt_RNNNoise_enable"), false);
}

public static boolean isAgcEnabled() {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "-607552826")) {
        return ((Boolean) iSurgeon.surgeon$dispatch("-607552826", new Object[0])).booleanValue();
    }
    return MainModuleInterface.getInstance().getBoolean("voip", stripVoipPrefix("voip_opt_agc_enable"), false);
}

public static boolean isP563Enabled() {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "1851099954")) {
        return ((Boolean) iSurgeon.surgeon$dispatch("1851099954", new Object[0])).booleanValue();
    }
    return MainModuleInterface.getInstance().getBoolean("voip", stripVoipPrefix("voip_opt_p563_enable"), false);
}

    public static boolean isAsyncGuideDispatchEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1331779250")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1331779250", new Object[0])).booleanValue();
        }
        // 运行模式为 4 时默认关闭
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_async_guide_dispatch_android", Doraemon.getRunningMode() != 4);
    }

public static boolean isPipEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        boolean z;
        if (InstrumentAPI.support(iSurgeon, "1104863455")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1104863455", new Object[0])).booleanValue();
        }
        // The system feature and the config switch are both read on every call, even below API 28.
        // All three conditions must hold.
        boolean hasSystemFeature = AppContextHolder.getInstance().getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
        if (Build.VERSION.SDK_INT >= 28) {
            z = true;
        } else {
            z = false;
        }
        boolean pipSwitch = ConfigSwitchProvider.getInstance().isEnabled("f_conf_video_pip_enable");
        return z && hasSystemFeature && pipSwitch;
}

public static boolean isA1FaceToFaceEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        boolean z2;
        if (InstrumentAPI.support(iSurgeon, "746307652")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("746307652", new Object[0])).booleanValue();
        }
        String str = "swork";
        if (Doraemon.getRunningMode() != 4) {
            z2 = true;
        } else {
            z2 = false;
        }
        // The config default is true except in running mode 4.
        return GaeaConfigInterface.getInstance().getBoolean(str, "enable_a1_face2face", z2);
}

public static boolean isA1Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-447209906")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-447209906", new Object[0])).booleanValue();
        }
        // This is false only on a pad with flash record translate off. Every non-pad device gets
        // true. isPad is called with a null argument.
        if (isFlashRecordTranslateEnabled()) {
            return true;
        }
        if (!DensityUtils.isPad(null)) {
            return true;
        }
        return false;
    }

public static boolean isVbBlendAlign16Enabled() {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "1680102452")) {
        return ((Boolean) iSurgeon.surgeon$dispatch("1680102452", new Object[0])).booleanValue();
    }
    // The outer flag gates the gray key. When it is off, the gray key and its default from
    // SessionConfig.GrayKey are never consulted.
    if (!isConfFlagEnabled("enable_vb_optimize_260902")) {
        return false;
    }
    SessionConfig.GrayKey grayKey = SessionConfig.GrayKey.FIX_VB_BLEND_ALIGN16_260902;
    return isConfFlagEnabledWithDefault(grayKey.key, grayKey.defaultValue);
}

public static boolean isFlashInterpretPageClearEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        boolean z2;
        if (InstrumentAPI.support(iSurgeon, "2074555673")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2074555673", new Object[0])).booleanValue();
        }
        String str = "swork";
        if (Doraemon.getRunningMode() != 4) {
            z2 = true;
        } else {
            z2 = false;
        }
        return GaeaConfigInterface.getInstance().getBoolean(str, "enable_flash_interpret_page_a1_cleer_260810", z2);
}

public static boolean isFlashInterpretRestoreStatusEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        boolean z2;
        if (InstrumentAPI.support(iSurgeon, "1522678243")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1522678243", new Object[0])).booleanValue();
        }
        String str = "swork";
        if (Doraemon.getRunningMode() != 4) {
            z2 = true;
        } else {
            z2 = false;
        }
        return GaeaConfigInterface.getInstance().getBoolean(str, "enable_flash_interpret_restore_status_0830", z2);
}

public static boolean isAudioTalkSingleChatHidden() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "458567154")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("458567154", new Object[0])).booleanValue();
        }
        // Only the exact string "1" hides it. The default "0", or any other value such as "true",
        // reads as not hidden.
        return "1".equals(GaeaConfigInterface.getInstance().getString("conf", "disable_show_audio_talk_single_chat", "0"));
    }

    public static boolean isSelfUnmuteUiEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-517711344")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-517711344", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "enable_self_unmute_ui", true);
    }

    public static float getRingVolumeConfig(String defaultConfig) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1756034835")) {
            return ((Float) iSurgeon.surgeon$dispatch("-1756034835", new Object[]{defaultConfig})).floatValue();
        }
        // When the key is unset and defaultConfig is null or empty, the result is 0.5. Any
        // non-empty value goes to BooleanUtils.parseFloat.
        String A = GaeaConfigInterface.getInstance().getString("conf", "str_tele_ring_volume_config_250717", defaultConfig);
        if (!TextUtils.isEmpty(A)) {
            return BooleanUtils.parseFloat(A);
        }
        return 0.5f;
    }

    public static int getTeleVideoTalkFeedbackRatio() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "31576283")) {
            return ((Integer) iSurgeon.surgeon$dispatch("31576283", new Object[0])).intValue();
        }
        // The v2 key wins. The older key is read only when v2 is empty, and it defaults to "0".
        String A = GaeaConfigInterface.getInstance().getString("conf", "tele_video_talk_common_feedback_ratio_v2", "");
        if (TextUtils.isEmpty(A)) {
            A = GaeaConfigInterface.getInstance().getString("conf", "tele_video_talk_common_feedback_ratio", "0");
        }
        return BooleanUtils.parseInt(A);
    }

    public static long getMcsStatisticSampleInterval() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1447587621")) {
            return ((Long) iSurgeon.surgeon$dispatch("-1447587621", new Object[0])).longValue();
        }
        String A = GaeaConfigInterface.getInstance().getString("conf", "mcs_statistic_sample_interval", "");
        // An empty value takes the 10000 passed to parseLongOrDefault. The result never drops
        // below 1000; for example, "200" gives 1000 and "5000" gives 5000.
        return Math.max(1000L, BooleanUtils.parseLongOrDefault(A, 10000L));
    }

    public static boolean isMcsAudioConfEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1436716781")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1436716781", new Object[0])).booleanValue();
        }
        // When isAlwaysEnabled2 is false, the config key is never read and the result is false.
        if (!isAlwaysEnabled2()) {
            return false;
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "mcs_audio_conf_gaea", true);
    }

    public static boolean isFlashDetailNativeEnabled() {
        try {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1592094286")) {
                return ((Boolean) iSurgeon.surgeon$dispatch("1592094286", new Object[0])).booleanValue();
            }
            // Only pads read the pad flag, and the result is logged with the device model. Every
            // other device always gets true.
            if (DensityUtils.isPad(null)) {
                boolean isFlashDetailNativePadEnabled = isFlashDetailNativePadEnabled();
                DDLog.log("TeleSwitchConfigManager", "enableFlashDetailNative, pad. model=", com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL(), ", enablePad=", Boolean.valueOf(isFlashDetailNativePadEnabled));
                return isFlashDetailNativePadEnabled;
            }
            return true;
        } catch (Throwable th) {
            // Any Throwable, checked ones included, goes through rethrowUnchecked. The throw
            // keyword ends the method for the compiler, so no return is needed after the catch.
            throw rethrowUnchecked(th);
        }
    }


public static boolean isFlashDetailCommerceOverflowEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        boolean z2;
        if (InstrumentAPI.support(iSurgeon, "-487102746")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-487102746", new Object[0])).booleanValue();
        }
        if (Doraemon.getRunningMode() != 4) {
            z2 = true;
        } else {
            z2 = false;
        }
        // The default is true except in running mode 4.
        return isConfFlagEnabledWithDefault("opt_flash_detail_commerce_overflow_android", z2);
    }

    public static boolean isA14gAdapterEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        boolean z2;
        if (InstrumentAPI.support(iSurgeon, "1567204378")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1567204378", new Object[0])).booleanValue();
        }
        if (Doraemon.getRunningMode() != 4) {
            z2 = true;
        } else {
            z2 = false;
        }
        // isA1MobileNetworkAdapterEnabled reads the same key with the same defaults. Changing one
        // without the other makes the two methods disagree.
        return GaeaConfigInterface.getInstance().getBooleanWithFallback("swork", "enable_a1_4g_adapter_android", z2, false);
    }

    public static boolean isAiAutoMinutesGuideEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-260264152")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-260264152", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_a1_ai_auto_minutes_guide_260604", false);
    }

    public static boolean isFlashDetailNpsSplitEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-600552580")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-600552580", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("swork", "enable_flash_detail_nps_split_260826", true);
    }

    public static boolean isA1MinuteErrorEventEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        boolean z2;
        if (InstrumentAPI.support(iSurgeon, "1548516993")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1548516993", new Object[0])).booleanValue();
        }
        String str = "swork";
        if (Doraemon.getRunningMode() != 4) {
            z2 = true;
        } else {
            z2 = false;
        }
        return GaeaConfigInterface.getInstance().getBoolean(str, "enable_a1_minute_generate_error_event_0707_android", z2);
    }

    public static boolean isLoginOrAllowed() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-608608717")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-608608717", new Object[0])).booleanValue();
        }
        // This returns false only when the account is logged out and isPreJoinConfV4Enabled is
        // off. Either one alone is enough for true.
        if (!AppContextHolder.getInstance().getAccount().isLogin() && !isPreJoinConfV4Enabled()) {
            return false;
        }
        return true;
    }

    public static boolean isVipAlarmAlertEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1333180080")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1333180080", new Object[0])).booleanValue();
        }
        // Running mode 4 always returns false, whatever the config holds.
        if (Doraemon.getRunningMode() == 4) {
            return false;
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "alert_vip_alarm", false);
    }

    public static boolean isBackgroundIncomingEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "803789935")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("803789935", new Object[0])).booleanValue();
        }
        // The switch is inverted. On API 29 and above this returns true only while
        // "f_teleconf_background_incoming_opt" is off. Below 29 the switch is never read. canShow
        // must pass in every case.
        return IncomingUiUtils.canShow(AppContextHolder.getInstance().getContext())
                && (Build.VERSION.SDK_INT < 29
                || !ConfigSwitchProvider.getInstance().isEnabled("f_teleconf_background_incoming_opt"));
    }

    // 按系统版本读取不同的开关
    public static boolean isBackgroundRingServiceEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-995200273")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-995200273", new Object[0])).booleanValue();
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // The branches are checked from the highest API level down. Only 31 and above uses
        // isConfSwitchOn. API 30 and API 29 each have their own key, and anything below 29 shares
        // the "low" key.
        if (sdkInt >= 31) {
            return isConfSwitchOn("enable_background_ring_service_0624_v4_android");
        }
        if (sdkInt == 30) {
            return isConfFlagEnabled("enable_bg_ring_service_11_0819_android");
        }
        if (sdkInt == 29) {
            return isConfFlagEnabled("enable_bg_ring_service_10_0819_android");
        }
        return isConfFlagEnabled("enable_bg_ring_service_low_0819_android");
    }

    public static long getAppMemorySamplingPeriod() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1317567573")) {
            return ((Long) iSurgeon.surgeon$dispatch("-1317567573", new Object[0])).longValue();
        }
        String A = GaeaConfigInterface.getInstance().getString("conf", "dingtalk_app_memory_sampling_period", "");
        if (!TextUtils.isEmpty(A)) {
            // An empty value gives 0. Any non-empty value goes to BooleanUtils.parseLong.
            return BooleanUtils.parseLong(A);
        }
        return 0L;
    }

    public static boolean isFlashWidgetRefreshOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        boolean z2;
        if (InstrumentAPI.support(iSurgeon, "-1346990462")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1346990462", new Object[0])).booleanValue();
        }
        if (Doraemon.getRunningMode() != 4) {
            z2 = true;
        } else {
            z2 = false;
        }
        return isConfFlagEnabledWithDefault("opt_flash_widget_refresh_0909_android", z2);
    }

    public static boolean isConfShareDialogV3Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "202056937")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("202056937", new Object[0])).booleanValue();
        }
        // The config key is read only when the resource flag is true. The resource's own default
        // here is false.
        return ResourceUtils.getBoolean(BoolResources.is_conf_inter_share_enable, false)
                && GaeaConfigInterface.getInstance().getBoolean("conf", "mozi_share_dialog_v3_gaea", true);
    }

    public static boolean isAudioConfSingleChatShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-140369722")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-140369722", new Object[0])).booleanValue();
        }
        // Only the exact string "1" shows it. The default "0", or any other value, reads as false.
        return "1".equals(GaeaConfigInterface.getInstance().getString("conf", "show_audio_conf_single_chat", "0"));
    }

    public static boolean isVideoConfDetailEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1455648985")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1455648985", new Object[0])).booleanValue();
        }
        // Below API 24 this returns false before any resource or config is read.
        if (Build.VERSION.SDK_INT < 24) {
            return false;
        }
        // The resource defaults to true here. Only an explicit false blocks the config check.
        if (!ResourceUtils.getBoolean(BoolResources.is_conf_result_page_enable, true)) {
            return false;
        }
        return MainModuleInterface.getInstance().getBoolean("conf", "show_video_conf_detail_android", false);
    }

    public static int getMinOsVersionToIncreaseFd(int defaultVersion) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-714133976")) {
            return ((Integer) iSurgeon.surgeon$dispatch("-714133976", new Object[]{Integer.valueOf(defaultVersion)})).intValue();
        }
        // The string default equals the int fallback, so a missing key and an unparsable value
        // both yield defaultVersion.
        String A = MainModuleInterface.getInstance().getString("conf", "min_os_version_to_increase_fd", String.valueOf(defaultVersion));
        return BooleanUtils.parseIntOrDefault(A, defaultVersion);
    }

    public static int getMinutesMaxCdrMembers() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-291163633")) {
            return ((Integer) iSurgeon.surgeon$dispatch("-291163633", new Object[0])).intValue();
        }
        // Both a missing key and an unparsable value yield 500.
        String A = GaeaConfigInterface.getInstance().getString("conf", "minutes_max_cdr_members", String.valueOf(500));
        return BooleanUtils.parseIntOrDefault(A, 500);
    }

    public static int getMinutesMaxShareMembers() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1440557181")) {
            return ((Integer) iSurgeon.surgeon$dispatch("1440557181", new Object[0])).intValue();
        }
        // Both a missing key and an unparsable value yield 200.
        String A = GaeaConfigInterface.getInstance().getString("conf", "minutes_max_share_members", String.valueOf(200));
        return BooleanUtils.parseIntOrDefault(A, 200);
    }

    public static boolean isMultiFrameRenderForPagerEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1674765192")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1674765192", new Object[0])).booleanValue();
        }
        // Both conditions must hold. The min SDK is configurable with 14 as its fallback. For
        // example, a config of "26" on API 24 gives false.
        return GaeaConfigInterface.getInstance().getBoolean("conf", "use_multi_frame_render_for_pager_v3", true)
                && Build.VERSION.SDK_INT >= BooleanUtils.parseIntOrDefault(
                GaeaConfigInterface.getInstance().getString("conf", "support_multi_frame_render_min_sdk", "14"), 14);
    }

    // 配置为空时返回传入的默认列表，否则按 ";" 拆分
    public static String[] getOpenSlesBlacklist(String[] defaultList) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1279521768")) {
            return (String[]) iSurgeon.surgeon$dispatch("1279521768", new Object[]{defaultList});
        }
        String A = MainModuleInterface.getInstance().getString("conf", "mozi_opensles_blacklist", "");
        if (TextUtils.isEmpty(A)) {
            return defaultList;
        }
        // String.split drops trailing empty entries but keeps inner ones, so "a;;b;" gives ["a",
        // "", "b"]. An empty config returns the caller's own array.
        return A.split(";");
    }

    public static boolean isGuideToAdEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1416751613")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1416751613", new Object[0])).booleanValue();
        }
        // The second switch is read only when the first is off. Either one turns the feature on.
        return isConfSwitchOn("enable_guide_to_ad_0624_v2_android") || isConfSwitchOn("enable_guide_to_ad_0909_android");
    }

    public static boolean isCheckSelfPermissionOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1552291585")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1552291585", new Object[0])).booleanValue();
        }
        // Below API 23 this returns false without reading config. Otherwise the config defaults to
        // true.
        return Build.VERSION.SDK_INT >= 23
                && GaeaConfigInterface.getInstance().getBoolean("conf", "opt_check_self_permission", true);
    }

    // 配置为空时返回传入的默认列表，否则按 ";" 拆分
    public static String[] getPreferSoftDecoderWhitelist(String[] defaultList) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1554945132")) {
            return (String[]) iSurgeon.surgeon$dispatch("1554945132", new Object[]{defaultList});
        }
        String A = MainModuleInterface.getInstance().getString("conf", "prefer_soft_decoder_whitelist", "");
        if (TextUtils.isEmpty(A)) {
            return defaultList;
        }
        // String.split drops trailing empty entries but keeps inner ones. An empty config returns
        // the caller's own array.
        return A.split(";");
    }

    // 仅接受大于 0 的配置值，解析失败时返回默认值
    public static long getConfLong(String key, long defaultValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "176615152")) {
            return ((Long) iSurgeon.surgeon$dispatch("176615152", new Object[]{key, Long.valueOf(defaultValue)})).longValue();
        }
        // The default is turned into a string and passed as the config default, so a missing key
        // parses back to defaultValue. A zero or negative defaultValue is itself returned
        // unchanged. Examples: "0" or "-5" gives defaultValue, and "30" gives 30.
        String A = GaeaConfigInterface.getInstance().getString("conf", key, String.valueOf(defaultValue));
        try {
            long parsed = Long.parseLong(A);
            if (parsed > 0L) {
                defaultValue = parsed;
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static int getTeleAudioConfFeedbackRatio() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1974723730")) {
            return ((Integer) iSurgeon.surgeon$dispatch("-1974723730", new Object[0])).intValue();
        }
        // The v2 key wins. The older key is read only when v2 is empty, and it defaults to "0".
        String A = GaeaConfigInterface.getInstance().getString("conf", "tele_audio_conf_common_feedback_ratio_v2", "");
        if (TextUtils.isEmpty(A)) {
            A = GaeaConfigInterface.getInstance().getString("conf", "tele_audio_conf_common_feedback_ratio", "0");
        }
        return BooleanUtils.parseInt(A);
    }

    public static boolean isFlashAnrOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        boolean z2;
        if (InstrumentAPI.support(iSurgeon, "-135769775")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-135769775", new Object[0])).booleanValue();
        }
        if (Doraemon.getRunningMode() != 4) {
            z2 = true;
        } else {
            z2 = false;
        }
        // The default is true except in running mode 4. The extra argument is always true here.
        return isConfFlagEnabledWithExtra("enable_flash_anr_0909_android", z2, true);
    }

    public static boolean isVolumeKeyMediaMappingEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "125680247")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("125680247", new Object[0])).booleanValue();
        }
        boolean z2 = Doraemon.getRunningMode() != 4;
        return GaeaConfigInterface.getInstance().getBooleanWithFallback("swork", "enable_volume_key_media_mapping_android", z2, false);
    }

    public static int getTeleVideoConfFeedbackRatio() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-69884589")) {
            return ((Integer) iSurgeon.surgeon$dispatch("-69884589", new Object[0])).intValue();
        }
        // The v2 key wins. The older key is read only when v2 is empty, and it defaults to "0".
        String A = GaeaConfigInterface.getInstance().getString("conf", "tele_video_conf_common_feedback_ratio_v2", "");
        if (TextUtils.isEmpty(A)) {
            A = GaeaConfigInterface.getInstance().getString("conf", "tele_video_conf_common_feedback_ratio", "0");
        }
        return BooleanUtils.parseInt(A);
    }

    public static boolean isA1MobileNetworkAdapterEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "848288590")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("848288590", new Object[0])).booleanValue();
        }
        boolean z2 = Doraemon.getRunningMode() != 4;
        // This is the same key and defaults as isA14gAdapterEnabled. Keep both in step.
        return GaeaConfigInterface.getInstance().getBooleanWithFallback("swork", "enable_a1_4g_adapter_android", z2, false);
    }

    public static boolean isPstnStateWithRingtoneFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1613750899")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1613750899", new Object[0])).booleanValue();
        }
        return isConfFlagEnabled("fix_all_pstn_state_with_ringtone_251112");
    }

    public static boolean isFeatureAlwaysOn() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1473432299")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1473432299", new Object[0])).booleanValue();
        }
        // The body always returns true. Only the dispatch above can change the result.
        return true;
    }
}
