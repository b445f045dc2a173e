package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Static flag getters. Each method first asks InstrumentAPI.support whether its own id string is
 * handled by $surgeonFlag. If it is, the dispatched value is returned as is and the lookup below
 * never runs. No two methods in this class share an id string, so each id reaches exactly one
 * method.
 */
public class AbTestFlags {
    /**
     * Only dereferenced after InstrumentAPI.support has accepted it for an id. The transient
     * modifier does nothing on a static field, because Java serialization writes only instance
     * state.
     */
    private static transient ISurgeon $surgeonFlag;
    public static Boolean cachedFlagR;
    public static Boolean cachedFlagS;
    public static Boolean cachedFlagT;
    public static Boolean cachedFlagU;
    public static Boolean cachedFlagV;
    public static Boolean cachedFlagX;
    public static Boolean cachedFlagY;
    public static Boolean cachedFlagZ;

    public static boolean isWikiSpanSpaceFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-74408759")) {
            // The dispatched object is cast to Boolean and unboxed, so it must be a non-null
            // Boolean. Null throws NullPointerException and any other type throws
            // ClassCastException. The same rule holds for every boolean getter in this class.
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-74408759", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(), "fix_wiki_span_space_0306_android", false, false);
    }

    public static boolean isLauncherAuthorityQueryOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-20662709")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-20662709", new Object[0]);
            return bool.booleanValue();
        }
        // The third argument is isSpecialRunningMode(), evaluated on every call before n runs, so
        // the value handed over can differ by running mode. Getters that pass a literal in that
        // position do not vary this way.
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "launcher_authority_query_opt_android", isSpecialRunningMode(), false);
    }

    public static boolean isMaxFourDynamicButtonSupported() {
        if (InstrumentAPI.support($surgeonFlag, "685479182")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("685479182", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "support_max_4_dynamic_button_android", true, true);
    }

    public static boolean isDingVipEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1040928669")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("1040928669", new Object[0]);
            return bool.booleanValue();
        }
        // No key is read here; the answer comes wholly from DingVipInterface.e().o().
        return DingVipInterface.e().o();
    }

    public static boolean isRichTextTableNewStyleEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "450074833")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("450074833", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(), "enable_rich_text_table_new_style_0729_android", false, true);
    }

    public static boolean isDynamicAvatarResetStaticFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1949443084")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("1949443084", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "fix_dynamic_avatar_reset_2_static_v2_0306_android", false, false);
    }

    public static boolean isLauncherBadgerAlarmEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-376316134")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-376316134", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "launcher_badger_alarm_android", false, false);
    }

    public static boolean isNextEffectiveSkinEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1845287177")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-1845287177", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "realm_and_enable_next_effective_skin", true, false);
    }

    public static boolean isDynamicAvatarExposeStatisticsEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-264289770")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-264289770", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "dynamic_avatar_expose_statistics_0306_android", true, false);
    }

    public static boolean isMultiTaskFixMainTaskIdEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-950965619")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-950965619", new Object[0]);
            return bool.booleanValue();
        } else if (!isMultiTaskEnabled() || !MainModuleInterface.R().n0(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_multi_task_fix_main_task_id_android", true)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isEfficiencyIslandCollapseExpandNotifyFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1960511631")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("1960511631", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "fix_efficiency_island_collapse_expand_notify_android", isSpecialRunningMode(), true);
    }

    public static boolean isLauncherBadgerAlarmSwitchOn() {
        if (InstrumentAPI.support($surgeonFlag, "-1863759401")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-1863759401", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "launcher_badger_alarm_enable_android", false, false);
    }

    public static boolean isTabUnifyRedViewV2Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2019864101")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-2019864101", new Object[0]);
            return bool.booleanValue();
        }
        // The module is written as the literal "general" here rather than taken from
        // Module.GENERAL.getValue() as in the neighbouring getters.
        return GaeaConfigInterface.q().n("general", "tab_use_unify_red_view_v2_android", false, true);
    }

    public static boolean isOldExclusiveThemeColorDisabled() {
        if (InstrumentAPI.support($surgeonFlag, "-390113319")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-390113319", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "realm_and_disable_old_exclusive_theme_color", false, false);
    }

    public static boolean isEfficiencyIslandCollapseRemoveCompatibleEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1402698042")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("1402698042", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_efficiency_island_collapse_remove_compatible_android", true, true);
    }

    public static boolean isMultiTaskRollingV1Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "823544054")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("823544054", new Object[0]);
            return bool.booleanValue();
        } else if (!isMultiTaskEnabled() || !MainModuleInterface.R().n0(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_multi_task_rolling_v1_android", Doraemon.getRunningMode() != 4)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isEfficiencyIslandLeakMemFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-359612639")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-359612639", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "fix_efficiency_island_leak_mem_android", false, true);
    }

    public static boolean isLauncherBadgerMonitorEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2042813330")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-2042813330", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "launcher_badger_monitor_enable_android", true, false);
    }

    public static boolean isUpdateSaveQrCodeTipsEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-457594220")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-457594220", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "update_save_qr_code_tips_android", true, false);
    }

    public static boolean isRichInputSwitchDisabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1322608762")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-1322608762", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(), "disable_rich_input_switch_android", true, false);
    }

    public static boolean isMultiTaskTripleCardsEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-715112298")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-715112298", new Object[0]);
            return bool.booleanValue();
        } else if (!isMultiTaskEnabled() || !MainModuleInterface.R().n0(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_multi_task_triple_cards_android", Doraemon.getRunningMode() != 4)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isEfficiencyIslandMarqueeEffectFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1307631840")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-1307631840", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "fix_efficiency_island_marquee_effect_android", isSpecialRunningMode(), true);
    }

    public static String getEudumonBackgroundGrayStrategy() {
        if (InstrumentAPI.support($surgeonFlag, "604155208")) {
            // String getters cast the dispatched object without unboxing, so a null result reaches
            // the caller as null. Any non-String object throws ClassCastException.
            return (String) $surgeonFlag.surgeon$dispatch("604155208", new Object[0]);
        }
        // Read through A with a String literal as the third argument. Callers receive the String
        // itself and must interpret it.
        return GaeaConfigInterface.q().A(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "eudumon_background_gray_strategy_apply_v2", "");
    }

    public static boolean isLinkDingtalkSchemeSupported() {
        if (InstrumentAPI.support($surgeonFlag, "380108120")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("380108120", new Object[0]);
            return bool.booleanValue();
        }
        // Uses the three-argument m instead of the four-argument n used elsewhere; the only extra
        // argument here is true.
        return GaeaConfigInterface.q().m(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "link_support_dingtalk_scheme_android", true);
    }

    public static boolean isRokidAeDisabled() {
        if (InstrumentAPI.support($surgeonFlag, "971502169")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("971502169", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "disable_rokid_ae_android", false, true);
    }

    public static boolean isEfficiencyIslandMarqueeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-728221903")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-728221903", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_efficiency_island_marquee_android", true, true);
    }

    public static boolean isMultiTaskUpdateTranslucentEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1888343541")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-1888343541", new Object[0]);
            return bool.booleanValue();
        } else if (!isMultiTaskEnabled() || !MainModuleInterface.R().n0(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_multi_task_update_translucent_android", true)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isEfficiencyIslandSearchOverlapFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "124265076")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("124265076", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "fix_efficiency_island_search_overlap_v2_android", isSpecialRunningMode(), true);
    }

    public static boolean isRecyclerViewMaxLimitEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "891960508")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("891960508", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(), "recyclerview_max_limit_v3_android", true, true);
    }

    public static boolean isSamsungAeDisabled() {
        if (InstrumentAPI.support($surgeonFlag, "772979141")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("772979141", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "disable_samsung_ae_android", false, true);
    }

    public static boolean isEfficiencyIslandSmartSwitchEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "966923798")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("966923798", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_efficiency_island_smart_switch_v2_android", isSpecialRunningMode(), true);
    }

    public static boolean isEmotionCountMismatchFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "637905531")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("637905531", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(), "fix_emotion_count_mismatch_android", true, true);
    }

    public static boolean isNestInfinityModuleEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1955776335")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-1955776335", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_nest_infinity_module_android", true, true);
    }

    public static boolean isSearchClearButtonFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-310191506")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-310191506", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.SEARCH.getValue(), "enable_search_clear_button_fix_android", false, true);
    }

    public static boolean isExternalAppShowInThreadFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "216229107")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("216229107", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "fix_external_app_show_in_thread_android", isSpecialRunningMode(), true);
    }

    public static String getDingmojiSubtitleModel() {
        if (InstrumentAPI.support($surgeonFlag, "1083495775")) {
            return (String) $surgeonFlag.surgeon$dispatch("1083495775", new Object[0]);
        }
        // Read through B with four arguments, unlike the three-argument A used by the other String
        // getters in this class.
        return GaeaConfigInterface.q().B(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(), "dingmoji_subtitle_model_string_android", "", false);
    }

    public static boolean isDingtalkGoAiTranslateEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1098060999")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("1098060999", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(), "enable_dingtalk_go_ai_translate_0109_android", false, false);
    }

    public static boolean isEfficiencyIslandSwitchAnimationEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "672125923")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("672125923", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_efficiency_island_switch_animation_android", true, true);
    }

    public static boolean isSetEditTextComposingEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1928157607")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("1928157607", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(), "enable_set_edit_text_composing_android", true, true);
    }

    public static boolean isFloatWindowStatisticsFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1537299386")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-1537299386", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "fix_float_window_statistics_android", false, true);
    }

    public static boolean isA12SamsungAeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "234744860")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("234744860", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_a12_samsung_ae_android", false, true);
    }

    public static boolean isEfficiencyIslandSwitchAnimationOldEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1710591208")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("1710591208", new Object[0]);
            return bool.booleanValue();
        }
        // The third argument comes from isRunningModeOne(). Several other efficiency-island
        // getters pass isSpecialRunningMode() in that position, so the two groups can differ in
        // the same running mode.
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_efficiency_island_switch_animation_old_android", isRunningModeOne(), true);
    }

    public static boolean isMainModuleEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1889292409")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-1889292409", new Object[0]);
            return bool.booleanValue();
        }
        // Delegates wholly to MainModuleInterface.R().r(); no key is read here.
        return MainModuleInterface.R().r();
    }

    public static boolean isSharpEyesRealEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "584945705")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("584945705", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.TELE_CONF.getValue(), "enable_sharp_eyes_real_android", true, true);
    }

    public static boolean isDefaultEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1218663880")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-1218663880", new Object[0]);
            return bool.booleanValue();
        }
        // Without a dispatch this is always true. A false result can only come through
        // $surgeonFlag for this id.
        return true;
    }

    public static boolean isEmotionBoardAntiTouchEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "739765731")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("739765731", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(), "enable_emotion_board_anti_touch_1219_android", false, false);
    }

    public static boolean isSplitScreenEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "154900015")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("154900015", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_split_screen_android", true, true);
    }

    public static String getEfficiencyIslandAutoExpandDelay() {
        if (InstrumentAPI.support($surgeonFlag, "-1036584278")) {
            return (String) $surgeonFlag.surgeon$dispatch("-1036584278", new Object[0]);
        }
        // The delay comes back as text, with "5000" passed alongside the key. Converting it to a
        // number, and handling text that does not parse, is left to the caller.
        return GaeaConfigInterface.q().A(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "efficiency_island_auto_expand_delay_android", "5000");
    }

    public static boolean isParseLinkForSendEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2030630032")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-2030630032", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.q().n(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(), "parse_link_for_send_android", false, true);
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked at run time and the original throwable propagates
        // unchanged, checked or not. The method never returns normally. The RuntimeException
        // return type only lets callers write throw rethrow$(e), so the compiler treats that path
        // as ended.
        throw (T) thrown;
    }
}
