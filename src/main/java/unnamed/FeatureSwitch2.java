package unnamed;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.dingtalk.global.base.GlobalFeature;
import com.alibaba.dingtalk.global.base.GlobalInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;
import java.util.List;

public class FeatureSwitch2 {
    /**
     * Every method first asks InstrumentAPI.support whether a handler is registered under its id
     * string. If one is, the handler's result is cast and returned, and the body below is skipped
     * entirely.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * The Boolean/Integer caches here are filled on first use and nothing in this class clears
     * them. A config change after the first read is not seen by that getter. Filling is
     * unsynchronized, so two threads may both read the config once.
     */
    public static Boolean cachedAbSwitch;
    public static Boolean cachedRemoteSwitch;
    public static volatile String cachedStringValue;
    public static List<Long> cachedIdList;
    public static Boolean cachedSwitchState;
    public static Boolean cachedSwitchValue;
    public static Boolean cachedFeatureSwitch;
    public static Boolean cachedOptionSwitch;
    public static Boolean cachedFlagB2;
    public static Boolean groupImCardSummaryEnabled;
    public static Boolean cachedToggleState;
    public static Boolean showAtOrgEnabled;
    public static Boolean cachedFlagU;
    public static Boolean accessibilityOptEnabled;
    public static Boolean cachedFlagW;
    public static Boolean rtViewPoolOptEnabled;
    public static Boolean cachedExperimentState;
    public static Boolean homeDropDownAnimEnabled;
    /**
     * The explicit "= null" initializers below run after this call, in textual order. If
     * resolveInitialSwitch ever wrote to one of those fields, that value would be wiped back to
     * null.
     */
    public static final boolean initialSwitch = resolveInitialSwitch();
    public static Boolean overrideFlag = null;
    public static Boolean cachedGraySwitch = null;
    public static Boolean cachedConfigSwitch = null;
    public static Boolean cachedEnableState = null;
    public static Boolean cachedFlagC2 = null;
    public static Boolean cachedGateState = null;
    public static Integer cachedConfigCount = null;
    public static Boolean cachedFlagBool = null;
    public static Boolean cachedRolloutState = null;
    public static Boolean cachedFlagA = null;

    public static int getAtMaxMemberCount() {
        int i;
        // Any parse failure falls back to 50. This includes a null or non-numeric config string,
        // since Throwable is caught.
        if (InstrumentAPI.support($surgeonFlag, "1448367559")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("1448367559", new Object[0]);
        }
        String configString = FeatureSwitch2.getConfigString("at_max_member_count_android", "50", false);
        try {
            i = Integer.parseInt(configString);
        }
        catch (Throwable throwable) {
            i = 50;
        }
        return i;
    }

    public static boolean isOsVersionSupported() {
        if (InstrumentAPI.support($surgeonFlag, "-725331530")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-725331530", new Object[0]);
        }
        if (FeatureSwitch2.isReplyCfgWhitelisted(2950) || FeatureSwitch2.isReplyCfgWhitelisted(2900)) {
            return true;
        }
        return false;
    }

