package unnamed;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.DingmojiSubTitleModel;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.global.base.GlobalFeature;
import com.alibaba.dingtalk.global.base.GlobalInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.auth.AuthService;

/**
 * Static feature-switch checks for IM and general UI. Every method first hands off to the ISurgeon
 * dispatcher when it supports that method's id, and the dispatcher's result then replaces the
 * whole body.
 */
public class AbTestFlags {

    /**
     * Read by every method through InstrumentAPI.support. When it does not support an id, the
     * normal body runs.
     */
    private static transient ISurgeon $surgeonFlag;
    public static DingmojiSubTitleModel dingmojiSubTitleModel;

    /**
     * Lazily filled caches. Null means not read yet. Nothing in this class clears them, so a value
     * read once stays for the life of the process.
     */
    public static Boolean avatarCustomBorderCache;
    public static Boolean cachedFlagQ;
    public static Boolean cachedFlagY;
    public static Boolean cachedFlagB;
    public static Boolean cachedFlagN;
    public static Boolean realmThemeMigrateCache;

    public static Boolean avatarV8OptCache;
    public static Boolean richTextAtRoleSpanCache;
    /**
     * Null until the first non-empty URL is checked. Filled once, then reused for every later
     * call.
     */
    public static String[] blackListPrefixes;

    /**
     * Sketch of the dispatch contract shared by every method: ids are per method, and arguments
     * are passed in the Object array.
     */
    public static boolean isBottomOverlayNavImmersive() {
        if (InstrumentAPI.support($surgeonFlag, "-2064763855")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2064763855", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_v3_bottom_overlay_nav_immersive_android", true, false);
    }

