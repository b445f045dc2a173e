package unnamed;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.DingmojiSubTitleModel;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * These are static accessors for feature flags and config values. Each method first gives an
 * installed patch the chance to supply the result, then falls back to reading config or running
 * mode.
 */
public class AbTestFlags {

    // Hot-patch hook: when a patch is installed for a method, its dispatch result is returned instead.
    private static transient ISurgeon $surgeonFlag;
    /**
     * This holds the cached parse_color_string_compat_android flag, with null meaning not yet
     * read.
     */
    public static Boolean cachedFlagE;
    /**
     * This holds the cached subtitle model built by getSubTitleModel, with null meaning not yet
     * built.
     */
    public static DingmojiSubTitleModel dingmojiSubTitleModel;

    public static boolean isEnterToSendFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1820792364")) {
            // The dispatch result is unboxed to boolean, so a patch that returns null throws
            // NullPointerException here. The same holds for every Boolean and Integer dispatch in
            // this class.
            return (Boolean) surgeon.surgeon$dispatch("-1820792364", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "fix_input_panel_enter_to_send_android", false, false);
    }

    @NonNull
    public static DingmojiSubTitleModel getSubTitleModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-874148613")) {
            return (DingmojiSubTitleModel) surgeon.surgeon$dispatch("-874148613", new Object[0]);
        }
        // The model is built once and then reused. A default model is cached as well, so a config
        // string that arrives later is not parsed unless dingmojiSubTitleModel is set back to
        // null.
        if (dingmojiSubTitleModel != null) {
            return dingmojiSubTitleModel;
        }
        String dingmojiSubtitleModel = getDingmojiSubtitleModel();
        // An empty or null config string skips parsing and goes straight to the default below.
        if (!TextUtils.isEmpty(dingmojiSubtitleModel)) {
            dingmojiSubTitleModel = DingmojiSubTitleModel.fromJson(dingmojiSubtitleModel);
        }
        // This also covers fromJson returning null for a string it cannot parse. Either way the
        // caller gets obtainDefault() and not null, which keeps the @NonNull contract.
        if (dingmojiSubTitleModel == null) {
            dingmojiSubTitleModel = DingmojiSubTitleModel.obtainDefault();
        }
        return dingmojiSubTitleModel;
    }

    public static boolean isParseColorStringCompat() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1926018227")) {
            return (Boolean) surgeon.surgeon$dispatch("1926018227", new Object[0]);
        }
        // A null value means the flag has not been read yet. After the first read, the stored
        // value is returned for the rest of the process, so later config changes are not seen
        // unless cachedFlagE is reset to null.
        if (cachedFlagE == null) {
            // Module.IM is used here, not Module.GENERAL.
            cachedFlagE = GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "parse_color_string_compat_android", true);
        }
        return cachedFlagE;
    }

    public static String getFake64BitDevices() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1077692936")) {
            return (String) surgeon.surgeon$dispatch("1077692936", new Object[0]);
        }
        // This returns the raw config string without parsing it.
        return GaeaConfigInterface.getInstance().getString(Module.GENERAL.getValue(), "fake_64_bit_devices_android", "");
    }

    public static boolean isRealmAndExclusiveSchemeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "243748178")) {
            return (Boolean) surgeon.surgeon$dispatch("243748178", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(),"realm_and_exclusive_scheme_enable", true, true);
    }

    public static boolean isAndroid11OuterShareCopyEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1067073363")) {
            return (Boolean) surgeon.surgeon$dispatch("-1067073363", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_android_11_outer_share_copy", true);
    }

    public static boolean isExclusiveFoldableOrientationEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-454995992")) {
            return (Boolean) surgeon.surgeon$dispatch("-454995992", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "enable_exclusive_foldable_orientation_android", false, true);
    }

    public static boolean isExternalFileProviderV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "286710089")) {
            return (Boolean) surgeon.surgeon$dispatch("286710089", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "support_external_file_providerv2_android", true, true);
    }

    public static boolean isEasygoHomeActivityEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1211952123")) {
            return (Boolean) surgeon.surgeon$dispatch("-1211952123", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "enable_easygo_home_activity_android", true, true);
    }

    public static boolean isAppRatingDialogEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1363881393")) {
            return (Boolean) surgeon.surgeon$dispatch("-1363881393", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "enable_app_rating_dialog_android", true, false);
    }

    public static boolean isEudemonServiceEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1745767133")) {
            return (Boolean) surgeon.surgeon$dispatch("-1745767133", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "eudemon_service_enable_android", true);
    }

    public static boolean isTransactionTooLargeAlarmEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1821714382")) {
            return (Boolean) surgeon.surgeon$dispatch("1821714382", new Object[0]);
        }
        // This flag is read through DoraemonSwitch and not through GaeaConfigInterface, unlike
        // most methods here.
        return DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), "key_enable_transaction_too_large_exception_alarm_android", false);
    }

    public static boolean isSecondaryFeatureEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-699049649")) {
            return (Boolean) surgeon.surgeon$dispatch("-699049649", new Object[0]);
        }
        // This returns whatever isImMessageVisualUpgradeEnabled returns, so any change to that
        // check also changes this one.
        return isImMessageVisualUpgradeEnabled();
    }

    public static boolean isRichInputFocusOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1347699725")) {
            return (Boolean) surgeon.surgeon$dispatch("-1347699725", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(),"rich_input_focus_opt_250911_android", true, false);
    }

    public static boolean isRecentEmotionMaxOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1147881907")) {
            return (Boolean) surgeon.surgeon$dispatch("-1147881907", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "recent_emotion_max_opt_android", false, true);
    }

    public static boolean isEndRecordOnTouchOutsideEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2095755929")) {
            return (Boolean) surgeon.surgeon$dispatch("-2095755929", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(),"enable_end_record_when_touch_outside_android", true, false);
    }

    public static boolean isRichInputCorrectionEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1331144339")) {
            return (Boolean) surgeon.surgeon$dispatch("-1331144339", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(),"rich_input_correction_android", false, true);
    }

    public static boolean isRichTextImageAuthOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1612667613")) {
            return (Boolean) surgeon.surgeon$dispatch("1612667613", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(),"rich_text_image_auth_opt_android", true, true);
    }

    public static boolean isReplyPartOfTextEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1004862248")) {
            return (Boolean) surgeon.surgeon$dispatch("-1004862248", new Object[0]);
        }
        // The key comes from the GaeaConfigKey constant, not from a module and string pair.
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.REPLY_PART_OF_TEXT, false);
    }

    public static String getMultiTaskWidgetBlackList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-605066651")) {
            return (String) surgeon.surgeon$dispatch("-605066651", new Object[0]);
        }
        // This returns the raw config string without splitting it.
        return GaeaConfigInterface.getInstance().getStringConfig(Module.GENERAL.getValue(), "multi_task_widget_black_list_config_android", "", true);
    }

    public static boolean isFileProviderCrashProtectEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "644988648")) {
            return (Boolean) surgeon.surgeon$dispatch("644988648", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(),"enable_file_provider_crash_protect", false, true);
    }

    public static boolean isCornerEffectEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-305363267")) {
            return (Boolean) surgeon.surgeon$dispatch("-305363267", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(),"enable_corner_effect_0919_android", false, true);
    }

    public static boolean isImageSendWebpEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2055533977")) {
            return (Boolean) surgeon.surgeon$dispatch("2055533977", new Object[0]);
        }
        // The third argument depends on the running mode and is true only in mode 1.
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(),"image_old_send_rich_text_send_webp_enable_android",
                Doraemon.getRunningMode() == 1, true);
    }

    public static boolean isOdysseyPersonalCenterEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1690046776")) {
            return (Boolean) surgeon.surgeon$dispatch("-1690046776", new Object[0]);
        }
        // The module is passed as the literal "general" and not as Module.GENERAL.getValue(). The
        // same applies to the next two methods.
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "enable_odyssey_personal_center", true, false);
    }

    public static boolean isStartupOneAgentListEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-591585989")) {
            return (Boolean) surgeon.surgeon$dispatch("-591585989", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general","enable_startup_one_agent_list", true, false);
    }

    public static boolean isOneAgentListEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-491290688")) {
            return (Boolean) surgeon.surgeon$dispatch("-491290688", new Object[0]);
        }
        // The third argument comes from isRunningModeOne(), so its value changes with the running
        // mode.
        return GaeaConfigInterface.getInstance().getBooleanConfig("general","enable_one_agent_list", isRunningModeOne(), false);
    }

    /**
     * This is a direct comparison with running mode 2. No config is read.
     */
    public static boolean isRunningModeTwo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1777969093")) {
            return (Boolean) surgeon.surgeon$dispatch("1777969093", new Object[0]);
        }
        return Doraemon.getRunningMode() == 2;
    }

    public static boolean isMsgReadProgressIconEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "356933682")) {
            return (Boolean) surgeon.surgeon$dispatch("356933682", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(),"msg_read_progress_icon_0508_android", false, true);
    }

    public static boolean isLifecycleRegistryStateFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1842638035")) {
            return (Boolean) surgeon.surgeon$dispatch("1842638035", new Object[0]);
        }
        // The third argument comes from isSpecialRunningMode() and is not a fixed constant.
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(),"fix_lifecycle_registry_state_android", isSpecialRunningMode(), false);
    }

    public static boolean isEmotionBoardEnterButtonEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-434676266")) {
            return (Boolean) surgeon.surgeon$dispatch("-434676266", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(),"enable_emotion_board_enter_button_android", true, true);
    }

    public static boolean isNestMoreMenuEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1080815")) {
            return (Boolean) surgeon.surgeon$dispatch("-1080815", new Object[0]);
        }
        // When the trainee tip has been shown and realm is not disabled, only
        // enable_nest_more_menu_android is consulted, and the group-plus-menu and infinity-module
        // checks must also pass. Because && stops at the first false, those two checks run only
        // when the config key is true.
        if (RealmInterface.getInstance().isTraineeTipShown() && !ContactInterface.getInstance().isRealmDisabled()) {
            return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "enable_nest_more_menu_android", false, true)
                    && isGroupPlusMenuForExclusiveEnabled() && isNestInfinityModuleEnabled();
        }
        // Outside that branch, enable_nest_more_menu_default_android is tried first.
        // enable_nest_more_menu_android is read only when the default key is off.
        // isNestInfinityModuleEnabled() is required on every path that returns true.
        if (GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "enable_nest_more_menu_default_android", true, true) && isNestInfinityModuleEnabled()) {
            return true;
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "enable_nest_more_menu_android", false, true) && isNestInfinityModuleEnabled();
    }

    public static boolean isNuwaAiCopilotEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1325584290")) {
            return (Boolean) surgeon.surgeon$dispatch("1325584290", new Object[0]);
        }
        // The third argument is true in every running mode except 4.
        return GaeaConfigInterface.getInstance().getBooleanConfig("general","enable_nuwa_ai_copilot_v2_android",Doraemon.getRunningMode() != 4, true);
    }

    public static int getDynamicAvatarLoopCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1460647464")) {
            return (Integer) surgeon.surgeon$dispatch("-1460647464", new Object[0]);
        }
        // The fallback "3" is a string, so both the configured value and the fallback go through
        // the same parse. For example, "3" becomes 3 and "5" becomes 5.
        String loopCount = GaeaConfigInterface.getInstance().getString(Module.GENERAL.getValue(), "dynamic_avatar_loop_count", "3");
        return LongParser.parseInt(loopCount);
    }

    public static boolean isParsePhoneNumberOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18735149")) {
            return (Boolean) surgeon.surgeon$dispatch("18735149", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(),"parse_phone_number_opt_android", true,false);
    }

    public static boolean isParseLinkForRenderEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1072756677")) {
            return (Boolean) surgeon.surgeon$dispatch("-1072756677", new Object[0]);
        }
        // Either key turns the feature on. The v3 key is read only when the v2 key is false,
        // because of the short-circuit ||.
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(),"parse_link_for_render_v2_android",false, true) || GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(),"parse_link_for_render_v3_android",true, true);
    }

    public static boolean isCombinedFeatureEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1417496142")) {
            return (Boolean) surgeon.surgeon$dispatch("-1417496142", new Object[0]);
        }
        // This is the same expression as isCombinedFeatureAltEnabled. The two return the same
        // value unless a patch overrides only one of them.
        return isUiV8BubbleEnabled() && isImMessageVisualUpgradeEnabled();
    }

    public static boolean isCombinedFeatureAltEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1340012128")) {
            return (Boolean) surgeon.surgeon$dispatch("1340012128", new Object[0]);
        }
        // This is identical to isCombinedFeatureEnabled. Changing only one of the two makes them
        // diverge.
        return isUiV8BubbleEnabled() && isImMessageVisualUpgradeEnabled();
    }

    public static boolean isUiOptFor80Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1439547325")) {
            return (Boolean) surgeon.surgeon$dispatch("1439547325", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(),"enable_ui_opt_for_8_0_biz_scene_android", false, true);
    }

    public static boolean isSuperEmotionLottieAnimEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1552485424")) {
            return (Boolean) surgeon.surgeon$dispatch("-1552485424", new Object[0]);
        }
        // The third argument comes from isRunningModeOne(), as in isSuperEmotionEnabled, but the
        // fourth argument differs between the two.
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(),"enable_super_emotion_lottie_anim_android", isRunningModeOne(),false);
    }

    public static boolean isSuperEmotionEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1069796085")) {
            return (Boolean) surgeon.surgeon$dispatch("1069796085", new Object[0]);
        }
        // This shares its mode-dependent third argument with isSuperEmotionLottieAnimEnabled. The
        // two flags are still read from separate keys.
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(),"enable_super_emotion_android_0129_v3", isRunningModeOne(),true);
    }

    public static int getEmotionIconVersion() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-648956889")) {
            return (Integer) surgeon.surgeon$dispatch("-648956889", new Object[0]);
        }
        // The value comes from the "emotionIconVersion" entry through getIntConfig.
        return getIntConfig("emotionIconVersion");
    }

    public static boolean isFoldLeakFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1132532121")) {
            return (Boolean) surgeon.surgeon$dispatch("1132532121", new Object[0]);
        }
        // In any running mode other than 4, this returns true without reading
        // fix_fold_leak_android_v2. The key only matters in mode 4.
        if (Doraemon.getRunningMode() != 4) {
            return true;
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(),"fix_fold_leak_android_v2", true, true);
    }

    public static boolean isFlowCombineCrashFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "264963705")) {
            return (Boolean) surgeon.surgeon$dispatch("264963705", new Object[0]);
        }
        // Only API levels 24 and 25 can return true. Every other SDK level returns false without
        // reading the config key.
        if (android.os.Build.VERSION.SDK_INT != 24 && android.os.Build.VERSION.SDK_INT != 25){
            return false;
        }
        // The module is the literal "contact" and not a Module constant.
        return GaeaConfigInterface.getInstance().getBooleanConfig("contact","fix_flow_combine_crash_bug_for_android_7_android", true, true);
    }

    public static boolean isNewHonorTabletJudgeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1640201997")) {
            return (Boolean) surgeon.surgeon$dispatch("1640201997", new Object[0]);
        }
        // As with isFoldLeakFixEnabled, modes other than 4 always return true. Only mode 4 reads
        // enable_new_honor_tablet_judge_android.
        if (Doraemon.getRunningMode() != 4) {
            return true;
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(),"enable_new_honor_tablet_judge_android", true, true);
    }

    public static boolean isCornerMiddleColorForceCalculatedEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1545416861")) {
            return (Boolean) surgeon.surgeon$dispatch("1545416861", new Object[0]);
        }
        // This always returns true unless a patch overrides it. No config key is read.
        return true;
    }

    public static boolean isGlobalBottomBarLeakFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "223190736")) {
            return (Boolean) surgeon.surgeon$dispatch("223190736", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(),"fix_global_bottom_bar_leak_mem_android", false,true);
    }

    public static boolean isIslandSplitAnimationEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1360012971")) {
            return (Boolean) surgeon.surgeon$dispatch("-1360012971", new Object[0]);
        }
        // Whether the trainee tip was shown and realm is not disabled decides which of the two
        // keys is read. The same condition is used in isNestMoreMenuEnabled.
        if (RealmInterface.getInstance().isTraineeTipShown() && !ContactInterface.getInstance().isRealmDisabled()) {
            return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "enable_realm_efficiency_island_split_animation_android", false, true);
        } else {
            return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "enable_efficiency_island_split_animation_v2_android", false, true);
        }

    }

}