    public static boolean isHomeDropDownAnimEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-866040222")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-866040222", new Object[0]);
        }
        if (homeDropDownAnimEnabled == null) {
            homeDropDownAnimEnabled = FeatureSwitch2.getGaeaBoolConfig("fix_home_drop_down_anim_0403_android", ConfigDefaults.primaryDefault(), true);
        }
        return homeDropDownAnimEnabled;
    }

    public static int getMinPhotoCountForAlbum() {
        if (InstrumentAPI.support($surgeonFlag, "-1469733499")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("-1469733499", new Object[0]);
        }
        int n = 9;
        int n2 = 9;
        String string = GaeaConfigInterface.q().B("im", "min_photo_count_for_use_album_automaticlly", "9", false);
        try {
            n2 = Integer.parseInt(string);
        }
        catch (Exception exception) {
            // empty catch block
        }
        // Out-of-range values are replaced, not clamped. "30" or "1" both yield 9, while "12"
        // yields 12.
        if (n2 >= 2 && n2 <= 24) {
            n = n2;
        }
        return n;
    }

    public static boolean isShowAtOrgEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1518727585")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1518727585", new Object[0]);
        }
        if (showAtOrgEnabled == null) {
            showAtOrgEnabled = FeatureSwitch2.getGaeaBoolConfig("enable_show_at_org_android", true, true);
        }
        // Only the config value is cached. The UiV8 bubble check runs on every call, so that
        // switch can still change the result later.
        if (FeatureSwitches.isUiV8BubbleEnabled() && showAtOrgEnabled.booleanValue()) {
            return true;
        }
        return false;
    }

    public static int getBackgroundFragBatchSize() {
        if (InstrumentAPI.support($surgeonFlag, "-1305326678")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("-1305326678", new Object[0]);
        }
        String string = GaeaConfigInterface.q().A("im", "background_frag_batch_size_android", "10");
        return BooleanUtils.toInt(string, 10);
    }

    public static boolean isImmersiveThemeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-826909937")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-826909937", new Object[0]);
        }
        // Rich input v2 or chat theme setting force this on before the config key is read.
        if (FeatureSwitches.isRichInputV2Enabled()) {
            return true;
        }
        if (FeatureSwitch2.isChatThemeSettingEnabled()) {
            return true;
        }
        return FeatureSwitch2.getGaeaBoolConfig("enable_immersive_theme_0403_android", false, true);
    }

    public static boolean isShowGroupMemberCountEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "31742474")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("31742474", new Object[0]);
        }
        boolean bl = true;
        // The member count shows when either the config key or the IM/conversation visual upgrade
        // is on. It is hidden only when both are off.
        if (!FeatureSwitch2.getGaeaBoolConfig("enable_show_group_member_count_0206_android", FeatureSwitch2.isSwitchDefaultOn(), bl) && !FeatureSwitch2.isImOrConvVisualUpgradeEnabled()) {
            bl = false;
        }
        return bl;
    }

    public static int getForwardBatchSize() {
        if (InstrumentAPI.support($surgeonFlag, "-1992975266")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("-1992975266", new Object[0]);
        }
        int n = BooleanUtils.toInt(GaeaConfigInterface.q().A("im", "forward_batch_batches_size_android", ""), 30);
        // Zero or negative values fall back to 30. For example, a configured "0" gives 30 and "-5"
        // gives 30.
        if (n > 0) return n;
        return 30;
    }

    public static boolean isQuickReplyEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1239499907")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1239499907", new Object[0]);
        }
        if (cachedSwitchValue == null) {
            cachedSwitchValue = ConfigInterface.b().d(ConfigKey.MSG_QUICKLY_REPLY_ENABLED, false);
            // The non-short-circuit | means the v2 flag is always evaluated, even when the old key
            // is already true. The OR of both is what gets cached.
            boolean bl = cachedSwitchValue | FeatureSwitch2.isFlagEnabled("msg_quickly_reply_v2_android");
            cachedSwitchValue = bl;
        }
        return cachedSwitchValue;
    }

    public static boolean isAllowedForUserId(long l) {
        if (InstrumentAPI.support($surgeonFlag, "1005405081")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1005405081", new Object[]{l});
        }
        long l2 = l;
        // Zero or negative ids are replaced with ContactInterface.B1().u2() before the global ding
        // lookup.
        if (l <= 0L) {
            l2 = ContactInterface.B1().u2();
        }
        return FeatureSwitch2.isGlobalDingAllowed(l2);
    }

    public static boolean isConversationFeatureEnabled(@Nullable Conversation conversation) {
        if (InstrumentAPI.support($surgeonFlag, "1951007872")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1951007872", new Object[]{conversation});
        }
        if (!ConversationUtil.isEligibleConversation(conversation)) {
            return FeatureSwitch2.isRefineGroupManagePermissionEnabled();
        }
        return ConversationUtil.isEligibleConversation(conversation);
    }

    public static boolean isVideoPreviewNavToPhotoKit() {
        if (InstrumentAPI.support($surgeonFlag, "-2095337539")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-2095337539", new Object[0]);
        }
        // The config is consulted only in running mode 4, where it defaults to true. Every other
        // mode returns true without reading it.
        boolean bl = Doraemon.getRunningMode() != 4;
        boolean bl2 = true;
        if (!bl) {
            if (!GaeaConfigInterface.q().n("general", "video_preview_nav_to_photokit_android", bl2, bl2)) {
                bl2 = false;
            }
            return bl2;
        }
        return bl2;
    }

    public static boolean getGaeaBoolConfig(String string, boolean bl, boolean bl2) {
        if (InstrumentAPI.support($surgeonFlag, "-1520034504")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1520034504", new Object[]{string, bl, bl2});
        }
        // An empty or null key returns false even when the caller's default is true. Every lookup
        // through this helper is in the "im" namespace.
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        return GaeaConfigInterface.q().n("im", string, bl, bl2);
    }

    public static boolean isLimitNotificationCount() {
        if (InstrumentAPI.support($surgeonFlag, "1544064589")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1544064589", new Object[0]);
        }
        // Both the notification device profile and the config key must hold. The key defaults to
        // true, so a matching device limits counts unless the key is turned off.
        if (!DeviceProfileChecker.matchesNotificationProfile()) return false;
        if (!GaeaConfigInterface.q().m("general", "is_limit_notification_count", true)) return false;
        return true;
    }

    public static String getCustomizeAtUrl() {
        if (InstrumentAPI.support($surgeonFlag, "-1845970911")) {
            return (String) $surgeonFlag.surgeon$dispatch("-1845970911", new Object[0]);
        }
        // Returns an empty URL whenever the default-on switch is off, without reading the config.
        if (!FeatureSwitch2.isSwitchDefaultOn()) {
            return "";
        }
        return FeatureSwitch2.getConfigString("customize_at_url_android", "", false);
    }

    public static boolean isMailChatEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1981597948")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1981597948", new Object[0]);
        }
        // The result is true outside running mode 4 regardless of config. In mode 4 it depends
        // solely on the mail key.
        if (GaeaConfigInterface.q().n("mail", "is_mail_chat_enable", false, false)) {
            return true;
        }
        return Doraemon.getRunningMode() != 4;
    }

    public static boolean isRemoveDuplicateDingmojiSpan() {
        if (InstrumentAPI.support($surgeonFlag, "1729314658")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1729314658", new Object[0]);
        }
        if (overrideFlag == null) {
            overrideFlag = FeatureSwitch2.getGaeaBoolConfig("remove_duplicate_dingmoji_span_android", false, true);
        }
        return overrideFlag;
    }

    public static boolean isAudioForwardV2Encrypt() {
        if (InstrumentAPI.support($surgeonFlag, "-2132756581")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-2132756581", new Object[0]);
        }
        // Encryption requires audio forwarding itself to be enabled. The key is not read
        // otherwise.
        if (FeatureSwitch2.isAudioForwardEnabled() && GaeaConfigInterface.q().m("im", "enable_audio_forward_v2_encrypt", ConfigDefaults.secondaryDefault())) {
            return true;
        }
        return false;
    }

    public static boolean isNewEntryEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-519991564")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-519991564", new Object[0]);
        }
        // While EnergyGate is active, the new entry is off regardless of config.
        if (EnergyGate.isActive()) {
            return false;
        }
        return FeatureSwitch2.getGaeaBoolConfig("enable_new_entry_1219_android", false, false);
    }

    public static boolean isInternalGroupAddExternalMember() {
        if (InstrumentAPI.support($surgeonFlag, "-1896130695")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1896130695", new Object[0]);
        }
        if (FeatureSwitch2.getGaeaBoolConfig("enable_internal_group_add_external_member_android", ConfigDefaults.primaryDefault(), true) || FeatureSwitch2.getGaeaBoolConfig("enable_internal_group_add_external_member_v3_android", ConfigDefaults.primaryDefault(), true)) {
            return true;
        }
        return false;
    }

    public static boolean isVoiceMixInputEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "2112320181")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("2112320181", new Object[0]);
        }
        // The global VOICE_MIX_INPUT feature is a hard prerequisite. After it, the feature gate
        // must hold together with either the FeatureSwitches flag or the dated key.
        if (!GlobalInterface.a.a().e(GlobalFeature.VOICE_MIX_INPUT)) {
            return false;
        }
        if (FeatureSwitch2.isFeatureGateEnabled() && (FeatureSwitches.isVoiceMixInputEnabled() || FeatureSwitch2.getGaeaBoolConfig("en_voice_mix_input_0605_android", false, false))) {
            return true;
        }
        return false;
    }

    public static boolean isDingAllowedForUser(long l) {
        if (InstrumentAPI.support($surgeonFlag, "-440036103")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-440036103", new Object[]{l});
        }
        if (!FeatureSwitch2.isDingControlEnabled()) {
            return true;
        }
        return FeatureSwitch2.isAllowedForUserId(l);
    }

    public static boolean isTodoBadgeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1994260645")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1994260645", new Object[0]);
        }
        // Outside running mode 4 the badge is always on. In mode 4 either of the two keys enables
        // it.
        if (Doraemon.getRunningMode() != 4) {
            return true;
        }
        if (GaeaConfigInterface.q().n("general", "realm_and_enable_todo_badge", false, false)) {
            return true;
        }
        if (GaeaConfigInterface.q().n("general", "realm_and_enable_todo_badge_v2", false, false)) {
            return true;
        }
        return false;
    }

    public static boolean isGroupImCardSummaryEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-239225540")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-239225540", new Object[0]);
        }
        if (groupImCardSummaryEnabled == null) {
            groupImCardSummaryEnabled = FeatureSwitch2.getGaeaBoolConfig("group_im_card_summary_android", false, true);
        }
        return groupImCardSummaryEnabled;
    }

    public static boolean isAutoAiReplyEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-948888574")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-948888574", new Object[0]);
        }
        // Auto reply requires AI reply to be enabled first.
        if (!FeatureSwitch2.isAiReplyEnabled()) {
            return false;
        }
        return FeatureSwitch2.getGaeaBoolConfig("enable_auto_ai_reply_0403_android", ConfigDefaults.primaryDefault(), false);
    }

    public static boolean shouldShowEfficiencyIsland() {
        if (InstrumentAPI.support($surgeonFlag, "659645061")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("659645061", new Object[0]);
        }
        if (cachedFlagBool == null) {
            cachedFlagBool = FeatureSwitch2.getGaeaBoolConfig("disable_im_efficiency_island_android", false, true);
        }
        if (MainModuleInterface.R().r() && !cachedFlagBool.booleanValue()) {
            return true;
        }
        return false;
    }

    public static boolean isPreEmployedGroupEntranceEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-545454464")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-545454464", new Object[0]);
        }
        if (cachedFlagA == null) {
            cachedFlagA = FeatureSwitch2.getGaeaBoolConfig("enable_pre_employed_group_entrance_android", ConfigDefaults.primaryDefault(), true);
        }
        return cachedFlagA;
    }

    public static int getForceUpdateDefaultEmojiVersion() {
        if (InstrumentAPI.support($surgeonFlag, "-1675588116")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("-1675588116", new Object[0]);
        }
        int n = 0;
        // A parse failure is logged and 0 is returned.
        String string = FeatureSwitch2.getConfigString("force_update_default_emoji_version", "0", false);
        try {
            n = Integer.parseInt(string);
        }
        catch (Exception exception) {
            ImErrorLogger.logError("IMGrayUtil", "parse force update default emoji version error", exception);
        }
        return n;
    }

    public static boolean shouldUseTaopaiCamera() {
        boolean bl;
        if (InstrumentAPI.support($surgeonFlag, "274352441")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("274352441", new Object[0]);
        }
        // The degrade key is checked first and overrides every enabling path below. Moving it
        // later would let those paths bypass it.
        if (GaeaConfigInterface.q().n("general", "taopai_camera_degrade_android", false, true)) {
            return false;
        }
        if (DensityUtils.isCameraUpgradeEnabled()) {
            return true;
        }
        if (ConfigInterface.b().d(ConfigKey.TAOPAI_SDK_UPGRADE_FOR_SHOOTING_ENABLE, false)) {
            return true;
        }
        // This is reached only when the upgrade checks above are all false. The final answer is
        // the forced key alone.
        bl = GaeaConfigInterface.q().n("general", "taopai_camera_force_0615_android", false, false);
        Logger.log("IMGrayUtil", "apply taopai config false, try to read new config=", bl);
        return bl;
    }

    public static boolean isGlobalDingAllowed(long l) {
        if (InstrumentAPI.support($surgeonFlag, "-1629647931")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1629647931", new Object[]{l});
        }
        // Non-positive ids are always allowed. A null parse result or a missing "global_disable"
        // key also counts as allowed, because getBooleanValue yields false for an absent key.
        if (l <= 0L) {
            return true;
        }
        JSONObject jSONObject = JsonUtils.parseObject(GaeaConfigInterface.q().y("im", "global_ding_disable", l, "{\"global_disable\":false}"));
        return jSONObject == null || !jSONObject.getBooleanValue("global_disable");
    }

    public static int getNewDingtalkTransferGuideCount() {
        int n = 0;
        if (InstrumentAPI.support($surgeonFlag, "-1187871495")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("-1187871495", new Object[0]);
        }
        String string = GaeaConfigInterface.q().A("i18n", "new_dingtalk_transfer_guide_count_android", "");
        int n2 = BooleanUtils.toInt(string, 0);
        // Negative counts become 0. "3" gives 3, "-1" gives 0.
        if (n2 >= 0) return n2;
        return n;
    }

    public static boolean isEmotionSearchOfflineEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1031604717")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1031604717", new Object[0]);
        }
        // The config key is only consulted when isEmotionSearchOffline already holds. It then
        // defaults to true.
        if (!FeatureSwitch2.isEmotionSearchOffline()) {
            return false;
        }
        return FeatureSwitch2.getGaeaBoolConfig("is_emotion_search_offline_android", true, true);
    }

    public static boolean isDingkitBarStickerEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1007960241")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1007960241", new Object[0]);
        }
        if (cachedFlagU == null) {
            // Unlike isShowAtOrgEnabled, the bubble check is cached together with the config. A
            // later change of isUiV8BubbleEnabled is not reflected here.
            cachedFlagU = FeatureSwitches.isUiV8BubbleEnabled() && FeatureSwitch2.getGaeaBoolConfig("dingkit_bar_sticker_android", true, true);
        }
        return cachedFlagU;
    }

    public static boolean isImCardSummaryV2Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "818841705")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("818841705", new Object[0]);
        }
        if (cachedFlagB2 == null) {
            cachedFlagB2 = FeatureSwitch2.getGaeaBoolConfig("en_im_card_summary_2_android", true, true);
        }
        return cachedFlagB2;
    }

    public static boolean isAtGroupOutsideMemberEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-30712896")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-30712896", new Object[0]);
        }
        // Either key version enables this, but only together with the feature gate.
        if ((FeatureSwitch2.getGaeaBoolConfig("enable_at_group_outside_member_android", false, false) || FeatureSwitch2.getGaeaBoolConfig("enable_at_group_outside_member_v2_android", false, false)) && FeatureSwitch2.isFeatureGateEnabled()) {
            return true;
        }
        return false;
    }

    public static boolean isRtViewPoolOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1124302870")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1124302870", new Object[0]);
        }
        if (rtViewPoolOptEnabled == null) {
            rtViewPoolOptEnabled = FeatureSwitch2.getGaeaBoolConfig("en_rt_view_pool_opt_0403_android", ConfigDefaults.primaryDefault(), true);
        }
        return rtViewPoolOptEnabled;
    }

    public static int getGroupNameMaxLength() {
        if (InstrumentAPI.support($surgeonFlag, "492325451")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("492325451", new Object[0]);
        }
        // The fixed 50 applies unless the key is on. Only then does AiSummaryConfig supply the
        // limit.
        if (!FeatureSwitch2.getGaeaBoolConfig("enable_group_name_max_length_android", false, false)) {
            return 50;
        }
        return AiSummaryConfig.getGroupNameMaxLength();
    }

    public static boolean isSystemFeatureSupported() {
        int n;
        boolean bl;
        if (InstrumentAPI.support($surgeonFlag, "-791021893")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-791021893", new Object[0]);
        }
        boolean bl2 = DeviceProfileChecker.matchesLegacyProfile();
        int n2 = DeviceProfileChecker.matchesNewProfile() || DeviceProfileChecker.matchesDerivedProfile() ? 1 : 0;
        // Any single device-profile or system-feature match is enough. bl and n always hold the
        // same truth value.
        if (DeviceProfileChecker.matchesNotificationProfile() || SystemFeatureUtil.hasPrimaryFeature() || bl2 || SystemFeatureUtil.hasSecondaryFeature() || n2 != 0) {
            bl = true;
            n = 1;
        } else {
            n = 0;
            bl = false;
        }
        // Below API 24 the result is false even when a profile matches.
        if (Build.VERSION.SDK_INT >= 24 && n != 0) {
            return bl;
        }
        return false;
    }

    public static boolean isAccessibilityOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1202718495")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1202718495", new Object[0]);
        }
        if (accessibilityOptEnabled == null) {
            accessibilityOptEnabled = FeatureSwitch2.getGaeaBoolConfig("im_opt_accessibility_0224_android", false, true);
        }
        return accessibilityOptEnabled;
    }

    public static boolean isNewSessionLongClickMenuEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "2022191910")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("2022191910", new Object[0]);
        }
        boolean bl = ChannelUtils.isTargetChannel();
        // The dated key defaults to false, while the undated key defaults to whether this is the
        // target channel. Either one being true enables the menu.
        return FeatureSwitch2.getGaeaBoolConfig("new_session_long_click_menu_0807_android", false, false) || FeatureSwitch2.getGaeaBoolConfig("new_session_long_click_menu_android", bl, false);
    }

    public static boolean isImLinkCardSendToWukongEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1755036075")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1755036075", new Object[0]);
        }
        // The auxiliary feature must be on. The key's default follows
        // FeatureSwitches.isSpecialRunningMode().
        if (FeatureSwitch2.isAuxiliaryFeatureEnabled() && FeatureSwitch2.getGaeaBoolConfig("enable_im_link_card_send_to_wukong_android", FeatureSwitches.isSpecialRunningMode(), true)) {
            return true;
        }
        return false;
    }

    public static boolean isSubmenuEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1429625466")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1429625466", new Object[0]);
        }
        if (cachedFlagW == null) {
            // Either the v5 or the v4 key enables the submenu, but only combined with the bubble
            // and core checks. The whole conjunction is cached once.
            cachedFlagW = (FeatureSwitch2.getGaeaBoolConfig("enable_submenu_0807_v5_android", true, true) || FeatureSwitch2.getGaeaBoolConfig("enable_submenu_0807_v4_android", true, true)) && FeatureSwitches.isUiV8BubbleEnabled() && FeatureSwitch2.isCoreFeatureEnabled();
        }
        return cachedFlagW;
    }

    public static boolean isForwardDestConvStickyEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1679051343")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1679051343", new Object[0]);
        }
        if (cachedFlagC2 == null) {
            // The config key is only read when the sticky footer is on. A false footer result is
            // cached without ever touching the config.
            cachedFlagC2 = FeatureSwitch2.isTopConvStickyFooterEnabled() && FeatureSwitch2.getGaeaBoolConfig("enable_forward_dest_conv_sticky_android", ConfigDefaults.secondaryDefault(), true);
        }
        return cachedFlagC2;
    }

    public static boolean isImmediateVoiceTranscribeSkipCycle() {
        if (InstrumentAPI.support($surgeonFlag, "1992105725")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1992105725", new Object[0]);
        }
        // Skipping the cycle applies only when immediate voice transcribe is available. The key
        // then defaults to true.
        if (!ImAbilityProvider.getInstance().getAbility().isImmediateVoiceTranscribe()) {
            return false;
        }
        return GaeaConfigInterface.q().m("im", "enable_voice_transcribe_skip_cycle_android", true);
    }

    public static long getMsgImageAttachmentLimitSize() {
        if (InstrumentAPI.support($surgeonFlag, "-1412205916")) {
            return (Long) $surgeonFlag.surgeon$dispatch("-1412205916", new Object[0]);
        }
        String string = MainModuleInterface.R().X("im", "msg_image_with_attachment_limit_size", "");
        if (!TextUtils.isEmpty(string)) {
            long l = BooleanUtils.toLong(string);
            // Configured values are floored at 1048576: "500000" gives 1048576, "4000000" stays
            // 4000000. An empty string gives 3698688.
            if (l < 1048576L) return 1048576L;
            return l;
        }
        return 3698688L;
    }

    public static long getMsgImageCompressLimitSize() {
        if (InstrumentAPI.support($surgeonFlag, "-122534523")) {
            return (Long) $surgeonFlag.surgeon$dispatch("-122534523", new Object[0]);
        }
        String string = MainModuleInterface.R().X("im", "msg_image_need_compress_limit_size", "");
        if (!TextUtils.isEmpty(string)) {
            long l = BooleanUtils.toLong(string);
            // Configured values are floored at 153600: "100000" gives 153600. An empty string
            // gives 1048576.
            if (l < 153600L) return 153600L;
            return l;
        }
        return 1048576L;
    }
}
