package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Static flag lookups with no state of their own. Each method first offers the call to the
 * hot-patch hook under its own id string. It reads configuration only when the hook does not
 * support that id. No two methods here share an id, so each id routes exactly one method; keep it
 * that way when adding a flag.
 */
public class FeatureSwitches {
    // Hot-patch hook; when a patch is installed, calls are dispatched through it instead.
    private static transient ISurgeon $surgeonFlag;

    public static boolean isOppoSplitInfiniteSwitchEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1488027021")) {
            // The hook's result is cast to Boolean and unboxed. A patch returning null would throw
            // NullPointerException here, and one returning a non-Boolean would throw
            // ClassCastException. Every method in this class has the same shape.
            return (Boolean) surgeon.surgeon$dispatch("-1488027021", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_oppo_split_infinite_switch_android", false, true);
    }

    public static boolean isBubbleAndVisualUpgradeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2060047473")) {
            return (Boolean) surgeon.surgeon$dispatch("-2060047473", new Object[0]);
        }
        // isImMessageVisualUpgradeEnabled is read only when isUiV8BubbleEnabled is true, and both
        // must be on for true.
        if (isUiV8BubbleEnabled() && isImMessageVisualUpgradeEnabled()) {
            return true;
        }
        return false;
    }

    public static boolean isMultiTaskDataSaveFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1593026810")) {
            return (Boolean) surgeon.surgeon$dispatch("1593026810", new Object[0]);
        }
        // The third argument depends on the running mode: true in every mode except 4, false in
        // mode 4. It is evaluated on every call, not cached.
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "fix_multi_task_data_save_error_android", Doraemon.getRunningMode() != 4, true);
    }

    public static boolean isAutoCleanV1Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1633615360")) {
            return (Boolean) surgeon.surgeon$dispatch("-1633615360", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_auto_clean_v1_android", false, true);
    }

    public static boolean isOpenExternalFileUtilsFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "403900893")) {
            return (Boolean) surgeon.surgeon$dispatch("403900893", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "fix_open_external_file_utils_for_md_android", false, false);
    }

    public static boolean isEmotionExcludeSysEmojiEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "445853657")) {
            return (Boolean) surgeon.surgeon$dispatch("445853657", new Object[0]);
        }
        // This uses the three-argument getBooleanValue, not the four-argument getBoolean used by
        // most flags here.
        return GaeaConfigInterface.getInstance().getBooleanValue(Module.IM.getValue(), "emotion_support_exclude_sys_emoji_android", true);
    }

    public static boolean isAutoExpandEfficiencyIslandEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-459164458")) {
            return (Boolean) surgeon.surgeon$dispatch("-459164458", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_auto_expand_efficiency_island_android", true, true);
    }

    public static boolean isFixUpdateConfigEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1774787595")) {
            return (Boolean) surgeon.surgeon$dispatch("-1774787595", new Object[0]);
        }
        // Outside running mode 4 this returns true without consulting DoraemonSwitch. Only in mode
        // 4 does the "enable_fix_update_config" switch decide, and that call is passed false.
        if (Doraemon.getRunningMode() != 4 || DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), "enable_fix_update_config", false)) {
            return true;
        }
        return false;
    }

    public static boolean isOppoSplitMemoryLeakFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1816495511")) {
            return (Boolean) surgeon.surgeon$dispatch("1816495511", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "fix_oppo_split_memory_leak_android", true, true);
    }

    public static boolean isShunfengAppExclusive() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1270824816")) {
            return (Boolean) surgeon.surgeon$dispatch("-1270824816", new Object[0]);
        }
        // This flag does not use a module and key. It reads through ConfigReader2 with a resource
        // constant, so renaming a Module value does not touch it.
        return ConfigReader2.readBoolean(IconResources.exclusive_app_is_shunfeng_app, false);
    }

    public static boolean isAutoPlayVoiceWhenStopTracingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "229897638")) {
            return (Boolean) surgeon.surgeon$dispatch("229897638", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "and_enable_auto_play_voice_when_stop_tracing", false, false);
    }

    public static boolean isParagraphSpaceGapTokenEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1585356386")) {
            return (Boolean) surgeon.surgeon$dispatch("1585356386", new Object[0]);
        }
        // The third argument comes from isRunningModeOne(), evaluated on each call. Changing that
        // method changes this flag's argument too.
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_paragraph_space_gap_token_android", isRunningModeOne(), false);
    }

    public static boolean isOuterFileExtensionMissingFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "905426103")) {
            return (Boolean) surgeon.surgeon$dispatch("905426103", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "fix_outer_file_extension_missing_android", true, false);
    }

    public static boolean isGuideDialogStepButtonOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1279489332")) {
            return (Boolean) surgeon.surgeon$dispatch("-1279489332", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "guide_Dialog_Step_Button_Opt_android", true, false);
    }

    public static boolean isHonorEmuiVersionChanged() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1577061715")) {
            return (Boolean) surgeon.surgeon$dispatch("-1577061715", new Object[0]);
        }
        // This flag is keyed by a GaeaConfigKey constant rather than module and key strings.
        // Renaming the constant changes which entry is read.
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.HONOR_BUILD_VERSION_EMUI_CHANGED, true);
    }

    public static boolean isAvatarCreateBitmapOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1373293542")) {
            return (Boolean) surgeon.surgeon$dispatch("1373293542", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_avatar_create_bitmap_opt_android", true, true);
    }

    public static boolean isFixVoiceMixStopLoopEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1690083344")) {
            return (Boolean) surgeon.surgeon$dispatch("1690083344", new Object[0]);
        }
        // The module is the literal "im", not Module.IM.getValue(). A change to the Module enum
        // will not reach this lookup.
        return GaeaConfigInterface.getInstance().getBoolean("im", "enable_fix_voice_mix_stop_loop_android", true, true);
    }

    public static boolean isPersonalOneAgentListEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-494426784")) {
            return (Boolean) surgeon.surgeon$dispatch("-494426784", new Object[0]);
        }
        // The module is the literal "general", not Module.GENERAL.getValue(). A change to the
        // Module enum will not reach this lookup.
        return GaeaConfigInterface.getInstance().getBoolean("general", "enable_personal_one_agent_list", true, false);
    }

    public static boolean isGaInterceptBackpressEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1513469734")) {
            return (Boolean) surgeon.surgeon$dispatch("1513469734", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "ga_intercept_backpress_dtbase_0306_android", false, false);
    }

    public static boolean isToolbarVoiceInputOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1833362486")) {
            return (Boolean) surgeon.surgeon$dispatch("1833362486", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "toolbar_voice_input_opt_250911_android", true, false);
    }

    public static boolean isForceHomeHeaderElementsEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-921661529")) {
            return (Boolean) surgeon.surgeon$dispatch("-921661529", new Object[0]);
        }
        // The third argument comes from isSpecialRunningMode(), shared with the voice-input guide
        // and global voice overlay flags.
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "force_home_header_elements_android", isSpecialRunningMode(), true);
    }

    public static boolean isVipUser() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "714292432")) {
            return (Boolean) surgeon.surgeon$dispatch("714292432", new Object[0]);
        }
        // This is not a config flag. The result reflects DingVipInterface's answer for the current
        // user at call time.
        return DingVipInterface.getInstance().isVip();
    }

    public static boolean isVivoEasygoHomeActivityEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "775151225")) {
            return (Boolean) surgeon.surgeon$dispatch("775151225", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_vivo_easygo_home_activity_android", true, true);
    }

    public static boolean isParseLinkPortFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-174466009")) {
            return (Boolean) surgeon.surgeon$dispatch("-174466009", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "fix_parse_link_port_0605_android", false, true);
    }

    /**
     * Without a patch this returns true on every call. The hook is the only path that can yield
     * false.
     */
    public static boolean isFeatureAlwaysOn() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "58326345")) {
            return (Boolean) surgeon.surgeon$dispatch("58326345", new Object[0]);
        }
        return true;
    }

    public static boolean isAvatarTextColorDarkModeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-82651918")) {
            return (Boolean) surgeon.surgeon$dispatch("-82651918", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_avatar_text_color_support_dark_mode_android", true, true);
    }

    public static boolean isFragmentManagerStateFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "156699555")) {
            return (Boolean) surgeon.surgeon$dispatch("156699555", new Object[0]);
        }
        // The && short-circuits, so the config key is read only when the API level is exactly 29.
        // On every other level this returns false, whatever the remote value is.
        if (android.os.Build.VERSION.SDK_INT == 29 && GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "FragmentManagerState_not_found_fix_android", false, true)) {
            return true;
        }
        return false;
    }

    public static boolean isVivoSplitScreenEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-937586725")) {
            return (Boolean) surgeon.surgeon$dispatch("-937586725", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_vivo_split_screen_android", true, true);
    }

    public static boolean isVoiceInputGuideEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1954454671")) {
            return (Boolean) surgeon.surgeon$dispatch("-1954454671", new Object[0]);
        }
        // The third argument comes from isSpecialRunningMode(), evaluated on each call.
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_voice_input_guide_android", isSpecialRunningMode(), true);
    }

    public static boolean isRealmDisableSwitchOrgEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-74918594")) {
            return (Boolean) surgeon.surgeon$dispatch("-74918594", new Object[0]);
        }
        // The module is the literal "general", not a Module value, and the key lacks the
        // "_android" suffix most keys here carry.
        return GaeaConfigInterface.getInstance().getBoolean("general", "realm_and_fix_disable_switch_org", false, false);
    }

    public static boolean isAudioPlaySwitchOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1476077663")) {
            return (Boolean) surgeon.surgeon$dispatch("-1476077663", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "audio_play_switch_opt_android", true, false);
    }

    public static boolean isNetworkSubtypeSafeReadEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2059256729")) {
            return (Boolean) surgeon.surgeon$dispatch("2059256729", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_get_andtools_network_subtype_safely_v1_android", false, false);
    }

    public static boolean isRenderImageAlbumEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-357873645")) {
            return (Boolean) surgeon.surgeon$dispatch("-357873645", new Object[0]);
        }
        // The module is the literal "general", not Module.GENERAL.getValue().
        return GaeaConfigInterface.getInstance().getBoolean("general", "enable_render_image_album_android", true, true);
    }

    public static boolean isVoiceInputPerfReportEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-812277528")) {
            return (Boolean) surgeon.surgeon$dispatch("-812277528", new Object[0]);
        }
        // The module is the literal "im", not Module.IM.getValue().
        return GaeaConfigInterface.getInstance().getBoolean("im", "enable_voice_input_perf_report_android", true, false);
    }

    public static boolean isRebootRelaunchFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-393375599")) {
            return (Boolean) surgeon.surgeon$dispatch("-393375599", new Object[0]);
        }
        // This read goes through getBooleanDirectly, not the getBoolean used by the other flags.
        // Keep that call if this method is edited to match its neighbours.
        return GaeaConfigInterface.getInstance().getBooleanDirectly(Module.GENERAL.getValue(), "fix_reboot_relaunch_fail_enable_v2_android", false, true);
    }

    public static boolean isSdkAtMost29() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "850672916")) {
            return (Boolean) surgeon.surgeon$dispatch("850672916", new Object[0]);
        }
        // The bound is inclusive, so API 29 itself gives true and 30 and above give false.
        if (android.os.Build.VERSION.SDK_INT <= 29) {
            return true;
        }
        return false;
    }

    public static boolean isVipEmotionTitleEllipsizeFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-93033588")) {
            return (Boolean) surgeon.surgeon$dispatch("-93033588", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "vip_emotion_title_guide_ellipsize_fix_android", true, true);
    }

    public static boolean isEudemonBackgroundProcessOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1211154081")) {
            return (Boolean) surgeon.surgeon$dispatch("1211154081", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "eudemon_background_process_opt_v3_android", true, true);
    }

    public static boolean isRestartHomeOnAeConfigChangedEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "199685414")) {
            return (Boolean) surgeon.surgeon$dispatch("199685414", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_restart_home_when_ae_config_changed_android", true, true);
    }

    public static boolean isReplyMsgDingIconFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1723087983")) {
            return (Boolean) surgeon.surgeon$dispatch("1723087983", new Object[0]);
        }
        // The third argument comes from isRunningModeOne(), shared with the paragraph-gap and
        // rich-input AI reply flags.
        return GaeaConfigInterface.getInstance().getBoolean(Module.DING.getValue(), "fix_reply_msg_ding_icon_android_v2", isRunningModeOne(), true);
    }

    public static boolean isClearAllPopWindowsEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1799192144")) {
            return (Boolean) surgeon.surgeon$dispatch("-1799192144", new Object[0]);
        }
        // This is read from the DING module, as is the reply-ding-icon flag. It is the only DING
        // flag whose third argument is a constant.
        return GaeaConfigInterface.getInstance().getBoolean(Module.DING.getValue(), "clear_all_pop_windows_android", false, true);
    }

    public static boolean isExclusiveEmojiUtfFilterEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2075464028")) {
            return (Boolean) surgeon.surgeon$dispatch("2075464028", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "exclusive_emoji_UTF_filter_enable_android", false, true);
    }

    public static boolean isGlobalVoiceInputOverlayEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "199991812")) {
            return (Boolean) surgeon.surgeon$dispatch("199991812", new Object[0]);
        }
        // The third argument comes from isSpecialRunningMode(). Unlike the other two flags using
        // it, the fourth argument here is false.
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_global_voice_input_overlay_v2_android", isSpecialRunningMode(), false);
    }

    public static boolean isRichInputAiReplyEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1638091849")) {
            return (Boolean) surgeon.surgeon$dispatch("1638091849", new Object[0]);
        }
        // The third argument comes from isRunningModeOne(), shared with the paragraph-gap and
        // reply-ding-icon flags.
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_rich_input_ai_reply_android", isRunningModeOne(), true);
    }

    public static boolean isVoiceInputMeshGradientEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1736990067")) {
            return (Boolean) surgeon.surgeon$dispatch("1736990067", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_voice_input_transcribe_mesh_gradient_android", true, false);
    }

    public static boolean isCommonGuideDismissFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1376788036")) {
            return (Boolean) surgeon.surgeon$dispatch("-1376788036", new Object[0]);
        }
        // This uses the three-argument getBooleanValue, like the system-emoji exclusion flag.
        return GaeaConfigInterface.getInstance().getBooleanValue(Module.GENERAL.getValue(), "common_guide_dismiss_fix_android", true);
    }

    public static boolean isLiftUpRedDotTextPaddingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2143679532")) {
            return (Boolean) surgeon.surgeon$dispatch("2143679532", new Object[0]);
        }
        // This key has no "_android" suffix, unlike most GENERAL keys in this class.
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "lift_up_red_dot_text_padding", false, false);
    }

    public static boolean isBottomSheetAnimUnifyEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-12649287")) {
            return (Boolean) surgeon.surgeon$dispatch("-12649287", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_bottomsheet_anim_unify_android", true, false);
    }

    public static boolean isGroupPlusMenuForExclusiveEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "384854301")) {
            return (Boolean) surgeon.surgeon$dispatch("384854301", new Object[0]);
        }
        // This key ends in "_common", not "_android". Both boolean arguments differ from those of
        // the exclusive-app check above.
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_group_plus_menu_for_exclusive_common", false, true);
    }

    public static boolean isRichInputEmotionCrashFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1017294547")) {
            return (Boolean) surgeon.surgeon$dispatch("1017294547", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "fix_rich_input_handle_emotion_crash_android", true, false);
    }
}
