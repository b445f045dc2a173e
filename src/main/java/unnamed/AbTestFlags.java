/*
 * Answers feature-flag and tuning questions for the app by reading remote configuration through
 * GaeaConfigInterface, DoraemonSwitch and MainModuleInterface, and combining those reads with
 * device, channel, running-mode, realm, login and account checks. Most methods first ask
 * InstrumentAPI.support whether $surgeonFlag handles their id string. If it does, they return the
 * value from surgeon$dispatch and skip their own logic. Some answers are memoised in public static
 * nullable fields, where null means not yet computed; the first computed value is reused until
 * some caller sets the field back to null. Several flags are built on others, for example
 * isCardUiV8Enabled on isUiV8BubbleEnabled, and getEmotionIconVersion through getIntConfig on
 * getEmotionUpdateVersion.
 */
package unnamed;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalkbase.foldable.FoldableUtils;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.DingmojiSubTitleModel;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.global.base.GlobalFeature;
import com.alibaba.dingtalk.global.base.GlobalInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.alibaba.wukong.auth.AuthService;
import java.util.HashMap;
import java.util.Map;
import static unnamed.FeatureSwitches.isAllowedByBlackList;
import static unnamed.FeatureSwitches.isGroupPlusMenuForExclusiveEnabled;
import static unnamed.FeatureSwitches.isInputBoxRevampV3Enabled;
import static unnamed.FeatureSwitches.isMultiTaskEnabled;
import static unnamed.FeatureSwitches.isRichInputAiReplyEnabled;
import static unnamed.FeatureSwitches.isRunningModeOne;
import static unnamed.FeatureSwitches.isSpecialRunningMode;
import static unnamed.FeatureSwitches.isVoiceInputPerfReportEnabled;

/**
 * Holds only static state and static methods. The three static synchronized methods and the
 * synchronized block in isRealmGlobalSkinEnabled all lock AbTestFlags.class. The other lazily
 * cached getters read and write their memo fields without taking that lock.
 */
public class AbTestFlags {

    public static Boolean cachedFlagA;
    public static Boolean cachedFlagB;
    /**
     * 加号菜单“更多”开关缓存
     */
    public static Boolean plusMenuMoreEnabled;
    /**
     * {@code true}-开启AI一句说
     */
    public static Boolean cachedFlagD;
    /**
     * Memo for isParseColorStringCompat. It stays null until that method's first undispatched call
     * reads its key.
     */
    public static Boolean cachedFlagE;
    public static Boolean cachedSwitchA;
    public static Boolean cachedSwitchB;
    public static Boolean cachedSwitchC;
    /**
     * 表情多皮肤选择开关缓存
     */
    public static Boolean emotionMultiSkinEnabled;
    public static Boolean cachedSwitchE;
    /**
     * Memo for getSubTitleModel. Once set, it holds either the model parsed from config or the
     * obtainDefault model, and later calls return it as is.
     */
    public static DingmojiSubTitleModel dingmojiSubTitleModel;
    public static Boolean cachedSwitchG;
    public static Boolean cachedSwitchH;
    public static Boolean cachedSwitchI;
    public static String[] cachedStringArray;
    /**
     * 表情资源版本号缓存
     */
    public static Map<String, Integer> emotionUpdateVersionMap;
    public static Boolean cachedSwitchL;
    /**
     * Memo for the mini-site key in isNuwaHomeMiniSiteEnabled only. The isNuwaHomeEnabled half of
     * that method's answer is not stored here.
     */
    public static Boolean nuwaHomeMiniSiteEnabled;
    public static Boolean nvwaSkinV2Enabled;
    /**
     * Memo for isAddDefaultSkinEnabled. After it is filled, the general-module key is not read
     * again.
     */
    public static Boolean addDefaultSkinEnabled;
    public static Boolean cachedSwitchP;
    public static Boolean cachedSwitchQ;
    public static Boolean cachedSwitchR;
    public static Boolean cachedSwitchS;
    public static Boolean cachedSwitchT;
    public static Boolean cachedSwitchU;
    public static Boolean cachedSwitchV;
    public static Boolean cachedSwitchW;
    /**
     * v8气泡样式
     */
    public static Boolean cachedFlagX;
    public static Boolean cachedSwitchY;
    public static Boolean cachedSwitchZ;