    public static boolean isVoiceMixImeVisibilityFixed() {
        if (InstrumentAPI.support($surgeonFlag, "-1197050135")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1197050135", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "fix_voice_mix_ime_visibility_android", false, false);
    }

    public static boolean isUpdateToastEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1708882825")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1708882825", new Object[0])).booleanValue();
        }
        // Running mode 1 always enables this, without reading config.
        if (1 == Doraemon.getRunningMode()) {
            return true;
        }
        return GaeaConfigInterface.getInstance().isSwitchOpen(Module.GENERAL.getValue(), "enable_update_toast_tool", true);
    }

    public static boolean isCardUiV8Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2033205417")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2033205417", new Object[0])).booleanValue();
        }
        // Depends on the bubble flag, so turning that off also turns this off whatever this key
        // says.
        return isUiV8BubbleEnabled() && GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_card_ui_v_8_android", true, true);
    }

    public static boolean isChatBackgroundDefaultWhiteEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "766376139")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("766376139", new Object[0])).booleanValue();
        }
        // Depends on the visual-upgrade flag, so its own key matters only when that is on.
        return isImMessageVisualUpgradeEnabled() && GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_chat_background_default_white_android", true, false);
    }

    public static boolean isConfChangeOverrideFixed() {
        if (InstrumentAPI.support($surgeonFlag, "1423665723")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1423665723", new Object[0])).booleanValue();
        }
        // Every running mode except 4 is always treated as fixed. Only mode 4 consults config.
        if (4 != Doraemon.getRunningMode()) {
            return true;
        }
        // Matched devices read the v2 key. All others read the original key.
        if (DeviceTypeUtils.isMatchedDevice()) {
            return GaeaConfigInterface.getInstance().isSwitchOn(Module.GENERAL.getValue(), "fix_override_conf_change_v2_android", true, true);
        }
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.GENERAL.getValue(), "fix_override_conf_change_android", false, true);
    }

    public static boolean isAvatarCustomBorderEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1306673182")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1306673182", new Object[0])).booleanValue();
        }
        // Concurrent first calls may each read the switch. The last write wins, and after that the
        // switch is not read again.
        if (avatarCustomBorderCache == null) {
            avatarCustomBorderCache = Boolean.valueOf(DoraemonSwitch.isFeatureOpen(Module.IM.getValue(), "enable_avatar_support_custom_border_0908_android", true));
        }
        return avatarCustomBorderCache.booleanValue();
    }

    public static boolean isChatEmojiOptimizeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1674895978")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1674895978", new Object[0])).booleanValue();
        }
        // Either key on its own enables the feature.
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_chat_emoji_optimize_android", false, false) || GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_chat_emoji_optimize_v2_android", false, false);
    }

    public static boolean isGlobalVoiceInputEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "302209218")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("302209218", new Object[0])).booleanValue();
        } else if (ChannelUtils.isBlocked() || !AuthService.getInstance().isLogin()) {
            return false;
        } else {
            // Realm-mode users who are not special users are governed only by the realm key. The
            // v2 and v3 keys are never checked for them.
            if (RealmInterface.getInstance().isRealmMode() && !ContactInterface.getInstance().isSpecialUser()) {
                return GaeaConfigInterface.getInstance().isSwitchOn(Module.GENERAL.getValue(), "enable_realm_global_voice_input_android", false, true);
            }
            // Outside that case, the v3 or v2 key on its own is enough.
            return GaeaConfigInterface.getInstance().isSwitchOn(Module.GENERAL.getValue(), "enable_global_voice_input_v3_android", isSpecialRunningMode(), true) || GaeaConfigInterface.getInstance().isSwitchOn(Module.GENERAL.getValue(), "enable_global_voice_input_v2_android", isSpecialRunningMode(), true);
        }
    }

    public static boolean isRealmGlobalSkinEnabled() {
        boolean n;
        // Holds the same class monitor as isNvwaSkinV2Enabled, so the two never run at the same
        // time.
        synchronized (AbTestFlags.class) {
            if (InstrumentAPI.support($surgeonFlag, "-628918266")) {
                n = ((Boolean) $surgeonFlag.surgeon$dispatch("-628918266", new Object[0])).booleanValue();
            } else if (!RealmInterface.getInstance().isRealmMode()) {
                return false;
            } else {
                n = GaeaConfigInterface.getInstance().isSwitchOn(Module.GENERAL.getValue(), "realm_mob_enable_global_skin", false, false);
            }
        }
        return n;
    }

    /**
     * Synchronized on the class, which also guards the unsynchronized-looking
     * realmThemeMigrateCache fill below.
     */
    public static synchronized boolean isNvwaSkinV2Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "142124375")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("142124375", new Object[0])).booleanValue();
        }
        // Outside realm mode this always returns false, before the migration check.
        if (!RealmInterface.getInstance().isRealmMode()) {
            return false;
        }
        if (isMigrateThemeV2Enabled()) {
            LogUtils.info("dingtalkbase", "BaseGrayUtil", "enableMigrateThemeV2");
            // The preference key joins the realm id and a suffix, so realm id 42 reads
            // "42_realm_theme_migrate_nvwa". The cache keeps the value for the realm id current at
            // the first read.
            if (realmThemeMigrateCache == null) {
                realmThemeMigrateCache = PreferenceUtils.getBoolean(RealmInterface.getInstance().getRealmId() + "_realm_theme_migrate_nvwa", false);
            }
            Boolean migrated = realmThemeMigrateCache;
            // A recorded migration returns true without reading config. A false value falls
            // through to the config switch.
            if (migrated != null && migrated) {
                LogUtils.info("dingtalkbase", "BaseGrayUtil", "enableMigrateThemeV2 is true");
                return true;
            }
        }
        // The boolean argument differs by running mode, true for every mode except 4.
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.GENERAL.getValue(), "realm_mob_enable_nvwa_skin_v2", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean isAvatarV8Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2029221153")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2029221153", new Object[0])).booleanValue();
        }
        if (cachedFlagY == null) {
            // The switch and device support are combined before caching, so a later device-profile
            // change is not seen.
            cachedFlagY = Boolean.valueOf(DoraemonSwitch.isFeatureOpen(Module.IM.getValue(), "enable_avatar_v8_android", true) && DeviceProfileChecker.getInstance().isSupported());
        }
        return cachedFlagY.booleanValue();
    }

    public static boolean isAvatarV8OptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "993499677")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("993499677", new Object[0])).booleanValue();
        }
        if (avatarV8OptCache == null) {
            avatarV8OptCache = Boolean.valueOf(DoraemonSwitch.isFeatureOpen(Module.IM.getValue(), "enable_avatar_v8_opt_android", true));
        }
        return avatarV8OptCache.booleanValue();
    }

    public static boolean isDefaultAvatarOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1648135817")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1648135817", new Object[0])).booleanValue();
        } else if (4 != Doraemon.getRunningMode()) {
            return true;
        } else {
            return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "default_avatar_opt_0118_android", false, true);
        }
    }

    public static boolean isRichInputToolbarBtnWithTextEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1328369875")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1328369875", new Object[0])).booleanValue();
        }
        // Gated on rich input v2, so the toolbar-with-text switch is ignored when v2 is off.
        return isRichInputV2Enabled() && GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_rich_input_toolbar_btn_with_text_android", true, false);
    }

    public static boolean isVoiceMixInputEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2136268043")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2136268043", new Object[0])).booleanValue();
        }
        // The global feature gate comes first. When it is off, even rich input v2 cannot enable
        // voice mix.
        if (!GlobalInterface.Companion.getInstance().isFeatureEnabled(GlobalFeature.VOICE_MIX_INPUT)) {
            return false;
        }
        // Rich input v2 on its own enables voice mix, without reading this key.
        return isRichInputV2Enabled() || GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_voice_mix_input_android", true, true);
    }

    public static boolean isVoiceLongpressActiveModeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-895511302")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-895511302", new Object[0])).booleanValue();
        }
        // Any one of the three keys enables active mode. Only the first two depend on the running
        // mode.
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_voice_longpress_active_mode_android", isSpecialRunningMode(), true) || GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_voice_longpress_active_mode_v2_android", isSpecialRunningMode(), true) || GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_voice_longpress_active_mode_v3_android", false, false);
    }

    public static boolean isVoiceInputTailLatencyReportEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1633167029")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1633167029", new Object[0])).booleanValue();
        }
        // Only meaningful when the perf report flag is on.
        return isVoiceInputPerfReportEnabled() && GaeaConfigInterface.getInstance().isSwitchOn("im", "enable_voice_input_tail_latency_report_android", false, false);
    }

    /**
     * Returns defaultDelay when the dispatcher is absent and the config value is missing, since
     * missing config arrives as an empty string and defaultDelay is the parse fallback. A config
     * of "300" gives 300.
     */
    public static long getVoiceInputLockDelay(long defaultDelay) {
        if (InstrumentAPI.support($surgeonFlag, "-1357443125")) {
            return ((Long) $surgeonFlag.surgeon$dispatch("-1357443125", new Object[]{Long.valueOf(defaultDelay)})).longValue();
        }
        return ConvertUtils.parseLong(GaeaConfigInterface.getInstance().getString(Module.IM.getValue(), "voice_input_show_lock_delay_config_android", ""), defaultDelay);
    }

    public static boolean isRichInputV2Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "1616041067")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1616041067", new Object[0])).booleanValue();
        }
        // Any of the five keys enables v2. The final key is evaluated last, and other flags in
        // this class depend on this result.
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_rich_input_v2_android", isRunningModeOne(), true) || GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_rich_input_v2_opt_android", isRunningModeOne(), true) || GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_rich_input_v2_opt_v3_android", isRunningModeOne(), true) || GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_rich_input_v2_opt_v4_android", isRunningModeOne(), true) || GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_rich_input_v2_opt_final_android", true, true);
    }

    public static boolean isRichInputFooterImeHandoffEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2006758899")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2006758899", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_rich_input_footer_ime_handoff_android", true, false);
    }

    public static boolean isRichInputRestoreOnWindowFocusEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1337963404")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1337963404", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_rich_input_restore_on_window_focus_android", false, false);
    }

    public static boolean isBottomSheetDismissFixed() {
        if (InstrumentAPI.support($surgeonFlag, "-1472790975")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1472790975", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "fix_bottom_sheet_dismiss_after_detach_android", true, false);
    }

    public static boolean isRichEditIntegratedSpanDeleteFixed() {
        if (InstrumentAPI.support($surgeonFlag, "-1979388689")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1979388689", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "fix_rich_edit_integrated_span_delete_android", true, false);
    }

    public static boolean isChatEmojiWebpDownloadEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1413263197")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1413263197", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_chat_emoji_webp_download_android", false, false);
    }

    public static boolean isRichTextAtReadStatusDuplicateFixed() {
        if (InstrumentAPI.support($surgeonFlag, "424170510")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("424170510", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "fix_rich_text_at_read_status_duplicate_android", false, true);
    }

    public static boolean isRichTextAtRoleSpanFixed() {
        if (InstrumentAPI.support($surgeonFlag, "-1864933023")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1864933023", new Object[0])).booleanValue();
        } else if (richTextAtRoleSpanCache == null) {
            // Cached after the first read, like the avatar flags.
            richTextAtRoleSpanCache = Boolean.valueOf(GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "fix_rich_text_at_role_span_android", true, false));
        }
        return richTextAtRoleSpanCache.booleanValue();
    }

    public static boolean isAudioPlay2xEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "492856073")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("492856073", new Object[0])).booleanValue();
        }
        // Either key enables 2x playback. The first depends on running mode 1.
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "audio_play_2x_android", isRunningModeOne(), false) || GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "audio_play_2x_v2_android", true, false);
    }

    public static boolean isAtReadLineEndFixed() {
        if (InstrumentAPI.support($surgeonFlag, "-1731265646")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1731265646", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "at_read_lineend_fix_0508_android", false, true);
    }

    public static boolean isBottomSheetMeasuredContainerHeightEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "391147471")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("391147471", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_bottom_sheet_measured_container_height_android", false, true);
    }

    public static boolean isHwEasyGoHomeActivityEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1979279094")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1979279094", new Object[0])).booleanValue();
        }
        // The config value is always read first. It becomes the answer unless a provider overrides
        // it.
        boolean enabled = GaeaConfigInterface.getInstance().isSwitchOn(Module.GENERAL.getValue(), "enable_hw_easygo_home_activity_android", true, true);
        // The provider only decides when one exists and reports itself available, and it receives
        // the config value to resolve. Otherwise the config value is returned unchanged.
        return EasyGoManager.getInstance().getProvider() != null && EasyGoManager.getInstance().getProvider().isAvailable() ? EasyGoManager.getInstance().getProvider().resolveEnabled(enabled) : enabled;
    }

    public static boolean isInputBoxV3FooterHeightEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1909313119")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1909313119", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_input_box_v3_footer_height_android", true, false);
    }

    public static boolean isOneUiHighlightEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "151637751")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("151637751", new Object[0])).booleanValue();
        }
        // Device support is checked first, so unsupported devices never read the search-module
        // key.
        return DeviceProfileChecker.getInstance().isSupported() && GaeaConfigInterface.getInstance().isSwitchOn(Module.SEARCH.getValue(), "enable_ding_one_ui_highlight_android", true, true);
    }

    public static boolean isHalfScreenSendBtnHeightFixed() {
        if (InstrumentAPI.support($surgeonFlag, "-773243683")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-773243683", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "fix_halfscreen_sendbtn_height_android", false, false);
    }

    public static boolean isFullScreenVoiceMixAlignmentEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "853981483")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("853981483", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_full_screen_voice_mix_ui_alignment_android", true, false);
    }

    public static boolean isPresetEmotionViewPagerFixed() {
        if (InstrumentAPI.support($surgeonFlag, "-204386853")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-204386853", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "fix_preset_emotion_view_pager_android", true, false);
    }

    public static boolean isUrlBlacklisted(String url) {
        if (InstrumentAPI.support($surgeonFlag, "340772310")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("340772310", new Object[]{url})).booleanValue();
        } else if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            // Prefixes are compared against the lowercased URL, so the matching ignores case in
            // the URL.
            String lowerCase = com.alibaba.wireless.security.aopsdk.replace.java.lang.String.toLowerCase(url);
            // Once loaded, the list is reused. The config is not fetched again on later calls.
            if (blackListPrefixes != null) {
                return isAllowedByBlackList(lowerCase);
            }
            // Even an empty config yields a non-null array, so this fetch runs only once.
            // Concurrent first calls may each fetch, and the last assignment wins.
            blackListPrefixes = GaeaConfigInterface.getInstance().getStringConfig(Module.IM.getValue(), "url_prefix_blacklist_android", "", true).split(",\\[ ]*");
            return isAllowedByBlackList(lowerCase);
        }
    }
}
