package unnamed;
import android.text.TextUtils;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.util.ListUtils;
import com.alibaba.android.dingtalkim.menu.model.ReplyCfgModel;
import com.alibaba.android.dingtalkim.session.dingkitbar.DingKitMiniSiteSource;
import com.alibaba.android.rimet.exclusive.ExclusiveInterface;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.impl.image.track.DoraemonTrack;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Feature-switch lookups for messaging, realm and chat features.
 */
public class FeatureSwitch2 {
    /**
     * Every public method checks this hook first. When the hook supports a method id, its
     * dispatched result is returned instead of the method body, so none of the caching or config
     * reads below run.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * The cached Boolean fields hold null until first use. Once set, they keep that value for the
     * life of the process, so later config changes are not seen.
     */
    public static Boolean cachedFlagA2;
    public static Boolean bubbleTimeOnTap;
    /**
     * This is volatile and caches only non-empty strings (see getVideoShootingConfig).
     */
    public static volatile String cachedTagName;
    public static List<Long> cachedUidList;
    public static Boolean cachedFlagB3 = null;
    public static Boolean cachedFlagD  = null;
    public static Boolean cachedFlagF  = null;
    public static Boolean cachedSwitchValue = null;
    public static Boolean cachedFlagY;

    public static boolean isDingKitFernEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "622337150")) {
            return ((Boolean) surgeon.surgeon$dispatch("622337150", new Object[0])).booleanValue();
        }
        // For accounts that have seen the trainee tip and are not restricted, only the realm v3
        // key decides. isDingKitFernSupported is not consulted on this path.
        if (RealmInterface.getInstance().isTraineeTipShown() && !ContactInterface.getInstance().isRestrictedAccount()) {
            return GaeaConfigInterface.getInstance().getBooleanConfig("general", "enable_realm_ding_kit_v3_android", false, false);
        }
        return MainModuleInterface.getInstance().isDingKitFernSupported()
                && GaeaConfigInterface.getInstance().getBooleanConfig("general", "enable_ding_kit_fern_android", true, false);
    }
    
    public static boolean isGlobalCategoryUiV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1634352020")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1634352020", new Object[0])).booleanValue();
        }
        // V2 requires the v1 category UI. If v1 is off, the v2 key is never read.
        if (!isGlobalCategoryUiEnabled()) {
            return false;
        }
        // The default is true if either the guide default or the category UI default is on.
        return getGaeaBoolConfig("enable_global_category_ui_v2_android",
                ConfigDefaults.isGuideDefaultOn() || ConfigDefaults.isCategoryUiDefaultOn(), false);
    }
    
    public static boolean isMessageCategorySettingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "768406866")) {
            return ((Boolean) surgeon.surgeon$dispatch("768406866", new Object[0])).booleanValue();
        }
        // Both the default switch and the config key must hold. The result is computed once and
        // cached.
        if (cachedFlagD == null) {
            cachedFlagD = isDefaultSwitchOn()
                    && getGaeaBoolConfig("enable_message_category_setting_0807_android", ConfigDefaults.isServerSwitchDefaultOn(), true);
        }
        return cachedFlagD;
    }
    
    public static boolean isChannelDiscoveryEntranceEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1806201856")) {
            return ((Boolean) surgeon.surgeon$dispatch("1806201856", new Object[0])).booleanValue();
        }
        // The entrance depends on topic visibility. If that is off, the key is never read.
        if (!isChooseTopicVisibilityEnabled()) {
            return false;
        }
        return getGaeaBoolConfig("show_channel_discovery_entrance", ConfigDefaults.isGuideDefaultOn(), true);
    }
    
    public static boolean isOdysseyDrawerBugFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "915936519")) {
            return ((Boolean) surgeon.surgeon$dispatch("915936519", new Object[0])).booleanValue();
        }
        // The fix key is read first. The personal center check runs only when the fix key is on.
        return GaeaConfigInterface.getInstance().getBooleanValue("general", "fix_odyssey_personal_center_drawer_bug_android", true)
                && isOdysseyPersonalCenterEnabled();
    }
    
    public static boolean isFileMsgExpandIconEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2003266025")) {
            return ((Boolean) surgeon.surgeon$dispatch("-2003266025", new Object[0])).booleanValue();
        }
        // When space-file AI summary is on, the icon is shown even if its own key is off.
        if (isSupportSpaceFileAiSummaryEnabled()) {
            return true;
        }
        return getGaeaBoolConfig("show_file_msg_expand_icon_android", ConfigDefaults.isGuideDefaultOn(), true);
    }
    
    public static boolean isTopConvStickyFooterEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42857224")) {
            return ((Boolean) surgeon.surgeon$dispatch("42857224", new Object[0])).booleanValue();
        }
        // Either the original key or the 0717 key enables the footer. The result is cached after
        // the first call.
        if (cachedFlagB3 != null) {
            return cachedFlagB3.booleanValue();
        } else {
            cachedFlagB3 = getGaeaBoolConfig("enable_top_conv_sticky_footer_android",
                    ConfigDefaults.isServerSwitchDefaultOn(), true)
                    || getGaeaBoolConfig("enable_top_conv_sticky_footer_0717_android",
                    ConfigDefaults.isServerSwitchDefaultOn(), true);
            return cachedFlagB3;
        }
    }
    
    public static boolean isRealmForwardEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1940469921")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1940469921", new Object[0])).booleanValue();
        }
        // Both server keys must be on. If either is off, forwarding is disabled.
        return GaeaConfigInterface.getInstance()
                .getBooleanConfig("general", "realm_and_enable_forward_mail_by_server",
                        ConfigDefaults.isServerSwitchDefaultOn(), false)
                && GaeaConfigInterface.getInstance()
                .getBooleanConfig("general", "realm_and_enable_forward_regulated_by_server",
                        ConfigDefaults.isServerSwitchDefaultOn(), false);
    }
    
    public static int getPreloadLimitSize() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "784929464")) {
            return ((Integer) surgeon.surgeon$dispatch("784929464", new Object[0])).intValue();
        }
        // Values at or below 1500 are not clamped but replaced by 4000, so "1200" gives 4000 while
        // "2000" gives 2000. Text that cannot be read as a number also falls back to 4000.
        String str = GaeaConfigInterface.getInstance().getStringConfig("im", "preload_limit_size_android", "4000", true);
        int size = BooleanUtils.toIntOrDefault(str, 4000);
        return size > 1500 ? size : 4000;
    }
    
    public static boolean isMessageAiSummaryEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-772481514")) {
            return ((Boolean) surgeon.surgeon$dispatch("-772481514", new Object[0])).booleanValue();
        }
        // When the default switch is on, this returns true without checking isAiAvailable or the
        // config key.
        if (isSwitchDefaultOn()) {
            return true;
        }
        return getGaeaBoolConfig("message_ai_summary_android", true, false)
                && MainModuleInterface.getInstance().isAiAvailable();
    }
    
    public static int getVideoPixelsRecordLevel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2028143874")) {
            return ((Integer) surgeon.surgeon$dispatch("2028143874", new Object[0])).intValue();
        }
        String VideoPixelsLevelStr = GaeaConfigInterface.getInstance()
                .getStringValue("im", "chat_video_shooting_video_pixels_record_level_android", "");
        // An empty or missing value gives level 0.
        if (!TextUtils.isEmpty(VideoPixelsLevelStr)) {
            return BooleanUtils.toInt(VideoPixelsLevelStr);
        }
        return 0;
    }
    
    public static boolean isMessageAiTailEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2072235616")) {
            return ((Boolean) surgeon.surgeon$dispatch("2072235616", new Object[0])).booleanValue();
        }
        // The key defaults to off, and AI availability must also hold.
        return getGaeaBoolConfig("message_ai_tail_android", false, false)
                && MainModuleInterface.getInstance().isAiAvailable();
    }
    
    public static boolean isConvNavTabSchemeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1141857058")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1141857058", new Object[0])).booleanValue();
        }
        // The scheme switch applies only when the nav tab itself is enabled.
        if (!isConvNavTabEnabled()) {
            return false;
        }
        return GaeaConfigInterface.getInstance()
                .getBooleanValue("im", "enable_switch_conv_nav_tab_scheme_android", false);
    }
    
    public static boolean isGlobalCategoryUiEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "60824648")) {
            return ((Boolean) surgeon.surgeon$dispatch("60824648", new Object[0])).booleanValue();
        }
        // Channels without category UI support always get false, whatever the key says.
        if (!ChannelUtils.isCategoryUiSupported()) {
            return false;
        }
        return getGaeaBoolConfig("enable_global_category_ui_android", true, false);
    }
    
    public static boolean isGroupRoleFeatureEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1268123363")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1268123363", new Object[0])).booleanValue();
        }
        // The role2 key defaults to true, so with neither key set the result is true.
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.GROUP_ROLE_FEATURE_ENABLE, false)
                || GaeaConfigInterface.getInstance()
                .getBooleanByKey(GaeaConfigKey.GROUP_ROLE2_WITH_ORG_FEATURE_ENABLE, true);
    }
    
    public static long getProOrgRecallLimitInterval() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-311115867")) {
            return (long) ((Long) surgeon.surgeon$dispatch("-311115867", new Object[0])).longValue();
        }
        // The config value is in seconds and is scaled to milliseconds. The default "259200" gives
        // 259200000 ms, which is three days.
        return BooleanUtils.toLong(
                GaeaConfigInterface.getInstance().getStringValue("im", "pro_org_user_msg_recall_limit_interval", "259200"))
                * 1000;
    }
    
    public static boolean isImDingkitConfigEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1367685179")) {
            return ((Boolean) surgeon.surgeon$dispatch("1367685179", new Object[0])).booleanValue();
        }
        // The v2 key defaults to true, so the feature is on unless both keys are explicitly off.
        return GaeaConfigInterface.getInstance()
                .getBooleanConfig("general", "enable_im_dingkit_config_android", false, true)
                || GaeaConfigInterface.getInstance()
                .getBooleanConfig("general", "enable_im_dingkit_config_v2_android", true, true);
    }
    
    public static boolean isReplyCfgWhitelisted(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1195553877")) {
            return ((Boolean) surgeon.surgeon$dispatch("1195553877", new Object[]{i})).booleanValue();
        }
        // Unsupported builds always get false before the reply config is loaded.
        if (!isMoreMsgTopicSupported()) {
            return false;
        }
        ReplyCfgModel replyCfgModel = AiSummaryConfig.getReplyCfgModel();
        if (replyCfgModel == null) {
            return false;
        }
        // The whitelist holds strings, so the id is matched by its decimal text. For example, 3
        // matches "3" but not "03". A null model or an empty list gives false.
        if (ListUtils.isEmpty(replyCfgModel.whiteList)
                || !replyCfgModel.whiteList.contains(String.valueOf(i))) {
            return false;
        }
        return true;
    }
    
    public static long getSendPicLimitBytes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1593744595")) {
            return (long) ((Long) surgeon.surgeon$dispatch("1593744595", new Object[0])).longValue();
        }
        // The setting is in megabytes. For example, "10" gives 10 * 1024 * 1024 = 10485760 bytes.
        // An empty value, or a number of zero or less, falls back to 25 MB (26214400 bytes).
        String Mb = getConfigString("send_pic_limit_mb_android", "", true);
        if (!TextUtils.isEmpty(Mb)) {
            long MbNumber = BooleanUtils.toLong(Mb);
            if (MbNumber > 0) {
                // MbNumber is a long, so the whole product is computed in long arithmetic.
                return MbNumber * 1024 * 1024;
            }
        }
        return 1024 * 1024 * 25;
    }
    
    public static boolean isSessionFeatureEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1610889476")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1610889476", new Object[0])).booleanValue();
        }
        // Three conditions must all hold, and they are checked in this order: session support, the
        // drop-down setting, and the DingKit bar.
        if (!StringValidator.isSessionFeatureSupported()) {
            return false;
        }
        if (!isSessionListDropDownEnabled()) {
            return false;
        }
        return IMInterface.getInstance().isDingKitBarEnabled();
    }
    
    public static boolean isMessageThreadEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1907616324")) {
            return ((Boolean) surgeon.surgeon$dispatch("1907616324", new Object[0])).booleanValue();
        }
        // Both the config key and the gray-config group thread check must hold.
        if (!getGaeaBoolConfig("enable_message_thread_android", true, false)
                || !ImGrayConfig.isNormalGroupThreadReplyInGroup()) {
            return false;
        }
        return true;
    }
    
    public static boolean isMsgAiSummaryGifEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1643320498")) {
            return ((Boolean) surgeon.surgeon$dispatch("1643320498", new Object[0])).booleanValue();
        }
        // When the default switch is on, the config key is not read.
        if (isSwitchDefaultOn()) {
            return true;
        }
        return getGaeaBoolConfig("enable_msg_ai_summary_gif_android", false, false);
    }
    
    public static boolean isApprovalGroupEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "562676275")) {
            return ((Boolean) surgeon.surgeon$dispatch("562676275", new Object[0])).booleanValue();
        }
        // Either source enables the feature. The MainModule config is checked first.
        return MainModuleInterface.getInstance().getConfigBoolean("im", "approval_group_enabled", false)
                || isFlagEnabled("approval_group_enabled_android");
    }
    
    public static boolean isBubbleTimeOnTapEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "78795081")) {
            return ((Boolean) surgeon.surgeon$dispatch("78795081", new Object[0])).booleanValue();
        }
        // This is evaluated once. Later changes to the flag are ignored until the process
        // restarts.
        if (bubbleTimeOnTap == null) {
            bubbleTimeOnTap = isFlagEnabled("enable_msg_bubble_time_on_tap_android_v1");
        }
        return bubbleTimeOnTap;
    }
    
    public static boolean isCapacityCalcForCspaceEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1884968203")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1884968203", new Object[0])).booleanValue();
        }
        // Two conditions must both hold: the config key, whose default depends on the running
        // mode, and the Doraemon switch.
        return GaeaConfigInterface.getInstance()
                .getBooleanValue("im", "enable_capacity_calculation_for_cspace_transfer_android",
                        Doraemon.getRunningMode() != 4)
                && DoraemonSwitch.isJiRongEnable();
    }
    
    public static boolean isChatDarkThemeFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-753822710")) {
            return ((Boolean) surgeon.surgeon$dispatch("-753822710", new Object[0])).booleanValue();
        }
        // The VivoFold key applies only on that device. The generic key enables the fix on every
        // device, foldable or not.
        return (DeviceProfileChecker.isVivoFold() && getGaeaBoolConfig(
                "chat_enable_chat_fix_dark_theme_for_sessionv7_VivoFold", false, true))
                || getGaeaBoolConfig("chat_enable_chat_fix_dark_theme_for_sessionv7", false,
                true);
    }
    
    public static boolean isDingOneStatsParamEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1075499713")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1075499713", new Object[0])).booleanValue();
        }
        // This is evaluated once. Later changes to the key are ignored until the process restarts.
        if (cachedFlagA2 == null) {
            cachedFlagA2 = getGaeaBoolConfig("enable_ding_one_stats_param_1030_android", false, true);
        }
        return cachedFlagA2;
    }
    
    public static boolean isChatCheckDarkThemeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-293750918")) {
            return ((Boolean) surgeon.surgeon$dispatch("-293750918", new Object[0])).booleanValue();
        }
        // Either the keyed config or the MainModule setting turns the check on.
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.IM_CHAT_ENABLE_CHECK_DARK_THEME, false)
                || MainModuleInterface.getInstance().getConfigBoolean("im", "chat_enable_chat_check_dark_theme", false);
    }
    
    public static boolean isDingKitMiniSiteGuideEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1636852424")) {
            return ((Boolean) surgeon.surgeon$dispatch("1636852424", new Object[0])).booleanValue();
        }
        // A blocked channel returns false before the key is read.
        if (ChannelUtils.isMiniSiteGuideBlocked()) {
            return false;
        }
        return getGaeaBoolConfig("enable_dingkit_minisite_drop_down_guide", false, false);
    }
    
    public static boolean isChatEmotionGuideEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-267737127")) {
            return ((Boolean) surgeon.surgeon$dispatch("-267737127", new Object[0])).booleanValue();
        }
        // Emotion support and the guide key must both be on.
        if (!EmotionUtils.isEmotionEnabled() || !getGaeaBoolConfig("guide_chat_with_emotion_android", true, true)) {
            return false;
        }
        return true;
    }
    
    public static List<Long> getTongyiCids() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1447130225")) {
            return (List) surgeon.surgeon$dispatch("-1447130225", new Object[0]);
        }
        // The list is built once and then returned as is. Later changes to tongyiqianwen_uid_cfg
        // are not picked up.
        if (cachedUidList == null) {
            cachedUidList = new ArrayList<>();
            
            // Each element of "cids" is expected to be an object holding a "cid" string. The
            // default holds two such entries.
            JSONObject jsonObject = JSON.parseObject(getConfigString("tongyiqianwen_uid_cfg",
                    "{\"cids\":[{\"cid\":\"4172733983\"},{\"cid\":\"4172557055\"}]}", true));
            
            // The elements are read back as JSON text and parsed again one by one below.
            List<String> cidList = JSON.parseArray(jsonObject.getString("cids"), String.class);
            
            for (String cid : cidList) {
                // Null entries are skipped, so the list can be shorter than the config array.
                if (cid != null) {
                    
                    JSONObject jsonObj = JSON.parseObject(cid);
                    long val = BooleanUtils.toLong((String) jsonObj.get("cid"));
                    cachedUidList.add(Long.valueOf(val));
                }
            }
            
        }
        return cachedUidList;
    }
    
    public static boolean isWukongPanelInChatMenuEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "868542448")) {
            return ((Boolean) surgeon.surgeon$dispatch("868542448", new Object[0])).booleanValue();
        }
        // Either the original key or the v2 key enables the panel.
        return getGaeaBoolConfig("wukong_panel_in_chat_menu_android", false, true)
                || getGaeaBoolConfig("wukong_panel_in_chat_menu_v2_android", false, true);
    }
    
    public static boolean isWorkingStatusOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1626733005")) {
            return ((Boolean) surgeon.surgeon$dispatch("1626733005", new Object[0])).booleanValue();
        }
        // This requires the 8.0 UI optimisation. The rollback key defaults to true, so it can
        // switch the feature off without turning it on.
        return FeatureSwitch.isUiOptFor80Enabled() && GaeaConfigInterface.getInstance()
                .getBooleanConfig("general", "enable_working_status_opt_for_8_0_android_rollback", true, true);
    }
    
    public static boolean isSmartEmojiReplyGuideEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1356234809")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1356234809", new Object[0])).booleanValue();
        }
        // The guide is shown only when smart emoji v3 is on.
        if (!FeatureSwitch.isAiSmartEmojiV3Enabled()) {
            return false;
        }
        return getGaeaBoolConfig("show_ai_smart_emoji_reply_guide_android",
                ConfigDefaults.isGuideDefaultOn(), true);
    }
    
    public static boolean isDingKitTabNewStyleEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "283440719")) {
            return ((Boolean) surgeon.surgeon$dispatch("283440719", new Object[0])).booleanValue();
        }
        // All three must hold: the key, the DingKit bar and an available mini-site source.
        return getGaeaBoolConfig("enable_ding_kit_tab_new_style", false, true)
                && IMInterface.getInstance().isDingKitBarEnabled() && DingKitMiniSiteSource.getInstance().isAvailable();
    }
    
    public static boolean isCardZoomEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "274746042")) {
            return ((Boolean) surgeon.surgeon$dispatch("274746042", new Object[0])).booleanValue();
        }
        // Card zoom builds on rich text zoom and is off whenever that is off.
        if (!FeatureSwitch.isRichTextZoomEnabled()) {
            return false;
        }
        return getGaeaBoolConfig("enable_card_zoom_android", false, true);
    }
    
    public static boolean isSysConvAggregationEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1078603826")) {
            return ((Boolean) surgeon.surgeon$dispatch("1078603826", new Object[0])).booleanValue();
        }
        // When the server-switch default is on, the config key is not read.
        if (ConfigDefaults.isServerSwitchDefaultOn()) {
            return true;
        }
        return getGaeaBoolConfig("sys_conv_aggregation_android", false, false);
    }
    
    public static String getConfigString(String str, String str2, boolean z) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1464766759")) {
            return (String) surgeon.surgeon$dispatch("1464766759",
                    new Object[]{str, str2, Boolean.valueOf(z)});
        }
        // An empty key returns the default without a lookup. All keys are read from the "im"
        // namespace.
        if (TextUtils.isEmpty(str)) {
            return str2;
        }
        return GaeaConfigInterface.getInstance().getStringConfig("im", str, str2, z);
    }
    
    public static String getVideoShootingConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1081827349")) {
            return (String) surgeon.surgeon$dispatch("1081827349", new Object[0]);
        }
        // An empty result is not cached, so an unset key is queried again on every call until it
        // returns something.
        if (TextUtils.isEmpty(cachedTagName)) {
            cachedTagName = GaeaConfigInterface.getInstance()
                    .getStringValue("im", "chat_video_shooting_config_object_v2_android", "");
        }
        return cachedTagName;
    }
    
    public static boolean isReplyMsgQuoteDoubleTapEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1207065456")) {
            return ((Boolean) surgeon.surgeon$dispatch("1207065456", new Object[0])).booleanValue();
        }
        // Double tap on the quote requires rich text zoom. Only then is the key, which defaults to
        // true, read.
        if (!FeatureSwitch.isRichTextZoomEnabled()) {
            return false;
        }
        return GaeaConfigInterface.getInstance()
                .getBooleanConfig("im", "enable_reply_msg_quote_double_tap_android", true, false);
    }
    
    public static boolean isReplyMsgDoubleTapExpandEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "901391141")) {
            return ((Boolean) surgeon.surgeon$dispatch("901391141", new Object[0])).booleanValue();
        }
        // Double tap to expand requires rich text zoom. Only then is the key, which defaults to
        // true, read.
        if (!FeatureSwitch.isRichTextZoomEnabled()) {
            return false;
        }
        return GaeaConfigInterface.getInstance()
                .getBooleanConfig("im", "enable_reply_msg_double_tap_to_expand_android", true, false);
    }
    
    public static boolean isTopicGroupThreadDetailEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-549670166")) {
            return ((Boolean) surgeon.surgeon$dispatch("-549670166", new Object[0])).booleanValue();
        }
        // The new thread detail page also requires message threads to be enabled.
        return getGaeaBoolConfig("enable_topic_group_new_thread_detail_android", true, false)
                && isMessageThreadEnabled();
    }
    
    public static boolean isNewMsgPageEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1578530650")) {
            return ((Boolean) surgeon.surgeon$dispatch("1578530650", new Object[0])).booleanValue();
        }
        // Unsupported devices always get false. On other devices, a stored preference decides, not
        // remote config.
        if (!DeviceFeature.isNewMsgPageSupported()) {
            return false;
        }
        return PreferenceUtils2.getBoolean("im_enable_new_msg_page", DeviceFeature.isNewMsgPageDefaultOn());
    }
    
    public static int getSessionPreloadNum() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "48109682")) {
            return ((Integer) surgeon.surgeon$dispatch("48109682", new Object[0])).intValue();
        }
        String str = GaeaConfigInterface.getInstance().getStringConfig("im", "session_preload_num_android", "50", true);
        int num = BooleanUtils.toIntOrDefault(str, 50);
        // Values of 10 or less are replaced by 50 rather than clamped, so "8" gives 50 and "20"
        // gives 20.
        if (num <= 10) {
            num = 50;
        }
        // This is set to 50 on every call, whatever the configured number is, so it never follows
        // num.
        DoraemonTrack.sSplashAvatarPreLoadNum = 50;
        return num;
    }
    
    public static boolean isWukongTabModeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1413501126")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1413501126", new Object[0])).booleanValue();
        }
        if (!ExclusiveInterface.getInstance().isExclusive() && !ContactInterface.getInstance().isRestrictedAccount()) {
            RealmInterface.getInstance().isTraineeTipShown();
        }
        return GaeaConfigInterface.getInstance()
                .getBooleanConfig("general", "enable_wukong_tab_mode_android", false, true);
    }
    
    public static boolean isFeatureGateEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-43721672")) {
            return ((Boolean) surgeon.surgeon$dispatch("-43721672", new Object[0])).booleanValue();
        }
        // The device must support the gate before the chat feature flags are asked.
        if (!DeviceFeature.isFeatureGateSupported()) {
            return false;
        }
        return ChatFeatureFlags.isEnabled();
    }
    
    public static boolean isAiSummaryTailOneLinkEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "636127596")) {
            return ((Boolean) surgeon.surgeon$dispatch("636127596", new Object[0])).booleanValue();
        }
        // When the default switch is on, this returns true even if the AI tail itself is disabled.
        if (isSwitchDefaultOn()) {
            return true;
        }
        return getGaeaBoolConfig("message_aisummary_tail_textonelink_android", false, false)
                && isMessageAiTailEnabled();
    }
    
    public static boolean isAiSummaryTailMultiLinkEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1616550267")) {
            return ((Boolean) surgeon.surgeon$dispatch("1616550267", new Object[0])).booleanValue();
        }
        // When the default switch is on, this returns true even if the AI tail itself is disabled.
        if (isSwitchDefaultOn()) {
            return true;
        }
        return getGaeaBoolConfig("message_aisummary_tail_textmultilink_android", false, false)
                && isMessageAiTailEnabled();
    }
}