    /**
     * AI智能表情，仅对会员开放
     */
    public static boolean isAiSmartEmojiEnabled() {
        // The VIP check comes before any config read. After it passes, either of the two
        // smart-emoji keys being on is enough, and the second key is read only when the first is
        // off.
        if (!DingVipInterface.getInstance().isVip()) {
            return false;
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(),
                "enable_ai_smart_emoji_1211_android", isRunningModeOne(), true)
                || GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(),
                "enable_ai_smart_emoji_0115_v2_android", isRunningModeOne(), true);
    }

    /**
     * The key is read as a string and converted by BooleanUtils.parseLong, which is also handed
     * 30000L. The fallback string given to getString is that same number in text form.
     */
    public static long getEfficiencyIslandAutoSwitchInterval() {
        return BooleanUtils.parseLong(GaeaConfigInterface.getInstance().getString(Module.GENERAL.getValue(),
                "efficiency_island_auto_switch_interval_android", "30000"), 30000L);
    }

    /**
     * isAiSmartEmojiEnabled must pass first, so the v3 key can only narrow that result. A non-VIP
     * user is refused without the v3 key ever being read.
     */
    public static boolean isAiSmartEmojiV3Enabled() {
        if (!isAiSmartEmojiEnabled()) {
            return false;
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(),
                "enable_ai_smart_emoji_v3_android", isRunningModeOne(), true);
    }

    /**
     * 表情多皮肤选择，机型在黑名单中时关闭
     */
    public static boolean isEmotionMultiSkinSelectEnabled() {
        // The blacklist scan and the switch read happen only on the first call. Their combined
        // result, including the outcome after a parse failure, stays in emotionMultiSkinEnabled
        // for later calls.
        if (emotionMultiSkinEnabled == null) {
            String blackModels = GaeaConfigInterface.getInstance().getString(Module.IM.getValue(),
                    "emotion_multi_skin_blac_device_mode", "");
            boolean inBlackList = false;
            // An empty or null blacklist string skips the scan, so inBlackList stays false and
            // only the switch decides.
            if (!TextUtils.isEmpty(blackModels)) {
                try {
                    // Entries are split on bare commas and are not trimmed, so "ABC-1, XYZ" gives
                    // " XYZ" with a leading space. The comparison ignores case, so model "abc-1"
                    // matches entry "ABC-1".
                    for (String model : blackModels.split(",")) {
                        if (Build.getMODEL().equalsIgnoreCase(model)) {
                            inBlackList = true;
                            break;
                        }
                    }
                } catch (Throwable e) {
                    // Any throwable during the scan is logged and swallowed. inBlackList keeps the
                    // value it had at that point, so a failure before any match counts as not
                    // blacklisted.
                    AppLogger.error("dingtalkbase", "BaseGrayUtil", "emotion skin black parse error");
                }
            }
            // Because && stops at the first false, the multi-skin switch is read only when the
            // device model is not blacklisted.
            emotionMultiSkinEnabled = !inBlackList
                    && GaeaConfigInterface.getInstance().getConfigBoolean(GaeaConfigKey.EMOTION_MULTI_SKIN_SELECT, false);
        }
        return emotionMultiSkinEnabled;
    }

    /**
     * Static synchronized, so it shares the AbTestFlags.class lock with isNvwaSkinV2Enabled,
     * isNvwaSkinEnabled and the block in isRealmGlobalSkinEnabled. Only the mini-site key is
     * memoised. isNuwaHomeEnabled is read fresh on every call, so changes to it show through while
     * the mini-site key stays fixed after its first read.
     */
    public static synchronized boolean isNuwaHomeMiniSiteEnabled() {
        if (nuwaHomeMiniSiteEnabled == null) {
            nuwaHomeMiniSiteEnabled = GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(),
                    "enable_nuwa_home_mini_site_android_v2", true, false);
        }
        return nuwaHomeMiniSiteEnabled.booleanValue() && isNuwaHomeEnabled();
    }

    /**
     * There are two routes to true. The first is the aliding key being on while
     * ContactInterface.isAliDing() is true; isAliDing is called only when that key is on.
     * Otherwise the general key decides, with isSpecialRunningMode() as its third argument.
     */
    public static boolean isFixGetButtonErrorReferenceEnabled() {
        if (GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(),
                "fix_aliding_get_button_error_reference_android", true, true)
                && ContactInterface.getInstance().isAliDing()) {
            return true;
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(),
                "fix_get_button_error_reference_android", isSpecialRunningMode(), true);
    }

    /**
     * Read on every call with no memo; isSpecialRunningMode() supplies the third argument.
     */
    public static boolean isAbbrevMonthDateFormatEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(),
                "enable_abbrev_month_date_format_android", isSpecialRunningMode(), false);
    }

    /**
     * 加号菜单是否展示“更多”入口
     */
    public static boolean isPlusMenuMoreEnabled() {
        // After the first call the memo is returned directly, so the config is consulted at most
        // once while plusMenuMoreEnabled stays non-null.
        if (plusMenuMoreEnabled != null) {
            return plusMenuMoreEnabled;
        }
        // The assignment expression both stores the freshly read value in the memo and returns it.
        return plusMenuMoreEnabled = GaeaConfigInterface.getInstance()
            .getBooleanValue(Module.GENERAL.getValue(), "enable_nvwa_plus_menu_more_android", isSpecialRunningMode());
    }

    /**
     * Starts at 60 and keeps it when Integer.parseInt throws NumberFormatException. That covers
     * text such as "abc", an empty string, a null string and out-of-range input such as
     * "3000000000". "75" gives 75, and "-5" gives -5 because no range check follows the parse.
     */
    public static int getEudemonServiceJavaHeapLevel() {
        int level = 60;
        try {
            level = Integer.parseInt(GaeaConfigInterface.getInstance().getString(Module.GENERAL.getValue(),
                    "eudemon_service_java_heap_level_android", String.valueOf(60)));
        } catch (NumberFormatException e) {
            // 配置非法时使用默认值
        }
        return level;
    }

    public static boolean isAdaptiveAddAppPanelEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(),
                "enable_adaptive_add_app_panel_android", false, false);
    }

    public static boolean isEmptyStateIllustrationEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(),
                "enable_empty_state_illustration_android", false, true);
    }

    /**
     * Static synchronized on AbTestFlags.class. Outside realm mode it returns false, unless the
     * dispatch hook answers. In realm mode, a recorded theme migration returns true early;
     * otherwise the realm skin switch decides. The nvwaSkinV2Enabled field is not read or written
     * here.
     */
    public static synchronized boolean isNvwaSkinV2Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "142124375")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("142124375", new Object[0])).booleanValue();
        }
        if (!RealmInterface.getInstance().isRealmMode()) {
            return false;
        }
        // The migration preference is consulted only when isMigrateThemeV2Enabled() is on. With
        // that flag off, the stored preference is ignored and control falls through to the final
        // switch.
        if (isMigrateThemeV2Enabled()) {
            AppLogger.info("dingtalkbase", "BaseGrayUtil", "enableMigrateThemeV2");
            // The preference key is the realm id followed by "_realm_theme_migrate_nvwa". The
            // value is memoised in realmThemeMigrateCache without the realm id, so the cache keeps
            // the answer for whichever realm id was current at the first read.
            if (realmThemeMigrateCache == null) {
                realmThemeMigrateCache = PreferenceUtils2.getDefaultBooleanOr(RealmInterface.getInstance().getRealmId() + "_realm_theme_migrate_nvwa", false);
            }
            Boolean migrated = realmThemeMigrateCache;
            // A stored false or null does not return false here; it falls through to the switch
            // read below.
            if (migrated != null && migrated) {
                AppLogger.info("dingtalkbase", "BaseGrayUtil", "enableMigrateThemeV2 is true");
                return true;
            }
        }
        // The third argument is true in every running mode except 4.
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.GENERAL.getValue(), "realm_mob_enable_nvwa_skin_v2", Doraemon.getRunningMode() != 4, false);
    }

    /**
     * Every running mode other than 4 returns true without a config read; only mode 4 asks
     * DoraemonSwitch.
     */
    public static boolean isSystemExitWhenLogoutEnabled() {
        if (Doraemon.getRunningMode() != 4) {
            return true;
        }
        return DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(),
                "enable_do_system_exit_when_logout_android", true);
    }

    public static boolean isFixInputBoxFullScreenFoldImeHeightEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(),
                "fix_input_box_full_screen_fold_ime_height_android", true, false);
    }

    /**
     * Uses the same parse-with-fallback scheme as getEudemonServiceJavaHeapLevel, but with 50.
     * "80" gives 80, while "high" or a null string keeps 50.
     */
    public static int getEudemonServiceNativeHeapLevel() {
        int level = 50;
        try {
            level = Integer.parseInt(GaeaConfigInterface.getInstance().getString(Module.GENERAL.getValue(),
                    "eudemon_service_native_heap_level_android", String.valueOf(50)));
        } catch (NumberFormatException e) {
            // 配置非法时使用默认值
        }
        return level;
    }

    /**
     * The first read is kept in addDefaultSkinEnabled, and later calls return it without
     * consulting config.
     */
    public static boolean isAddDefaultSkinEnabled() {
        if (addDefaultSkinEnabled == null) {
            addDefaultSkinEnabled = GaeaConfigInterface.getInstance().getBooleanValue(Module.GENERAL.getValue(),
                    "enable_add_default_skin_android", false);
        }
        return addDefaultSkinEnabled;
    }

    /**
     * Every running mode other than 4 returns true without reading config; only mode 4 reaches the
     * key.
     */
    public static boolean isThirdAppKnobV2Enabled() {
        if (Doraemon.getRunningMode() != 4) {
            return true;
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(),
                "enable_third_app_knob_v2_android", false, true);
    }

    public static boolean isFixInputBoxV2FooterImeTransitionEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(),
                "fix_input_box_v2_footer_ime_transition_0819_android", false, false);
    }

    /**
     * AI涂鸦表情，GP渠道使用单独的开关且默认关闭
     */
    public static boolean isAiGraffitiEmotionEnabled() {
        boolean specialMode = isSpecialRunningMode();
        boolean defaultValue = false;
        String key;
        // The two channel branches read different keys and pass different third arguments. The
        // channel branch leaves defaultValue false, while the other branch passes the
        // isSpecialRunningMode() result computed above.
        if (ChannelUtils.isGooglePlayChannel()) {
            key = "en_gp_ai_graffiti_emotion_0222_android";
        } else {
            defaultValue = specialMode;
            key = "enable_ai_graffiti_emotion_0222_android";
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), key, defaultValue, true);
    }

    public static boolean isFixInputBoxV3CrossAppSplitImeEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(),
                "fix_input_box_v3_cross_app_split_ime_android", false, false);
    }

    /**
     * Checks run in this order: a channel veto, then isNvwaSkinV2Enabled (which takes the class
     * lock and may read a preference), then the realm key for realm users who are not isAliDing(),
     * then the general key for everyone else. For example, in realm mode with isAliDing() true,
     * the general key with isSpecialRunningMode() is used.
     */
    public static boolean isAiSkinEnabled() {
        if (ChannelUtils.isGooglePlayChannel()) {
            return false;
        }
        if (!isNvwaSkinV2Enabled()) {
            return false;
        }
        if (RealmInterface.getInstance().isRealmMode() && !ContactInterface.getInstance().isAliDing()) {
            return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(),
                    "enable_realm_ai_skin_android", false, true);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(),
                "enable_ai_skin_android", isSpecialRunningMode(), true);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one returns defaultValue without
     * parsing. Any other string goes to BooleanUtils.parseInt with defaultValue as its fallback.
     */
    public static int getOuterShareCopyMaxSize(int defaultValue) {
        String configValue = GaeaConfigInterface.getInstance().getStringValue(Module.GENERAL.getValue(), "outer_share_copy_max_size_android", "", false);
        if (TextUtils.isEmpty(configValue)) {
            return defaultValue;
        }
        return BooleanUtils.parseInt(configValue, defaultValue);
    }

    /**
     * True needs at least one of the two paste keys plus RichInputEnv.isMarkdownSupported(). The
     * _v2 key is read only when the first key is off, and the support check runs only when a key
     * is on.
     */
    public static boolean isRichInputMarkdownPasteEnabled() {
        return (GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(),
                "rich_input_markdown_paste_android", false, true)
                || GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(),
                "rich_input_markdown_paste_v2_android", false, true))
                && RichInputEnv.isMarkdownSupported();
    }

    /**
     * isRichInputAiReplyEnabled() is checked before the memo on every call, so turning it on later
     * still suppresses this flag. cachedFlagD holds only the one-AI-reply key's value, not this
     * method's full answer.
     */
    public static boolean isOneAiReplyEnabled() {
        if (isRichInputAiReplyEnabled()) {
            return false;
        }
        if (cachedFlagD == null) {
            cachedFlagD = GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(),
                    "enable_one_ai_reply_android", isRunningModeOne(), true);
        }
        return cachedFlagD;
    }

    /**
     * Unlike getOuterShareCopyMaxSize, an empty string is not short-circuited here; it goes
     * straight to BooleanUtils.parseInt together with defaultValue.
     */
    public static int getPhoneNumberMinimumDigits(int defaultValue) {
        String configValue = GaeaConfigInterface.getInstance().getString(Module.GENERAL.getValue(), "phone_number_minimum_digits_config_android", "");
        return BooleanUtils.parseInt(configValue, defaultValue);
    }

    /**
     * @return 是否修复小米折叠屏
     */
    public static boolean isMiFoldSmallestWidthFixEnabled() {
        // The device check comes first, so non-matching devices get false in every running mode.
        // Matching devices get true outside mode 4, and the key decides in mode 4.
        if (!DeviceProfileChecker.isXiaomiFoldDevice()) {
            return false;
        }
        if (Doraemon.getRunningMode() != 4) {
            return true;
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "fix_mi_fold_smallest_width_android", false, true);
    }

    /**
     * Read as a string with an empty fallback, then converted by BooleanUtils.parseInt, which
     * receives the caller's defaultValue; nothing is memoised.
     */
    public static int getRichInputImageMaxSafeWidth(int defaultValue) {
        return BooleanUtils.parseInt(GaeaConfigInterface.getInstance().getString(Module.IM.getValue(),
                "rich_input_image_max_safe_width_android", ""), defaultValue);
    }

    /**
     * @return 是否开启截屏AI
     */
    public static boolean isScreenshotAiEnabled() {
        // The channel veto is checked before DoraemonSwitch is asked, so that channel never reads
        // the key.
        if (ChannelUtils.isGooglePlayChannel()) {
            return false;
        }
        return DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), "screenshot_ai_enable_v2_android", false);
    }

    /**
     * The same string-then-parse scheme as getRichInputImageMaxSafeWidth, using
     * BooleanUtils.parseLong and the caller's defaultValue.
     */
    public static long getRichInputPanelCloseDelay(long defaultValue) {
        return BooleanUtils.parseLong(GaeaConfigInterface.getInstance().getString(Module.IM.getValue(),
                "rich_input_panel_close_delay_config_android", ""), defaultValue);
    }

    /**
     * 截屏AI新样式，调试包默认开启
     */
    public static boolean isScreenshotAiNewStyleEnabled() {
        if (ChannelUtils.isGooglePlayChannel()) {
            return false;
        }
        return DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), "screenshot_ai_new_style_android", Doraemon.isDebugMode());
    }

    /**
     * && binds tighter than ||, so this evaluates as (device-or-ROM check && the _xiaomi key) ||
     * the _all key. A device failing both checks still gets true when the _all key is on, and the
     * _all key is read only when the left side is false.
     */
    public static boolean isFixInputPanelAt0x07Enabled() {
        return (DeviceProfileChecker.isXiaomiDevice() || DeviceProfileChecker.isXiaomiRom())
                && GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(),
                "fix_input_panel_at_0x07_xiaomi", true, true)
                || GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(),
                "fix_input_panel_at_0x07_all", false, true);
    }

    public static boolean isOptAndtoolsNetworkSubtypeEnabled(){
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_opt_andtools_network_subtype_android", 4 != Doraemon.getRunningMode(), false);
    }

    /**
     * cachedFlagX stores the combined result. ConfigManager2.isEnabled() is called only if the
     * DoraemonSwitch feature is open, and neither source is consulted again once the memo is set.
     * isCardUiV8Enabled, isCombinedFeatureEnabled and isCombinedFeatureAltEnabled all build on
     * this.
     */
    public static boolean isUiV8BubbleEnabled() {
        if (cachedFlagX == null) {
            cachedFlagX = DoraemonSwitch.isFeatureOpen(Module.IM.getValue(), "enable_ui_v8_bubble_android", true)
                    && ConfigManager2.getInstance().isEnabled();
        }
        return cachedFlagX;
    }

    /**
     * 从灰度配置读取表情资源版本号，首次调用时解析并缓存
     */
    public static int getEmotionUpdateVersion(@NonNull String key) {
        // The map is built once from the config JSON. The fallback JSON sets both
        // emotionIconVersion and emotionGifVersion to "0". Config changes made after the first
        // call are not seen while emotionUpdateVersionMap is non-null.
        if (emotionUpdateVersionMap == null) {
            Map<String, String> versions = MapUtils.toStringMap(JsonUtils.parse(GaeaConfigInterface.getInstance()
                    .getStringValue(Module.IM.getValue(),
                    "emotion_update_version_from_gray_server_v2",
                    "{\"emotionIconVersion\":\"0\",\"emotionGifVersion\":\"0\"}", true)));
            // The map is sized to the parsed entry count, and each string value is run through
            // BooleanUtils.parseInteger before being stored under its key.
            emotionUpdateVersionMap = new HashMap<>(versions.size());
            for (Map.Entry<String, String> entry : versions.entrySet()) {
                // Null entries are skipped rather than stored.
                if (entry == null) {
                    continue;
                }
                emotionUpdateVersionMap.put(entry.getKey(), BooleanUtils.parseInteger(entry.getValue()));
            }
        }
        // A key that is absent from the map makes get(key) return null, and that null is handed to
        // BooleanUtils.unboxInt.
        return BooleanUtils.unboxInt(emotionUpdateVersionMap.get(key));
    }

    public static boolean isAndtoolsNetworkSubtypeStatEnabled(){
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_andtools_network_subtype_stat_android", 4 != Doraemon.getRunningMode(), false);
    }

    /**
     * Passed to InstrumentAPI.support together with each dispatching method's id string. When
     * support accepts it, that method returns the result of surgeon$dispatch, cast to its return
     * type, and none of its own logic runs. The Object array carries the method's parameters, as
     * in isUrlBlacklisted and getVoiceInputLockDelay, and is empty for methods without parameters.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Memo for isAvatarCustomBorderEnabled; null until its first undispatched call.
     */
    public static Boolean avatarCustomBorderCache;

    public static Boolean cachedFlagQ;

    /**
     * Memo for isAvatarV8Enabled. It holds the combined switch-and-device-support result, not the
     * switch alone.
     */
    public static Boolean cachedFlagY;

    public static Boolean cachedFlagN;

    /**
     * Memo for the realm theme-migration preference read in isNvwaSkinV2Enabled. It is not keyed
     * by realm id.
     */
    public static Boolean realmThemeMigrateCache;

    /**
     * Memo for isAvatarV8OptEnabled.
     */
    public static Boolean avatarV8OptCache;

    /**
     * Memo for isRichTextAtRoleSpanFixed; it is left untouched whenever the dispatch hook answers.
     */
    public static Boolean richTextAtRoleSpanCache;

    /**
     * Split blacklist string filled by isUrlBlacklisted on its first non-empty call. Once set, the
     * config is not read again for it.
     */
    public static String[] blackListPrefixes;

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

    /**
     * Running mode 1 returns true without any config read. Other modes use isSwitchOpen with true
     * as the third argument.
     */
    public static boolean isUpdateToastEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1708882825")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1708882825", new Object[0])).booleanValue();
        }
        if (1 == Doraemon.getRunningMode()) {
            return true;
        }
        return GaeaConfigInterface.getInstance().isSwitchOpen(Module.GENERAL.getValue(), "enable_update_toast_tool", true);
    }

    /**
     * The card key is read only after isUiV8BubbleEnabled() returns true, so it can narrow but
     * never widen the cached bubble flag.
     */
    public static boolean isCardUiV8Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2033205417")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2033205417", new Object[0])).booleanValue();
        }
        return isUiV8BubbleEnabled() && GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_card_ui_v_8_android", true, true);
    }

    /**
     * The same layering, built on isImMessageVisualUpgradeEnabled(). That method has no memo, so
     * it is read again on each call.
     */
    public static boolean isChatBackgroundDefaultWhiteEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "766376139")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("766376139", new Object[0])).booleanValue();
        }
        return isImMessageVisualUpgradeEnabled() && GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_chat_background_default_white_android", true, false);
    }

    /**
     * Outside mode 4 the fix is always on. In mode 4, devices for which
     * DeviceTypeUtils.isMatchedDevice() is true use the _v2 key with true as third argument, and
     * all other devices use the original key with false.
     */
    public static boolean isConfChangeOverrideFixed() {
        if (InstrumentAPI.support($surgeonFlag, "1423665723")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1423665723", new Object[0])).booleanValue();
        }
        if (4 != Doraemon.getRunningMode()) {
            return true;
        }
        if (DeviceTypeUtils.isMatchedDevice()) {
            return GaeaConfigInterface.getInstance().isSwitchOn(Module.GENERAL.getValue(), "fix_override_conf_change_v2_android", true, true);
        }
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.GENERAL.getValue(), "fix_override_conf_change_android", false, true);
    }

    /**
     * The first undispatched read is stored in avatarCustomBorderCache and returned unboxed
     * afterwards.
     */
    public static boolean isAvatarCustomBorderEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1306673182")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1306673182", new Object[0])).booleanValue();
        }
        if (avatarCustomBorderCache == null) {
            avatarCustomBorderCache = Boolean.valueOf(DoraemonSwitch.isFeatureOpen(Module.IM.getValue(), "enable_avatar_support_custom_border_0908_android", true));
        }
        return avatarCustomBorderCache.booleanValue();
    }

    /**
     * Either the base key or the _v2 key is enough. isEmojiOptimizeV2Enabled reads that same _v2
     * key through a different getBoolean overload and without the dispatch check.
     */
    public static boolean isChatEmojiOptimizeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1674895978")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1674895978", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_chat_emoji_optimize_android", false, false) || GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_chat_emoji_optimize_v2_android", false, false);
    }

    /**
     * Order matters here. A blocked channel or a logged-out state returns false before any config
     * read. Realm users who are not special users get only the realm key. Everyone else gets true
     * if either the v3 or the v2 key is on, and v2 is read only when v3 is off.
     */
    public static boolean isGlobalVoiceInputEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "302209218")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("302209218", new Object[0])).booleanValue();
        } else if (ChannelUtils.isBlocked() || !AuthService.getInstance().isLogin()) {
            return false;
        } else {
            if (RealmInterface.getInstance().isRealmMode() && !ContactInterface.getInstance().isSpecialUser()) {
                return GaeaConfigInterface.getInstance().isSwitchOn(Module.GENERAL.getValue(), "enable_realm_global_voice_input_android", false, true);
            }
            return GaeaConfigInterface.getInstance().isSwitchOn(Module.GENERAL.getValue(), "enable_global_voice_input_v3_android", isSpecialRunningMode(), true) || GaeaConfigInterface.getInstance().isSwitchOn(Module.GENERAL.getValue(), "enable_global_voice_input_v2_android", isSpecialRunningMode(), true);
        }
    }

    /**
     * The whole decision runs inside a block locked on AbTestFlags.class, the same monitor used by
     * the static synchronized methods. The early return for non-realm mode leaves the block and
     * releases the lock normally.
     */
    public static boolean isRealmGlobalSkinEnabled() {
        boolean n;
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
     * Caches the AND of the switch and DeviceProfileChecker.isSupported(). Device support is
     * checked only when the switch is open. isOneUiHighlightEnabled uses the same device check but
     * has no memo.
     */
    public static boolean isAvatarV8Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2029221153")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2029221153", new Object[0])).booleanValue();
        }
        if (cachedFlagY == null) {
            cachedFlagY = Boolean.valueOf(DoraemonSwitch.isFeatureOpen(Module.IM.getValue(), "enable_avatar_v8_android", true) && DeviceProfileChecker.isSupported());
        }
        return cachedFlagY.booleanValue();
    }

    /**
     * The first undispatched read is stored in avatarV8OptCache and reused.
     */
    public static boolean isAvatarV8OptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "993499677")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("993499677", new Object[0])).booleanValue();
        }
        if (avatarV8OptCache == null) {
            avatarV8OptCache = Boolean.valueOf(DoraemonSwitch.isFeatureOpen(Module.IM.getValue(), "enable_avatar_v8_opt_android", true));
        }
        return avatarV8OptCache.booleanValue();
    }

    /**
     * Every running mode other than 4 returns true. Mode 4 reads the key with false as its third
     * argument.
     */
    public static boolean isDefaultAvatarOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1648135817")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1648135817", new Object[0])).booleanValue();
        } else if (4 != Doraemon.getRunningMode()) {
            return true;
        } else {
            return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "default_avatar_opt_0118_android", false, true);
        }
    }

    /**
     * Gated by isRichInputV2Enabled(), which can read up to five keys before this toolbar key is
     * read.
     */
    public static boolean isRichInputToolbarBtnWithTextEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1328369875")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1328369875", new Object[0])).booleanValue();
        }
        return isRichInputV2Enabled() && GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_rich_input_toolbar_btn_with_text_android", true, false);
    }

    /**
     * GlobalFeature.VOICE_MIX_INPUT must be enabled first. After that, rich input v2 being on is
     * enough, and the voice-mix key is read only when rich input v2 is off.
     */
    public static boolean isVoiceMixInputEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2136268043")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2136268043", new Object[0])).booleanValue();
        }
        if (!GlobalInterface.Companion.getInstance().isFeatureEnabled(GlobalFeature.VOICE_MIX_INPUT)) {
            return false;
        }
        return isRichInputV2Enabled() || GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_voice_mix_input_android", true, true);
    }

    /**
     * Three keys are combined with OR, stopping at the first true. The first two pass
     * isSpecialRunningMode() as third argument, and the v3 key passes false.
     */
    public static boolean isVoiceLongpressActiveModeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-895511302")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-895511302", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_voice_longpress_active_mode_android", isSpecialRunningMode(), true) || GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_voice_longpress_active_mode_v2_android", isSpecialRunningMode(), true) || GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_voice_longpress_active_mode_v3_android", false, false);
    }

    /**
     * Requires FeatureSwitches.isVoiceInputPerfReportEnabled() before the key is read. The module
     * is given here as the literal "im" rather than Module.IM.getValue().
     */
    public static boolean isVoiceInputTailLatencyReportEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1633167029")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1633167029", new Object[0])).booleanValue();
        }
        return isVoiceInputPerfReportEnabled() && GaeaConfigInterface.getInstance().isSwitchOn("im", "enable_voice_input_tail_latency_report_android", false, false);
    }

    /**
     * The dispatch hook receives defaultDelay boxed in its argument array and its result is cast
     * to Long. Otherwise, the config string goes to BooleanUtils.parseLong with defaultDelay as
     * its fallback.
     */
    public static long getVoiceInputLockDelay(long defaultDelay) {
        if (InstrumentAPI.support($surgeonFlag, "-1357443125")) {
            return ((Long) $surgeonFlag.surgeon$dispatch("-1357443125", new Object[]{Long.valueOf(defaultDelay)})).longValue();
        }
        return BooleanUtils.parseLong(GaeaConfigInterface.getInstance().getString(Module.IM.getValue(), "voice_input_show_lock_delay_config_android", ""), defaultDelay);
    }

    /**
     * Five keys are tried in order, and evaluation stops at the first one that is on. The first
     * four pass isRunningModeOne() as third argument and the final key passes true.
     * isRichInputToolbarBtnWithTextEnabled and isVoiceMixInputEnabled both depend on this answer.
     */
    public static boolean isRichInputV2Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "1616041067")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1616041067", new Object[0])).booleanValue();
        }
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

    /**
     * isEmojiWebpDownloadEnabled reads this same key through the three-argument overload, without
     * the dispatch check.
     */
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

    /**
     * When the hook answers, the memo is neither read nor written. Otherwise the first config read
     * is stored in richTextAtRoleSpanCache and reused.
     */
    public static boolean isRichTextAtRoleSpanFixed() {
        if (InstrumentAPI.support($surgeonFlag, "-1864933023")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1864933023", new Object[0])).booleanValue();
        } else if (richTextAtRoleSpanCache == null) {
            richTextAtRoleSpanCache = Boolean.valueOf(GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "fix_rich_text_at_role_span_android", true, false));
        }
        return richTextAtRoleSpanCache.booleanValue();
    }

    /**
     * The base key is read with isRunningModeOne(), and the v2 key with true is read only if the
     * base key is off.
     */
    public static boolean isAudioPlay2xEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "492856073")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("492856073", new Object[0])).booleanValue();
        }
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

    /**
     * The switch is always read first. If EasyGoManager has a provider whose isAvailable() is
     * true, the provider's resolveEnabled receives the switch value and its answer is returned;
     * otherwise the switch value itself is returned. getProvider() is called up to three times on
     * the provider path.
     */
    public static boolean isHwEasyGoHomeActivityEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1979279094")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1979279094", new Object[0])).booleanValue();
        }
        boolean enabled = GaeaConfigInterface.getInstance().isSwitchOn(Module.GENERAL.getValue(), "enable_hw_easygo_home_activity_android", true, true);
        return EasyGoManager.getInstance().getProvider() != null && EasyGoManager.getInstance().getProvider().isAvailable() ? EasyGoManager.getInstance().getProvider().resolveEnabled(enabled) : enabled;
    }

    public static boolean isInputBoxV3FooterHeightEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1909313119")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1909313119", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), "enable_input_box_v3_footer_height_android", true, false);
    }

    /**
     * Device support gates the search-module key, which is read only on devices that
     * DeviceProfileChecker reports as supported.
     */
    public static boolean isOneUiHighlightEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "151637751")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("151637751", new Object[0])).booleanValue();
        }
        return DeviceProfileChecker.isSupported() && GaeaConfigInterface.getInstance().isSwitchOn(Module.SEARCH.getValue(), "enable_ding_one_ui_highlight_android", true, true);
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
            String lowerCase = com.alibaba.wireless.security.aopsdk.replace.java.lang.String.toLowerCase(url);
            // Once blackListPrefixes is set, the config string is not read again.
            if (blackListPrefixes != null) {
                return isAllowedByBlackList(lowerCase);
            }
            // The string is split on a comma followed by any number of spaces, so "a, b,  c" gives
            // a, b and c. The array is stored before isAllowedByBlackList runs.
            blackListPrefixes = GaeaConfigInterface.getInstance().getStringConfig(Module.IM.getValue(), "url_prefix_blacklist_android", "", true).split(",[ ]*");
            return isAllowedByBlackList(lowerCase);
        }
    }

    public static Boolean cachedFeatureFlag;

    public static Boolean cachedRichTextListStyleOpt;

    public static Boolean cachedExperimentFlag;

    public static Boolean cachedOptionFlag;

    public static Boolean cachedRuntimeFlag;

    public static Boolean cachedSettingFlag;

    public static Boolean cachedToggleFlag;

    public static String[] cachedStringValues;

    public static Boolean cachedGateFlag;

    public static Boolean cachedNvwaSkin;

    public static Boolean cachedRichTextImageHeightFix;

    public static Boolean cachedFoldableRecentPage;

    public static Boolean cachedSwitchFlag;

    /**
     * This reverses the usual mode-check layout: mode 4 reads the key, and every other mode
     * returns true without reading config.
     */
    public static boolean isDeviceMarketNameAddBrandEnabled() {
        ISurgeon surgeon = AbTestFlags.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1550161690")) {
            return ((Boolean) surgeon.surgeon$dispatch("1550161690", new Object[0])).booleanValue();
        }
        if (Doraemon.getRunningMode() == 4) {
            return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_device_market_name_add_brand_android", true, true);
        }
        return true;
    }

    /**
     * Static synchronized on AbTestFlags.class like the other locked members. The key is read once
     * into cachedNvwaSkin.
     */
    public static synchronized boolean isNvwaSkinEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1143962647")) {
            return ((Boolean) surgeon.surgeon$dispatch("1143962647", new Object[0])).booleanValue();
        }
        if (cachedNvwaSkin == null) {
            cachedNvwaSkin = GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "ding_pro_mob_enable_nvwa_skin", false, false);
        }
        return cachedNvwaSkin;
    }

    /**
     * The first undispatched read is stored in cachedRichTextListStyleOpt and returned afterwards.
     */
    public static boolean isRichTextListStyleOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2059497716")) {
            return ((Boolean) surgeon.surgeon$dispatch("2059497716", new Object[0])).booleanValue();
        }
        if (cachedRichTextListStyleOpt == null) {
            cachedRichTextListStyleOpt = GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_rich_text_list_style_opt_android", false, true);
        }
        return cachedRichTextListStyleOpt.booleanValue();
    }

    /**
     * The third argument is true in every running mode except 4; nothing is memoised.
     */
    public static boolean isWukongMultiTaskEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1393026194")) {
            return ((Boolean) surgeon.surgeon$dispatch("1393026194", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_wukong_multi_task_android", Doraemon.getRunningMode() != 4, true);
    }

    public static boolean isImAddMessageToWukongEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1982278525")) {
            return ((Boolean) surgeon.surgeon$dispatch("1982278525", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_im_add_message_to_wukong_android", isSpecialRunningMode(), true);
    }

    /**
     * The strategy-only-result key (third argument false) must be on before the downgrade key
     * (third argument true) is read. isDingOneSearchIcon1211DowngradeEnabled shares the first key
     * and differs only in the second.
     */
    public static boolean isDingOneSearchIconDowngradeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1524001083")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1524001083", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.SEARCH.getValue(), "enable_ding_one_strategy_only_result_android", false, true) && GaeaConfigInterface.getInstance().getBoolean(Module.SEARCH.getValue(), "enable_ding_one_search_icon_downgrade_android", true, true);
    }

    public static boolean isDingOneSearchIcon1211DowngradeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-995529192")) {
            return ((Boolean) surgeon.surgeon$dispatch("-995529192", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.SEARCH.getValue(), "enable_ding_one_strategy_only_result_android", false, true) && GaeaConfigInterface.getInstance().getBoolean(Module.SEARCH.getValue(), "enable_ding_one_search_icon_1211_downgrade_android", true, true);
    }

    /**
     * Reads AppContextHolder's runtime config on every call. Unlike isRuntimeFlagEnabled, nothing
     * is memoised.
     */
    public static boolean isAppRuntimeFeatureEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1797344331")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1797344331", new Object[0])).booleanValue();
        }
        return AppContextHolder.getInstance().getRuntimeConfig().isFeatureEnabled();
    }

    public static boolean isInputBoxMotionEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1296658057")) {
            return ((Boolean) surgeon.surgeon$dispatch("1296658057", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_input_box_v3_motion_0819_android", false, false);
    }

    public static boolean isInputBoxFullScreenImeMotionEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "297453559")) {
            return ((Boolean) surgeon.surgeon$dispatch("297453559", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_input_box_v3_full_screen_ime_motion_0819_android", false, false);
    }

    /**
     * Base flag for isChatBackgroundDefaultWhiteEnabled, isSecondaryFeatureEnabled and both
     * combined-feature methods. It has no memo, so each of those methods triggers a fresh read.
     */
    public static boolean isImMessageVisualUpgradeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "575181220")) {
            return ((Boolean) surgeon.surgeon$dispatch("575181220", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_im_message_visual_upgrade_v2_android", false, false);
    }

    /**
     * Any of three key generations (v2, v3, v4) turns this on; they are checked in that order and
     * reading stops at the first true.
     */
    public static boolean isChatMenuNewStyleEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1009342167")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1009342167", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_chat_menu_new_style_v2_android", false, true) || GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_chat_menu_new_style_v3_android", false, true) || GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_chat_menu_new_style_v4_android", false, true);
    }

    /**
     * Either of two keys is enough. Both pass isSpecialRunningMode() as third argument, and the
     * second key is read only when the first is off.
     */
    public static boolean isPeerTimeZoneDisplayEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1175257726")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1175257726", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "is_enable_display_peer_time_zone_0704_android", isSpecialRunningMode(), false) || GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_display_peer_time_zone_0725_android", isSpecialRunningMode(), false);
    }

    /**
     * The first key passes isRunningModeOne(). The image-message key, with true as third argument,
     * is read only when the first key is off.
     */
    public static boolean isImageTranslateEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1888056906")) {
            return ((Boolean) surgeon.surgeon$dispatch("1888056906", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_image_translate_android", isRunningModeOne(), true) || GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_image_msg_translate_android", true, true);
    }

    public static boolean isRichTextInlineCodeRenderEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-953849192")) {
            return ((Boolean) surgeon.surgeon$dispatch("-953849192", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_rich_text_inline_code_render_android", isRunningModeOne(), false);
    }

    /**
     * When RealmInterface.isTraineeTipShown() is true and the account is not restricted, only the
     * realm key counts. Otherwise the general key decides, with true as third argument outside
     * running mode 4. The module is passed as the literal "general".
     */
    public static boolean isImHeaderAiAssistantEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1962809392")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1962809392", new Object[0])).booleanValue();
        }
        if (RealmInterface.getInstance().isTraineeTipShown() && !ContactInterface.getInstance().isRestrictedAccount()) {
            return GaeaConfigInterface.getInstance().getBoolean("general", "enable_realm_im_header_ai_assistant_android", false, true);
        }
        return GaeaConfigInterface.getInstance().getBoolean("general", "enable_im_header_ai_assistant_android", Doraemon.getRunningMode() != 4, true);
    }

    /**
     * The first undispatched read is kept in cachedRichTextImageHeightFix.
     */
    public static boolean isRichTextImageHeightFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1266871356")) {
            return ((Boolean) surgeon.surgeon$dispatch("1266871356", new Object[0])).booleanValue();
        }
        if (cachedRichTextImageHeightFix == null) {
            cachedRichTextImageHeightFix = GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "fix_rich_text_image_height_android", false, true);
        }
        return cachedRichTextImageHeightFix.booleanValue();
    }

    /**
     * The zoom key (third argument true) is read first. The rich-text-and-card key (false) is read
     * only when the first is off.
     */
    public static boolean isRichTextZoomEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1159919516")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1159919516", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_rich_text_zoom_android", true, true) || GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_rich_text_and_card_zoom_android", false, true);
    }

    public static boolean isQuickPraiseDragFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "262161808")) {
            return ((Boolean) surgeon.surgeon$dispatch("262161808", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "fix_quick_praise_oem_drag_conflict_android", false, false);
    }

    /**
     * SDK_INT comes from the imported Build class, not from android.os.Build, and no config is
     * read on SDKs other than 30.
     */
    public static boolean isBindServiceAnrFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1855756594")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1855756594", new Object[0])).booleanValue();
        }
        // Only Android 11 is gated by the switch; other versions always apply the fix.
        if (Build.VERSION.SDK_INT == 30) {
            return DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), "fix_bind_service_anr_enable_v30_android", false);
        }
        return true;
    }

    public static boolean isCrossUnitEnabledForSpace() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-596274511")) {
            return ((Boolean) surgeon.surgeon$dispatch("-596274511", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "cross_unit_enable_for_space", false, true);
    }

    /**
     * A null intent gives false. The result is true only when the action test passes, the device
     * SDK and the app's target SDK are both at least 34, and the start-activity switch is open.
     */
    public static boolean needsStartActivityTarget34Adapter(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        boolean z = true;
        if (InstrumentAPI.support(surgeon, "-995244919")) {
            return ((Boolean) surgeon.surgeon$dispatch("-995244919", new Object[]{intent})).booleanValue();
        }
        if (intent == null) {
            return false;
        }
        // An action beginning with "android.intent.action", such as "android.intent.action.VIEW",
        // gives false. A null, empty or custom action moves on to the SDK checks.
        if (!TextUtils.isEmpty(intent.getAction()) && intent.getAction().startsWith("android.intent.action")) {
            return false;
        }
        // || stops at the first failing test, so the target SDK is read only on SDK 34 or above,
        // and the switch is read only when both SDK checks pass.
        if (Build.VERSION.SDK_INT < 34 || CommonUtils.getTargetSdkVersion(ResourceUtils.getAppContext()) < 34 || !DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), "adapter_start_activity_target_34_v2_android", false)) {
            z = false;
        }
        return z;
    }

    /**
     * Applies the same null, action and SDK checks as needsStartActivityTarget34Adapter, but is
     * gated by the send-broadcast switch instead.
     */
    public static boolean needsSendBroadcastAdapter(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        boolean z = true;
        if (InstrumentAPI.support(surgeon, "1858221793")) {
            return ((Boolean) surgeon.surgeon$dispatch("1858221793", new Object[]{intent})).booleanValue();
        }
        if (intent == null) {
            return false;
        }
        if (!TextUtils.isEmpty(intent.getAction()) && intent.getAction().startsWith("android.intent.action")) {
            return false;
        }
        if (Build.VERSION.SDK_INT < 34 || CommonUtils.getTargetSdkVersion(ResourceUtils.getAppContext()) < 34 || !DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), "adapter_send_broadcast_target_34_v2_android", false)) {
            z = false;
        }
        return z;
    }

    /**
     * A cached answer is returned at once. Otherwise the general key (third argument true outside
     * mode 4) must be on and FoldableUtils.isFoldableDevice() must be true, or false is cached.
     * The foldable check runs only when the key is on.
     */
    public static boolean isFoldableRecentPageOptimized() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1492687561")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1492687561", new Object[0])).booleanValue();
        }
        Boolean cached = cachedFoldableRecentPage;
        if (cached != null) {
            return cached.booleanValue();
        }
        if (!GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "optimize_multi_task_recent_page_on_foldable_device_android", Doraemon.getRunningMode() != 4, false) || !FoldableUtils.isFoldableDevice()) {
            cachedFoldableRecentPage = Boolean.valueOf(false);
            return false;
        }
        // Each vendor has its own switch; unknown vendors are enabled.
        if (DeviceProfileChecker.isMiui() || DeviceProfileChecker.isXiaomi()) {
            // Vendor checks run top to bottom, and the first match decides which key fills the
            // cache. Each vendor key passes true as third argument, so a device matching two
            // vendor checks uses only the earlier one's key.
            cachedFoldableRecentPage = Boolean.valueOf(GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "optimize_multi_task_recent_page_on_foldable_device_miui_android", true, false));
        } else if (DeviceProfileChecker.isSamsung()) {
            cachedFoldableRecentPage = Boolean.valueOf(GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "optimize_multi_task_recent_page_on_foldable_device_samsung_android", true, false));
        } else if (DeviceProfileChecker.isOppo()) {
            cachedFoldableRecentPage = Boolean.valueOf(GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "optimize_multi_task_recent_page_on_foldable_device_oppo_android", true, false));
        } else if (DeviceProfileChecker.isVivo()) {
            cachedFoldableRecentPage = Boolean.valueOf(GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "optimize_multi_task_recent_page_on_foldable_device_vivo_android", true, false));
        } else if (DeviceProfileChecker.isRokid()) {
            cachedFoldableRecentPage = Boolean.valueOf(GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "optimize_multi_task_recent_page_on_foldable_device_rokid_android", true, false));
        } else {
            cachedFoldableRecentPage = Boolean.TRUE;
        }
        return cachedFoldableRecentPage.booleanValue();
    }

    /**
     * IMInterface.isEmoGenerationDisabled() vetoes the entrance before its key is read.
     */
    @Deprecated
    public static boolean isEmoGenerationEntranceShown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-60860538")) {
            return ((Boolean) surgeon.surgeon$dispatch("-60860538", new Object[0])).booleanValue();
        }
        if (IMInterface.getInstance().isEmoGenerationDisabled()) {
            return false;
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "show_emo_generation_entrance_0109_v2_android", false, false);
    }

    public static boolean isVoiceTextTidyFrameEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-198138750")) {
            return ((Boolean) surgeon.surgeon$dispatch("-198138750", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_voice_text_tidy_frame_android", false, false);
    }

    /**
     * ConfigManager2.isFeatureDisabled() vetoes first. With the disable-footer key on, SDK below
     * 30 gives true, and otherwise the answer is the negation of
     * CommonUtils.isTarget30FeatureEnable; for example, SDK 33 with that feature enabled gives
     * false. With the disable-footer key off, the immerse-input key decides.
     */
    public static boolean isFooterTarget30Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1821790027")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1821790027", new Object[0])).booleanValue();
        }
        if (ConfigManager2.getInstance().isFeatureDisabled()) {
            return false;
        }
        if (GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "key_disable_footer_show_tar30_android", true, true)) {
            return Build.VERSION.SDK_INT < 30 || !CommonUtils.isTarget30FeatureEnable(AppContextHolder.getInstance().getContext());
        } else {
            return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "key_enable_6556x_immerse_input_fix_android", true, true);
        }
    }

    public static boolean isVoiceTypingTrackerV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1654221298")) {
            return ((Boolean) surgeon.surgeon$dispatch("1654221298", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_voice_typing_tracker_v2_android", false, false);
    }

    /**
     * FeatureSwitches.isInputBoxRevampV3Enabled() must be true before the swipe-dismiss key is
     * read.
     */
    public static boolean isInputFooterSwipeDismissEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-684546023")) {
            return ((Boolean) surgeon.surgeon$dispatch("-684546023", new Object[0])).booleanValue();
        }
        return isInputBoxRevampV3Enabled() && GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_input_footer_content_swipe_dismiss_android", true, false);
    }

    public static boolean isInputBoxFullscreenSpannableTransferEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-715758612")) {
            return ((Boolean) surgeon.surgeon$dispatch("-715758612", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_input_box_fullscreen_spannable_transfer_android", false, false);
    }

    /**
     * The v1 key or isRichTextGraphPreviewV2Enabled() decides. The V2 method runs its own dispatch
     * check, so a hook on either id can change this answer.
     */
    public static boolean isRichTextGraphPreviewEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1824338458")) {
            return ((Boolean) surgeon.surgeon$dispatch("1824338458", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_rich_text_graph_preview_android", false, false) || isRichTextGraphPreviewV2Enabled();
    }

    public static boolean isRichTextGraphPreviewV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "885304766")) {
            return ((Boolean) surgeon.surgeon$dispatch("885304766", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_rich_text_graph_preview_v2_android", false, false);
    }

    public static boolean isInputBoxLongImageRenderV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "494917001")) {
            return ((Boolean) surgeon.surgeon$dispatch("494917001", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_input_box_long_image_render_v2_android", false, false);
    }

    /**
     * While getRuntimeConfig() returns null, nothing is cached and the answer is false, so a later
     * call retries. Once a value is cached, the runtime config is not asked again.
     * getRuntimeConfig() is called twice on the caching path.
     */
    public static boolean isRuntimeFlagEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-770961816")) {
            return ((Boolean) surgeon.surgeon$dispatch("-770961816", new Object[0])).booleanValue();
        }
        if (cachedRuntimeFlag == null && AppContextHolder.getInstance().getRuntimeConfig() != null) {
            cachedRuntimeFlag = Boolean.valueOf(AppContextHolder.getInstance().getRuntimeConfig().isFlagEnabled());
        }
        return cachedRuntimeFlag != null && cachedRuntimeFlag.booleanValue();
    }

    /**
     * Built on the VIP-gated isAiSmartEmojiEnabled(), then on its own key with isRunningModeOne()
     * as third argument.
     */
    public static boolean isAiSmartEmojiGuideEntranceShown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1557852418")) {
            return ((Boolean) surgeon.surgeon$dispatch("1557852418", new Object[0])).booleanValue();
        } else if (!isAiSmartEmojiEnabled()) {
            return false;
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "show_ai_smart_emoji_guide_entrance_android", isRunningModeOne(), true);
    }

    /**
     * The dispatched Object is cast to Boolean and auto-unboxed on return; the getters below that
     * use the same cast follow this pattern.
     */
    public static boolean isEnterToSendFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1820792364")) {
            return (Boolean) surgeon.surgeon$dispatch("-1820792364", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "fix_input_panel_enter_to_send_android", false, false);
    }

    /**
     * The result is memoised in dingmojiSubTitleModel. An empty config string skips parsing. A
     * null from DingmojiSubTitleModel.fromJson, or an empty string, leads to obtainDefault(), and
     * that default is cached as well, so a config value that arrives later is not picked up.
     */
    @NonNull
    public static DingmojiSubTitleModel getSubTitleModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-874148613")) {
            return (DingmojiSubTitleModel) surgeon.surgeon$dispatch("-874148613", new Object[0]);
        }
        if (dingmojiSubTitleModel != null) {
            return dingmojiSubTitleModel;
        }
        String dingmojiSubtitleModel = getDingmojiSubtitleModel();
        if (!TextUtils.isEmpty(dingmojiSubtitleModel)) {
            dingmojiSubTitleModel = DingmojiSubTitleModel.fromJson(dingmojiSubtitleModel);
        }
        if (dingmojiSubTitleModel == null) {
            dingmojiSubTitleModel = DingmojiSubTitleModel.obtainDefault();
        }
        return dingmojiSubTitleModel;
    }

    /**
     * The first undispatched read, made with the three-argument getBoolean, is kept in
     * cachedFlagE.
     */
    public static boolean isParseColorStringCompat() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1926018227")) {
            return (Boolean) surgeon.surgeon$dispatch("1926018227", new Object[0]);
        }
        if (cachedFlagE == null) {
            cachedFlagE = GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "parse_color_string_compat_android", true);
        }
        return cachedFlagE;
    }

    /**
     * Returns the raw config string with an empty fallback; any splitting or matching is left to
     * the caller.
     */
    public static String getFake64BitDevices() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1077692936")) {
            return (String) surgeon.surgeon$dispatch("1077692936", new Object[0]);
        }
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
        return DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), "key_enable_transaction_too_large_exception_alarm_android", false);
    }

    /**
     * Delegates to isImMessageVisualUpgradeEnabled() after its own dispatch check, so a hook on
     * either id can change the result.
     */
    public static boolean isSecondaryFeatureEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-699049649")) {
            return (Boolean) surgeon.surgeon$dispatch("-699049649", new Object[0]);
        }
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
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.REPLY_PART_OF_TEXT, false);
    }

    /**
     * Returns the raw blacklist string with an empty fallback, unlike isUrlBlacklisted, which
     * splits and caches its list.
     */
    public static String getMultiTaskWidgetBlackList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-605066651")) {
            return (String) surgeon.surgeon$dispatch("-605066651", new Object[0]);
        }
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

    /**
     * The third argument is true only in running mode 1.
     */
    public static boolean isImageSendWebpEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2055533977")) {
            return (Boolean) surgeon.surgeon$dispatch("2055533977", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(),"image_old_send_rich_text_send_webp_enable_android",
                Doraemon.getRunningMode() == 1, true);
    }

    public static boolean isOdysseyPersonalCenterEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1690046776")) {
            return (Boolean) surgeon.surgeon$dispatch("-1690046776", new Object[0]);
        }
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
        return GaeaConfigInterface.getInstance().getBooleanConfig("general","enable_one_agent_list", isRunningModeOne(), false);
    }

    /**
     * Reads only the running mode; no config is involved.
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
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(),"fix_lifecycle_registry_state_android", isSpecialRunningMode(), false);
    }

    public static boolean isEmotionBoardEnterButtonEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-434676266")) {
            return (Boolean) surgeon.surgeon$dispatch("-434676266", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(),"enable_emotion_board_enter_button_android", true, true);
    }

    /**
     * On the realm trainee path (tip shown and realm not disabled), the menu key,
     * FeatureSwitches.isGroupPlusMenuForExclusiveEnabled() and isNestInfinityModuleEnabled() must
     * all be true. Otherwise the default key together with the infinity module gives true, and
     * failing that the menu key together with the infinity module decides.
     * isNestInfinityModuleEnabled() can run twice on that path.
     */
    public static boolean isNestMoreMenuEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1080815")) {
            return (Boolean) surgeon.surgeon$dispatch("-1080815", new Object[0]);
        }
        if (RealmInterface.getInstance().isTraineeTipShown() && !ContactInterface.getInstance().isRealmDisabled()) {
            return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "enable_nest_more_menu_android", false, true)
                    && isGroupPlusMenuForExclusiveEnabled() && isNestInfinityModuleEnabled();
        }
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
        return GaeaConfigInterface.getInstance().getBooleanConfig("general","enable_nuwa_ai_copilot_v2_android",Doraemon.getRunningMode() != 4, true);
    }

    /**
     * The config fallback is the string "3". The one-argument BooleanUtils.parseInt takes no
     * caller default, and a dispatched result is cast to Integer and unboxed.
     */
    public static int getDynamicAvatarLoopCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1460647464")) {
            return (Integer) surgeon.surgeon$dispatch("-1460647464", new Object[0]);
        }
        String loopCount = GaeaConfigInterface.getInstance().getString(Module.GENERAL.getValue(), "dynamic_avatar_loop_count", "3");
        return BooleanUtils.parseInt(loopCount);
    }

    public static boolean isParsePhoneNumberOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18735149")) {
            return (Boolean) surgeon.surgeon$dispatch("18735149", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(),"parse_phone_number_opt_android", true,false);
    }

    /**
     * The v2 key (third argument false) is tried first. The v3 key (third argument true) is read
     * only when v2 is off.
     */
    public static boolean isParseLinkForRenderEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1072756677")) {
            return (Boolean) surgeon.surgeon$dispatch("-1072756677", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(),"parse_link_for_render_v2_android",false, true) || GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(),"parse_link_for_render_v3_android",true, true);
    }

    /**
     * Combines isUiV8BubbleEnabled(), which is cached, AND isImMessageVisualUpgradeEnabled(),
     * which is read fresh. isCombinedFeatureAltEnabled computes the same expression under its own
     * dispatch id.
     */
    public static boolean isCombinedFeatureEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1417496142")) {
            return (Boolean) surgeon.surgeon$dispatch("-1417496142", new Object[0]);
        }
        return isUiV8BubbleEnabled() && isImMessageVisualUpgradeEnabled();
    }

    public static boolean isCombinedFeatureAltEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1340012128")) {
            return (Boolean) surgeon.surgeon$dispatch("1340012128", new Object[0]);
        }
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
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(),"enable_super_emotion_lottie_anim_android", isRunningModeOne(),false);
    }

    public static boolean isSuperEmotionEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1069796085")) {
            return (Boolean) surgeon.surgeon$dispatch("1069796085", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(),"enable_super_emotion_android_0129_v3", isRunningModeOne(),true);
    }

    /**
     * Goes through getIntConfig to getEmotionUpdateVersion with the key "emotionIconVersion", one
     * of the two keys in that method's fallback JSON, so it reads the shared
     * emotionUpdateVersionMap.
     */
    public static int getEmotionIconVersion() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-648956889")) {
            return (Integer) surgeon.surgeon$dispatch("-648956889", new Object[0]);
        }
        return getIntConfig("emotionIconVersion");
    }

    /**
     * Every running mode other than 4 returns true; only mode 4 reads the leak-fix key.
     */
    public static boolean isFoldLeakFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1132532121")) {
            return (Boolean) surgeon.surgeon$dispatch("1132532121", new Object[0]);
        }
        if (Doraemon.getRunningMode() != 4) {
            return true;
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(),"fix_fold_leak_android_v2", true, true);
    }

    /**
     * Only SDK 24 and 25 reach the key, which lives in the "contact" module. The SDK is read from
     * android.os.Build here, not from the imported Build class.
     */
    public static boolean isFlowCombineCrashFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "264963705")) {
            return (Boolean) surgeon.surgeon$dispatch("264963705", new Object[0]);
        }
        if (android.os.Build.VERSION.SDK_INT != 24 && android.os.Build.VERSION.SDK_INT != 25){
            return false;
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("contact","fix_flow_combine_crash_bug_for_android_7_android", true, true);
    }

    /**
     * Every running mode other than 4 returns true; mode 4 reads the tablet-judge key.
     */
    public static boolean isNewHonorTabletJudgeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1640201997")) {
            return (Boolean) surgeon.surgeon$dispatch("1640201997", new Object[0]);
        }
        if (Doraemon.getRunningMode() != 4) {
            return true;
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(),"enable_new_honor_tablet_judge_android", true, true);
    }

    /**
     * Always true unless the dispatch hook answers; no config is read.
     */
    public static boolean isCornerMiddleColorForceCalculatedEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1545416861")) {
            return (Boolean) surgeon.surgeon$dispatch("1545416861", new Object[0]);
        }
        return true;
    }

    public static boolean isGlobalBottomBarLeakFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "223190736")) {
            return (Boolean) surgeon.surgeon$dispatch("223190736", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(),"fix_global_bottom_bar_leak_mem_android", false,true);
    }

    /**
     * The same realm trainee test as isNestMoreMenuEnabled selects the realm key, and everyone
     * else gets the v2 key. Both pass false as third argument.
     */
    public static boolean isIslandSplitAnimationEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1360012971")) {
            return (Boolean) surgeon.surgeon$dispatch("-1360012971", new Object[0]);
        }
        if (RealmInterface.getInstance().isTraineeTipShown() && !ContactInterface.getInstance().isRealmDisabled()) {
            return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "enable_realm_efficiency_island_split_animation_android", false, true);
        } else {
            return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "enable_efficiency_island_split_animation_v2_android", false, true);
        }

    }

    public static Boolean cachedFlagR;

    public static Boolean cachedFlagS;

    public static Boolean cachedFlagT;

    public static Boolean cachedFlagU;

    public static Boolean cachedFlagV;

    public static Boolean cachedFlagZ;

    /**
     * From here on, many getters call getGrayBoolean with the fully qualified Module enum, which
     * is the same class as the Module imported at the top.
     */
    public static boolean isWikiSpanSpaceFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-74408759")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-74408759", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(), "fix_wiki_span_space_0306_android", false, false);
    }

    public static boolean isLauncherAuthorityQueryOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-20662709")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-20662709", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "launcher_authority_query_opt_android", isSpecialRunningMode(), false);
    }

    public static boolean isMaxFourDynamicButtonSupported() {
        if (InstrumentAPI.support($surgeonFlag, "685479182")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("685479182", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "support_max_4_dynamic_button_android", true, true);
    }

    public static boolean isDingVipEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1040928669")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("1040928669", new Object[0]);
            return bool.booleanValue();
        }
        // No key is read here; the answer comes wholly from DingVipInterface.getInstance().isVipAvailable().
        return DingVipInterface.getInstance().isVipAvailable();
    }

    public static boolean isRichTextTableNewStyleEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "450074833")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("450074833", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(), "enable_rich_text_table_new_style_0729_android", false, true);
    }

    public static boolean isDynamicAvatarResetStaticFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1949443084")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("1949443084", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "fix_dynamic_avatar_reset_2_static_v2_0306_android", false, false);
    }

    public static boolean isLauncherBadgerAlarmEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-376316134")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-376316134", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "launcher_badger_alarm_android", false, false);
    }

    public static boolean isNextEffectiveSkinEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1845287177")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-1845287177", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "realm_and_enable_next_effective_skin", true, false);
    }

    public static boolean isDynamicAvatarExposeStatisticsEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-264289770")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-264289770", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "dynamic_avatar_expose_statistics_0306_android", true, false);
    }

    /**
     * Both FeatureSwitches.isMultiTaskEnabled() and the MainModuleInterface key must be true, and
     * the key is read only when multi-task is on. The rolling, triple-cards and update-translucent
     * variants share this form and differ only in key and third argument.
     */
    public static boolean isMultiTaskFixMainTaskIdEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-950965619")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-950965619", new Object[0]);
            return bool.booleanValue();
        } else if (!isMultiTaskEnabled() || !MainModuleInterface.getInstance().getConfigBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_multi_task_fix_main_task_id_android", true)) {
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
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "fix_efficiency_island_collapse_expand_notify_android", isSpecialRunningMode(), true);
    }

    public static boolean isLauncherBadgerAlarmSwitchOn() {
        if (InstrumentAPI.support($surgeonFlag, "-1863759401")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-1863759401", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "launcher_badger_alarm_enable_android", false, false);
    }

    public static boolean isTabUnifyRedViewV2Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2019864101")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-2019864101", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean("general", "tab_use_unify_red_view_v2_android", false, true);
    }

    public static boolean isOldExclusiveThemeColorDisabled() {
        if (InstrumentAPI.support($surgeonFlag, "-390113319")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-390113319", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "realm_and_disable_old_exclusive_theme_color", false, false);
    }

    public static boolean isEfficiencyIslandCollapseRemoveCompatibleEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1402698042")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("1402698042", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_efficiency_island_collapse_remove_compatible_android", true, true);
    }

    /**
     * The third argument is true outside running mode 4, as in isMultiTaskTripleCardsEnabled. The
     * fix-main-task-id and update-translucent variants pass true in every mode.
     */
    public static boolean isMultiTaskRollingV1Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "823544054")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("823544054", new Object[0]);
            return bool.booleanValue();
        } else if (!isMultiTaskEnabled() || !MainModuleInterface.getInstance().getConfigBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_multi_task_rolling_v1_android", Doraemon.getRunningMode() != 4)) {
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
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "fix_efficiency_island_leak_mem_android", false, true);
    }

    public static boolean isLauncherBadgerMonitorEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2042813330")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-2042813330", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "launcher_badger_monitor_enable_android", true, false);
    }

    public static boolean isUpdateSaveQrCodeTipsEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-457594220")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-457594220", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "update_save_qr_code_tips_android", true, false);
    }

    public static boolean isRichInputSwitchDisabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1322608762")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-1322608762", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(), "disable_rich_input_switch_android", true, false);
    }

    public static boolean isMultiTaskTripleCardsEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-715112298")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-715112298", new Object[0]);
            return bool.booleanValue();
        } else if (!isMultiTaskEnabled() || !MainModuleInterface.getInstance().getConfigBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_multi_task_triple_cards_android", Doraemon.getRunningMode() != 4)) {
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
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "fix_efficiency_island_marquee_effect_android", isSpecialRunningMode(), true);
    }

    /**
     * Returns the raw strategy string with an empty fallback; interpretation is left to the
     * caller.
     */
    public static String getEudumonBackgroundGrayStrategy() {
        if (InstrumentAPI.support($surgeonFlag, "604155208")) {
            return (String) $surgeonFlag.surgeon$dispatch("604155208", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getString(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "eudumon_background_gray_strategy_apply_v2", "");
    }

    public static boolean isLinkDingtalkSchemeSupported() {
        if (InstrumentAPI.support($surgeonFlag, "380108120")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("380108120", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "link_support_dingtalk_scheme_android", true);
    }

    public static boolean isRokidAeDisabled() {
        if (InstrumentAPI.support($surgeonFlag, "971502169")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("971502169", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "disable_rokid_ae_android", false, true);
    }

    public static boolean isEfficiencyIslandMarqueeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-728221903")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-728221903", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_efficiency_island_marquee_android", true, true);
    }

    public static boolean isMultiTaskUpdateTranslucentEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1888343541")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-1888343541", new Object[0]);
            return bool.booleanValue();
        } else if (!isMultiTaskEnabled() || !MainModuleInterface.getInstance().getConfigBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_multi_task_update_translucent_android", true)) {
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
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "fix_efficiency_island_search_overlap_v2_android", isSpecialRunningMode(), true);
    }

    public static boolean isRecyclerViewMaxLimitEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "891960508")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("891960508", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(), "recyclerview_max_limit_v3_android", true, true);
    }

    public static boolean isSamsungAeDisabled() {
        if (InstrumentAPI.support($surgeonFlag, "772979141")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("772979141", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "disable_samsung_ae_android", false, true);
    }

    public static boolean isEfficiencyIslandSmartSwitchEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "966923798")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("966923798", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_efficiency_island_smart_switch_v2_android", isSpecialRunningMode(), true);
    }

    public static boolean isEmotionCountMismatchFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "637905531")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("637905531", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(), "fix_emotion_count_mismatch_android", true, true);
    }

    public static boolean isNestInfinityModuleEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1955776335")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-1955776335", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_nest_infinity_module_android", true, true);
    }

    public static boolean isSearchClearButtonFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-310191506")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-310191506", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.SEARCH.getValue(), "enable_search_clear_button_fix_android", false, true);
    }

    public static boolean isExternalAppShowInThreadFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "216229107")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("216229107", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "fix_external_app_show_in_thread_android", isSpecialRunningMode(), true);
    }

    /**
     * Supplies the string that getSubTitleModel hands to DingmojiSubTitleModel.fromJson; an empty
     * result there leads to the default model.
     */
    public static String getDingmojiSubtitleModel() {
        if (InstrumentAPI.support($surgeonFlag, "1083495775")) {
            return (String) $surgeonFlag.surgeon$dispatch("1083495775", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getGrayString(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(), "dingmoji_subtitle_model_string_android", "", false);
    }

    public static boolean isDingtalkGoAiTranslateEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1098060999")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("1098060999", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(), "enable_dingtalk_go_ai_translate_0109_android", false, false);
    }

    public static boolean isEfficiencyIslandSwitchAnimationEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "672125923")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("672125923", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_efficiency_island_switch_animation_android", true, true);
    }

    public static boolean isSetEditTextComposingEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1928157607")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("1928157607", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(), "enable_set_edit_text_composing_android", true, true);
    }

    public static boolean isFloatWindowStatisticsFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1537299386")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-1537299386", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "fix_float_window_statistics_android", false, true);
    }

    public static boolean isA12SamsungAeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "234744860")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("234744860", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_a12_samsung_ae_android", false, true);
    }

    public static boolean isEfficiencyIslandSwitchAnimationOldEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1710591208")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("1710591208", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_efficiency_island_switch_animation_old_android", isRunningModeOne(), true);
    }

    public static boolean isMainModuleEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1889292409")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-1889292409", new Object[0]);
            return bool.booleanValue();
        }
        // Delegates wholly to MainModuleInterface.getInstance().isEnabled(); no key is read here.
        return MainModuleInterface.getInstance().isEnabled();
    }

    public static boolean isSharpEyesRealEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "584945705")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("584945705", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.TELE_CONF.getValue(), "enable_sharp_eyes_real_android", true, true);
    }

    /**
     * Always true unless the dispatch hook answers; no config is read.
     */
    public static boolean isDefaultEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1218663880")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-1218663880", new Object[0]);
            return bool.booleanValue();
        }
        return true;
    }

    public static boolean isEmotionBoardAntiTouchEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "739765731")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("739765731", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(), "enable_emotion_board_anti_touch_1219_android", false, false);
    }

    public static boolean isSplitScreenEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "154900015")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("154900015", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "enable_split_screen_android", true, true);
    }

    /**
     * Returns the text unparsed, with "5000" as fallback. Unlike
     * getEfficiencyIslandAutoSwitchInterval, conversion to a number is left to the caller.
     */
    public static String getEfficiencyIslandAutoExpandDelay() {
        if (InstrumentAPI.support($surgeonFlag, "-1036584278")) {
            return (String) $surgeonFlag.surgeon$dispatch("-1036584278", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getString(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(), "efficiency_island_auto_expand_delay_android", "5000");
    }

    public static boolean isParseLinkForSendEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2030630032")) {
            Boolean bool = (Boolean) $surgeonFlag.surgeon$dispatch("-2030630032", new Object[0]);
            return bool.booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(), "parse_link_for_send_android", false, true);
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * None of the methods from here to the end has a dispatch check or a memo; each runs its body
     * on every call.
     */
    public static boolean isCustomizeAtPanelAbEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_customize_at_panel_ab_android", false);
    }

    /**
     * Reads the same _v2 key as the second half of isChatEmojiOptimizeEnabled, but on its own and
     * through the three-argument overload.
     */
    public static boolean isEmojiOptimizeV2Enabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_chat_emoji_optimize_v2_android", false);
    }

    /**
     * Reads the same key as isChatEmojiWebpDownloadEnabled, without that method's dispatch check.
     */
    public static boolean isEmojiWebpDownloadEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_chat_emoji_webp_download_android", false);
    }

    public static boolean isEmotionExtTestEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_emotion_ext_test_android", false);
    }

    /**
     * Distinct from isEmotionMultiSkinSelectEnabled. This method reads its own key on each call,
     * applies no device blacklist, and does not use the emotionMultiSkinEnabled field despite the
     * similar name.
     */
    public static boolean isEmotionMultiSkinEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_emotion_multi_skin_android", false);
    }

    public static boolean isK2AndB1Enabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_k2_and_b1_android", false);
    }

    /**
     * Returns FeatureSwitches.isSpecialRunningMode() unchanged; no config is read.
     */
    public static boolean isNewFeatureDefaultOn() {
        return isSpecialRunningMode();
    }

    public static boolean isNewReplyLayoutEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_new_reply_layout_android", false);
    }

    public static boolean isUi9Enabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_ui9_android", false);
    }

    public static boolean useGuideDialogV2() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "use_guide_dialog_v2_android", false);
    }

    /**
     * Read on every call. isNuwaHomeMiniSiteEnabled ANDs this value with its own memoised key.
     */
    public static boolean isNuwaHomeEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_nuwa_home_android", false);
    }

    /**
     * Gates the migration-preference branch in isNvwaSkinV2Enabled; with this off, that method
     * ignores the stored preference.
     */
    public static boolean isMigrateThemeV2Enabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "realm_mob_enable_migrate_theme_v2", false);
    }

    /**
     * Alias for getEmotionUpdateVersion. Only keys present in the parsed emotion-version JSON map
     * to stored values; any other key yields BooleanUtils.unboxInt of null.
     */
    public static int getIntConfig(String key) {
        return getEmotionUpdateVersion(key);
    }
}
