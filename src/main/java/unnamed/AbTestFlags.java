package unnamed;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.DingmojiSubTitleModel;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import java.util.HashMap;
import java.util.Map;

/**
 * Static accessors for remote switches. Each Boolean field is a lazy cache where null means not
 * yet read. Once set, a getter returns it without re-reading the config until the field is set
 * back to null.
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
    public static Boolean cachedFlagE;
    public static Boolean cachedSwitchA;
    public static Boolean cachedSwitchB;
    public static Boolean cachedSwitchC;
    /**
     * 表情多皮肤选择开关缓存
     */
    public static Boolean emotionMultiSkinEnabled;
    public static Boolean cachedSwitchE;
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
    public static Boolean nuwaHomeMiniSiteEnabled;
    public static Boolean nvwaSkinV2Enabled;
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
        // Non-VIP users are always off; for VIPs either of the two keys enables the feature.
        if (!DingVipInterface.getInstance().isVip()) {
            return false;
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(),
                "enable_ai_smart_emoji_1211_android", isRunningModeOne(), true)
                || GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(),
                "enable_ai_smart_emoji_0115_v2_android", isRunningModeOne(), true);
    }

    public static long getEfficiencyIslandAutoSwitchInterval() {
        // 30000 is both the config default and the parse fallback.
        return BooleanUtils.parseLong(GaeaConfigInterface.getInstance().getString(Module.GENERAL.getValue(),
                "efficiency_island_auto_switch_interval_android", "30000"), 30000L);
    }

    /**
     * Requires isAiSmartEmojiEnabled(), so non-VIP users never get V3.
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
        // The result is cached on the first call, so later changes to the config or the blacklist
        // are not seen. A device on the blacklist stays off whatever the config switch says. If
        // the loop throws, inBlackList stays false and the config switch alone decides.
        if (emotionMultiSkinEnabled == null) {
            String blackModels = GaeaConfigInterface.getInstance().getString(Module.IM.getValue(),
                    "emotion_multi_skin_blac_device_mode", "");
            boolean inBlackList = false;
            if (!TextUtils.isEmpty(blackModels)) {
                try {
                    // Entries are split on bare commas and not trimmed, so "A, B" yields " B",
                    // which will not match model "B". The match ignores case but must cover the
                    // whole model string.
                    for (String model : blackModels.split(",")) {
                        if (Build.getMODEL().equalsIgnoreCase(model)) {
                            inBlackList = true;
                            break;
                        }
                    }
                } catch (Throwable e) {
                    AppLogger.error("dingtalkbase", "BaseGrayUtil", "emotion skin black parse error");
                }
            }
            emotionMultiSkinEnabled = !inBlackList
                    && GaeaConfigInterface.getInstance().getConfigBoolean(GaeaConfigKey.EMOTION_MULTI_SKIN_SELECT, false);
        }
        return emotionMultiSkinEnabled;
    }

    /**
     * Only the config part is cached. isNuwaHomeEnabled() is evaluated on every call, so the
     * result can still change after the first call.
     */
    public static synchronized boolean isNuwaHomeMiniSiteEnabled() {
        if (nuwaHomeMiniSiteEnabled == null) {
            nuwaHomeMiniSiteEnabled = GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(),
                    "enable_nuwa_home_mini_site_android_v2", true, false);
        }
        return nuwaHomeMiniSiteEnabled.booleanValue() && isNuwaHomeEnabled();
    }

    public static boolean isFixGetButtonErrorReferenceEnabled() {
        // For AliDing accounts the AliDing key can enable this on its own. If that key is false,
        // the general key below still decides.
        if (GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(),
                "fix_aliding_get_button_error_reference_android", true, true)
                && ContactInterface.getInstance().isAliDing()) {
            return true;
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(),
                "fix_get_button_error_reference_android", isSpecialRunningMode(), true);
    }

    public static boolean isAbbrevMonthDateFormatEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(),
                "enable_abbrev_month_date_format_android", isSpecialRunningMode(), false);
    }

    /**
     * 加号菜单是否展示“更多”入口
     */
    public static boolean isPlusMenuMoreEnabled() {
        // Assignment and return in one expression; a false result is cached as well, so it is not
        // re-read either.
        if (plusMenuMoreEnabled != null) {
            return plusMenuMoreEnabled;
        }
        return plusMenuMoreEnabled = GaeaConfigInterface.getInstance()
            .getBooleanValue(Module.GENERAL.getValue(), "enable_nvwa_plus_menu_more_android", isSpecialRunningMode());
    }

    /**
     * 60 is both the config default and the fallback when the string is not an integer. No range
     * check is applied, so values such as -5 pass through.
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
     * The three sources are OR-ed with short-circuit, so the later ones are not read once an
     * earlier one is true. The combined value is frozen after the first call.
     */
    public static synchronized boolean isNvwaSkinV2Enabled() {
        if (nvwaSkinV2Enabled == null) {
            nvwaSkinV2Enabled = GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(),
                    "enable_nvwa_skin_v2_android", false, false)
                    || isSkinSwitchOpen()
                    || isSkinGrayOpen();
        }
        return nvwaSkinV2Enabled;
    }

    public static boolean isSystemExitWhenLogoutEnabled() {
        // In any running mode other than 4 this is always true; the switch is read only in mode 4.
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
     * Same pattern with 50 as default and fallback; the value is not clamped.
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

    public static boolean isAddDefaultSkinEnabled() {
        if (addDefaultSkinEnabled == null) {
            addDefaultSkinEnabled = GaeaConfigInterface.getInstance().getBooleanValue(Module.GENERAL.getValue(),
                    "enable_add_default_skin_android", false);
        }
        return addDefaultSkinEnabled;
    }

    public static boolean isThirdAppKnobV2Enabled() {
        // Outside running mode 4 this is always true without reading the config.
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
        // On the Google Play channel the default stays false in every mode. Elsewhere it follows
        // isSpecialRunningMode().
        boolean defaultValue = false;
        String key;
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

    public static boolean isAiSkinEnabled() {
        // Checks run in order: Google Play is always off, then skin V2 is a prerequisite. Realm
        // users who are not AliDing use a separate key whose default is false.
        if (ChannelUtils.isGooglePlayChannel()) {
            return false;
        }
        if (!isNvwaSkinV2Enabled()) {
            return false;
        }
        if (RealmInterface.getInstance().isInRealm() && !ContactInterface.getInstance().isAliDing()) {
            return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(),
                    "enable_realm_ai_skin_android", false, true);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(),
                "enable_ai_skin_android", isSpecialRunningMode(), true);
    }

    public static int getOuterShareCopyMaxSize(int defaultValue) {
        String configValue = GaeaConfigInterface.getInstance().getStringValue(Module.GENERAL.getValue(), "outer_share_copy_max_size_android", "", false);
        // An empty string returns defaultValue before parsing is tried.
        if (TextUtils.isEmpty(configValue)) {
            return defaultValue;
        }
        return BooleanUtils.parseInt(configValue, defaultValue);
    }

    public static boolean isRichInputMarkdownPasteEnabled() {
        // Either key can enable this, but markdown support is required in all cases.
        return (GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(),
                "rich_input_markdown_paste_android", false, true)
                || GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(),
                "rich_input_markdown_paste_v2_android", false, true))
                && RichInputEnv.isMarkdownSupported();
    }

    /**
     * The rich-input AI reply check comes before the cache and runs on every call. When it is on,
     * this returns false even if cachedFlagD is true.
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

    public static int getPhoneNumberMinimumDigits(int defaultValue) {
        // An empty default string goes straight to parseInt, which gets defaultValue as its
        // fallback.
        String configValue = GaeaConfigInterface.getInstance().getString(Module.GENERAL.getValue(), "phone_number_minimum_digits_config_android", "");
        return BooleanUtils.parseInt(configValue, defaultValue);
    }

    /**
     * @return 是否修复小米折叠屏
     */
    public static boolean isMiFoldSmallestWidthFixEnabled() {
        // Non-Xiaomi-fold devices are always off, even outside running mode 4.
        if (!DeviceProfileChecker.isXiaomiFoldDevice()) {
            return false;
        }
        if (Doraemon.getRunningMode() != 4) {
            return true;
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "fix_mi_fold_smallest_width_android", false, true);
    }

    public static int getRichInputImageMaxSafeWidth(int defaultValue) {
        return BooleanUtils.parseInt(GaeaConfigInterface.getInstance().getString(Module.IM.getValue(),
                "rich_input_image_max_safe_width_android", ""), defaultValue);
    }

    /**
     * @return 是否开启截屏AI
     */
    public static boolean isScreenshotAiEnabled() {
        // The Google Play channel is always off, whatever the switch says.
        if (ChannelUtils.isGooglePlayChannel()) {
            return false;
        }
        return DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), "screenshot_ai_enable_v2_android", false);
    }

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
        // Off on Google Play; elsewhere the default follows Doraemon.isDebugMode().
        return DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), "screenshot_ai_new_style_android", Doraemon.isDebugMode());
    }

    /**
     * && binds tighter than ||, so the "_all" key enables this on every device, while the
     * "_xiaomi" key only counts on Xiaomi devices or ROMs.
     */
    public static boolean isFixInputPanelAt0x07Enabled() {
        return (DeviceProfileChecker.isXiaomiDevice() || DeviceProfileChecker.isXiaomiRom())
                && GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(),
                "fix_input_panel_at_0x07_xiaomi", true, true)
                || GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(),
                "fix_input_panel_at_0x07_all", false, true);
    }

    public static boolean isOptAndtoolsNetworkSubtypeEnabled(){
        // The default is true in every running mode except 4.
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_opt_andtools_network_subtype_android", 4 != Doraemon.getRunningMode(), false);
    }

    /**
     * The cached value combines the switch with ConfigManager2; neither is consulted again after
     * the first call.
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
        // Built once from JSON. The default gives both emotionIconVersion and emotionGifVersion as
        // "0", and each value is converted with parseInteger.
        if (emotionUpdateVersionMap == null) {
            Map<String, String> versions = MapUtils.toStringMap(JsonUtils.parse(GaeaConfigInterface.getInstance()
                    .getStringValue(Module.IM.getValue(),
                    "emotion_update_version_from_gray_server_v2",
                    "{\"emotionIconVersion\":\"0\",\"emotionGifVersion\":\"0\"}", true)));
            emotionUpdateVersionMap = new HashMap<>(versions.size());
            for (Map.Entry<String, String> entry : versions.entrySet()) {
                // Null entries are skipped, so a key with a null entry is absent from the cached
                // map.
                if (entry == null) {
                    continue;
                }
                emotionUpdateVersionMap.put(entry.getKey(), BooleanUtils.parseInteger(entry.getValue()));
            }
        }
        return BooleanUtils.unboxInt(emotionUpdateVersionMap.get(key));
    }

    public static boolean isAndtoolsNetworkSubtypeStatEnabled(){
        // The default is true in every running mode except 4.
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_andtools_network_subtype_stat_android", 4 != Doraemon.getRunningMode(), false);
    }
}
