package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.androidutils.HandlerUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import java.util.Map;

/**
 * Static switch lookups. Each method first offers the call to the hot-patch hook under its own id
 * string, and only reads configuration when no patch claims that id. Changing or reusing an id
 * string would detach or cross-wire any patch aimed at that method. Nothing here caches a result,
 * so every call repeats the lookup.
 */
public class FeatureSwitches {
    // Hot-patch hook: when a patch supports a method id, the call is dispatched to it.
    private static transient ISurgeon $surgeonFlag;
    public static Boolean cachedFlagN;
    public static Boolean cachedFloatWindowFlag;
    public static Boolean cachedLegacyFlag;
    public static Map<String, Integer> emotionVersionMap;
    public static Boolean cachedMiPadFlag;
    public static Boolean cachedVideoConfFlag;
    public static Boolean addDefaultSkinEnabled;

    public static boolean isBlockFloatWindowWhenProject() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-745960942";
        // The patch check has to run before anything else, so a patch can replace the whole
        // result. That includes any configuration read that would otherwise happen.
        if (InstrumentAPI.support(iSurgeon, str)) {
            // The patch result is cast to Boolean and then unboxed. A patch returning null throws
            // NullPointerException, and a patch returning a non-Boolean throws ClassCastException.
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        // Reads a boolean from the general module under a platform-suffixed key. The third and
        // fourth arguments are passed as literals here and differ between methods in this class.
        // Copy them exactly when adding a similar switch.
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "block_float_window_when_project_android", false, true);
    }

    public static boolean isRealmAndMigrateThemeV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "1400306979";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        // The third argument is derived from the running mode rather than fixed. It is true for
        // every mode except 4, so mode 4 is the only one that gets false.
        boolean z = false;
        if (Doraemon.getRunningMode() != 4) {
            z = true;
        }
        // The module is given as the literal "general" here, not through Module.GENERAL.getValue()
        // as most other methods do.
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "realm_and_enable_migrate_theme_v2", z, false);
    }

    public static boolean isAvatarHeaderOrgNameForBrandOrgFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "1742316640";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.CONTACT.getValue(), "fix_avatar_header_org_name_for_brand_org_android", false, true);
    }

    public static boolean isBlockFloatWindowWhenVideoConf() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "308440236";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "block_float_window_when_video_conf_android", false, true);
    }

    public static boolean isMiAutoAeDisabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-704472074";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "disable_mi_auto_ae_android", false, true);
    }

    public static boolean isMiPadAeDisabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-899754744";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "disable_mi_pad_ae_android", false, true);
    }

    public static boolean isReleaseAeConfigEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "966361413";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "release_ae_config_android", false, true);
    }

    public static boolean isDisableAiSearchIconSupported() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-908847874";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "support_disable_ai_search_icon_android", true, true);
    }

    public static boolean isIflytekTabletIdentifyDisabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "3240555";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "disable_iflytek_tablet_identify_android", false, true);
    }

    public static boolean isGlobalVoiceInputTypeFilterEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "411044115";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "filter_global_voice_input_type_android", true, false);
    }

    public static boolean isActivityUnfocusedGlobalVoiceShowFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-1069399168";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "fix_activity_unfocused_global_voice_show_android", true, false);
    }

    public static boolean isKeyboardHeightOptV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "933725111";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "keyboard_height_opt_v2_android", true, false);
    }

    public static boolean isPadInputPanelCompatEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-221514585";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "compat_pad_input_panel_android", true, true);
    }

    public static boolean isLinkSpanCorrectionSkipped() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-123620996";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        // The third argument comes from isSpecialRunningMode(), which is evaluated on every call,
        // before the configuration lookup.
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "skip_link_span_correction_android", isSpecialRunningMode(), false);
    }

    public static boolean isDingmojiHeaderAlignFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-2115109860";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "fix_dingmoji_header_align_android", false, false);
    }

    public static boolean isDynamicAddHeaderActionEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "779857688";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        // Same shape as the other switches, but the third argument depends on
        // isSpecialRunningMode() instead of a constant.
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "enable_dynamic_add_header_action_android", isSpecialRunningMode(), true);
    }

    public static boolean isSearchBtnVisibilityDesyncFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "2146849043";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "fix_search_btn_visibility_desync_android", isSpecialRunningMode(), true);
    }

    public static boolean isScreenShotDetectorFileCheckEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "2072147346";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        // Looks up a typed GaeaConfigKey through getBooleanByKey instead of a module and key
        // string pair, with false passed alongside it.
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.SCREEN_SHOT_DETECTOR_FILE_CHECK_ENABLE, false);
    }

    public static boolean isDinggerRecordingNotificationEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "530140772";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "enable_dingger_recording_notification_android", isSpecialRunningMode(), true);
    }

    public static boolean isRichTextListColorEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "1336095321";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "enable_rich_text_list_color_android", false, false);
    }

    public static boolean isRichTextListEditOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "377233139";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "enable_rich_text_list_edit_opt_android", true, false);
    }

    public static boolean isRichTextListPartialSliceEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-1751705915";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        // The date-like fragment in the key is part of the key string itself. Changing it would
        // read a different entry.
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "rich_text_list_partial_slice_0519_android", false, false);
    }

    public static boolean isRichTextQuoteNewStyleEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-170330783";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "enable_rich_text_quote_new_style_0709_android", false, true);
    }

    public static boolean isSendButtonInScheduleCommentFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "2066857612";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "fix_send_button_in_schedule_comment_android", false, true);
    }

    public static boolean isWifiScanStatisticsEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "381448887";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "enable_wifi_scan_statistics_android", true, true);
    }

    /**
     * Without a patch this always returns true, and no configuration is read. A hot patch for this
     * id is the only way to make it return false.
     */
    @Deprecated
    public static boolean isLegacyEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-1954346149";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Always true unless a patch claims this id, and no configuration lookup takes place.
     */
    public static boolean isLegacyCheckPassed() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "1070984798";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Always true unless a patch claims this id. Callers cannot turn it off through remote
     * configuration.
     */
    public static boolean isUnconditionallyEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "1348338033";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Always true unless a patch claims this id, and no configuration lookup takes place.
     */
    public static boolean isFallbackEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-435897539";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Without a patch this always returns true, and no configuration is read. A hot patch for this
     * id is the only way to make it return false.
     */
    @Deprecated
    public static boolean isDeprecatedEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-1870936229";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return true;
    }

    public static boolean isCustomTab2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "255228495";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        // Same running-mode rule as isRealmAndMigrateThemeV2Enabled. Every mode except 4 passes
        // true, mode 4 passes false.
        boolean z = false;
        if (Doraemon.getRunningMode() != 4) {
            z = true;
        }
        // The module is again the literal "general" rather than the Module enum value.
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "enable_custom_tab2_android", z, true);
    }

    public static boolean isInputAreaLongPressThresholdOptimizeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-1226165187";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "enable_input_area_long_press_threshold_optimize_android", true, false);
    }

    public static boolean isRichTextListAtOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "1458730780";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "enable_rich_text_list_at_opt_android", true, false);
    }

    public static boolean isHeaderAvatarLeakFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "620115851";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "header_avatar_leak_fix_android", true, true);
    }

    public static boolean isRememberGlobalVoiceInputPositionEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "1174830287";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "remember_global_voice_input_position_android", false, false);
    }

    /**
     * Not a configuration switch. It asks HandlerUtils about the current thread, so its answer
     * depends on where it is called from. It can still be overridden by a patch like the other
     * methods.
     */
    public static boolean isMainThread() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "42832910";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return HandlerUtils.isMainThread();
    }

    public static boolean isImmerseDrawableFixed() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "730169416";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "immerse_drawable_fixed_android", true, true);
    }

    public static boolean isShowEmotionSearchInH5FixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "1362358141";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "fix_show_emotion_search_in_h5_android", false, true);
    }

    public static boolean isCorrectionGuideAnimShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-1431908224";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "show_correction_guide_anim_android", true, true);
    }

    public static boolean isInputTitleDividerEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "309486762";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "en_input_title_divider_0306_android", true, false);
    }

    public static boolean isDingSecretaryDefaultHintEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-963591185";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        // The third argument depends on isSpecialRunningMode(), and the lookup is made in the IM
        // module.
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "enable_ding_secretary_default_hint_android", isSpecialRunningMode(), true);
    }

    public static boolean isRichTextMathRenderEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "1859430966";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "enable_rich_text_math_render_android", false, false);
    }

    public static boolean isCustomThemeSearchBarFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-2066225942";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "fix_custom_theme_search_bar_android", isSpecialRunningMode(), true);
    }

    public static boolean isSmallGiftAppShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-1491341479";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "show_small_gift_app_0110_android", false, false);
    }

    public static boolean isMarkdownToLineInfoStatisticEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-237156495";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        // The reverse of the mode-4 rule used above. Only running mode 1 passes true, and every
        // other mode passes false.
        boolean z = false;
        if (Doraemon.getRunningMode() == 1) {
            z = true;
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "enable_markdown_to_lineinfo_statistic_android", z, true);
    }

    public static boolean isDialogDismissBarrierLostFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-311483772";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "enable_fix_dialog_dismiss_barrier_lost_android", false, false);
    }

    public static boolean isDingmojiBoardBlankFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "1105532543";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "fix_dingmoji_board_blank_0109_android", true, false);
    }

    public static boolean isVoicePanelOccupyMsgListFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "1978477175";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "fix_voice_panel_occupy_msg_list_0403_android", false, false);
    }

    public static boolean isDrawExceptionProtectionEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-1206123791";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        // The third argument depends on isSpecialRunningMode(), so its value can differ between
        // running modes even with identical remote configuration.
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "enable_draw_exception_protection_android", isSpecialRunningMode(), true);
    }

    public static boolean isTranscribeCursorFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-481836488";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "fix_transcribe_cursor_0213_android", false, false);
    }

    /**
     * Reads through MainModuleInterface.getConfigSwitch rather than GaeaConfigInterface, with
     * three arguments instead of four. It is the only switch here sourced that way.
     */
    public static boolean isInputPanelMonitorEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "488490305";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        // The literal true is the third argument of getConfigSwitch.
        return MainModuleInterface.getInstance().getConfigSwitch(Module.GENERAL.getValue(), "enable_monitor_input_panel_android", true);
    }
}
