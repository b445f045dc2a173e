package unnamed;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalk.odyssey.base.OdysseyInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalkbase.domain.DDDomain;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.config.ConversationPlusConfig;
import com.alibaba.android.dingtalkim.base.gray.HomeSessionV7Gray;
import com.alibaba.android.dingtalkim.base.util.ListUtils;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.imtools.EduGroupUtils;
import com.alibaba.android.dingtalkim.menu.model.ReplyCfgModel;
import com.alibaba.android.dingtalkim.session.aiagent.AIAgentGray;
import com.alibaba.android.dingtalkim.session.dingkitbar.DingKitMiniSiteSource;
import com.alibaba.android.rimet.exclusive.ExclusiveInterface;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.task.base.interfaces.TaskInterface;
import com.alibaba.dingtalk.global.base.GlobalFeature;
import com.alibaba.dingtalk.global.base.GlobalInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.impl.image.track.DoraemonTrack;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;
import java.util.ArrayList;
import java.util.List;
import static unnamed.FeatureSwitches2.enableCategoryExpand;
import static unnamed.FeatureSwitches2.isAtProfilePromptEnabled;
import static unnamed.FeatureSwitches2.isAtProfilePromptV2Enabled;
import static unnamed.FeatureSwitches2.isFlagEnabled;
import static unnamed.FeatureSwitches2.isLeaveEncryptOrgKeepChatHistoryEnabled;
import static unnamed.FeatureSwitches2.isPlatformFeatureAvailable;
import static unnamed.FeatureSwitches2.isRimetMenuHeaderTabEnabled;
import static unnamed.FeatureSwitches2.isSwitchDefaultOn;

public class FeatureSwitch2 {
    /**
     * This one field gates every method in the class. Each method copies it into a local first, so
     * the support check and the dispatch after it use the same reference even if the field is
     * reassigned between them. When InstrumentAPI.support accepts the method's id, the dispatched
     * value is returned and the configuration lookup below never runs.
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
    /**
     * Boxed Booleans, so each starts as null rather than false. Any reader must check for null
     * before unboxing.
     */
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
        String string = GaeaConfigInterface.getInstance().getGrayString("im", "min_photo_count_for_use_album_automaticlly", "9", false);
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
        if (AbTestFlags.isUiV8BubbleEnabled() && showAtOrgEnabled.booleanValue()) {
            return true;
        }
        return false;
    }

    public static int getBackgroundFragBatchSize() {
        if (InstrumentAPI.support($surgeonFlag, "-1305326678")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("-1305326678", new Object[0]);
        }
        String string = GaeaConfigInterface.getInstance().getString("im", "background_frag_batch_size_android", "10");
        return BooleanUtils.toInt(string, 10);
    }

    public static boolean isImmersiveThemeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-826909937")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-826909937", new Object[0]);
        }
        // Rich input v2 or chat theme setting force this on before the config key is read.
        if (AbTestFlags.isRichInputV2Enabled()) {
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
        if (!FeatureSwitch2.getGaeaBoolConfig("enable_show_group_member_count_0206_android", FeatureSwitches2.isSwitchDefaultOn(), bl) && !FeatureSwitch2.isImOrConvVisualUpgradeEnabled()) {
            bl = false;
        }
        return bl;
    }

    public static int getForwardBatchSize() {
        if (InstrumentAPI.support($surgeonFlag, "-1992975266")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("-1992975266", new Object[0]);
        }
        int n = BooleanUtils.toInt(GaeaConfigInterface.getInstance().getString("im", "forward_batch_batches_size_android", ""), 30);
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
            boolean oldKeyValue = ConfigInterface.getInstance().getBooleanByKey(ConfigKey.MSG_QUICKLY_REPLY_ENABLED, false);
            // The non-short-circuit | means the v2 flag is always evaluated, even when the old key
            // is already true. The OR of both is what gets cached.
            boolean bl = oldKeyValue | FeatureSwitches2.isFlagEnabled("msg_quickly_reply_v2_android");
            cachedSwitchValue = bl;
        }
        return cachedSwitchValue;
    }

    public static boolean isAllowedForUserId(long orgId) {
        if (InstrumentAPI.support($surgeonFlag, "1005405081")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1005405081", new Object[]{orgId});
        }
        long effectiveOrgId = orgId;
        // Zero or negative ids are replaced with ContactInterface.getInstance().getCurrentOrgId() before the global ding
        // lookup.
        if (orgId <= 0L) {
            effectiveOrgId = ContactInterface.getInstance().getCurrentOrgId();
        }
        return FeatureSwitch2.isGlobalDingAllowed(effectiveOrgId);
    }

    public static boolean isConversationFeatureEnabled(@Nullable Conversation conversation) {
        if (InstrumentAPI.support($surgeonFlag, "1951007872")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1951007872", new Object[]{conversation});
        }
        if (!ConversationUtil.isEligibleConversation(conversation)) {
            return FeatureSwitches2.isRefineGroupManagePermissionEnabled();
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
            if (!GaeaConfigInterface.getInstance().getGrayBoolean("general", "video_preview_nav_to_photokit_android", bl2, bl2)) {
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
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", string, bl, bl2);
    }

    public static boolean isLimitNotificationCount() {
        if (InstrumentAPI.support($surgeonFlag, "1544064589")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1544064589", new Object[0]);
        }
        // Both the notification device profile and the config key must hold. The key defaults to
        // true, so a matching device limits counts unless the key is turned off.
        if (!DeviceProfileChecker.matchesNotificationProfile()) return false;
        if (!GaeaConfigInterface.getInstance().getBoolean("general", "is_limit_notification_count", true)) return false;
        return true;
    }

    public static String getCustomizeAtUrl() {
        if (InstrumentAPI.support($surgeonFlag, "-1845970911")) {
            return (String) $surgeonFlag.surgeon$dispatch("-1845970911", new Object[0]);
        }
        // Returns an empty URL whenever the default-on switch is off, without reading the config.
        if (!FeatureSwitches2.isSwitchDefaultOn()) {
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
        if (GaeaConfigInterface.getInstance().getGrayBoolean("mail", "is_mail_chat_enable", false, false)) {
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
        if (FeatureSwitch.isAudioForwardEnabled() && GaeaConfigInterface.getInstance().getBoolean("im", "enable_audio_forward_v2_encrypt", ConfigDefaults.secondaryDefault())) {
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
        if (!GlobalInterface.Companion.getInstance().isFeatureEnabled(GlobalFeature.VOICE_MIX_INPUT)) {
            return false;
        }
        if (FeatureSwitch2.isFeatureGateEnabled() && (AbTestFlags.isVoiceMixInputEnabled() || FeatureSwitch2.getGaeaBoolConfig("en_voice_mix_input_0605_android", false, false))) {
            return true;
        }
        return false;
    }

    public static boolean isDingAllowedForUser(long orgId) {
        if (InstrumentAPI.support($surgeonFlag, "-440036103")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-440036103", new Object[]{orgId});
        }
        if (!FeatureSwitches2.isDingControlEnabled()) {
            return true;
        }
        return FeatureSwitch2.isAllowedForUserId(orgId);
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
        if (GaeaConfigInterface.getInstance().getGrayBoolean("general", "realm_and_enable_todo_badge", false, false)) {
            return true;
        }
        if (GaeaConfigInterface.getInstance().getGrayBoolean("general", "realm_and_enable_todo_badge_v2", false, false)) {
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
        if (MainModuleInterface.getInstance().isEnabled() && !cachedFlagBool.booleanValue()) {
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
        if (GaeaConfigInterface.getInstance().getGrayBoolean("general", "taopai_camera_degrade_android", false, true)) {
            return false;
        }
        if (DensityUtils.isCameraUpgradeEnabled()) {
            return true;
        }
        if (ConfigInterface.getInstance().getBooleanByKey(ConfigKey.TAOPAI_SDK_UPGRADE_FOR_SHOOTING_ENABLE, false)) {
            return true;
        }
        // This is reached only when the upgrade checks above are all false. The final answer is
        // the forced key alone.
        bl = GaeaConfigInterface.getInstance().getGrayBoolean("general", "taopai_camera_force_0615_android", false, false);
        Logger.log("IMGrayUtil", "apply taopai config false, try to read new config=", bl);
        return bl;
    }

    public static boolean isGlobalDingAllowed(long orgId) {
        if (InstrumentAPI.support($surgeonFlag, "-1629647931")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1629647931", new Object[]{orgId});
        }
        // Non-positive ids are always allowed. A null parse result or a missing "global_disable"
        // key also counts as allowed, because getBooleanValue yields false for an absent key.
        if (orgId <= 0L) {
            return true;
        }
        JSONObject disableConfig = JsonUtils.parseObject(GaeaConfigInterface.getInstance().getOrgString("im", "global_ding_disable", orgId, "{\"global_disable\":false}"));
        return disableConfig == null || !disableConfig.getBooleanValue("global_disable");
    }

    public static int getNewDingtalkTransferGuideCount() {
        int n = 0;
        if (InstrumentAPI.support($surgeonFlag, "-1187871495")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("-1187871495", new Object[0]);
        }
        String string = GaeaConfigInterface.getInstance().getString("i18n", "new_dingtalk_transfer_guide_count_android", "");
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
        if (!FeatureSwitches2.isEmotionSearchOffline()) {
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
            cachedFlagU = AbTestFlags.isUiV8BubbleEnabled() && FeatureSwitch2.getGaeaBoolConfig("dingkit_bar_sticker_android", true, true);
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && n != 0) {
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
            cachedFlagW = (FeatureSwitch2.getGaeaBoolConfig("enable_submenu_0807_v5_android", true, true) || FeatureSwitch2.getGaeaBoolConfig("enable_submenu_0807_v4_android", true, true)) && AbTestFlags.isUiV8BubbleEnabled() && FeatureSwitch2.isCoreFeatureEnabled();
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
        return GaeaConfigInterface.getInstance().getBoolean("im", "enable_voice_transcribe_skip_cycle_android", true);
    }

    public static long getMsgImageAttachmentLimitSize() {
        if (InstrumentAPI.support($surgeonFlag, "-1412205916")) {
            return (Long) $surgeonFlag.surgeon$dispatch("-1412205916", new Object[0]);
        }
        String string = MainModuleInterface.getInstance().getString("im", "msg_image_with_attachment_limit_size", "");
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
        String string = MainModuleInterface.getInstance().getString("im", "msg_image_need_compress_limit_size", "");
        if (!TextUtils.isEmpty(string)) {
            long l = BooleanUtils.toLong(string);
            // Configured values are floored at 153600: "100000" gives 153600. An empty string
            // gives 1048576.
            if (l < 153600L) return 153600L;
            return l;
        }
        return 1048576L;
    }

    /**
     * The cached Boolean fields hold null until first use. Once set, they keep that value for the
     * life of the process, so later config changes are not seen.
     */
    public static Boolean cachedFlagA2;

    /**
     * Boxed Boolean fields start out null. Unboxing one before it is assigned throws
     * NullPointerException.
     */
    public static Boolean bubbleTimeOnTap;

    /**
     * This is volatile and caches only non-empty strings (see getVideoShootingConfig).
     */
    public static volatile String cachedTagName;

    public static volatile List<Long> cachedUidList;

    public static Boolean cachedFlagB3 = null;

    public static Boolean cachedFlagD  = null;

    public static Boolean cachedFlagF  = null;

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
            return ((Long) surgeon.surgeon$dispatch("-311115867", new Object[0])).longValue();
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
        ReplyCfgModel replyCfgModel = AiSummaryConfig.getReplyConfig();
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
            return ((Long) surgeon.surgeon$dispatch("1593744595", new Object[0])).longValue();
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
            List<Long> uidList = new ArrayList<>();
            
            // Each element of "cids" is expected to be an object holding a "cid" string. The
            // default holds two such entries.
            JSONObject jsonObject = JSON.parseObject(getConfigString("tongyiqianwen_uid_cfg",
                    "{\"cids\":[{\"cid\":\"4172733983\"},{\"cid\":\"4172557055\"}]}", true));
            
            // The elements are read back as JSON text and parsed again one by one below.
            List<String> cidList = JSON.parseArray(jsonObject.getString("cids"), String.class);
            if (cidList == null) {
                cidList = new ArrayList<>();
            }
            
            for (String cid : cidList) {
                // Null entries are skipped, so the list can be shorter than the config array.
                if (cid != null) {
                    
                    JSONObject jsonObj = JSON.parseObject(cid);
                    long val = BooleanUtils.toLong(jsonObj.getString("cid"));
                    uidList.add(Long.valueOf(val));
                }
            }
            cachedUidList = uidList;
            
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
        return AbTestFlags.isUiOptFor80Enabled() && GaeaConfigInterface.getInstance()
                .getBooleanConfig("general", "enable_working_status_opt_for_8_0_android_rollback", true, true);
    }

    public static boolean isSmartEmojiReplyGuideEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1356234809")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1356234809", new Object[0])).booleanValue();
        }
        // The guide is shown only when smart emoji v3 is on.
        if (!AbTestFlags.isAiSmartEmojiV3Enabled()) {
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
        if (!AbTestFlags.isRichTextZoomEnabled()) {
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

    public static String getConfigString(String key, String defaultValue, boolean forceUpdate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1464766759")) {
            return (String) surgeon.surgeon$dispatch("1464766759",
                    new Object[]{key, defaultValue, Boolean.valueOf(forceUpdate)});
        }
        // An empty key returns the default without a lookup. All keys are read from the "im"
        // namespace.
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return GaeaConfigInterface.getInstance().getStringConfig("im", key, defaultValue, forceUpdate);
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
        if (!AbTestFlags.isRichTextZoomEnabled()) {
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
        if (!AbTestFlags.isRichTextZoomEnabled()) {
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

    public static Boolean cachedFlagB;

    public static Boolean cachedFlagC;

    public static Boolean aiSheetEmptyCreateBtn;

    public static Boolean aiWorkerTagTitle;

    public static Boolean cachedFlagL;

    public static Boolean cachedFlagR;

    public static Boolean aiWorkerDisplayNameOpt = null;

    public static Integer cachedFlagInt = null;

    public static Boolean cachedFlagS = null;

    /**
     * The explicit null matches the default the other three fields already get.
     */
    public static Boolean cachedFlagT = null;

    // Configuration methods
    public static boolean isFixDarkThemeEnabled() {
        // The field is copied into a local once, so the support check and the dispatch below use
        // the same instance even if the static field changes between them. Every method in this
        // class follows this pattern: when support() is true, the whole local body is skipped and
        // the dispatcher's result is returned instead.
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "355347975")) {
            // Either the global key or the im module key enables the dark-theme fix.
            return GaeaConfigInterface.getInstance().getKeyBoolean(GaeaConfigKey.IM_CHAT_ENABLE_FIX_DARK_THEME, false)
                || MainModuleInterface.getInstance().getModuleBoolean("im", "chat_enable_chat_fix_dark_theme", false);
        }
        // The id string must be the same one passed to support() above. The result is cast to
        // Boolean and unboxed, so a null dispatch result would throw NullPointerException.
        return (Boolean)iSurgeon.surgeon$dispatch("355347975", new Object[0]);
    }

    public static boolean isGroupSettingRedesignEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-2069187653")) {
            // Any one of the four redesign keys turns the redesign on.
            return FeatureSwitch2.getGaeaBoolConfig("enable_group_setting_redesign_android", false, false)
                || FeatureSwitch2.getGaeaBoolConfig("enable_group_setting_redesign_v2_android", false, false)
                || FeatureSwitch2.getGaeaBoolConfig("enable_group_setting_redesign_v3_android", false, false)
                || FeatureSwitch2.getGaeaBoolConfig("enable_group_setting_redesign_v4_android", false, false);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-2069187653", new Object[0]);
    }

    /**
     * The ability config is checked first and vetoes everything. An enabled bubble summary then
     * returns true without reading the 0306 key. That summary check has its own ability gate, so
     * both gates apply on that path.
     */
    public static boolean isChatListDetailAiEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1856380878")) {
            if (!ImAbilityProvider.getInstance().getAbilityConfig().isChatListDetailAIEnable()) {
                return false;
            }
            if (FeatureSwitch2.isAiSummaryInChatBubbleEnabled()) {
                return true;
            }
            return FeatureSwitch2.getGaeaBoolConfig("chat_list_detail_ai_0306_android", false, true);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("1856380878", new Object[0]);
    }

    public static boolean isRichInputPickAlbumEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-944109694")) {
            // The rich-text video flag must be on before any album key is read. Any one of the
            // three album keys is then enough.
            return FeatureSwitches.isSendRichTextVideoEnabled() && (FeatureSwitch2.getGaeaBoolConfig("enable_rich_input_pick_album_opt_android", false, false)
                || FeatureSwitch2.getGaeaBoolConfig("enable_rich_input_pick_album_v2_android", false, false)
                || FeatureSwitch2.getGaeaBoolConfig("enable_rich_input_pick_album_v3_android", true, false));
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-944109694", new Object[0]);
    }

    public static boolean isNewCreateGroupAndCoolAppEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1433498388")) {
            // The new create-group flow is also enabled whenever cool-app group creation is on.
            return GaeaConfigInterface.getInstance().getKeyBoolean(GaeaConfigKey.NEW_CREATE_GROUP_AND_COOL_APP, false)
                || FeatureSwitch2.isCoolAppGroupCreationEnabled();
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-1433498388", new Object[0]);
    }

    public static boolean isAiSummaryInChatBubbleEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1421349070")) {
            // Without AI summary ability, the bubble summary is off regardless of the key.
            if (!ImAbilityProvider.getInstance().getAbilityConfig().isAISummaryEnable()) {
                return false;
            }
            return FeatureSwitch2.getGaeaBoolConfig("enable_ai_summary_in_chat_bubble_v3_android", false, true);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("1421349070", new Object[0]);
    }

    public static boolean canSaveLongTextEmotion() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1867858981")) {
            // Saving long text emotions requires VIP text emotion support first.
            if (!FeatureSwitch2.isVipTextEmotionEnabled()) {
                return false;
            }
            return GaeaConfigInterface.getInstance().getModuleBoolean("im", "can_save_long_text_emotion_android", false, false);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-1867858981", new Object[0]);
    }

    public static boolean isScreenShotShareEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "2009704832")) {
            // Screenshot AI takes precedence. When it is on, screenshot sharing is off even if
            // either share key is true.
            if (AbTestFlags.isScreenshotAiEnabled()) {
                return false;
            }
            return (FeatureSwitch2.getGaeaBoolConfig("screen_shot_share_android", false, true)) || ConfigInterface.getInstance().getKeyBoolean(ConfigKey.SCREEN_SHOT_SHARE, false);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("2009704832", new Object[0]);
    }

    public static boolean isHeicImageSendConvertEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-420033811")) {
            // The input box revamp enables conversion outright. Otherwise the key decides, with
            // the special running mode supplying its fallback.
            return FeatureSwitches.isInputBoxRevampV3Enabled() || FeatureSwitch2.getGaeaBoolConfig("enable_heic_image_send_format_convert_android", FeatureSwitches.isSpecialRunningMode(), false);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-420033811", new Object[0]);
    }

    public static boolean isRichInputVideoSelectedEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "718726677")) {
            // Same rule as album picking: the rich-text video flag is required, then either
            // video-selected key.
            return FeatureSwitches.isSendRichTextVideoEnabled() && (FeatureSwitch2.getGaeaBoolConfig("enable_rich_input_video_selected_v2_android", true, false) || FeatureSwitch2.getGaeaBoolConfig("enable_rich_input_video_selected_android", false, false));
        }
        return (Boolean)iSurgeon.surgeon$dispatch("718726677", new Object[0]);
    }

    public static boolean isRedPacketTreatmentEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1368614271")) {
            // The two red-packet modes exclude each other. While the offline treat mode is on,
            // this one reports false whatever its own key says.
            if (FeatureSwitch.isOfflineTreatRedPacketsEnabled()) {
                return false;
            }
            return GaeaConfigInterface.getInstance().getModuleBoolean("general", "enable_treat_red_packets_1107_android", false, true);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-1368614271", new Object[0]);
    }

    public static boolean canShowEnergyTextEmotionTab() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "742048054")) {
            // A blocked gate overrides both tab keys.
            if (EnergyGate.isBlocked()) {
                return false;
            }
            return FeatureSwitch2.getGaeaBoolConfig("can_show_energy_text_emotion_tab_0506", false, true) || FeatureSwitch2.getGaeaBoolConfig("can_show_energy_text_emotion_tab_v2_0530", false, true);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("742048054", new Object[0]);
    }

    public static boolean isAiTextEmoFooterEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1516011364")) {
            // The footer gate is shared with isAiTextEmoTextReplyEnabled. Turning it off disables
            // both features.
            if (!FeatureSwitch2.isAiTextEmotionFooterEnabled()) {
                return false;
            }
            return GaeaConfigInterface.getInstance().getModuleBoolean("im", "enable_ai_text_emo_footer_in_new_chat_page", ConfigDefaults.defaultEnabled(), true);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-1516011364", new Object[0]);
    }

    public static boolean isFilterGeneralEntranceEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1407144745")) {
            // Thread aggregation turns the filter entrance on without reading its key.
            if (ImGrayConfig.isConvThreadAggregation()) return true;
            return FeatureSwitch2.getGaeaBoolConfig("filter_general_entrance_conv_forward_android", ConfigDefaults.defaultEnabled(), true);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("1407144745", new Object[0]);
    }

    public static boolean isAiTextEmoTextReplyEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1714528720")) {
            if (!FeatureSwitch2.isAiTextEmotionFooterEnabled()) {
                return false;
            }
            return GaeaConfigInterface.getInstance().getModuleBoolean("im", "enable_ai_text_emo_text_reply_android", ConfigDefaults.defaultEnabled(), true);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-1714528720", new Object[0]);
    }

    public static boolean isImUi8Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1977960180")) {
            // Read once and cached. Later config changes are not picked up until the field is
            // cleared.
            if (cachedFlagY == null) {
                cachedFlagY = FeatureSwitch2.getGaeaBoolConfig("enable_im_ui_8_feature_android", false, true);
            }
            return cachedFlagY;
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-1977960180", new Object[0]);
    }

    public static boolean isNativeTopicPageEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1474949522")) {
            return FeatureSwitch2.getGaeaBoolConfig("enable_native_topic_page_0626_android", false, true)
                || FeatureSwitch2.getGaeaBoolConfig("enable_native_topic_page_0807_android", false, true);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-1474949522", new Object[0]);
    }

    public static boolean isChatUsageStatisticsEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1292443351")) {
            if (cachedFlagT == null) {
                cachedFlagT = FeatureSwitch2.getGaeaBoolConfig("enable_chat_usage_statistics_android", true, true);
            }
            return cachedFlagT;
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-1292443351", new Object[0]);
    }

    public static boolean isHomeSessionTabV8Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-503775715")) {
            // All three conditions must hold. The config key is read first, so it is read even
            // when the later checks fail.
            return FeatureSwitch2.getGaeaBoolConfig("enable_home_session_tab_v8_android", true, true) && AbTestFlags.isUiV8BubbleEnabled() && ConfigManager2.getInstance().isHomeSessionTabSupported();
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-503775715", new Object[0]);
    }

    public static boolean isImSendWebpEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1319872536")) {
            // Any running mode other than 4 enables WebP sending without reading config. Only mode
            // 4 consults the key.
            return Doraemon.getRunningMode() != 4 || GaeaConfigInterface.getInstance().getModuleBoolean("im", "im_send_webp_enable_v2_android", false, true);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("1319872536", new Object[0]);
    }

    public static boolean isPcStateFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "504638907")) {
            // The ability config can veto the PC state feature before the key is read.
            if (!ImAbilityProvider.getInstance().getAbilityConfig().isEnablePCStateFeature()) {
                return false;
            }
            return GaeaConfigInterface.getInstance().getKeyBoolean(GaeaConfigKey.ENABLE_PC_STATE_FEATURE_ANDROID, false);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("504638907", new Object[0]);
    }

    public static boolean isDockDarkModeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-942807065")) {
            // Here the running mode only picks the fallback passed to the config read. A stored
            // value for the key still decides the result in every mode.
            return GaeaConfigInterface.getInstance().getModuleBoolean("general", "realm_and_enable_dock_dark_mode", Doraemon.getRunningMode() != 4, false);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-942807065", new Object[0]);
    }

    public static boolean isChatMsgSplitScreenDisabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "511004653")) {
            // Splitting is disabled when either the config asks for it or the device profile
            // restricts it. The device check runs only when the config says false.
            return GaeaConfigInterface.getInstance().getModuleBoolean("general", "disable_chatmsg_split_screen_android", false, true) || DeviceProfileChecker.isSplitScreenRestricted();
        }
        return (Boolean)iSurgeon.surgeon$dispatch("511004653", new Object[0]);
    }

    public static boolean isChooseTopicVisibilityEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-209989261")) {
            // Visibility scope choice applies only to topic groups, so it is false when they are
            // disabled.
            if (!ImGrayConfig.isTopicGroupEnabled()) {
                return false;
            }
            return FeatureSwitch2.getGaeaBoolConfig("enable_choose_topic_visibility_scope", ConfigDefaults.defaultEnabled(), true);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-209989261", new Object[0]);
    }

    public static boolean isEditRichTextVideoEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1459689965")) {
            // Editing rich-text video needs the same rich-text video flag as sending.
            return FeatureSwitches.isSendRichTextVideoEnabled() && FeatureSwitch2.getGaeaBoolConfig("enable_edit_rich_text_video_android", true, false);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("1459689965", new Object[0]);
    }

    public static boolean isListViewUpUpdateEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-639537921")) {
            // Cached after the first call, like the other lazily read flags.
            if (cachedFlagF == null) {
                cachedFlagF = FeatureSwitches2.isFlagEnabled("list_view_up_update_android");
            }
            return cachedFlagF;
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-639537921", new Object[0]);
    }

    public static boolean isImOrConvVisualUpgradeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1322315997")) {
            // Both flags are cached separately, and both are read before the OR. A true first flag
            // does not stop the second config read on the first call.
            if (cachedFlagB == null) {
                cachedFlagB = FeatureSwitch2.getGaeaBoolConfig("enable_im_visual_upgrade_530_android", FeatureSwitches.isSpecialRunningMode(), false);
            }
            if (cachedFlagC == null) {
                cachedFlagC = FeatureSwitch2.getGaeaBoolConfig("enable_conv_visual_upgrade_android", FeatureSwitches.isSpecialRunningMode(), false);
            }
            return cachedFlagB || cachedFlagC;
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-1322315997", new Object[0]);
    }

    public static boolean isAiWorkerDisplayNameOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "771444618")) {
            // Cached once. The fallback comes from the AI-specific defaults rather than the
            // general ones.
            if (aiWorkerDisplayNameOpt == null) {
                aiWorkerDisplayNameOpt = FeatureSwitch2.getGaeaBoolConfig("ai_worker_display_name_opt_android", ConfigDefaults.aiDefaultEnabled(), true);
            }
            return aiWorkerDisplayNameOpt;
        }
        return (Boolean)iSurgeon.surgeon$dispatch("771444618", new Object[0]);
    }

    public static boolean isEfficiencyToolsNewSettingEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1219021709")) {
            // The new setting has no effect without efficiency tools, so it is false when they are
            // unavailable.
            if (!ContactInterface.getInstance().isEfficiencyToolsAvailable()) {
                return false;
            }
            return FeatureSwitch2.getGaeaBoolConfig("enable_efficiency_tools_new_setting_android", true, true);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-1219021709", new Object[0]);
    }

    public static boolean isSlashCommandEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-779593723")) {
            // Either the slash-command key or the dated key turns it on.
            return GaeaConfigInterface.getInstance().getKeyBoolean(GaeaConfigKey.ENABLE_SLASH_COMMAND_FEATURE_ANDROID, false)
                || FeatureSwitch2.getGaeaBoolConfig("enable_slash_command_feature_0627_android", false, false);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-779593723", new Object[0]);
    }

    public static boolean isOaBadgeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1452957560")) {
            // Every running mode except 4 shows the badge unconditionally.
            if (Doraemon.getRunningMode() != 4) {
                return true;
            }
            return GaeaConfigInterface.getInstance().getModuleBoolean("general", "enable_oa_badge_android", false, true);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-1452957560", new Object[0]);
    }

    public static boolean isOaBadgeRequestEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1384704865")) {
            // No current org, or an id of zero or below, returns false before the per-org lookup
            // is made.
            long s2 = ContactInterface.getInstance().getCurrentOrgId();
            if (s2 <= 0) {
                return false;
            }
            return GaeaConfigInterface.getInstance().getOrgBoolean("general", "enable_oa_badge_request_android", s2, false);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-1384704865", new Object[0]);
    }

    public static boolean isAlbumEntryEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "560399521")) {
            // Free album access opens the entry for everyone. Without it, only VIP users get it.
            if (FeatureSwitch2.isImageAlbumFreeAccessEnabled()) return true;
            return FeatureSwitch2.isVipUser();
        }
        return (Boolean)iSurgeon.surgeon$dispatch("560399521", new Object[0]);
    }

    public static boolean isAddAppSwipeGuideEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "687049950")) {
            return FeatureSwitches.isInputBoxRevampV3Enabled() && FeatureSwitch2.getGaeaBoolConfig("v3_addapp_swipe_guide_v2_android", true, false);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("687049950", new Object[0]);
    }

    public static boolean isBurnChatV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-493848355")) {
            // Checked in order: platform support, then the gate, then the forcing key. Any one of
            // them enables the feature.
            if (BurnChatSupport.isSupported()) return true;
            if (BurnChatGate.instance.isEnabled()) return true;
            return FeatureSwitch2.getGaeaBoolConfig("force_enable_burn_chat_v2_android", false, false);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-493848355", new Object[0]);
    }

    public static boolean isVipTextEmotionEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1951843662")) {
            return FeatureSwitch2.getGaeaBoolConfig("support_vip_text_emotion_1107_android", false, true)
                || FeatureSwitch2.getGaeaBoolConfig("support_vip_text_emotion_v2_1107_android", false, true);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("1951843662", new Object[0]);
    }

    public static boolean isPowerEmotionEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1872390374")) {
            return FeatureSwitch2.getGaeaBoolConfig("power_emotion_enable_android", ConfigDefaults.defaultEnabled(), true)
                || FeatureSwitch2.getGaeaBoolConfig("power_emotion_enable_v2_android", ConfigDefaults.defaultEnabled(), true)
                || FeatureSwitch2.canShowEnergyTextEmotionTab();
        }
        return (Boolean)iSurgeon.surgeon$dispatch("1872390374", new Object[0]);
    }

    public static boolean isOneImageUnifiedGuideEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1591594158")) {
            // Google Play builds read a separate key with false as fallback. Other channels use
            // the shared key with true as fallback.
            if (ChannelUtils.isGooglePlayChannel()) {
                return FeatureSwitch2.getGaeaBoolConfig("gp_one_image_unified_guide_android", false, true);
            }
            return GaeaConfigInterface.getInstance().getKeyBoolean(GaeaConfigKey.ONE_IMAGE_UNIFIED_GUIDE, true);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-1591594158", new Object[0]);
    }

    /**
     * Education groups are checked before family groups. The family check applies only when the
     * family template is enabled. The conversation is passed through to the dispatcher unchanged.
     */
    public static boolean isSpecialConversation(Conversation conversation) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1167869546")) {
            if (FeatureSwitches2.isEduGroupConversation(conversation)) return true;
            if (EduGroupUtils.isEduHomeGroup(conversation)) return true;
            return FeatureSwitch2.isTemplateForFamilyEnabled() && ConversationUtils.isFamilyGroup(conversation);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("1167869546", new Object[]{conversation});
    }

    public static boolean isAiSheetEmptyCreateBtnEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-648826453")) {
            if (aiSheetEmptyCreateBtn == null) {
                aiSheetEmptyCreateBtn = FeatureSwitch2.getGaeaBoolConfig("enable_ai_sheet_empty_create_btn_android", false, false);
            }
            return aiSheetEmptyCreateBtn;
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-648826453", new Object[0]);
    }

    public static boolean isConsecutiveMsgInTopicEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1392716499")) {
            // Consecutive messages in topics need the topic feature first.
            if (!FeatureSwitch2.isTopicFeatureEnabled()) {
                return false;
            }
            return FeatureSwitch2.getGaeaBoolConfig("enable_consecutive_msg_in_topic_android_0403_android", true, true);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("1392716499", new Object[0]);
    }

    /**
     * Reads the delay as a string and falls back to 10000 on any bad value. "2500" gives 2500,
     * "-1" gives 10000, and "abc", " 2500" or a null string make Long.parseLong throw
     * NumberFormatException, which also gives 10000. Zero is kept and returned as 0.
     */
    public static long getAiSmartEmojiReplyAutoHideDelay() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1964124217")) {
            String delayText = GaeaConfigInterface.getInstance().getModuleString("im", "ai_smart_emoji_reply_auto_hide_delay_android", "10000");
            try {
                long delay = Long.parseLong(delayText);
                if (delay < 0L) {
                    return 10000L;
                }
                return delay;
            }
            catch (NumberFormatException ex) {
                return 10000L;
            }
        }
        return (Long)iSurgeon.surgeon$dispatch("1964124217", new Object[0]);
    }

    public static boolean isImageMessageAiTailEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1969426571")) {
            // The default-on switch short-circuits both the image key and the general message AI
            // tail check.
            if (FeatureSwitches2.isSwitchDefaultOn()) {
                return true;
            }
            return FeatureSwitch2.getGaeaBoolConfig("image_message_ai_tail_android", false, false)
                && FeatureSwitch2.isMessageAiTailEnabled();
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-1969426571", new Object[0]);
    }

    public static boolean isVideoPlayStampStatisticEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1080124608")) {
            // As above, only running mode 4 looks at the statistic key.
            return (Doraemon.getRunningMode() != 4) || FeatureSwitch2.getGaeaBoolConfig("video_play_stamp_statistic_android", true, true);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("1080124608", new Object[0]);
    }

    public static boolean isImageAlbumTipsEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1673634304")) {
            // Tips are hidden when album access is free, even though the album entry is then
            // enabled. Otherwise tips need the entry, which here means isVipUser(), plus the tips
            // key.
            if (FeatureSwitch2.isImageAlbumFreeAccessEnabled()) return false;
            return FeatureSwitch2.isAlbumEntryEnabled() && FeatureSwitch2.getGaeaBoolConfig("enable_image_album_tips_android", true, true);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("1673634304", new Object[0]);
    }

    public static boolean isOrgCategoryEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1908012865")) {
            return FeatureSwitch2.getGaeaBoolConfig("org_category_0213_android", false, true)
                || FeatureSwitch2.getGaeaBoolConfig("org_category_0306_android", false, true);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("1908012865", new Object[0]);
    }

    /**
     * Caches the first result for the life of the process, so later config changes are not seen
     * here. Empty config, JSON that does not parse, or JSON without "minCount" all give 7. For
     * example {"minCount":5} gives 5. Zero or negative counts are cached unchanged.
     */
    public static int getTopConvCollapsedThreshold() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1639948444")) {
            if (cachedFlagInt != null) return cachedFlagInt;
            String string = FeatureSwitch2.getConfigString("top_conv_collapsed_threshold_android", "", true);
            if (!TextUtils.isEmpty(string)) {
                JSONObject jSONObject = JsonUtils.parseObject(string);
                if (jSONObject != null) {
                    Integer n2 = jSONObject.getInteger("minCount");
                    if (n2 != null) {
                        cachedFlagInt = n2;
                    }
                }
            }
            // Reached both when the config gave no usable count and when parsing left the cache
            // unset. The fallback is written into the cache so the config is not parsed again.
            if (cachedFlagInt == null) {
                cachedFlagInt = 7;
            }
            return cachedFlagInt;
        }
        return (Integer)iSurgeon.surgeon$dispatch("-1639948444", new Object[0]);
    }

    public static boolean isParentCategoriesDisabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-433858428")) {
            // When the default switch is on, parent categories are never disabled, whatever the
            // key says.
            if (FeatureSwitch2.isDefaultSwitchOn()) {
                return false;
            }
            return FeatureSwitch2.getGaeaBoolConfig("disable_parent_categories_0626_android", true, true);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-433858428", new Object[0]);
    }

    public static boolean isAiWorkerTagTitleEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-931864743")) {
            if (aiWorkerTagTitle == null) {
                aiWorkerTagTitle = FeatureSwitch2.getGaeaBoolConfig("enable_ai_worker_tag_title_android", true, true);
            }
            return aiWorkerTagTitle;
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-931864743", new Object[0]);
    }

    /**
     * Forward dialog link preview switch
     */
    public static boolean isForwardDialogLinkPreviewEnabled() {
        // The static field is read once into a local so the support check and the dispatch below
        // use the same reference, even if the field is reassigned between them. Every method in
        // this class repeats this prologue with its own id string. The dispatcher gets only that
        // id and an empty array, so two methods sharing an id could not be told apart.
        ISurgeon $surgeon = $surgeonFlag;
        // When support returns true, none of the local switch logic below runs, and the dispatched
        // value is returned in its place.
        boolean $supported = InstrumentAPI.support($surgeon, "1504295754");
        if ($supported) {
            // The array is empty because the method takes no parameters, so the id is all the
            // dispatcher receives.
            Object[] $args = new Object[]{};
            // The result is cast to Boolean and unboxed with no check, so the dispatch for this id
            // has to return a non-null Boolean. A null ends in NullPointerException here and any
            // other type in ClassCastException. The same holds for every boolean switch in this
            // class.
            return ((Boolean) $surgeon.surgeon$dispatch("1504295754", $args)).booleanValue();
        }
        // The fallback is not chosen in this call. Whatever isFlagEnabled applies for a missing
        // key decides the result.
        return isFlagEnabled("forward_dialog_link_preview_android");
    }

    /**
     * Enabled when AtAllPolicy is enabled or the menu header tab switch is on
     */
    public static boolean isCoreFeatureEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "1060079408");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("1060079408", $args)).booleanValue();
        }
        // When AtAllPolicy.isEnabled(true) is true, the menu header tab switch is not consulted at
        // all. The switch is on if either is on.
        return AtAllPolicy.isEnabled(true) || isRimetMenuHeaderTabEnabled();
    }

    /**
     * Remove image sensitive information switch
     */
    public static boolean isRemoveImageSensitiveInfoEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "162231945");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("162231945", $args)).booleanValue();
        }
        // Looked up by a typed key constant instead of a key string, with false as the fallback.
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.REMOVE_IMAGE_SENSITIVE_INFO, false);
    }

    /**
     * Check if reply config whitelist contains 1500
     */
    public static boolean isVersionFlag1500Enabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-1467697638");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-1467697638", $args)).booleanValue();
        }
        // The whitelist id is passed as is. This method and the other whitelist checks differ only
        // in the number tested.
        return isReplyCfgWhitelisted(1500);
    }

    /**
     * Report rich text statistics switch
     */
    public static boolean isReportRichTextStatisticsEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "1173893856");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("1173893856", $args)).booleanValue();
        }
        // The three locals only name the arguments. The call is the same as the inline
        // getGaeaBoolConfig calls elsewhere: key, fallback, then the enable flag.
        String key = "report_rich_text_statistics_android";
        boolean defVal = false;
        boolean enable = true;
        return getGaeaBoolConfig(key, defVal, enable);
    }

    /**
     * Burn chat close panel switch
     */
    public static boolean isBurnChatClosePanelEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-706363734");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-706363734", $args)).booleanValue();
        }
        String key = "enable_burn_chat_close_panel_android";
        // The fallback is true here, unlike the report switch above, so the panel behaviour is on
        // when the key is not set.
        boolean defVal = true;
        boolean enable = true;
        return getGaeaBoolConfig(key, defVal, enable);
    }

    /**
     * Chat custom tip switch
     * Requires the AT profile prompt switch and its own config flag
     */
    public static boolean isChatCustomTipEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-1013377237");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-1013377237", $args)).booleanValue();
        }
        // Both parts must hold, and the config is read only when isAtProfilePromptV2Enabled() is
        // true. The config fallback is true, so when the key is not set this switch simply follows
        // the AT profile prompt switch.
        return isAtProfilePromptV2Enabled() 
                && getGaeaBoolConfig("enable_chat_custom_tip_android", true, true);
    }

    /**
     * Forward create group bugfix switch
     */
    public static boolean isForwardCreateGroupBugfixEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-1052891490");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-1052891490", $args)).booleanValue();
        }
        return getGaeaBoolConfig("enable_forward_create_group_bugfix_android", true, true);
    }

    /**
     * Realm extension and intercept chat input switch
     */
    public static boolean isRealmAndInterceptChatInputEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "1163756502");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("1163756502", $args)).booleanValue();
        }
        // Module "general" with fallback true, and false passed as the last argument. Both
        // booleans are passed through as is.
        return GaeaConfigInterface.getInstance().getBooleanWithOption("general", "realm_and_intercept_chat_input", true, false);
    }

    /**
     * Voice transcribe entry track dedup switch
     */
    public static boolean isVoiceTranscribeEntryTrackDedupEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-1725516993");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-1725516993", $args)).booleanValue();
        }
        // Both the fallback and the enable flag are false.
        return getGaeaBoolConfig("enable_voice_transcribe_entry_track_dedup_android", false, false);
    }

    /**
     * Conversation thread anchor bugfix switch
     */
    public static boolean isConvThreadAnchorFixEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "1381236554");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("1381236554", $args)).booleanValue();
        }
        // The fallback is true with enable false, the reverse of the shortcut toolbar switch
        // below.
        return getGaeaBoolConfig("fix_conv_thread_anchor_0807_android", true, false);
    }

    /**
     * Message shortcut toolbar empty bugfix switch
     */
    public static boolean isMessageShortcutToolbarFixEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-604007274");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-604007274", $args)).booleanValue();
        }
        // The fallback is false with enable true.
        return getGaeaBoolConfig("fix_message_shortcut_toolbar_empty_android", false, true);
    }

    /**
     * System message voice message deletion bugfix switch
     */
    public static boolean isSysMsgVocDeleteFixEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "1105472589");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("1105472589", $args)).booleanValue();
        }
        return getGaeaBoolConfig("fix_sys_msg_cannot_delete_voc_v2_android", true, true);
    }

    /**
     * Message process timeout optimization value, "300" by default
     */
    public static String getMsgProcessTimeout() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-834455800");
        if ($supported) {
            Object[] $args = new Object[]{};
            // This is the one dispatch that is not unboxed. A null result is passed straight back
            // to the caller instead of throwing.
            return (String) $surgeon.surgeon$dispatch("-834455800", $args);
        }
        // The value is returned as a String, not a number. Callers parse "300" or a configured
        // value themselves, since nothing here checks that it is numeric.
        return getConfigString("msg_process_timeout_opt_android", "300", false);
    }

    /**
     * Auto delete file optimization switch
     */
    public static boolean isAutoDeleteFileOptEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-1774536864");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-1774536864", $args)).booleanValue();
        }
        return getGaeaBoolConfig("auto_delete_file_opt_v2_android", true, true);
    }

    /**
     * Check if edit message is enabled
     */
    public static boolean isEditMsgEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "1904940866");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("1904940866", $args)).booleanValue();
        }
        // Module "im", fallback false. It stays off unless configured.
        return GaeaConfigInterface.getInstance().getBooleanWithOption("im", "edit_msg_enable_android", false, false);
    }

    /**
     * Forward mail error switch
     */
    public static boolean isForwardMailErrorEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "1498346247");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("1498346247", $args)).booleanValue();
        }
        // The fallback is false with enable true. The key has no platform suffix and is matched
        // exactly as written.
        return getGaeaBoolConfig("forwardmail_error_enable", false, true);
    }

    /**
     * Markdown bubble button switch
     */
    public static boolean isMarkdownBubbleButtonEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "1207490314");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("1207490314", $args)).booleanValue();
        }
        // Both booleans are false.
        return getGaeaBoolConfig("markdown_bubble_btn_android", false, false);
    }

    /**
     * Check if search hint removal is enabled
     * Requires both the config flag and AbTestFlags.isUiV8BubbleEnabled()
     */
    public static boolean isRemoveSearchHintEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-1428429757");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-1428429757", $args)).booleanValue();
        }
        // The config is always read. AbTestFlags.isUiV8BubbleEnabled() is evaluated only when the
        // config returns true. This is the reverse of the gate-first order used by the other
        // combined switches here, so swapping the operands changes which check runs every time.
        return GaeaConfigInterface.getInstance().getBooleanWithOption("general", "is_remove_search_hint", true, true) 
                && AbTestFlags.isUiV8BubbleEnabled();
    }

    /**
     * Check if reply config whitelist contains 3
     */
    public static boolean isVersionFlag3Enabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "220937681");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("220937681", $args)).booleanValue();
        }
        // This is the same whitelist check as the 1500 switch with a different id.
        return isReplyCfgWhitelisted(3);
    }

    /**
     * Back behavior optimization switch
     */
    public static boolean isBackBehaviorOptEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-1872505978");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-1872505978", $args)).booleanValue();
        }
        String key = "opt_back_behavior_0605_android";
        // The fallback is not a constant. It is whatever ConfigDefaults.isDefaultOn() returns on
        // each call, so two calls may fall back differently if that helper's answer changes.
        boolean defVal = ConfigDefaults.isDefaultOn();
        boolean enable = false;
        return getGaeaBoolConfig(key, defVal, enable);
    }

    /**
     * Forward combine AI summary when null switch
     */
    public static boolean isForwardCombineAiSummaryWhenNullEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-374481654");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-374481654", $args)).booleanValue();
        }
        String key = "request_forward_combine_ai_summary_when_null_android";
        boolean defVal = false;
        boolean enable = true;
        return getGaeaBoolConfig(key, defVal, enable);
    }

    /**
     * EN org group default switch
     */
    public static boolean isEnOrgGroupDefaultEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "341334221");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("341334221", $args)).booleanValue();
        }
        // This is read through isFlagEnabled like the other flag-style switches, so it has no
        // per-call fallback.
        return isFlagEnabled("en_org_group_default_v3_0306_android");
    }

    /**
     * Burn chat entrance setting switch
     */
    public static boolean isBurnChatEntranceSettingEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "518311682");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("518311682", $args)).booleanValue();
        }
        return getGaeaBoolConfig("enable_burn_chat_entrance_setting_android", false, false);
    }

    /**
     * DEAP Lui client scene switch
     */
    public static boolean isDeapLuiClientSceneEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "1380284972");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("1380284972", $args)).booleanValue();
        }
        return getGaeaBoolConfig("enable_deap_lui_client_scene_android", false, false);
    }

    /**
     * Link fast read switch
     */
    public static boolean isLinkFastReadEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-269626127");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-269626127", $args)).booleanValue();
        }
        // This uses the module-scoped lookup under "im" with a fallback computed at call time and
        // true as the last argument.
        return GaeaConfigInterface.getInstance().getBooleanWithOption("im", "enable_link_fast_read_1211_android", 
                ConfigDefaults.isDefaultOn(), true);
    }

    /**
     * Realm mini app minisite switch
     */
    public static boolean isRealmAndMiniAppMinisiteEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-749336608");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-749336608", $args)).booleanValue();
        }
        // This is the same dynamic-fallback shape as the link fast read switch, but under module
        // "general".
        return GaeaConfigInterface.getInstance().getBooleanWithOption("general", "realm_and_enable_minisite_mini_app",
                ConfigDefaults.isDefaultOn(), true);
    }

    /**
     * Summary guide animation switch
     */
    public static boolean isSummaryGuideAnimationEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "512355559");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("512355559", $args)).booleanValue();
        }
        // isSwitchDefaultOn() supplies the fallback and is evaluated only when
        // isUnreadAutoSummaryEnabled() is true. When the summary switch is off, the animation is
        // off whatever the config holds.
        return isUnreadAutoSummaryEnabled() 
                && getGaeaBoolConfig("enable_summary_guide_animation_android", isSwitchDefaultOn(), false);
    }

    /**
     * Personal conversation filter fix switch
     */
    public static boolean isPersonalConvFilterFixEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-1437760990");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-1437760990", $args)).booleanValue();
        }
        return getGaeaBoolConfig("fix_personal_conv_filter_android", true, true);
    }

    /**
     * Mine top tips icon fix switch
     */
    public static boolean isMineTopTipsIconFixEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-462027582");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-462027582", $args)).booleanValue();
        }
        return getGaeaBoolConfig("fix_mine_top_tips_icon_android", true, false);
    }

    /**
     * Temp tab fix switch
     */
    public static boolean isTempTabFixEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "779153620");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("779153620", $args)).booleanValue();
        }
        // The fallback comes from isAltDefaultOn(), not the isDefaultOn() helper used by most
        // dynamic defaults here. Mixing the two up changes who gets the fix by default.
        return getGaeaBoolConfig("fix_temp_tab_0807_android", ConfigDefaults.isAltDefaultOn(), false);
    }

    /**
     * Delegates to the FeatureGate singleton
     */
    public static boolean isModuleReady() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "1036018054");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("1036018054", $args)).booleanValue();
        }
        // No config key is read here. The result is whatever the FeatureGate instance reports from
        // isOpen().
        return FeatureGate.getInstance().isOpen();
    }

    /**
     * Edit text to rich text switch
     */
    public static boolean isEditTextToRichTextEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-668623752");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-668623752", $args)).booleanValue();
        }
        return getGaeaBoolConfig("edit_text_to_rich_text_v2_android", true, false);
    }

    /**
     * Forward message optimization switch
     */
    public static boolean isForwardMsgOptEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-624857851");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-624857851", $args)).booleanValue();
        }
        return getGaeaBoolConfig("forward_msg_opt_v2_android", false, true);
    }

    /**
     * Mini app share card type switch
     */
    public static boolean isMiniAppShareCardTypeEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-1435344040");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-1435344040", $args)).booleanValue();
        }
        // getBoolean takes no trailing option argument, unlike the getBooleanWithOption calls.
        // False is the fallback here.
        return GaeaConfigInterface.getInstance().getBoolean("im", "mini_app_share_card_type_v2_android", false);
    }

    /**
     * Remove some capsule switch (v3), on by default unless running mode is 4
     */
    public static boolean isRemoveSomeCapsuleEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-1892509209");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-1892509209", $args)).booleanValue();
        }
        // The module name comes from Module.SEARCH instead of a literal. The running mode only
        // chooses the fallback passed to the lookup: true for every mode except 4.
        return GaeaConfigInterface.getInstance().getBooleanWithOption(Module.SEARCH.getValue(), "is_remove_some_capsule_v3_android",
                Doraemon.getRunningMode() != 4, true);
    }

    /**
     * Check if reply config whitelist contains 500 or 501
     */
    public static boolean isVersionFlag500Or501Enabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "1514853810");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("1514853810", $args)).booleanValue();
        }
        // Either id enables the switch. 501 is checked only when 500 is not whitelisted.
        return isReplyCfgWhitelisted(500) || isReplyCfgWhitelisted(501);
    }

    /**
     * Banner enter notification optimization switch
     */
    public static boolean isBannerEnterNotificationEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-331977758");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-331977758", $args)).booleanValue();
        }
        String key = "opt_banner_enter_notification_android";
        boolean defVal = true;
        boolean enable = true;
        return getGaeaBoolConfig(key, defVal, enable);
    }

    /**
     * SLP check update switch
     */
    public static boolean isSlpCheckUpdateEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-155223739");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-155223739", $args)).booleanValue();
        }
        String key = "s_l_p_check_update_user_1028_android";
        // This uses the same alternate default helper as the temp tab fix, paired with enable
        // false.
        boolean defVal = ConfigDefaults.isAltDefaultOn();
        boolean enable = false;
        return getGaeaBoolConfig(key, defVal, enable);
    }

    /**
     * EN org group tip optimization switch
     */
    public static boolean isEnOrgGroupTipOptEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-1677882815");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-1677882815", $args)).booleanValue();
        }
        // This is the same isFlagEnabled form as the org group default switch.
        return isFlagEnabled("en_org_group_tip_opt_0306_android");
    }

    /**
     * Burn chat for white switch
     */
    public static boolean isBurnChatForWhiteEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "614440822");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("614440822", $args)).booleanValue();
        }
        return getGaeaBoolConfig("enable_burn_chat_for_white_android", false, true);
    }

    /**
     * Debug log enabled switch
     */
    public static boolean isDebugLogEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-1945340148");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-1945340148", $args)).booleanValue();
        }
        return getGaeaBoolConfig("enable_debug_log_android", false, false);
    }

    /**
     * Forward new dialog style switch
     */
    public static boolean isForwardNewDialogStyleEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "656208375");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("656208375", $args)).booleanValue();
        }
        // The fallback is true if either ConfigDefaults helper returns true. This switch is read
        // through DoraemonSwitch.isFeatureOpen, not the Gaea calls used elsewhere in this class,
        // so changing its key means changing it in that API.
        boolean defaultValue = ConfigDefaults.isDefaultOn() || ConfigDefaults.isExtraDefaultOn();
        return DoraemonSwitch.isFeatureOpen("im", "enable_forward_new_dialog_style_v3_android", defaultValue);
    }

    /**
     * Link native summary switch
     */
    public static boolean isLinkNativeSummaryEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-67210446");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-67210446", $args)).booleanValue();
        }
        String key = "enable_link_native_summary_android";
        // The fallback comes from isDefaultOn() but enable is true, unlike the other isDefaultOn()
        // switches built from locals.
        boolean defVal = ConfigDefaults.isDefaultOn();
        boolean enable = true;
        return getGaeaBoolConfig(key, defVal, enable);
    }

    /**
     * Realm dingkit config switch
     */
    public static boolean isRealmAndDingkitConfigEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-1103185891");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-1103185891", $args)).booleanValue();
        }
        // Module "general" with fallback false and true as the last argument, the reverse pairing
        // of the realm chat input switch.
        return GaeaConfigInterface.getInstance().getBooleanWithOption("general", "enable_im_realm_dingkit_config_android", false, true);
    }

    /**
     * Delegates to AbTestFlags.isSuperEmotionEnabled()
     */
    public static boolean isDelegatedFeatureEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "379998781");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("379998781", $args)).booleanValue();
        }
        // This is a pure delegate with no config key of its own.
        return AbTestFlags.isSuperEmotionEnabled();
    }

    /**
     * Voice typing direct send switch
     */
    public static boolean isVoiceTypingDirectSendEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "182868315");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("182868315", $args)).booleanValue();
        }
        String key = "enable_voice_typing_directsend_v2_android";
        // The fallback is true but enable is false. The combination differs from most true-default
        // switches here, which pass true for both.
        boolean defVal = true;
        boolean enable = false;
        return getGaeaBoolConfig(key, defVal, enable);
    }

    /**
     * Correction selection crash fix switch
     */
    public static boolean isCorrectionSelectionCrashFixEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "603969476");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("603969476", $args)).booleanValue();
        }
        // This is the two-argument getBoolean form under "im", with fallback true.
        return GaeaConfigInterface.getInstance().getBoolean("im", "fix_correction_selection_crash_android", true);
    }

    /**
     * Modify category name fix switch
     */
    public static boolean isModifyCategoryNameFixEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-1678719878");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-1678719878", $args)).booleanValue();
        }
        String key = "fix_modify_category_name_0605_android";
        // The fallback is dynamic and enable is false. This is the same pairing as the back
        // behavior and create category margin switches.
        boolean defVal = ConfigDefaults.isDefaultOn();
        boolean enable = false;
        return getGaeaBoolConfig(key, defVal, enable);
    }

    /**
     * Text emo background fix switch
     */
    public static boolean isTextEmoBgFixEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-1376412886");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-1376412886", $args)).booleanValue();
        }
        String key = "fix_text_emo_bg2_1128_android";
        boolean defVal = false;
        boolean enable = true;
        return getGaeaBoolConfig(key, defVal, enable);
    }

    /**
     * Secret chat shield switch
     */
    public static boolean isSecretChatShieldEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "76407448");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("76407448", $args)).booleanValue();
        }
        // This key has no platform suffix, unlike most keys here, and must be matched exactly as
        // written.
        return isFlagEnabled("secret_chat_shield_switch_v2");
    }

    /**
     * Edition tag update switch
     */
    public static boolean isEditionTagUpdateEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-514260463");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-514260463", $args)).booleanValue();
        }
        String key = "edition_tag_update_android";
        // The fallback comes from isDefaultOn() with enable false.
        boolean defVal = ConfigDefaults.isDefaultOn();
        boolean enable = false;
        return getGaeaBoolConfig(key, defVal, enable);
    }

    /**
     * Forward dialog preview switch
     */
    public static boolean isForwardDialogPreviewEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-3683280");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-3683280", $args)).booleanValue();
        }
        // This is the same isFlagEnabled form as the link preview switch, but with a different
        // key.
        return isFlagEnabled("forward_dialog_preview_android");
    }

    /**
     * Mini app share card in current switch
     */
    public static boolean isMiniAppShareCardInCurrentEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-2025568850");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-2025568850", $args)).booleanValue();
        }
        // This is the same two-argument getBoolean form as the share card type switch, but with
        // fallback true.
        return GaeaConfigInterface.getInstance().getBoolean("im", "mini_app_share_card_in_current_android", true);
    }

    /**
     * Reply part of text switch
     */
    public static boolean isReplyPartOfTextEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "657028248");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("657028248", $args)).booleanValue();
        }
        // This is the same typed-key form as the image sensitive info switch, with fallback false.
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.REPLY_PART_OF_TEXT, false);
    }

    /**
     * Search support file folder switch
     */
    public static boolean isSearchSupportFileFolderEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-674535665");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-674535665", $args)).booleanValue();
        }
        String key = "search_support_file_folder_android";
        boolean defVal = true;
        boolean enable = true;
        return getGaeaBoolConfig(key, defVal, enable);
    }

    /**
     * Chat watermark switch
     */
    public static boolean isChatWaterMarkEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-172380970");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-172380970", $args)).booleanValue();
        }
        // This is the same dynamic-fallback lookup under "im". The key names a chat page option,
        // not a separate module.
        return GaeaConfigInterface.getInstance().getBooleanWithOption("im", "opt_chat_page_water_mark_android", 
                ConfigDefaults.isDefaultOn(), true);
    }

    /**
     * Space file DX card switch
     */
    public static boolean isSpaceFileDxCardEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-1771375659");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-1771375659", $args)).booleanValue();
        }
        // This is read through isFlagEnabled, so it has no per-call fallback.
        return isFlagEnabled("send_space_file_with_creating_dx_card_android");
    }

    /**
     * Recruitment session switch (V7)
     */
    public static boolean isRecruitmentSessionEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "38319326");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("38319326", $args)).booleanValue();
        }
        // The gray check runs first and the config is read only when it passes. With the config
        // fallback of true, the gray gate alone decides when the key is not set.
        return HomeSessionV7Gray.getInstance().isEnabled() 
                && getGaeaBoolConfig("recruitment_session_switch_v7_android", true, false);
    }

    /**
     * Cow iterator crash fix switch
     */
    public static boolean isCowIteratorCrashFixEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-1287588530");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-1287588530", $args)).booleanValue();
        }
        String key = "enable_cow_iterator_crash_fix_android";
        // Both booleans are true, so the fix applies when the key is not set.
        boolean defVal = true;
        boolean enable = true;
        return getGaeaBoolConfig(key, defVal, enable);
    }

    /**
     * Default emotion resource sync monitor switch
     */
    public static boolean isDefaultEmotionSyncMonitorEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "1202388830");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("1202388830", $args)).booleanValue();
        }
        // This key ends in "_common" rather than "_android" and must be matched exactly.
        String key = "enable_default_emotion_resource_sync_monitor_common";
        boolean defVal = false;
        boolean enable = true;
        return getGaeaBoolConfig(key, defVal, enable);
    }

    /**
     * Flow control optimization switch
     */
    public static boolean isFlowControlOptEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "663673388");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("663673388", $args)).booleanValue();
        }
        String key = "enable_flow_control_opt_android";
        boolean defVal = false;
        boolean enable = true;
        return getGaeaBoolConfig(key, defVal, enable);
    }

    /**
     * Link reading setting switch
     */
    public static boolean isLinkReadingSettingEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-1300006369");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-1300006369", $args)).booleanValue();
        }
        String key = "enable_link_reading_setting_android";
        boolean defVal = false;
        boolean enable = true;
        return getGaeaBoolConfig(key, defVal, enable);
    }

    /**
     * Recall time for Pro switch
     */
    public static boolean isRecallTimeForProEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "1303151899");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("1303151899", $args)).booleanValue();
        }
        String key = "enable_recall_time_for_pro_android";
        boolean defVal = false;
        boolean enable = true;
        return getGaeaBoolConfig(key, defVal, enable);
    }

    /**
     * Delegates to AbTestFlags.isSuperEmotionLottieAnimEnabled()
     */
    public static boolean isDelegatedFeature2Enabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "-502484080");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("-502484080", $args)).booleanValue();
        }
        // This is a pure delegate with no config key of its own, like the other super emotion
        // delegate.
        return AbTestFlags.isSuperEmotionLottieAnimEnabled();
    }

    /**
     * Voice typing SVIP alarm switch
     */
    public static boolean isVoiceTypingSvipAlarmEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "1899722623");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("1899722623", $args)).booleanValue();
        }
        String key = "enable_voice_typing_svip_alarm_android";
        boolean defVal = false;
        boolean enable = true;
        return getGaeaBoolConfig(key, defVal, enable);
    }

    /**
     * Create category margin fix switch
     */
    public static boolean isCreateCategoryMarginFixEnabled() {
        ISurgeon $surgeon = $surgeonFlag;
        boolean $supported = InstrumentAPI.support($surgeon, "1061141365");
        if ($supported) {
            Object[] $args = new Object[]{};
            return ((Boolean) $surgeon.surgeon$dispatch("1061141365", $args)).booleanValue();
        }
        String key = "fix_create_category_margin_0605_android";
        // This is the same dynamic-fallback, enable-false pairing as the modify category name fix.
        boolean defVal = ConfigDefaults.isDefaultOn();
        boolean enable = false;
        return getGaeaBoolConfig(key, defVal, enable);
    }

    public static boolean isFixMsgCornerEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // support matches on this id string, so each method keeps its own. Reusing an id in a
        // second method would route both methods through the same dispatch.
        if (InstrumentAPI.support(surgeon, "182323103")) {
            // The cast unboxes the returned Object. A dispatch for a boolean method must therefore
            // return a non-null Boolean, because a null here throws NullPointerException. The same
            // holds for every boolean method in this class.
            return (boolean) surgeon.surgeon$dispatch("182323103", new Object[0]);
        }

        // Like the other getGaeaBoolConfig switches, this one takes literal boolean arguments.
        // Swapping the two literals changes behaviour, because they are passed positionally.
        return getGaeaBoolConfig("fix_msg_corner_1120_android", true, false);
    }

    public static boolean isFixTextEmotionPanelCrashEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-673341468")) {
            return (boolean) surgeon.surgeon$dispatch("-673341468", new Object[0]);
        }

        return getGaeaBoolConfig("fix_text_emotion_panel_crash", true, true);
    }

    public static String getRobotManageUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1469824526")) {
            // Unlike the boolean methods, a null from the dispatch passes through the String cast
            // unchanged. Callers can receive null from this branch, so they test for it as well as
            // for the empty text passed below.
            return (String) surgeon.surgeon$dispatch("-1469824526", new Object[0]);
        }

        // The key is read under group "im" with empty text as the last argument, not null.
        return GaeaConfigInterface.getInstance()
            .getString("im",
               "im_new_robot_manage_url_config_mobile",
               "");
    }

    public static boolean isSecretChatShieldAnnouncementEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "528914646")) {
            return (boolean) surgeon.surgeon$dispatch("528914646", new Object[0]);
        }

        // isFlagEnabled takes only the key. The other secret-chat switch,
        // isSecretChatShieldWhiteEnabled, reads a separate key, so each can be set on its own.
        return isFlagEnabled("secret_chat_shield_announcement_switch");
    }

    public static boolean isChatEducationFloatBtnCloseEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1756378703")) {
            return (boolean) surgeon.surgeon$dispatch("-1756378703", new Object[0]);
        }

        return isFlagEnabled(
            "chat_education_float_btn_close_android"
        );
    }

    /**
     * 转发消息到创建群时，是否支持带上AI助理
     */
    public static boolean isForwardToCreateGroupAiAssistantEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "543717830")) {
            return (boolean) surgeon.surgeon$dispatch("543717830", new Object[0]);
        }

        return getGaeaBoolConfig(
            "forward_to_creategroup_ai_assistant_android",
            true, false);
    }

    /**
     * Apart from the dispatch hook, the result is exactly ImGrayConfig.isMsgAggregationEnable().
     * Changing that method changes this switch as well.
     */
    public static boolean isDelegatedFeatureOn() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-34714990")) {
            return (boolean) surgeon.surgeon$dispatch("-34714990", new Object[0]);
        }

        return ImGrayConfig.isMsgAggregationEnable();
    }

    public static boolean isRevMsgMarkdownParseEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1285338951")) {
            return (boolean) surgeon.surgeon$dispatch("-1285338951", new Object[0]);
        }

        return getGaeaBoolConfig("rev_msg_parse_markdown_all_android", false, true);
    }

    /**
     * 是否支持话题功能
     */
    public static boolean isMoreMsgTopicSupported() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1110956694")) {
            return (boolean) surgeon.surgeon$dispatch("-1110956694", new Object[0]);
        }

        // This lookup uses a GaeaConfigKey constant instead of a group and key string. Renaming
        // the key means changing that constant, not this line.
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.SUPPORT_MORE_MSG_TOPIC, true);
    }

    /**
     * 是否开启聊天界面主题设置功能
     */
    public static boolean isChatThemeSettingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1806159008")) {
            return (boolean) surgeon.surgeon$dispatch("-1806159008", new Object[0]);
        }

        // Calling through the class name is the same static call as the unqualified
        // getGaeaBoolConfig used in other methods.
        return FeatureSwitch2.getGaeaBoolConfig("opt_chat_theme_setting_0403_android", false, true);
    }

    public static boolean isShortcutUrlNewPanelEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-896138157")) {
            return (boolean) surgeon.surgeon$dispatch("-896138157", new Object[0]);
        }

        // && short-circuits. When the runtime interface reports no new-panel support, the flag is
        // never read and the result is false whatever the flag holds. getInterfaceImpl() is
        // dereferenced directly, so it must return an instance.
        return LightAppRuntimeReverseInterface.getInterfaceImpl().isShortcutUrlSupportNewPanel()
            && isFlagEnabled("shortcut_url_2_new_panel_android");
    }

    /**
     * 会话列表下拉统一处理开关
     */
    public static boolean isSessionListDropDownEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2113742794")) {
            return (boolean) surgeon.surgeon$dispatch("-2113742794", new Object[0]);
        }

        return FeatureSwitch2.getGaeaBoolConfig("en_session_list_drop_down_1219_android",
                                                true,
                                                false);
    }

    public static boolean isCameraDirectPhotokitEditEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1894203103")) {
            return (boolean) surgeon.surgeon$dispatch("-1894203103", new Object[0]);
        }

        return getGaeaBoolConfig(
            "enable_camera_direct_photokit_edit_android",
            false,
            false);
    }

    public static boolean isDingSecretaryDefaultHintEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1940968292")) {
            return (boolean) surgeon.surgeon$dispatch("-1940968292", new Object[0]);
        }

        // This switch reads AbTestFlags instead of a config key. Its result is that method's
        // result unless the dispatch above takes over.
        return FeatureSwitches.isDingSecretaryDefaultHintEnabled();
    }

    public static boolean isLiveAvbarEnglishTextEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "313660595")) {
            return (boolean) surgeon.surgeon$dispatch("313660595", new Object[0]);
        }

        // getBooleanWithFlag takes four arguments, group, key and two booleans. They are
        // positional, so their order must be kept.
        return GaeaConfigInterface.getInstance()
            .getBooleanWithFlag(
                "live",
                "enable_opt_live_avbar_text_english_opt",
                false,
                false
            );
    }

    public static boolean isRecentHistoryEnabled() {
        // This reads through getBoolean under group "general", a different path from
        // getGaeaBoolConfig, so its key is not affected by that helper.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "334955644")) {
            return (boolean) surgeon.surgeon$dispatch("334955644", new Object[0]);
        }

        //开启最近访问
        return GaeaConfigInterface.getInstance()
            .getBoolean(
                "general",
                "odyssey_enable_recent_history_android",
                true
            );
    }

    /**
     * 聊天界面滑动开启开关
     */
    public static boolean isChatSwipeOpenSettingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-315486191")) {
            return (boolean) surgeon.surgeon$dispatch("-315486191", new Object[0]);
        }

        // Java evaluates arguments before the call, so FeatureSwitches.isSpecialRunningMode() runs on
        // every call to this method. It runs before the lookup and whatever the lookup later
        // returns. Moving it would change when that check happens.
        return getGaeaBoolConfig(
            "enable_chat_swipe_open_setting_android",
            FeatureSwitches.isSpecialRunningMode(),
            false
        );
    }

    public static boolean isWkChatContextAwareEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-401410686")) {
            return (boolean) surgeon.surgeon$dispatch("-401410686", new Object[0]);
        }

        // isSwitchDefaultOn() is evaluated on every call, before getGaeaBoolConfig runs, so its
        // cost and any side effects come with each read of this switch.
        return getGaeaBoolConfig("enable_wk_chat_context_aware_android", isSwitchDefaultOn(), false);
    }

    public static boolean isDefaultEmotionGifFileNameFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-236135388")) {
            return (boolean) surgeon.surgeon$dispatch("-236135388", new Object[0]);
        }

        return getGaeaBoolConfig("fix_default_emotion_gif_file_name_android", false, true);
    }

    /**
     * 修复ImMsg撤回
     */
    public static boolean isFixMsgRecallEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2093496675")) {
            return (boolean) surgeon.surgeon$dispatch("2093496675", new Object[0]);
        }

        return getGaeaBoolConfig("fix_msg_recall_1120_android", true, false);
    }

    /**
     * IM 文本表情界面交互优化
     */
    public static boolean isFixTextEmotionUiEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1303909933")) {
            return (boolean) surgeon.surgeon$dispatch("-1303909933", new Object[0]);
        }

        return getGaeaBoolConfig("fix_text_emotion_ui_android", false, true);
    }

    /**
     * 推荐知识库个人知识库是否开启
     */
    public static boolean isOrgWikiPersonalEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1859699760")) {
            return (boolean) surgeon.surgeon$dispatch("-1859699760", new Object[0]);
        }

        // Same getBoolean path under group "general" as isRecentHistoryEnabled, with a literal
        // true as the last argument.
        return GaeaConfigInterface.getInstance()
            .getBoolean(
                "general",
                "org_wiki_personal_enable",
                true
            );
    }

    public static boolean isSecretChatShieldWhiteEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1004127284")) {
            return (boolean) surgeon.surgeon$dispatch("-1004127284", new Object[0]);
        }

        return isFlagEnabled("secret_chat_shield_white");
    }

    /**
     * 教育版消息是否展示已读/未读
     */
    public static boolean isEduMsgReadIndicatorEnabled(final long msgTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1409164668")) {
            // msgTime is autoboxed here, so a dispatch handler finds a Long at index 0 of the
            // argument array rather than a primitive.
            return (boolean) surgeon.surgeon$dispatch("1409164668", new Object[]{msgTime});
        }

        // The key names a disable switch, so its answer is negated. If isEnabledFor reports true
        // for this msgTime, the method returns false and the read state is hidden. If it reports
        // false, the method returns true. Because msgTime is passed through, two messages with
        // different times can get different answers.
        return !GaeaConfigInterface.getInstance()
            .isEnabledFor(
                GaeaConfigKey.EDU_MSG_ALL_SHOW_READ_DISABLE,
                msgTime,
                false
            );
    }

    /**
     * 转发精简卡片
     */
    public static boolean isMessageFineCardForwardEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "994646770")) {
            return (boolean) surgeon.surgeon$dispatch("994646770", new Object[0]);
        }

        return FeatureSwitch2.getGaeaBoolConfig("message_fine_card_forward_v2_android", false, false);
    }

    /**
     * <pre>
     *     是否enable：msg草稿B功能。
     * </pre>
     */
    public static boolean isRichEditDraftEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "344637022")) {
            return (boolean) surgeon.surgeon$dispatch("344637022", new Object[0]);
        }

        return getGaeaBoolConfig("rich_edit_draft_android", false, false);
    }

    public static boolean isSearchDocSupported() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-304690667")) {
            return (boolean) surgeon.surgeon$dispatch("-304690667", new Object[0]);
        }

        // 走gaea
        return FeatureSwitch2.getGaeaBoolConfig("support_search_doc_android", false, false);
    }

    public static boolean isChatV2FirstScreenInitEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1728207990")) {
            return (boolean) surgeon.surgeon$dispatch("1728207990", new Object[0]);
        }

        return getGaeaBoolConfig("opt_chat_v2_first_screen_msg_init_android", false, false);
    }

    public static boolean isClassroomCoachSingleChatEntryEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-946160906")) {
            return (boolean) surgeon.surgeon$dispatch("-946160906", new Object[0]);
        }

        // This reads under group "conf". isClassroomCoachSpaceFileEntryEnabled uses the same group
        // with its own key, so the two entries are set independently.
        return GaeaConfigInterface.getInstance()
            .getBoolean(
                "conf",
                "classroom_online_coach_singlechat_entry_android",
                false
            );
    }

    /**
     * 长按菜单显示消息卡片
     */
    public static boolean isLongClickMenuCardEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1297177781")) {
            return (boolean) surgeon.surgeon$dispatch("1297177781", new Object[0]);
        }

        return FeatureSwitch2.getGaeaBoolConfig("long_click_menu_card_show_android", false, false);
    }

    /**
     * 启用延迟刷新
     */
    public static boolean isDelayRefreshEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1667289147")) {
            return (boolean) surgeon.surgeon$dispatch("-1667289147", new Object[0]);
        }

        return getGaeaBoolConfig("enable_delay_refresh_0908_android", true, true);
    }

    /**
     * 转发时收件人展示方式
     *
     * @return false 为弹窗内收件人，true 悬浮在弹窗外
     */
    public static boolean isForwardRecipientOverlayEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1291303801")) {
            return (boolean) surgeon.surgeon$dispatch("1291303801", new Object[0]);
        }

        // 走gaea
        return FeatureSwitch2.getGaeaBoolConfig("enable_forward_recipient_overlay_android", false, false);
    }

    public static boolean isLocationRequestOnTaopaiEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-496884794")) {
            return (boolean) surgeon.surgeon$dispatch("-496884794", new Object[0]);
        }

        // ConfigDefaults.isFeatureDefaultOn() is evaluated on every call, before the lookup, so
        // changing what it returns changes this switch's argument too.
        return getGaeaBoolConfig("enable_location_request_on_taopai_android", ConfigDefaults.isFeatureDefaultOn(), true);
    }

    /**
     * 切换分组后是否立刻刷新
     */
    public static boolean isRefreshCategoryWithConfigEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "987362650")) {
            return (boolean) surgeon.surgeon$dispatch("987362650", new Object[0]);
        }

        return FeatureSwitch2.getGaeaBoolConfig("enable_refresh_category_with_config_android", false, true);
    }

    /**
     * 词条引入带Tip
     */
    public static boolean isWikiWordsTipEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-747812261")) {
            return (boolean) surgeon.surgeon$dispatch("-747812261", new Object[0]);
        }

        // This switch shares ConfigDefaults.isFeatureDefaultOn() with
        // isLocationRequestOnTaopaiEnabled. A change to that method affects both switches.
        return FeatureSwitch2.getGaeaBoolConfig("enable_wiki_words_tip_0829_android", ConfigDefaults.isFeatureDefaultOn(), true);
    }

    /**
     * 默认表情包EmotionAuthMediaId脏数据治理
     */
    public static boolean isDefaultEmotionPackageAuthMediaIdFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1244351826")) {
            return (boolean) surgeon.surgeon$dispatch("1244351826", new Object[0]);
        }

        // This switch reads DoraemonSwitch under group "im" rather than the Gaea helpers used
        // elsewhere in the class. Setting the same key through Gaea does not affect it.
        return DoraemonSwitch.isFeatureOpen("im", "fix_default_emotion_package_auth_media_id_android", true);
    }

    public static boolean isFixMsgTimeRowBlankClickEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-679945651")) {
            return (boolean) surgeon.surgeon$dispatch("-679945651", new Object[0]);
        }

        return getGaeaBoolConfig("fix_msg_time_row_blank_click_0916_android", false, false);
    }

    /**
     * 引入文本快捷回复
     */
    public static boolean isFixTextMsgQuickReplyEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1819888580")) {
            return (boolean) surgeon.surgeon$dispatch("1819888580", new Object[0]);
        }

        return getGaeaBoolConfig("fix_text_msg_quick_reply_1120_android", true, false);
    }

    /**
     * 新版文档面板启动链接
     */
    public static String getDocPanelUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-845344661")) {
            return (String) surgeon.surgeon$dispatch("-845344661", new Object[0]);
        }

        // The key is read under group "doc" with empty text as the third argument. Callers that
        // build a link from the result need to handle empty text as well as a null from the
        // dispatch branch.
        return GaeaConfigInterface.getInstance()
            .getStringWithFlag(
                "doc",
                "im_panel_doc_url_config",
                "",
                true
            );
    }

    /**
     * <pre>
     *     卡片消息角标展示开关
     * </pre>
     */
    public static boolean isCardMsgWatermarkEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-525468896")) {
            return (boolean) surgeon.surgeon$dispatch("-525468896", new Object[0]);
        }

        return getGaeaBoolConfig("card_msg_watermark_enable_android", false, true);
    }

    /**
     * 是否支持智能群
     */
    public static boolean isSmartGroupShown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2049542770")) {
            return (boolean) surgeon.surgeon$dispatch("2049542770", new Object[0]);
        }

        // This value is read through ConfigReader2 with a StringIds entry rather than a Gaea key.
        // Its true argument is the only literal given for it here.
        return ConfigReader2.readBoolean(
            R.string.is_show_smart_group,
            true);
    }

    public static boolean isGroupFrozenV3Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1417842803")) {
            return (boolean) surgeon.surgeon$dispatch("1417842803", new Object[0]);
        }

        // Like the other isFlagEnabled switches, this one passes only a key, so there is no
        // per-call literal to adjust here.
        return isFlagEnabled("group_frozen_v3_android");
    }

    /**
     * 富输入框剪贴板意图面板与直接发送开关
     */
    public static boolean isRichInputClipboardDirectSendEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1779405478")) {
            return (boolean) surgeon.surgeon$dispatch("-1779405478", new Object[0]);
        }

        return getGaeaBoolConfig(
            "rich_input_clipboard_direct_send_enable_android",
            false, false);
    }

    public static boolean isSilenceMsgSupported() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-636235059")) {
            return (boolean) surgeon.surgeon$dispatch("-636235059", new Object[0]);
        }

        return getGaeaBoolConfig("is_support_silence_msg_android", true, true);
    }

    public static boolean isDeviceFeatureSupported() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1231313448")) {
            return (boolean) surgeon.surgeon$dispatch("1231313448", new Object[0]);
        }

        // The result comes straight from DeviceFeature.isSupported(), with no config key involved.
        return DeviceFeature.isSupported();
    }

    public static boolean isClassroomCoachSpaceFileEntryEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2033936293")) {
            return (boolean) surgeon.surgeon$dispatch("-2033936293", new Object[0]);
        }

        return GaeaConfigInterface.getInstance()
            .getBoolean(
                "conf",
                "classroom_online_coach_space_file_entry_android",
                false
            );
    }

    public static boolean isQuickPraiseVisibleEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "379906096")) {
            return (boolean) surgeon.surgeon$dispatch("379906096", new Object[0]);
        }

        return getGaeaBoolConfig("en_set_quick_praise_visible", false, false);
    }

    /**
     * <pre>
     *     卡片源消息水印开关
     * </pre>
     */
    public static boolean isCardWatermarkEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1107248863")) {
            return (boolean) surgeon.surgeon$dispatch("-1107248863", new Object[0]);
        }

        // The blank line before the closing brace does not change the result, which is the
        // helper's return value alone.
        return getGaeaBoolConfig("enable_card_watermark_0908_android", true, false);

    }

    public static boolean isDigitalEmployeeExcludeCountEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1282701978")) {
            return (boolean) surgeon.surgeon$dispatch("1282701978", new Object[0]);
        }

        // Same four-argument getBooleanWithFlag form under group "im". The two trailing booleans
        // are positional.
        return GaeaConfigInterface.getInstance()
            .getBooleanWithFlag(
                "im",
                "enable_digital_employee_exclude_count_android",
                false,
                true
            );
    }

    /**
     * <pre>
     *     转发时回复不带引用消息
     * </pre>
     */
    public static boolean isForwardReplyWithoutQuoteEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2039975004")) {
            return (boolean) surgeon.surgeon$dispatch("-2039975004", new Object[0]);
        }

        return getGaeaBoolConfig("forward_reply_without_quote_android", false, false);
    }

    /**
     * 长消息折叠展开
     */
    public static boolean isLongMessageCollapseExpandEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-158490077")) {
            return (boolean) surgeon.surgeon$dispatch("-158490077", new Object[0]);
        }

        return getGaeaBoolConfig("enable_long_message_collapse_expand_android", false, false);
    }

    public static boolean isRefreshCopiedAtGroupNickEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "649974285")) {
            return (boolean) surgeon.surgeon$dispatch("649974285", new Object[0]);
        }

        return getGaeaBoolConfig("enable_refresh_copied_at_group_nick_android", false, false);

    }

    /**
     * <pre>
     *     tab颜色修复
     * </pre>
     */
    public static boolean isTabBackgroundFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "342971627")) {
            return (boolean) surgeon.surgeon$dispatch("342971627", new Object[0]);
        }

        return getGaeaBoolConfig("enable_tab_background_fix_0807_android", true, true);
    }

    /**
     * <pre>
     *     解散群icon丢失修复
     * </pre>
     */
    public static boolean isDeleteGroupIconHiddenFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1959697274")) {
            return (boolean) surgeon.surgeon$dispatch("1959697274", new Object[0]);
        }

        // ConfigDefaults.isDefaultOn() is evaluated on every call, and isAiFeedbackShown passes
        // the same value, so the two switches move together when it changes.
        return getGaeaBoolConfig("fix_delete_group_icon_not_show_android", ConfigDefaults.isDefaultOn(), true);
    }

    /**
     * <pre>
     *     消息支持转钉钉翻译
     * </pre>
     *
     * @return true-支持翻译
     */
    public static boolean isMsgToDingTranslateEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-613167587")) {
            return (boolean) surgeon.surgeon$dispatch("-613167587", new Object[0]);
        }

        // || short-circuits. Whenever isPlatformFeatureAvailable() is true the result is true and
        // the config key is not read. The key decides the result only when that check is false.
        // With the check false and the key true, the result is true.
        return isPlatformFeatureAvailable() ||
            getGaeaBoolConfig("fix_msg_to_ding_can_translate_android", true, false);
    }

    public static boolean isThreadDetailInputInteractionFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1365406958")) {
            return (boolean) surgeon.surgeon$dispatch("-1365406958", new Object[0]);
        }

        return getGaeaBoolConfig("fix_thread_detail_input_interaction_android", false, false);
    }

    /**
     * <pre>
     *     分组动效开关
     * </pre>
     */
    public static boolean isCategoryExpandableAnimEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "167773770")) {
            return (boolean) surgeon.surgeon$dispatch("167773770", new Object[0]);
        }

        // The config key names a disable switch, so it is negated. The animation runs only when
        // enableCategoryExpand() is true and the disable key reads false. If
        // enableCategoryExpand() is false, the key is not read at all and the result is false.
        return enableCategoryExpand() && !getGaeaBoolConfig("category_expandable_anim_disable_android", false, true);
    }

    public static boolean isEmbraceUploadLocalFileTipsEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "921588131")) {
            return (boolean) surgeon.surgeon$dispatch("921588131", new Object[0]);
        }

        return isFlagEnabled("is_embrace_upload_local_file_tips_android");
    }

    public static boolean isTaopaiSdkFullScreenOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "244983361")) {
            return (boolean) surgeon.surgeon$dispatch("244983361", new Object[0]);
        }

        return isFlagEnabled("taopai_sdk_full_screen_opt_android");
    }

    /**
     * <pre>
     *     富文本编辑中承接富文本格式
     * </pre>
     */
    public static boolean isRichInputMarkdownEditModeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "219273647")) {
            return (boolean) surgeon.surgeon$dispatch("219273647", new Object[0]);
        }

        return FeatureSwitch2.getGaeaBoolConfig("rich_input_markdown_edit_mode_enable_android", false, false);
    }

    public static boolean isDefaultSwitchOn() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "537496813")) {
            return (boolean) surgeon.surgeon$dispatch("537496813", new Object[0]);
        }

        // Apart from the dispatch hook, the result is exactly
        // ImGrayConfig.isConversationCategoryEnabled(), so this switch follows that method.
        return ImGrayConfig.isConversationCategoryEnabled();
    }

    public static boolean isAiFeedbackShown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1358864214")) {
            return (boolean) surgeon.surgeon$dispatch("1358864214", new Object[0]);
        }

        // The third argument is ConfigDefaults.isDefaultOn(), the same source used by
        // isDeleteGroupIconHiddenFixEnabled. It is evaluated on every call.
        return GaeaConfigInterface.getInstance()
            .getBooleanWithFlag(
                "im",
                "show_ai_feedback_1211_android",
                ConfigDefaults.isDefaultOn(),
                true
            );
    }

    public static boolean isCardTextSelectEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1135676136")) {
            return (boolean) surgeon.surgeon$dispatch("1135676136", new Object[0]);
        }

        return getGaeaBoolConfig("enable_2950_card_text_select_android", false, true);
    }

    /**
     * <pre>
     *     逻辑层一些卡片在RV中自适应宽
     * </pre>
     */
    public static boolean isCardWidthAdaptiveInRvEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "818124608")) {
            return (boolean) surgeon.surgeon$dispatch("818124608", new Object[0]);
        }

        return getGaeaBoolConfig("enable_card_width_adaptive_in_rv_android", true, true);
    }

    /**
     * 是否支持转发消息给聊天机器人
     */
    public static boolean isForwardToRobotEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1918514995")) {
            return (boolean) surgeon.surgeon$dispatch("1918514995", new Object[0]);
        }

        // isSwitchDefaultOn() is evaluated before the lookup on each call, and
        // isWkChatContextAwareEnabled uses the same source.
        return getGaeaBoolConfig(
                "enable_forward_to_robot_android",
                isSwitchDefaultOn(),
                true);
    }

    /**
     * <pre>
     * 开启低功耗设备引导
     * </pre>
     */
    public static boolean isLowPowerGuideEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1509078410")) {
            return (boolean) surgeon.surgeon$dispatch("1509078410", new Object[0]);
        }

        // Same four-argument form under group "general", with both trailing booleans true.
        return GaeaConfigInterface.getInstance()
            .getBooleanWithFlag(
                "general",
                "enable_low_power_guide_android",
                true,
                true
            );
    }

    public static boolean isExclusiveEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1331155241")) {
            return (boolean) surgeon.surgeon$dispatch("-1331155241", new Object[0]);
        }

        // The result is whatever the exclusive interface reports. getInstance() is dereferenced
        // directly, so it must return an instance.
        return ExclusiveInterface.getInstance().isExclusive();
    }

    /**
     * Public and mutable, and null until assigned elsewhere, so readers must handle null.
     */
    public static List<Long> longIdList;

    /**
     * Boxed Boolean, so null is distinct from false. Unboxing it while it is null throws
     * NullPointerException.
     */
    public static Boolean cachedEnabled;

    /**
     * Evaluated once, when the class is initialised, and final afterwards. Config changes that
     * arrive later are not seen through this field. The accessor methods below call into the
     * config layer on every invocation, and nothing here caches their results.
     */
    public static final boolean staticSwitchEnabled = isStaticSwitchEnabled();

    public static boolean isChangeVoiceToTextTipEnabled() {
        // The hook field is read once into a local. The support check and the dispatch then use
        // the same instance even if the field is reassigned between them. Every accessor follows
        // this pattern.
        ISurgeon surgeon = $surgeonFlag;
        // The id string is what the hook is asked about, and each method has its own. Reusing or
        // changing an id would route a patch to the wrong method or detach it from this one.
        if (InstrumentAPI.support(surgeon, "1847401740")) {
            // The dispatched value is cast and unboxed to boolean, so a patch registered for this
            // id must return a non-null Boolean. A null result would throw NullPointerException
            // here. The same holds for every boolean accessor in this class.
            return (Boolean) surgeon.surgeon$dispatch("1847401740", new Object[0]);
        }
        return getGaeaBoolConfig("en_change_voice_to_text_tip_0306_android", true, true);
    }

    public static boolean isMenuPopupDimOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1821399409")) {
            return (Boolean) surgeon.surgeon$dispatch("1821399409", new Object[0]);
        }
        // The second argument is true only in dev or test builds and false in any other build.
        return getGaeaBoolConfig("enable_menu_popup_dim_opt_android", ConfigDefaults.isDevBuild() || ConfigDefaults.isTestBuild(), false);
    }

    public static boolean isToolbarShowTypeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        boolean support = InstrumentAPI.support(surgeon, "-2098920413");
        boolean defaultValue = false;
        if (support) {
            return (Boolean) surgeon.surgeon$dispatch("-2098920413", new Object[0]);
        }
        // The remote key is read only when isToolbarEnabled() is true, because && short-circuits.
        // The ternary with defaultValue reduces to that conjunction, so false from either side
        // yields false.
        return isToolbarEnabled() && getGaeaBoolConfig("enable_toolbar_show_type_android", true, true) ? true : defaultValue;
    }

    public static boolean isWukongMsgTagEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2092228631")) {
            return (Boolean) surgeon.surgeon$dispatch("-2092228631", new Object[0]);
        }
        // The second argument comes from isWukongFeatureDefaultOn(), which
        // isWukongMsgTagSnapshotEnabled and isGroupRequestInManagerEnabled also use. Changing that
        // method shifts all three together.
        return getGaeaBoolConfig("enable_wukong_msg_tag_android", isWukongFeatureDefaultOn(), true);
    }

    public static boolean isFixDingkitItemLayoutEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1821509312")) {
            return (Boolean) surgeon.surgeon$dispatch("-1821509312", new Object[0]);
        }
        return getGaeaBoolConfig("fix_dingkit_item_layout_android", true, true);
    }

    public static boolean isFixNameCardBackgroundEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "51276148")) {
            return (Boolean) surgeon.surgeon$dispatch("51276148", new Object[0]);
        }
        return getGaeaBoolConfig("fix_name_card_background_1010_android", true, false);
    }

    public static boolean isFixTopicForwardCombineBottomPaddingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "896085408")) {
            return (Boolean) surgeon.surgeon$dispatch("896085408", new Object[0]);
        }
        return getGaeaBoolConfig("fix_topic_forward_combine_bottom_padding_android", true, true);
    }

    public static boolean isDingProMsgGuideEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1255319535")) {
            return (Boolean) surgeon.surgeon$dispatch("-1255319535", new Object[0]);
        }
        // The second argument is true only in gray builds.
        return getGaeaBoolConfig("ding_pro_msg_guide_0530", ConfigDefaults.isGrayBuild(), false);
    }

    public static boolean isRealmAiWelcomeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-999828731")) {
            return (Boolean) surgeon.surgeon$dispatch("-999828731", new Object[0]);
        }
        // Looked up under the "general" group through getBooleanConfig directly rather than
        // through getGaeaBoolConfig. The group name is part of the lookup, so keep it when moving
        // or renaming the key.
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "realm_and_enable_ai_welcome", ConfigDefaults.isDevBuild(), false);
    }

    public static boolean isShowSmartGroupEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-714707935")) {
            return (Boolean) surgeon.surgeon$dispatch("-714707935", new Object[0]);
        }
        // Reads through SwitchCenter with a SwitchKey enum value rather than a string key, passing
        // true as the second argument.
        return SwitchCenter.isEnabled(R.string.is_show_smart_group, true);
    }

    public static boolean isMsgMoreMenuReportEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "454122064")) {
            return (Boolean) surgeon.surgeon$dispatch("454122064", new Object[0]);
        }
        return getGaeaBoolConfig("is_msg_more_menu_report_enable_android", false, true);
    }

    public static boolean isTextEmotionMenuNoRecentEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1765074707")) {
            return (Boolean) surgeon.surgeon$dispatch("1765074707", new Object[0]);
        }
        // Only the key is passed. Whatever result applies when the flag is absent is decided
        // inside isFlagEnabled, not here.
        return isFlagEnabled("text_emotion_menu_no_recent_android");
    }

    public static boolean checkChatOptimizationEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1972834545")) {
            return (Boolean) surgeon.surgeon$dispatch("1972834545", new Object[0]);
        }
        // This wrapper has its own hook id and then calls isChatOptimizationEnabled(), which
        // checks its own hook again. A patch on this id bypasses both. A patch only on the inner
        // id still applies through this path.
        return isChatOptimizationEnabled();
    }

    public static boolean isShowDingkitMinisiteDropDownGuideAlways() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1291151231")) {
            return (Boolean) surgeon.surgeon$dispatch("1291151231", new Object[0]);
        }
        return getGaeaBoolConfig("show_dingkit_minisite_drop_down_guide_always", false, false);
    }

    public static boolean isMailConversationJumpMailListEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "304454587")) {
            return (Boolean) surgeon.surgeon$dispatch("304454587", new Object[0]);
        }
        // Looked up under the "mail" group. The second argument is false in every build.
        return GaeaConfigInterface.getInstance().getBooleanConfig("mail", "adapter_mail_conversation_jump_mail_list", false, false);
    }

    public static boolean isA2uiCardSpaceTypeCodeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1886253917")) {
            return (Boolean) surgeon.surgeon$dispatch("1886253917", new Object[0]);
        }
        return getGaeaBoolConfig("enable_a2ui_card_space_type_code_android", true, false);
    }

    public static boolean isExclusiveVersion() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-172815757")) {
            return (Boolean) surgeon.surgeon$dispatch("-172815757", new Object[0]);
        }
        // Not a config read: the result comes from ExclusiveInterface, so no remote switch here
        // affects it, only a hook patch.
        return ExclusiveInterface.getInstance().isExclusive();
    }

    public static boolean isMergeExtraToExtensionEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        boolean support = InstrumentAPI.support(surgeon, "1732243241");
        boolean defaultValue = false;
        if (support) {
            return (Boolean) surgeon.surgeon$dispatch("1732243241", new Object[0]);
        }
        // Same gating: the "im" key is read only if isMsgExtensionEnabled() returns true, and the
        // result is false otherwise.
        return isMsgExtensionEnabled() && GaeaConfigInterface.getInstance().getBooleanConfig("im", "enable_merge_extra_to_extension_android", true, true) ? true : defaultValue;
    }

    public static boolean isWukongMsgTagSnapshotEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "433290117")) {
            return (Boolean) surgeon.surgeon$dispatch("433290117", new Object[0]);
        }
        return getGaeaBoolConfig("enable_wukong_msg_tag_snapshot_android", isWukongFeatureDefaultOn(), true);
    }

    public static boolean isFixDingkitItemV2LayoutEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2019495396")) {
            return (Boolean) surgeon.surgeon$dispatch("2019495396", new Object[0]);
        }
        return getGaeaBoolConfig("fix_dingkit_item_v2_layout_android", true, true);
    }

    public static boolean isFixNativeTopicPageMdMsgEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-425487014")) {
            return (Boolean) surgeon.surgeon$dispatch("-425487014", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "fix_native_topic_page_md_msg_android", ConfigDefaults.isDevBuild(), true);
    }

    public static boolean isFixTopicNavConfigNullEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1863891904")) {
            return (Boolean) surgeon.surgeon$dispatch("-1863891904", new Object[0]);
        }
        // The second argument is true only in dev builds.
        return getGaeaBoolConfig("fix_topic_nav_config_null_android", ConfigDefaults.isDevBuild(), true);
    }

    public static String getLittleGiftConfigUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2001371968")) {
            return (String) surgeon.surgeon$dispatch("2001371968", new Object[0]);
        }
        // The fallback URL is a template. ${corpId}, ${isGroup} and ${cid} are left unreplaced by
        // this method, so callers must substitute them before use.
        return getConfigString("little_gift_config_url",
                "https://gift.example/relax-drink/index.html?corpId=${corpId}&isGroup=${isGroup}&cid=${cid}&appName=enjoyDrinkApp&dd_nav_bgcolor=FFE56149&dd_mini_app_id=YOUR_MINI_APP_ID#/smallGift",
                false);
    }

    public static boolean isChatFoldOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "423869698")) {
            return (Boolean) surgeon.surgeon$dispatch("423869698", new Object[0]);
        }
        // The second argument is true only in gray builds.
        return getGaeaBoolConfig("chat_fold_opt_1207_android", ConfigDefaults.isGrayBuild(), true);
    }

    public static boolean isAiWelcomeCardEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-874205227")) {
            return (Boolean) surgeon.surgeon$dispatch("-874205227", new Object[0]);
        }
        // Same dev-or-test expression as isMenuPopupDimOptEnabled, but read under the "im" group.
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "is_enable_ai_welcome_card_android", ConfigDefaults.isDevBuild() || ConfigDefaults.isTestBuild(), false);
    }

    public static boolean isGroupCombineSystemEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1143383361")) {
            return (Boolean) surgeon.surgeon$dispatch("1143383361", new Object[0]);
        }
        return getGaeaBoolConfig("group_combine_system_0317_android", ConfigDefaults.isDevBuild(), true);
    }

    public static boolean isMsgShowReadStatusEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1456031921")) {
            return (Boolean) surgeon.surgeon$dispatch("1456031921", new Object[0]);
        }
        return isFlagEnabled("msg_show_read_status_0525_android");
    }

    public static boolean isRichTextPicSupportForward() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "750490661")) {
            return (Boolean) surgeon.surgeon$dispatch("750490661", new Object[0]);
        }
        // The key comes from the GaeaConfigKey constants instead of a string literal, so renaming
        // it happens there.
        return GaeaConfigInterface.getInstance().getKeyBoolean(GaeaConfigKey.RICH_TEXT_PIC_SUPPORT_FORWARD, true);
    }

    public static boolean isImSwitchEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-587386734")) {
            return (Boolean) surgeon.surgeon$dispatch("-587386734", new Object[0]);
        }
        return ImSwitches.isEnabled(true);
    }

    public static boolean isChatOptimizationEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1856123605")) {
            return (Boolean) surgeon.surgeon$dispatch("1856123605", new Object[0]);
        }
        return ChatSwitches.isOptEnabled();
    }

    public static boolean isShowEmoGeneMsgTailEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1189555407")) {
            return (Boolean) surgeon.surgeon$dispatch("-1189555407", new Object[0]);
        }
        return getGaeaBoolConfig("show_emo_gene_msg_tail_0109_android", false, false);
    }

    public static boolean isDingKitMiniSiteStatisticsEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-65496728")) {
            return (Boolean) surgeon.surgeon$dispatch("-65496728", new Object[0]);
        }
        return getGaeaBoolConfig("add_ding_kit_mini_site_statistics", ConfigDefaults.isDevBuild(), true);
    }

    public static boolean isA2uiSafeGroupImagePreviewRestrictionEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "334516907")) {
            return (Boolean) surgeon.surgeon$dispatch("334516907", new Object[0]);
        }
        return getGaeaBoolConfig("enable_a2ui_safe_group_image_preview_restriction_android", false, true);
    }

    public static boolean isChatActivityV2DebugEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2133996251")) {
            return (Boolean) surgeon.surgeon$dispatch("-2133996251", new Object[0]);
        }
        return getGaeaBoolConfig("chat_activity_v2_debug_0915_android", ConfigDefaults.isDevBuild(), false);
    }

    public static boolean isDingKitTabV3PressedStateEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1191107188")) {
            return (Boolean) surgeon.surgeon$dispatch("1191107188", new Object[0]);
        }
        return getGaeaBoolConfig("enable_ding_kit_tab_v3_pressed_state", true, false);
    }

    public static boolean isGroupNameLimitToastEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1212632991")) {
            return (Boolean) surgeon.surgeon$dispatch("1212632991", new Object[0]);
        }
        return getGaeaBoolConfig("group_name_limit_toast_android", true, false);
    }

    public static boolean isReplyQuoteCardSummaryEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1290630385")) {
            return (Boolean) surgeon.surgeon$dispatch("1290630385", new Object[0]);
        }
        return getGaeaBoolConfig("enable_reply_quote_card_summary_android", false, false);
    }

    public static boolean isTopConvStickyFooterDebugLogEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        boolean support = InstrumentAPI.support(surgeon, "871578199");
        boolean defaultValue = false;
        if (support) {
            return (Boolean) surgeon.surgeon$dispatch("871578199", new Object[0]);
        }
        // Same gating, on isTopConvStickyFooterEnabled(). The second argument is true only in gray
        // builds, so outside them the log also needs a remote value, on top of the sticky footer
        // switch.
        return isTopConvStickyFooterEnabled() && getGaeaBoolConfig("enable_top_conv_sticky_footer_debug_log_0626_android", ConfigDefaults.isGrayBuild(), false) ? true : defaultValue;
    }

    public static boolean isWukongPanelGrayOutEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1092916091")) {
            return (Boolean) surgeon.surgeon$dispatch("1092916091", new Object[0]);
        }
        return getGaeaBoolConfig("enable_wukong_panel_gray_out_android", true, true);
    }

    public static boolean isFixDingKitMinSiteRefreshIssueEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-138150018")) {
            return (Boolean) surgeon.surgeon$dispatch("-138150018", new Object[0]);
        }
        return getGaeaBoolConfig("fix_ding_kit_min_site_refresh_issue_0403_android", ConfigDefaults.isDevBuild(), false);
    }

    public static boolean isFixNewMessageSelectModeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13549751")) {
            return (Boolean) surgeon.surgeon$dispatch("13549751", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "fix_new_message_select_mode", false, false);
    }

    public static boolean isFixUnreadClearRefreshRaceEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "429047695")) {
            return (Boolean) surgeon.surgeon$dispatch("429047695", new Object[0]);
        }
        return getGaeaBoolConfig("fix_unread_clear_refresh_race_android", false, false);
    }

    public static boolean checkDelegatedSwitchEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2063287959")) {
            return (Boolean) surgeon.surgeon$dispatch("2063287959", new Object[0]);
        }
        // Has its own hook id. Without a patch, the answer is whatever isDelegatedSwitchEnabled()
        // returns.
        return isDelegatedSwitchEnabled();
    }

    public static boolean isGroupDefaultAvatarEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "762573572")) {
            return (Boolean) surgeon.surgeon$dispatch("762573572", new Object[0]);
        }
        return getGaeaBoolConfig("group_default_avatar_0118_android", ConfigDefaults.isGrayBuild(), false);
    }

    public static boolean isMsgReplyPilotV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1752340682")) {
            return (Boolean) surgeon.surgeon$dispatch("1752340682", new Object[0]);
        }
        return getGaeaBoolConfig("msg_reply_pilot_v2_android", false, false);
    }

    public static boolean isRichTextTopEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1566966285")) {
            return (Boolean) surgeon.surgeon$dispatch("1566966285", new Object[0]);
        }
        return isFlagEnabled("rich_text_top_enable_250403_android");
    }

    public static boolean isOneTextUnifiedGuideEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1172347702")) {
            return (Boolean) surgeon.surgeon$dispatch("-1172347702", new Object[0]);
        }
        return isFlagEnabled("one_text_unified_guide_1107_android");
    }

    public static boolean isOptFlashMinutesShortcutStatic() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1381538276")) {
            return (Boolean) surgeon.surgeon$dispatch("-1381538276", new Object[0]);
        }
        // Uses three-argument getBooleanValue under the "conf" group, unlike the four-argument
        // getBooleanConfig calls elsewhere. The third argument is true only in dev builds.
        return GaeaConfigInterface.getInstance().getBooleanValue("conf", "opt_flash_minutes_shortcut_static", ConfigDefaults.isDevBuild());
    }

    public static boolean isAddSingleChatDelEnterpriseHomeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1439605056")) {
            return (Boolean) surgeon.surgeon$dispatch("1439605056", new Object[0]);
        }
        return getGaeaBoolConfig("add_single_chat_del_enterprise_home_enable_android", false, false);
    }

    public static boolean isAiConvSyncIgnoreUserEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1976436724")) {
            return (Boolean) surgeon.surgeon$dispatch("-1976436724", new Object[0]);
        }
        return getGaeaBoolConfig("ai_conv_sync_ignore_user_0909_android", false, false);
    }

    public static boolean isAiAgentHiddenConvUpdateVisibleEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "622999407")) {
            return (Boolean) surgeon.surgeon$dispatch("622999407", new Object[0]);
        }
        return getGaeaBoolConfig("enable_ai_agent_hidden_conv_update_visible_android", false, false);
    }

    public static boolean isGroupNoteSettingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26985022")) {
            return (Boolean) surgeon.surgeon$dispatch("26985022", new Object[0]);
        }
        return getGaeaBoolConfig("enable_group_note_setting_1209_android", false, false);
    }

    public static boolean isReportMsgInitErrorEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-352609262")) {
            return (Boolean) surgeon.surgeon$dispatch("-352609262", new Object[0]);
        }
        return getGaeaBoolConfig("enable_report_msg_init_error_android", true, false);
    }

    public static boolean isFixDingKitTwoDigitBadgeWidthEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2017379591")) {
            return (Boolean) surgeon.surgeon$dispatch("-2017379591", new Object[0]);
        }
        return getGaeaBoolConfig("fix_ding_kit_two_digit_badge_width_android", false, false);
    }

    public static boolean isFixNoAvatarCardWidthEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1144490023")) {
            return (Boolean) surgeon.surgeon$dispatch("-1144490023", new Object[0]);
        }
        return getGaeaBoolConfig("fix_no_avatar_card_width", true, false);
    }

    public static boolean isFixV2ChatMsgPermissionTempEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1587144453")) {
            return (Boolean) surgeon.surgeon$dispatch("1587144453", new Object[0]);
        }
        return getGaeaBoolConfig("fix_v2_chat_msg_permission_temp_android", true, true);
    }

    public static boolean isChatInputSugExtV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1326947378")) {
            return (Boolean) surgeon.surgeon$dispatch("-1326947378", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "realm_and_enable_chat_input_sug_ext_v2", ConfigDefaults.isDevBuild(), true);
    }

    public static boolean isClawDeviceSwitchEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "381761290")) {
            return (Boolean) surgeon.surgeon$dispatch("381761290", new Object[0]);
        }
        // Goes through DoraemonSwitch rather than GaeaConfigInterface, under the "im" group, with
        // false as the last argument.
        return DoraemonSwitch.isFeatureOpen("im", "enable_claw_device_switch_android", false);
    }

    public static boolean isGroupMemberExceptionAlarmEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1967248129")) {
            return (Boolean) surgeon.surgeon$dispatch("1967248129", new Object[0]);
        }
        return getGaeaBoolConfig("group_member_exception_alarm_android", false, true);
    }

    public static boolean isContactSwitchEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1392046773")) {
            return (Boolean) surgeon.surgeon$dispatch("-1392046773", new Object[0]);
        }
        // Not a config read: the result comes from ContactInterface.
        return ContactInterface.getInstance().isFeatureSupported();
    }

    public static boolean isRobotConvDisableRead() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-484373884")) {
            return (Boolean) surgeon.surgeon$dispatch("-484373884", new Object[0]);
        }
        return isFlagEnabled("robot_conv_disable_read_android");
    }

    public static boolean isHalfScreenStatsOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2071011667")) {
            return (Boolean) surgeon.surgeon$dispatch("2071011667", new Object[0]);
        }
        return getGaeaBoolConfig("opt_half_screen_stats_1211_android", true, false);
    }

    public static boolean isAddEmoInThreadWhenForbidAddFriendEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1863515149")) {
            return (Boolean) surgeon.surgeon$dispatch("1863515149", new Object[0]);
        }
        return getGaeaBoolConfig("add_emo_in_thread_when_forbid_add_friend_android", ConfigDefaults.isDevBuild(), true);
    }

    public static boolean isAiAgentSchemaEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1799590857")) {
            return (Boolean) surgeon.surgeon$dispatch("-1799590857", new Object[0]);
        }
        return getGaeaBoolConfig("en_ai_agent_schema_0909_android", ConfigDefaults.isGrayBuild(), false);
    }

    public static boolean isDingKitV3RemoveDingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "775035230")) {
            return (Boolean) surgeon.surgeon$dispatch("775035230", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "enable_ding_kit_v3_remove_ding_android", false, true);
    }

    public static boolean isGroupRequestInManagerEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1431298109")) {
            return (Boolean) surgeon.surgeon$dispatch("1431298109", new Object[0]);
        }
        return getGaeaBoolConfig("enable_group_request_in_manager_android", isWukongFeatureDefaultOn(), true);
    }

    public static boolean isTl2AnchorOptEnabled() {
        String str = "885332210";
        // The dispatch result is cast to Boolean and then unboxed to the primitive return type, so
        // a handler must return a non-null Boolean. A null result throws NullPointerException here
        // instead of falling back to config.
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("tl2_anchor_opt_0222_android", true, true);
    }

    public static boolean isImSettingsActivitySyncStatusEnabled() {
        String str = "173253404";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        boolean defaultValue = ConfigDefaults.isDefaultOn();
        return getGaeaBoolConfig("opt_im_settings_activity_sync_status_android", defaultValue, true);
    }

    public static boolean isMailAttachmentSnackbarMissingEnabled() {
        String str = "1324253684";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        // This calls GaeaConfigInterface directly with an explicit "im" group instead of going
        // through getGaeaBoolConfig. The helper's third argument does not apply here.
        return GaeaConfigInterface.getInstance().getBoolConfig("im", "mail_attachment_transfer_snackbar_missing_android", true);
    }

    public static boolean isBatchSaveMediaSelectEnabled() {
        String str = "203163688";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        boolean defaultValue = true;
        // The default is the OR of the two ConfigDefaults flags. It is false only when both are
        // off: (true,false), (false,true) and (true,true) all give true, while (false,false) gives
        // false.
        if (!ConfigDefaults.isDefaultOn() && !ConfigDefaults.isExtraDefaultOn()) {
            defaultValue = false;
        }
        return getGaeaBoolConfig("batch_save_media_select_android", defaultValue, true);
    }

    public static boolean isAiReplyLoadToFillEnabled() {
        String str = "1143125135";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_ai_reply_load_to_fill_android", true, false);
    }

    public static boolean isDingReceiverMarkV3Enabled() {
        String str = "-136535837";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_ding_receiver_mark_android_v3", false, false);
    }

    public static boolean isMsgCategoryAppendEnabled() {
        String str = "1542460572";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : isFlagEnabled("enable_msg_category_append_android");
    }

    public static boolean isRichInputOneVideoSendOnlyEnabled() {
        String str = "1162615518";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_rich_input_one_video_send_only_android", true, false);
    }

    public static boolean isTrackVoiceToTextEnabled() {
        String str = "-1490980242";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_track_voice_to_text_android", true, false);
    }

    public static boolean isXiaomiChatDragEnabled() {
        String str = "-2088249930";
        // The default follows FeatureSwitches.isSpecialRunningMode(), so it is on without remote
        // config only in that running mode.
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_xiaomi_chat_drag_android", FeatureSwitches.isSpecialRunningMode(), false);
    }

    public static boolean isDoubleLongClickFixEnabled() {
        String str = "-781782502";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("fix_double_long_click_0908_android", true, false);
    }

    public static boolean isOfflineEmotionPackageCheckFixEnabled() {
        String str = "-281409677";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("fix_check_offline_emotion_package_android", false, true);
    }

    public static boolean isVoiceConfigChangedCrashRollbackEnabled() {
        String str = "-544994266";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("fix_voice_configuration_changed_crash_rollback_android", true, false);
    }

    public static boolean isGroupMutualTranslateEnabled() {
        String str = "801916514";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("group_mutual_translate_enable_android", false, true);
    }

    public static boolean isAddCardPreloadOptEnabled() {
        String str = "-2009259324";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        boolean defaultValue = ConfigDefaults.isDefaultOn();
        return getGaeaBoolConfig("add_card_preload_opt_0403_android", defaultValue, false);
    }

    public static boolean isRefreshGroupCategoryOnMuteFixEnabled() {
        String str = "1103086145";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("is_enable_fix_refresh_group_category_when_switch_mute_android", true, true);
    }

    /**
     * The conversation is passed only to the dispatch handler. The config fallback reads one
     * global key, so without a handler every conversation gets the same answer.
     */
    public static boolean isGroupRoleFeatureEnabled(Conversation conversation) {
        String str = "1890892454";
        // This reads through a GaeaConfigKey constant rather than a string key, so the group and
        // key name are defined by that constant. It defaults to true.
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[]{conversation}) : GaeaConfigInterface.getInstance().getBoolConfigByKey(GaeaConfigKey.GROUP_ROLE_FEATURE_ENABLE, true);
    }

    public static boolean isNetErrorHeaderShowOptEnabled() {
        String str = "118850381";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        // The default follows ConfigDefaults.isAltDefaultOn(). This is the same source used by the
        // VIP entrance and robot realm switches, so all three move together when it changes.
        boolean defaultValue = ConfigDefaults.isAltDefaultOn();
        return getGaeaBoolConfig("enable_net_error_header_show_opt_0704_android", defaultValue, false);
    }

    public static boolean isRobotServerSortEnabled() {
        String str = "-1071175090";
        // The default comes from isSwitchDefaultOn() rather than a literal, so changing that
        // method shifts this switch and the chat cid fallback together.
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("robot_server_sort_enable_android", isSwitchDefaultOn(), false);
    }

    public static boolean isTopClearFlutterEnabled() {
        String str = "1279309045";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        boolean defaultValue = ConfigDefaults.isDefaultOn();
        return getGaeaBoolConfig("top_clear_flutter_android", defaultValue, false);
    }

    public static boolean isInputRightIconOptEnabled() {
        String str = "-659251486";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("opt_input_right_icon_1209_android", false, false);
    }

    public static boolean isVipEntranceBottomSheetShown() {
        String str = "-976957753";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        boolean defaultValue = ConfigDefaults.isAltDefaultOn();
        return getGaeaBoolConfig("show_vip_entrance_bottom_sheet", defaultValue, true);
    }

    public static boolean isFocusFloatStatusCached() {
        String str = "243169840";
        // This reads from the "sdevice" group, not the group the helper uses. A key with the same
        // name elsewhere would not affect it.
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : GaeaConfigInterface.getInstance().getBoolConfig("sdevice", "cache_focus_float_status", false);
    }

    public static boolean isAiReplyNotAutoFillEnabled() {
        String str = "4092442";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_ai_reply_not_auto_fill_android", true, false);
    }

    public static boolean isDingkitIconEnabled() {
        String str = "1783825540";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : GaeaConfigInterface.getInstance().getBoolConfigWithFlag("general", "realm_and_enable_dingkit_icon", false, true);
    }

    public static boolean isGroupSettingRedesignRobotEnabled() {
        String str = "503662061";
        // Like the chat-drag switch, the default follows the special running mode instead of being
        // fixed.
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_group_setting_redesign_robot_android", FeatureSwitches.isSpecialRunningMode(), false);
    }

    public static boolean isMsgImgVideoSizeOptimizationEnabled() {
        String str = "2079695662";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_msg_img_video_size_optimization_android", true, true);
    }

    public static boolean isTrackVoiceToTextFragEnabled() {
        String str = "725963932";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_track_voice_to_text_frag_android", false, false);
    }

    public static boolean isEncryptImageFastScrollOptEnabled() {
        String str = "1984434334";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("encrypt_image_fast_scroll_opt_android", false, true);
    }

    public static boolean isDownOriginalVideoFailFixEnabled() {
        String str = "1337872879";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        // The && short-circuits. While the main module reports disabled, this returns false and
        // the config key is never read, whatever its value or default.
        return MainModuleInterface.getInstance().isEnabled() && getGaeaBoolConfig("fix_down_original_video_fail_android", true, true);
    }

    public static boolean isOfflineNotifyUnreadCompensateFixEnabled() {
        String str = "1698383843";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("fix_offline_notify_unread_compensate_android", false, false);
    }

    public static boolean isVoiceEmotionMarginFixEnabled() {
        String str = "-1927600986";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("fix_voice_emotion_margin_1120_android", true, false);
    }

    public static boolean isImHideConfRedDotEnabled() {
        String str = "-697156798";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : isFlagEnabled("enable_im_hide_conf_red_dot_android");
    }

    public static boolean isChatSceneAnimatorEnabled() {
        String str = "498809342";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : GaeaConfigInterface.getInstance().getBoolConfigByKey(GaeaConfigKey.CHAT_SCENE_ANIMATOR_ENABLE, false);
    }

    public static boolean isForwardHeaderHorizontalScrollEnabled() {
        String str = "1318272924";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_forward_header_horizontal_scroll_android", false, false);
    }

    public static boolean isGroupRoleSysMsgCombineEnabled() {
        String str = "-1826187264";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : GaeaConfigInterface.getInstance().getBoolConfigByKey(GaeaConfigKey.GROUP_ROLE_SYS_MSG_COMBINE, false);
    }

    public static boolean isSceneContextFlowControlEnabled() {
        String str = "1984267565";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("scene_context_flow_control_android", false, false);
    }

    public static boolean isTransToSelectedV2Enabled() {
        String str = "1568307937";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("trans_to_selected_v2_android", true, false);
    }

    public static boolean isKeyboardAnimationOptEnabled() {
        String str = "-500911178";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("opt_keyboard_animation_0605_android", false, false);
    }

    public static boolean isSubmenuTopicShowRecentEnabled() {
        String str = "238062857";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_submenu_topic_show_recent_android", true, true);
    }

    public static boolean isMessageThreadNotifyFilterEnabled() {
        String str = "80240145";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        // This reads from DoraemonSwitch under the "im" group instead of the Gaea helper, so it is
        // controlled from a different config source. It defaults to true.
        return DoraemonSwitch.isFeatureOpen("im", "enable_message_thread_in_app_notify_filter_android",
            true);
    }

    public static boolean isRichInputCorrectionDebugLogEnabled() {
        String str = "-1568610216";
        // The debug log is on by default only in the special running mode, and config can still
        // override it either way.
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : GaeaConfigInterface.getInstance().getBoolConfig("im", "enable_rich_input_correction_debug_log_android", FeatureSwitches.isSpecialRunningMode());
    }

    public static boolean isWukongSendReportEnabled() {
        String str = "60860934";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_wukong_send_report_android", true, true);
    }

    public static boolean isFeatureAlwaysOn() {
        String str = "449535250";
        // Without a dispatch handler this always returns true, and no config source is read. Only
        // a registered handler can turn it off.
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : true;
    }

    public static boolean isOdysseyMsgListMarginFixEnabled() {
        String str = "498477544";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("fix_odyssey_msg_list_margin_1120_android", false, false);
    }

    public static boolean isVideoBubbleBgFixEnabled() {
        String str = "1162312585";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("fix_video_bubble_bg_1211_android", true, false);
    }

    public static boolean isChatJitterEnabled() {
        String str = "1421990575";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : isFlagEnabled("chat_jitter_android");
    }

    public static boolean isClawStateFeatureV2Enabled() {
        String str = "-1220288209";
        // Like the thread-notify filter, this reads from DoraemonSwitch under "im" rather than
        // Gaea. It defaults to false.
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : DoraemonSwitch.isFeatureOpen("im",
            "enable_claw_state_feature_v2_android", false);
    }

    public static boolean isOverseaMvnImEnabled() {
        String str = "1219518450";
        // This reads from the "i18n" group directly. It defaults to true when the key is absent.
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : GaeaConfigInterface.getInstance().getBoolConfig("i18n", "oversea_mvn_im_enable_android", true);
    }

    public static boolean isRobotMarketSearchSupported() {
        String str = "-76365371";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("robot_market_support_search_android", false, true);
    }

    public static boolean isHhpV7OptEnabled() {
        String str = "-1001630758";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        // Either key enables the optimisation. The second key is consulted only when the first one
        // is off.
        return  isFlagEnabled("h_h_p_v7_opt_1128_android") || isFlagEnabled("h_h_p_v7_opt_1118_android");
    }

    public static boolean isMbtiBottomSheetShown() {
        String str = "1540119178";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("show_mbti_bottom_sheet_0109_android", false, false);
    }

    public static boolean isDurboAiGeneratingEmotionEnabled() {
        String str = "396765268";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_durbo_ai_generating_emotion_android", true, true);
    }

    public static boolean isChatCidFallbackEnabled() {
        String str = "-1312035443";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_chat_cid_fallback_android", isSwitchDefaultOn(), true);
    }

    public static boolean isGroupScheduleEntryV2Enabled() {
        String str = "-1570549183";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : GaeaConfigInterface.getInstance().getBoolConfigWithFlag("live", "enable_group_schedule_entry_v2_android", false, false);
    }

    public static boolean isConvertWithPayloadV2Enabled() {
        String str = "-799582149";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_convert_with_payloadv2_android", true, true);
    }

    public static boolean isRichInputInternalCopyOptEnabled() {
        String str = "344930410";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_rich_input_internal_copy_opt_android", true, false);
    }

    public static boolean isSubmenuTopicEnabled() {
        String str = "1924700177";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_submenu_topic_android", true, true);
    }

    public static boolean isToolbarXiaodingGuideEnabled() {
        String str = "314489846";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        // The config key is read only after isAtProfilePromptV2Enabled() returns true. Otherwise
        // the result is false even if the key is on.
        return isAtProfilePromptV2Enabled() && getGaeaBoolConfig("enable_toolbar_xiaoding_guide_android", false, true);
    }

    public static boolean isDoubleAvatarLongClickFixEnabled() {
        String str = "279178323";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("fix_double_avatar_long_click_1225_android", true, false);
    }

    public static boolean isVideoTalkRedialFixEnabled() {
        String str = "-1568964469";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : GaeaConfigInterface.getInstance().getBoolConfigWithFlag("conf", "fix_video_talk_redial_260122", false, false);
    }

    /**
     * This reads in the negative: true means the network check is disabled. Its default follows
     * ConfigDefaults.isDefaultOn(), so devices on the default-on path skip the check unless config
     * says otherwise.
     */
    public static boolean isChatMsgActivityNetworkCheckDisabled() {
        String str = "729452686";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        boolean defaultValue = ConfigDefaults.isDefaultOn();
        return getGaeaBoolConfig("chat_msg_activity_network_check_disabled_0403_android", defaultValue, false);
    }

    public static boolean isDynamicEmotionHitStatisticsEnabled() {
        String str = "-800536507";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("is_enable_dynamic_emotion_hit_statistics_android", false, true);
    }

    public static boolean isGroupCustomApnSoundEnabled() {
        String str = "-1926295222";
        // This switch comes from a contact-side setting rather than Gaea or Doraemon, so changing
        // the Gaea config does not affect it. It defaults to false when the setting is absent.
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : ContactInterface.getInstance().getBooleanSetting("im_group_custom_apn_sound_enabled", false);
    }

    public static boolean isMyGroupGuideEnabled() {
        String str = "854352106";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_my_group_guide_android", false, true);
    }

    public static boolean isRobotRealmConvV2Enabled() {
        String str = "-294670975";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        boolean defaultValue = ConfigDefaults.isAltDefaultOn();
        return getGaeaBoolConfig("realm_and_is_robot_realm_conv_v2", defaultValue, false);
    }

    // 默认功能开关
    public static boolean isDefaultEnabled() {
        // The field is read once into a local so the support check and the dispatch below use the
        // same handler, even if $surgeonFlag is reassigned between them. Every getter in this
        // class follows the same pattern.
        ISurgeon iSurgeon = $surgeonFlag;
        // When support() is true for this ID, the dispatched value replaces the rest of the
        // method. The ID here must match the one in the dispatch call and must not be reused by
        // another getter. The empty Object[] matches the method taking no arguments.
        if (InstrumentAPI.support(iSurgeon, "357753631")) {
            // The cast and unboxing assume the handler returns a non-null Boolean. Any other type
            // throws ClassCastException, and null throws NullPointerException, so a replacing
            // handler must return a Boolean.
            return ((Boolean)iSurgeon.surgeon$dispatch("357753631", new Object[0])).booleanValue();
        }
        // Delegates without a key of its own. Only a registered handler can make it differ from
        // isDefaultFlagEnabled().
        return isDefaultFlagEnabled();
    }

    // 群机器人列表缓存开关
    public static boolean isChatGroupBotsCacheEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-668983202")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-668983202", new Object[0])).booleanValue();
        }
        // Looked up through a GaeaConfigKey constant instead of a string literal, so the key name
        // lives in that constant.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.CHAT_GROUP_SETTINGS_BOTS_CACHE_ENABLE, false);
    }

    // 定位开关-V2-Android
    public static boolean isChatLocatorV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-689598217")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-689598217", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_chat_locator_v2_android", false, true);
    }

    // 领域+Dingkit角标开关
    public static boolean isRealmDingkitBadgeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1562775095")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1562775095", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getModuleBoolean("general", "realm_and_enable_dingkit_realm_badge", false, true);
    }

    // 新消息模块群管理功能开关-Android
    public static boolean isNewMsgGroupManagerEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-248099203")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-248099203", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("new_msg_group_manager_0403_android", false, true);
    }

    // 消息布局设置 Flutter开关
    public static boolean isMsgLayoutSettingFlutterEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1496827870")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1496827870", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getModuleBoolean("general", "enable_msg_layout_setting_flutter_android", false, true);
    }

    public static boolean isRichInputReplyOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2016512060")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("2016512060", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_rich_input_reply_ding_opt_android", true, false);
    }

    // AI 翻译 接收
    public static boolean isTranslateLlmReceiveEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-36126159")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-36126159", new Object[0])).booleanValue();
        }
        // Receive and send translation have separate keys, so one side can be on while the other
        // is off.
        return getGaeaBoolConfig("enable_translate_llm_receive_android", true, false);
    }

    // 文件消息过期后禁止下载
    public static boolean isExpiredFileDownloadForbidden() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1919700670")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1919700670", new Object[0])).booleanValue();
        }
        // This key has no _android suffix and must be kept exactly as written.
        return getGaeaBoolConfig("expired_file_message_forbid_download", false, true);
    }

    // 动态置顶插件 NFE 修复开关
    public static boolean isDynamicTopPluginNfeFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-231705297")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-231705297", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getModuleBoolean("general", "fix_dynamic_top_plugin_nfe_android", true, true);
    }

    // OneBox 布局修复开关 android
    public static boolean isOneBoxLayoutFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1649369454")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1649369454", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_one_box_layout_0925_android", true, false);
    }

    // 语音消息高度修复开关-Android
    public static boolean isVoiceMessageHeightFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-964281247")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-964281247", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_voice_message_height_0919_android", false, false);
    }

    // 隐藏 DING 确认状态-Android
    public static boolean isDingConfirmStatusHiddenEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2078047328")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("2078047328", new Object[0])).booleanValue();
        }
        // The first boolean argument follows ConfigDefaults.isDebug(), so it varies by environment
        // instead of being a fixed literal.
        return getGaeaBoolConfig("hide_ding_confirm_status_android", ConfigDefaults.isDebug(), true);
    }

    // 文本消息文中展示文档消息标题样式方案
    public static boolean isTextDocTitleSpanEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1037521206")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1037521206", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("text_show_doc_title_span_0727_android", true, true);
    }

    // 转发页新UI开关 V2
    public static boolean isForwardPageNewUiEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "42451763")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("42451763", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_forward_page_new_ui_v2_android", false, true);
    }

    // 群标签日志开关-Android
    public static boolean isGroupTagTraceEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-947657176")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-947657176", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("group_tag_trace_open_android", false, true);
    }

    // mail 会话模式功能开关
    public static boolean isNewMailConversationEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1625304673")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1625304673", new Object[0])).booleanValue();
        }
        // Reads from the "mail" module, unlike the general or im module switches.
        return GaeaConfigInterface.getInstance().getModuleBoolean("mail", "new_mail_conversation_enable", false, false);
    }

    public static boolean isSceneContextMonitorEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1385919362")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1385919362", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("scene_context_monitor_android", true, true);
    }

    public static boolean isTransactionTooLargeAvoidEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1426567520")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1426567520", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("transaction_too_large_exception_avoid_android", true, true);
    }

    public static boolean isLinkCardDefaultTitleEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "979702896")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("979702896", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("opt_link_card_info_default_title_android", false, false);
    }

    public static boolean isAddGroupDelVoteEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "448621046")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("448621046", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("add_group_chat_del_vote_enable_android", false, false);
    }

    public static boolean isAiSummaryInMessageSelectEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1972044739")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1972044739", new Object[0])).booleanValue();
        }
        // The first boolean argument follows ConfigDefaults.isDefaultOn(), so it varies by
        // environment.
        return getGaeaBoolConfig("enable_ai_summary_in_message_select_android", ConfigDefaults.isDefaultOn(), true);
    }

    public static boolean isChatMenuCopyMarkdownEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "820836034")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("820836034", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_chat_menu_copy_markdown_android", false, true);
    }

    // Dmoji 日志追踪开关-Android
    public static boolean isDmojiTraceEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "137307165")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("137307165", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_dmoji_trace_android", false, true);
    }

    // 半屏页顶部 inset 开关
    public static boolean isHalfScreenTopInsetEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-399760938")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-399760938", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_half_screen_top_inset_android", true, false);
    }

    // 消息屏蔽设置曝光埋点开关-Android
    public static boolean isMsgMuteSettingExposureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-627603040")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-627603040", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_msg_mute_setting_exposure_android", false, true);
    }

    public static boolean isRichInputV2AiReplyGuideEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "477381233")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("477381233", new Object[0])).booleanValue();
        }
        // With && the guide key is read only when ImFeatureSwitch reports the toolbar button with
        // text as enabled. Turning that switch off disables this one whatever the key holds.
        return ImFeatureSwitch.isRichInputToolbarBtnWithTextEnabled() && getGaeaBoolConfig("enable_rich_input_v2_ai_reply_guide_android", true, false);
    }

    public static boolean isTranslateLlmSendEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2065702826")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-2065702826", new Object[0])).booleanValue();
        }
        // Paired with the receive switch, which reads its own key.
        return getGaeaBoolConfig("enable_translate_llm_send_android", true, false);
    }

    /**
     * Recall and reedit extensions for VIP use separate keys, so one can change without the other.
     */
    public static boolean isRecallTimeLimitExtendedForVip() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1315339771")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1315339771", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("extend_recall_time_limit_4_vip_1209_android", false, false);
    }

    public static boolean isEncryptConversationImageCopyFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1506710763")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1506710763", new Object[0])).booleanValue();
        }
        // The first boolean argument follows ConfigDefaults.isDefaultOn(). The key has no _android
        // suffix and must be kept exactly as written.
        return getGaeaBoolConfig("fix_encrypt_conversation_image_copy", ConfigDefaults.isDefaultOn(), true);
    }

    public static boolean isPersonalStatusIconFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1216922642")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1216922642", new Object[0])).booleanValue();
        }
        // The first boolean argument follows ConfigDefaults.isDebug().
        return getGaeaBoolConfig("fix_personal_status_icon_android", ConfigDefaults.isDebug(), true);
    }

    public static boolean isVoicePlayTipWidthFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-524038300")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-524038300", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_voice_play_tip_width_android", false, false);
    }

    public static boolean isGlobalBasicGroupTagsHidden() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-12592783")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-12592783", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("hide_global_basic_group_tags_android", true, false);
    }

    public static boolean isChatTitleActionSheetFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "547202423")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("547202423", new Object[0])).booleanValue();
        }
        // The first boolean argument follows ConfigDefaults.isDebug().
        return getGaeaBoolConfig("fix_chat_title_action_sheet_add_cancel_android", ConfigDefaults.isDebug(), true);
    }

    public static boolean isSettingV3LayoutEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-780403583")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-780403583", new Object[0])).booleanValue();
        }
        // Uses a GaeaConfigKey constant with getBoolean, not getGaeaBoolConfig.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.ENABLE_SETTING_V3_LAYOUT, false);
    }

    public static boolean isTaskFlagEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-853199916")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-853199916", new Object[0])).booleanValue();
        }
        // Comes from TaskInterface rather than a config key, so the config lookups used elsewhere
        // in this class do not affect it.
        return TaskInterface.getInstance().isTaskEnabled();
    }

    public static boolean isNewMessageFavoriteSupported() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-764917274")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-764917274", new Object[0])).booleanValue();
        }
        // Uses a GaeaConfigKey constant with getBoolean, not getGaeaBoolConfig.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.NEW_MESSAGE_FAVORITE_SUPPORT_0422, false);
    }

    public static boolean isUnifyBottomSheetEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1989146050")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1989146050", new Object[0])).booleanValue();
        }
        // The unify key is read only when ConfigManager2 reports enabled. If it does not, this
        // returns false without touching the key.
        return ConfigManager2.getInstance().isEnabled() && getGaeaBoolConfig("unify_bottom_sheet_enable_android", true, true);
    }

    public static boolean isChatListTouchOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "451009874")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("451009874", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("opt_chat_list_touch_1112_android", true, false);
    }

    public static boolean isSkipGlobalTagPageEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1756324565")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1756324565", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_skip_global_tag_page_1219_android", false, false);
    }

    public static boolean isAiAssistantNameCardSendable() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1965481593")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1965481593", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("can_send_ai_assistant_name_card_android", false, true);
    }

    public static boolean isAiTextEmotionFooterEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1137389132")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1137389132", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_ai_text_emotion_footer_v3_android", false, true);
    }

    public static boolean isAccountFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1438806377")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1438806377", new Object[0])).booleanValue();
        }
        // No key of its own; it returns whatever the chat menu new style switch returns. The two
        // differ only when a handler intercepts one of them.
        return ImFeatureSwitch.isChatMenuNewStyleEnabled();
    }

    public static boolean isDragMultiSelectEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1956237428")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1956237428", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_drag_multi_select_android", true, true);
    }

    public static boolean isMsgRegexLinkCardEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "298162445")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("298162445", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_msg_regex_link_card_android", false, false);
    }

    /**
     * Separate from the recall key, although both carry the 1209 suffix.
     */
    public static boolean isReeditTimeLimitExtendedForVip() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "933912231")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("933912231", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("extend_reedit_time_limit_4_vip_1209_android", false, false);
    }

    public static boolean isEncryptShareDuplicateImageFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-778338445")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-778338445", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_encrypt_share_duplicate_image_android", false, false);
    }

    public static boolean isPlusOneDisplayFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-470504199")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-470504199", new Object[0])).booleanValue();
        }
        // The first boolean argument follows ConfigDefaults.isDefaultOn().
        return getGaeaBoolConfig("fix_plus_one_not_show_1211_android", ConfigDefaults.isDefaultOn(), true);
    }

    public static boolean isVoicePlayerLongClickFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1263462212")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1263462212", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_voice_player_long_click_0925_android", true, false);
    }

    // 两个开关任一开启即隐藏内部群标签
    public static boolean isGroupTagInternalHidden() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2105119546")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-2105119546", new Object[0])).booleanValue();
        }
        // With || the 0605 key is read only when the 0807 key yields false. Either key yielding
        // true hides the tag. Both lookups pass the same environment-dependent first boolean.
        return getGaeaBoolConfig("hide_group_tag_internal_0807_android", ConfigDefaults.isDefaultOn(), true) || getGaeaBoolConfig("hide_group_tag_internal_0605_android", ConfigDefaults.isDefaultOn(), true);
    }

    public static boolean isChatWindowOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-122610959")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-122610959", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("chat_window_opt_241116_android", false, false);
    }

    public static boolean isImChatTurnFlashEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-283148509")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-283148509", new Object[0])).booleanValue();
        }
        // The key name mentions minutes, but this getter only reports a boolean.
        return getGaeaBoolConfig("enable_im_chat_turn_flash_minutes", false, true);
    }

    public static boolean isGroupWorkBenchEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1459559093")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1459559093", new Object[0])).booleanValue();
        }
        // Goes through isFlagEnabled with only the key, so no boolean arguments are supplied here
        // as they are for getGaeaBoolConfig.
        return isFlagEnabled("group_work_bench_0506_android");
    }

    public static boolean isImRobotManageUrlEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1539259654")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1539259654", new Object[0])).booleanValue();
        }
        // Uses isFlagEnabled with only the key. This key ends in _mobile rather than _android.
        return isFlagEnabled("im_new_robot_manage_url_mobile");
    }

    public static boolean isSecondaryConvConfigOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1544941427")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1544941427", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("secondary_conv_config_opt_android", true, false);
    }

    public static boolean isUpdateMsgViewHolderEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1745429331")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1745429331", new Object[0])).booleanValue();
        }
        // Reads from the SEARCH module rather than general or im, so the key must exist there. The
        // first boolean argument is true only when Doraemon.getRunningMode() returns 1.
        return GaeaConfigInterface.getInstance().getModuleBoolean(Module.SEARCH.getValue(), "is_update_msg_viewholder_0314_android", Doraemon.getRunningMode() == 1, false);
    }

    public static boolean isLongClickMenuOrderOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1685343484")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1685343484", new Object[0])).booleanValue();
        }
        // The module is "im", not "general". Moving the key to another module means changing this
        // name too.
        return GaeaConfigInterface.getInstance().getModuleBoolean("im", "opt_long_click_menu_order_android", ConfigDefaults.isDefaultOn(), true);
    }

    // 子菜单字号调整
    public static boolean isSubmenuFontSizeAdjustEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-311033007")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-311033007", new Object[0])).booleanValue();
        }
        // The first boolean argument is true in internal or pre-release environments and false in
        // all others.
        return getGaeaBoolConfig("submenu_font_size_adjust_enable_android", ConfigDefaults.isDefaultOn() || ConfigDefaults.isGrayBuild(), true);
    }

    public static boolean isChatPlusPanelSettingsEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-266763680")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-266763680", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_chat_plus_panel_settings_android", false, false);
    }

    public static boolean isDrawerSlideFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-821383992")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-821383992", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_drawer_slide_fix_android", true, true);
    }

    public static boolean isHideGroupMemberCountEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2074812507")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-2074812507", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getModuleBoolean("general", "realm_and_enable_hide_group_member_count", false, true);
    }

    public static boolean isMsgVideoSizeHiddenEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1070420224")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1070420224", new Object[0])).booleanValue();
        }
        // Uses isFlagEnabled with only the key, like the group workbench switch.
        return isFlagEnabled("enable_msg_video_size_hide_android");
    }

    public static boolean isRichTextInputUtf8LimitEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1919999404")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1919999404", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_rich_text_input_utf8_limit_android", false, false);
    }

    // 未读消息自动总结开关
    public static boolean isUnreadAutoSummaryEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-844848627")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-844848627", new Object[0])).booleanValue();
        }
        // If isAutoSummaryEnabled() is true, the config key is never read. Otherwise the key
        // decides, with isSwitchDefaultOn() passed as its first boolean argument.
        return isAutoSummaryEnabled() || getGaeaBoolConfig("enable_unread_auto_summary_0122_android", isSwitchDefaultOn(), false);
    }

    // 加密视频文件名错误修复开关
    public static boolean isEncryptVideoFileNameFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-616257014")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-616257014", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_encrypt_video_file_name_error_android", true, false);
    }

    // 快速点赞折叠屏动画居中修复开关-Android
    public static boolean isQuickPraiseFoldableFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-152997080")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-152997080", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_quick_praise_foldable_animation_center_android", false, false);
    }

    // 语音转文字卡顿修复开关-Android
    public static boolean isVoiceToTextStutterFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2016864406")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("2016864406", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_voice_to_text_stutter_0403_android", false, true);
    }

    public static boolean isChatV2DragEnabled() {
        // Read the hook into a local once. That way the support check and the dispatch use the
        // same instance, even if the static field is swapped between them.
        ISurgeon surgeon = $surgeonFlag;
        // The id string passed to support and to dispatch must be identical, and it must differ
        // from the ids in every other method of this class. If two methods shared an id, a patch
        // meant for one would also answer the other.
        if (InstrumentAPI.support(surgeon, "672975701")) {
            // The patch must return a non-null Boolean. A null result throws NullPointerException
            // on unboxing, and any other type throws ClassCastException.
            return ((Boolean) surgeon.surgeon$dispatch("672975701", new Object[0])).booleanValue();
        }
        // This default is computed on every call, so the fallback can differ from one call to the
        // next if FeatureSwitches.isSpecialRunningMode() changes.
        return getGaeaBoolConfig("enable_chatv2_drag_android", FeatureSwitches.isSpecialRunningMode(), false);
    }

    public static boolean isMessageRecallTipsEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1083854982")) {
            return ((Boolean) surgeon.surgeon$dispatch("1083854982", new Object[0])).booleanValue();
        }
        // Key strings must match the remote entries exactly, including the platform suffix. A
        // rename silently falls back to the default.
        return getGaeaBoolConfig("msg_edit_message_recall_tips_1128_android", false, false);
    }

    public static boolean isHtmlNewIconEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1282491655")) {
            return ((Boolean) surgeon.surgeon$dispatch("1282491655", new Object[0])).booleanValue();
        }
        // The whole decision is delegated to isFlagEnabled by key alone. Any default handling
        // lives there, not here.
        return isFlagEnabled("enable_html_new_icon_android");
    }

    public static boolean isNavProfileSourceOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-727418269")) {
            return ((Boolean) surgeon.surgeon$dispatch("-727418269", new Object[0])).booleanValue();
        }
        // Same shared default source as isRealmAndFixRealmForwardEditEnabled and
        // isScheduledMessageUrlV2Enabled. Changing FlagDefaults affects all of them at once.
        return getGaeaBoolConfig("enable_nav_profile_source_opt_android", ConfigDefaults.isDefaultOn(), false);
    }

    public static boolean isSaveToKnowledgeLibForMultiVideoPicEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1258242689")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1258242689", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_save_to_knowledge_lib_for_multi_video_pic_android", false, false);
    }

    public static boolean isUnreadSummarySwitchToXiaodingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2023366681")) {
            return ((Boolean) surgeon.surgeon$dispatch("2023366681", new Object[0])).booleanValue();
        }
        // Unlike most calls here, the third argument is true. Copying this line into a new switch
        // keeps that choice.
        return getGaeaBoolConfig("enable_unread_summary_switch_to_xiaoding", false, true);
    }

    public static boolean isFixAtPageDismissKeepInputInactiveEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1980480011")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1980480011", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_at_page_dismiss_keep_input_inactive_android", false, false);
    }

    public static boolean isFixFileBubbleEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2146458699")) {
            return ((Boolean) surgeon.surgeon$dispatch("-2146458699", new Object[0])).booleanValue();
        }
        // Here the second argument is true, so this differs from the neighbouring switches that
        // pass false.
        return getGaeaBoolConfig("fix_file_bubble_1211_android", true, false);
    }

    public static boolean isRealmAndFixRealmForwardEditEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "690245934")) {
            return ((Boolean) surgeon.surgeon$dispatch("690245934", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("realm_and_fix_realm_forward_edit", ConfigDefaults.isDefaultOn(), false);
    }

    public static boolean isFixVoiceTranscribeTerminalCallbackOrderEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1418174281")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1418174281", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_voice_transcribe_terminal_callback_order_android", false, false);
    }

    public static boolean isIntentWordsStyleV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-404810393")) {
            return ((Boolean) surgeon.surgeon$dispatch("-404810393", new Object[0])).booleanValue();
        }
        return isFlagEnabled("enable_intent_words_style_v2_android");
    }

    public static boolean isInteractiveCardAggregationV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-583788991")) {
            return ((Boolean) surgeon.surgeon$dispatch("-583788991", new Object[0])).booleanValue();
        }
        return isFlagEnabled("interactive_card_aggregation_v2_enable_android");
    }

    public static boolean isRealmMailBadgeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "323714006")) {
            return ((Boolean) surgeon.surgeon$dispatch("323714006", new Object[0])).booleanValue();
        }
        // This reads the "general" namespace directly instead of going through getGaeaBoolConfig.
        // The key belongs to that namespace, so moving it into the helper would look it up under a
        // different module.
        return GaeaConfigInterface.getInstance().getSwitch("general", "realm_and_enable_realm_mail_badge", true, false);
    }

    public static boolean isHomeAttendanceSwitch2DocGuideEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1313798273")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1313798273", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("home_attendance_switch2doc_guide_android", false, true);
    }

    public static boolean isNotificationDuplicateOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-769731325")) {
            return ((Boolean) surgeon.surgeon$dispatch("-769731325", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("notification_duplicate_opt_android", false, false);
    }

    public static boolean isSendSuperImageOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-179888047")) {
            return ((Boolean) surgeon.surgeon$dispatch("-179888047", new Object[0])).booleanValue();
        }
        // Both boolean arguments are true.
        return getGaeaBoolConfig("send_super_image_opt_android", true, true);
    }

    public static boolean isUpgradeSearchUiEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1576231201")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1576231201", new Object[0])).booleanValue();
        }
        // The search module's own namespace is used here. Keeping the same key but changing the
        // module returns a different switch.
        return GaeaConfigInterface.getInstance().getSwitch(
                com.alibaba.android.dingtalk.config.base.constant.Module.SEARCH.getValue(),
                "is_upgrade_search_ui_1116_android", false, true);
    }

    public static boolean isOneBoxDividerOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1391800609")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1391800609", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("opt_one_box_divider_0925_android", true, false);
    }

    public static boolean isSupportShowDisabledForwardMenuV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-8171516")) {
            return ((Boolean) surgeon.surgeon$dispatch("-8171516", new Object[0])).booleanValue();
        }
        // This uses getBoolean, which takes a single default, not getSwitch. Only the "im"
        // namespace value or false can come back.
        return GaeaConfigInterface.getInstance().getBoolean("im", "support_show_disabled_forward_menu_v2_android", false);
    }

    public static boolean isDingQuickReplyFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1787965090")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1787965090", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("ding_quick_reply_fix_within_new_chat_page_android", true, true);
    }

    public static boolean isAgentCardReplyQuoteEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2077672238")) {
            return ((Boolean) surgeon.surgeon$dispatch("2077672238", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_agent_card_reply_quote_android", false, false);
    }

    public static boolean isCheckIsNextNoMoreEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "754244986")) {
            return ((Boolean) surgeon.surgeon$dispatch("754244986", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_check_is_next_no_more_android", false, true);
    }

    /**
     * Unless a patch answers, this is always false. No config is read, so nothing remote can turn
     * it on.
     */
    public static boolean isLegacyFlagDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1447060948")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1447060948", new Object[0])).booleanValue();
        }
        // This is the fixed answer, with no remote lookup behind it.
        return false;
    }

    public static boolean isImAgentRobotInputHintRollbackEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1745811181")) {
            return ((Boolean) surgeon.surgeon$dispatch("1745811181", new Object[0])).booleanValue();
        }
        // Both conditions must hold. Because of short-circuit evaluation, the "im" switch is not
        // read at all when isAtProfilePromptEnabled() is false. Example: prompt disabled gives
        // false without touching config, and prompt enabled with switch off also gives false.
        if (!isAtProfilePromptEnabled() || !GaeaConfigInterface.getInstance().getSwitch("im", "enable_im_agent_robot_input_hint_rollback_android", true, true)) {
            return false;
        }
        return true;
    }

    public static boolean isNewDoLaterEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1473541372")) {
            return ((Boolean) surgeon.surgeon$dispatch("1473541372", new Object[0])).booleanValue();
        }
        return isFlagEnabled("enable_new_do_later_android");
    }

    public static boolean isSaveToKnowledgeLibForSpaceLinkEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1714153159")) {
            return ((Boolean) surgeon.surgeon$dispatch("1714153159", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_save_to_knowledge_lib_for_space_link_android", false, false);
    }

    public static boolean isUpdateVipTagAsyncEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-807929505")) {
            return ((Boolean) surgeon.surgeon$dispatch("-807929505", new Object[0])).booleanValue();
        }
        // The key lacks the platform suffix as well. Renaming it to match the others would point
        // at a different entry.
        return getGaeaBoolConfig("enable_update_vip_tag_async", false, false);
    }

    public static boolean isFixAudioDingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1949484577")) {
            return ((Boolean) surgeon.surgeon$dispatch("1949484577", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_audio_ding_1112_android", true, false);
    }

    public static boolean isFixFileBubbleBgEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1136695760")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1136695760", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_file_bubble_bg_1120_android", true, false);
    }

    public static boolean isFixRedPacketLastMsgEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1140691125")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1140691125", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_red_packet_last_msg_1211_android", true, false);
    }

    public static boolean isFixVoiceTranslateFeedbackInitEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1990525868")) {
            return ((Boolean) surgeon.surgeon$dispatch("1990525868", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_voice_translate_feedback_init_android", false, false);
    }

    public static boolean isAiCombineForwardEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1229238299")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1229238299", new Object[0])).booleanValue();
        }
        return isFlagEnabled("ai_combine_forward_android");
    }

    public static boolean isCommonMsgTailDisplayOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2021992869")) {
            return ((Boolean) surgeon.surgeon$dispatch("2021992869", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("common_msg_tail_display_opt_android", true, false);
    }

    public static boolean isChatMsgHistoryRecoveryEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "531811888")) {
            return ((Boolean) surgeon.surgeon$dispatch("531811888", new Object[0])).booleanValue();
        }
        // This is an OR across two sources. When isLeaveEncryptOrgKeepChatHistoryEnabled() is
        // true, the CHAT_MSG_HISTORY_RECOVERY key is never read. Turning that key off alone
        // therefore cannot disable this switch while the other one is on.
        return isLeaveEncryptOrgKeepChatHistoryEnabled() || GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.CHAT_MSG_HISTORY_RECOVERY, false);
    }

    public static boolean isLocalConvSyncGetOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-39142652")) {
            return ((Boolean) surgeon.surgeon$dispatch("-39142652", new Object[0])).booleanValue();
        }
        return isFlagEnabled("local_conv_sync_get_opt_0306_android");
    }

    public static boolean isNotificationInspectMonitorOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "728212282")) {
            return ((Boolean) surgeon.surgeon$dispatch("728212282", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("notification_inspect_monitor_opt_android", true, false);
    }

    public static boolean isEmotionLoadByUrlEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1998492409")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1998492409", new Object[0])).booleanValue();
        }
        // This is an OR of a Gaea key and a legacy ConfigInterface key. Either one being true
        // enables the feature, so disabling it needs both sources off. The legacy key is read only
        // when the Gaea value is false.
        return getGaeaBoolConfig("emotion_load_by_url_android", false, true) || ConfigInterface.getInstance().getBooleanByKey(ConfigKey.EMOTION_LOAD_BY_URL, false);
    }

    public static boolean isUpgradeSettingToPicEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "483828682")) {
            return ((Boolean) surgeon.surgeon$dispatch("483828682", new Object[0])).booleanValue();
        }
        return isFlagEnabled("is_upgrade_setting_to_pic_0525_android");
    }

    public static boolean isRecyclerViewScrollAnimOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1492212381")) {
            return ((Boolean) surgeon.surgeon$dispatch("1492212381", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("opt_recycler_view_scroll_anim_0925_android", true, false);
    }

    public static boolean isSupportShowPrintMenuForImageEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1811476174")) {
            return ((Boolean) surgeon.surgeon$dispatch("1811476174", new Object[0])).booleanValue();
        }
        // The key is under "im" and is read with getBoolean. Only a missing or false entry yields
        // false.
        return GaeaConfigInterface.getInstance().getBoolean("im", "support_show_print_menu_for_image_android", false);
    }

    public static boolean isRealmAndAgentSecurityTipJoinGroupEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1220027222")) {
            return ((Boolean) surgeon.surgeon$dispatch("1220027222", new Object[0])).booleanValue();
        }
        // The fixed arguments are false and false. Config alone decides whether this is on.
        return GaeaConfigInterface.getInstance().getSwitch("general", "realm_and_enable_agent_security_tip_join_group", false, false);
    }

    public static boolean isDelegatedFlagEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-243356920")) {
            return ((Boolean) surgeon.surgeon$dispatch("-243356920", new Object[0])).booleanValue();
        }
        // This has no key of its own. It returns exactly what
        // AbTestFlags.isImMessageVisualUpgradeEnabled() returns, so changing that flag changes
        // this one too.
        return AbTestFlags.isImMessageVisualUpgradeEnabled();
    }

    public static boolean isNewGroupChatFriendSourceEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2082240493")) {
            return ((Boolean) surgeon.surgeon$dispatch("2082240493", new Object[0])).booleanValue();
        }
        // The fallback comes from FlagDefaults, so it follows whatever that class decides at call
        // time, not a fixed literal.
        return getGaeaBoolConfig("enable_new_group_chat_friend_source_android", ConfigDefaults.isDefaultOn(), true);
    }

    public static boolean isScheduledMessageUrlV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1173547676")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1173547676", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_scheduled_message_url_v2_0807_android", ConfigDefaults.isDefaultOn(), false);
    }

    public static boolean isUpgradePanelDocUrlEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1208193726")) {
            return ((Boolean) surgeon.surgeon$dispatch("1208193726", new Object[0])).booleanValue();
        }
        return isFlagEnabled("enable_upgrade_panel_doc_url");
    }

    public static boolean isFixBadgeSaveErrorEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1590118581")) {
            return ((Boolean) surgeon.surgeon$dispatch("1590118581", new Object[0])).booleanValue();
        }
        // The "general" namespace is read with getBoolean. The absent-key answer is false.
        return GaeaConfigInterface.getInstance().getBoolean("general", "fix_badge_save_error_android", false);
    }

    public static boolean isFixFilterRobotParamEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "436457250")) {
            return ((Boolean) surgeon.surgeon$dispatch("436457250", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_filter_robot_param_android", true, true);
    }

    public static boolean isFixReloadRobotEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "214149028")) {
            return ((Boolean) surgeon.surgeon$dispatch("214149028", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_reload_robot_0515_android", false, false);
    }

    public static boolean isFixWebviewFocusEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1026350142")) {
            return ((Boolean) surgeon.surgeon$dispatch("1026350142", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_webview_focus_0306_android", true, true);
    }

    public static boolean isSupportDuiEmotionEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1521531487")) {
            return ((Boolean) surgeon.surgeon$dispatch("1521531487", new Object[0])).booleanValue();
        }
        // This switch lives in the contact module's switches, not in Gaea config. Setting a Gaea
        // key with this name has no effect.
        return ContactInterface.getInstance().isModuleSwitchOn("im", "support_dui_emotion");
    }

    public static boolean isReportDynamicEmotionInitStatisticsEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1241388144")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1241388144", new Object[0])).booleanValue();
        }
        // The key has no platform suffix, unlike most keys here. It must be kept as it is to match
        // the remote entry.
        return getGaeaBoolConfig("is_enable_report_dynamic_emotion_init_statistics", false, true);
    }

    public static boolean isHTabLayoutOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "367273635")) {
            return ((Boolean) surgeon.surgeon$dispatch("367273635", new Object[0])).booleanValue();
        }
        return isFlagEnabled("h_tab_layout_opt_0403_android");
    }

    public static boolean isNotifyManageEntranceEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "985443199")) {
            return ((Boolean) surgeon.surgeon$dispatch("985443199", new Object[0])).booleanValue();
        }
        // This is read through a predefined GaeaConfigKey constant rather than a string key.
        // Renaming the constant changes which entry is read.
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.NOTIFY_MANAGE_ENTRANCE, false);
    }

    public static boolean isServiceGroupShowQuickOperateMenuEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "430385177")) {
            return ((Boolean) surgeon.surgeon$dispatch("430385177", new Object[0])).booleanValue();
        }
        return isFlagEnabled("service_group_show_quick_operate_menu_android");
    }

    public static boolean isUrlDispatchOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1591312475")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1591312475", new Object[0])).booleanValue();
        }
        // The key also lacks the platform suffix.
        return getGaeaBoolConfig("is_url_dispatch_opt_enabled", true, true);
    }

    public static boolean isRefreshMsgOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-452888679")) {
            return ((Boolean) surgeon.surgeon$dispatch("-452888679", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("opt_refresh_msg_1219_android", false, false);
    }

    public static boolean isSupportSpaceFileAiSummaryEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1069916313")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1069916313", new Object[0])).booleanValue();
        }
        // The default comes from ConfigDefaults.isWideDefaultOn(), which is a separate
        // default from isEnabledByDefault() used by the other methods.
        return GaeaConfigInterface.getInstance().getSwitch("im", "support_space_file_ai_summary_android", ConfigDefaults.isWideDefaultOn(), true);
    }

    public static boolean isImDingkitPanelDragEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-302422071")) {
            return ((Boolean) surgeon.surgeon$dispatch("-302422071", new Object[0])).booleanValue();
        }
        // This key is looked up under "general", even though related chat switches here use "im".
        // The namespace and key are matched together, so both must stay paired.
        return GaeaConfigInterface.getInstance().getSwitch("general", "enable_im_dingkit_panel_drag_android", false, true);
    }

    public static boolean isRealmAndAgentSecurityTipJoinGroupV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-37208070")) {
            return ((Boolean) surgeon.surgeon$dispatch("-37208070", new Object[0])).booleanValue();
        }
        // The v2 key is separate from the key used by isRealmAndAgentSecurityTipJoinGroupEnabled.
        // The two can be on or off independently.
        return GaeaConfigInterface.getInstance().getSwitch("general", "realm_and_enable_agent_security_tip_join_group_v2", false, false);
    }

    public static boolean isClassGroupCombinedMsgEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "883095029")) {
            return ((Boolean) surgeon.surgeon$dispatch("883095029", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_class_group_combined_msg_android", true, true);
    }

    public static boolean isEducationMakeupEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "931334500")) {
            return ((Boolean) surgeon.surgeon$dispatch("931334500", new Object[0])).booleanValue();
        }
        // This goes directly through getSwitch in the "im" namespace, so the key must exist there
        // to take effect.
        return GaeaConfigInterface.getInstance().getSwitch("im", "enable_education_makeup_android", false, true);
    }

    public static boolean isNewGroupNoticeEditEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1272679204")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1272679204", new Object[0])).booleanValue();
        }
        // Like isSupportSpaceFileAiSummaryEnabled, this uses the extended default, not the plain
        // one.
        return getGaeaBoolConfig("en_new_group_notice_edit", ConfigDefaults.isWideDefaultOn(), true);
    }

    public static boolean isImScreenshotMosaicRectFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1842913708")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1842913708", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_im_screenshot_mosaic_rect_fix_android", false, true);
    }

    /**
     * Unless a patch answers, this is always true. No config is consulted.
     */
    public static boolean isDefaultEnabled2() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "842159145")) {
            return ((Boolean) surgeon.surgeon$dispatch("842159145", new Object[0])).booleanValue();
        }
        // This is the fixed answer, with no remote lookup behind it.
        return true;
    }

    public static boolean isRealmAndFixBannerInvalidDataEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-453445376")) {
            return ((Boolean) surgeon.surgeon$dispatch("-453445376", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("realm_and_fix_banner_invalid_data", false, false);
    }

    public static boolean isFixBurnChatWaitingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1432525959")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1432525959", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_burn_chat_waiting_1128_android", false, true);
    }

    public static boolean isFixRemoteTranslateMsgDisplayEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1008874452")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1008874452", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_remote_translate_msg_display_android", false, false);
    }

    public static boolean isWelcomeMsgFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1683476290")) {
            // The dispatch result is cast and then unboxed to the primitive return type. So a
            // patch returning null throws a NullPointerException here, and a patch returning a
            // non-Boolean throws a ClassCastException. Every dispatching method below has the same
            // rule.
            return (Boolean)$surgeonFlag.surgeon$dispatch("-1683476290",new Object[0]);
        }
        return getGaeaBoolConfig("fix_welcome_msg_0122_android", true, false);
    }

    public static boolean isConvFoldOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "749188574")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("749188574",new Object[0]);
        }
        return getGaeaBoolConfig("conv_fold_opt_android", true, false);
    }

    public static boolean isSelectResultDialogShowV2Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1450202347")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-1450202347",new Object[0]);
        }
        return getGaeaBoolConfig("enable_select_result_dialog_show_v2_android", false, true);
    }

    public static boolean isHTabPageSelected() {
        if (InstrumentAPI.support($surgeonFlag, "-330773629")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-330773629",new Object[0]);
        }
        // Uses isFlagEnabled with only a key, so no per-call default is supplied here.
        return isFlagEnabled("h_tab_page_selected_0403_android");
    }

    public static boolean isO2oToolbarSettingSwitchDisplayed() {
        if (InstrumentAPI.support($surgeonFlag, "-80839994")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-80839994",new Object[0]);
        }
        return getGaeaBoolConfig("o2o_toolbar_setting_switch_display_android", false, false);
    }

    public static boolean isRealmVoiceAssistantEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-691213874")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-691213874",new Object[0]);
        }
        // Keyed by a GaeaConfigKey constant instead of a string literal, with false passed as the
        // fallback.
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.REALM_VOICE_ASSISTANT_ENABLE,false);
    }

    public static boolean isTemplateForFamilyEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-775703375")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-775703375",new Object[0]);
        }
        // The default is computed on every call, so the fallback tracks ConfigDefaults at the
        // moment of the read rather than at class load. The same holds for every getter passing
        // ConfigDefaults, AbTestFlags or isSwitchDefaultOn as an argument.
        return getGaeaBoolConfig("use_template_for_family_android",ConfigDefaults.isPrimaryDefaultOn(),true);
    }

    public static boolean isScrollBottomOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-724868057")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-724868057",new Object[0]);
        }
        return getGaeaBoolConfig("opt_scroll_bottom_1225_android",ConfigDefaults.isPrimaryDefaultOn(),false);
    }

    public static boolean isStoreFrontDingSupported() {
        if (InstrumentAPI.support($surgeonFlag, "1200158269")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("1200158269",new Object[0]);
        }
        // Reads the "im" namespace directly rather than through getGaeaBoolConfig. Its default
        // comes from the secondary default, evaluated per call.
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "support_store_front_ding_android", ConfigDefaults.isSecondaryDefaultOn(), true);
    }

    public static boolean isDropDownMinisiteV2Disabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1257876773")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-1257876773",new Object[0]);
        }
        return getGaeaBoolConfig("disable_drop_down_minisite_v2_android", false, true);
    }

    public static boolean isAgentTaskStatusBarEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-68343674")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-68343674",new Object[0]);
        }
        return getGaeaBoolConfig("enable_agent_task_status_bar_android", false, false);
    }

    public static boolean isClearUnreadForAiAgentJumpEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1862497929")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-1862497929",new Object[0]);
        }
        // The default comes from isSwitchDefaultOn(), evaluated per call.
        return getGaeaBoolConfig("enable_clear_unread_for_ai_agent_jump_android", isSwitchDefaultOn(), false);
    }

    public static boolean isAuxiliaryFeatureEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1020943427")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-1020943427",new Object[0]);
        }
        // No config read here: the result is exactly AbTestFlags.isImAddMessageToWukongEnabled(),
        // so changing that flag changes this switch.
        return AbTestFlags.isImAddMessageToWukongEnabled();
    }

    public static boolean isNotificationBizShieldEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1854303868")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-1854303868",new Object[0]);
        }
        // Goes through DoraemonSwitch rather than the Gaea config, so it follows a different
        // switch source from most getters here.
        return DoraemonSwitch.isFeatureOpen("im", "enable_notification_biz_shield_android", true);
    }

    public static boolean isSelfCovTipsUpdateEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1341527324")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("1341527324",new Object[0]);
        }
        return getGaeaBoolConfig("enable_self_cov_tips_update_android", ConfigDefaults.isSecondaryDefaultOn(), false);
    }

    public static boolean isDingKitMiniSiteMoreEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "330808929")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("330808929",new Object[0]);
        }
        // Reads the "general" namespace directly; this key carries no platform suffix, unlike the
        // "im" keys.
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "realm_and_enable_ding_kit_mini_site_more", false, false);
    }

    public static boolean isBurnChatKankanMsgFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1805240328")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-1805240328",new Object[0]);
        }
        // Uses the three-argument getBoolean form in the "im" namespace, not getBooleanConfig.
        return GaeaConfigInterface.getInstance().getBoolean("im", "fix_burn_chat_show_kankan_msg_android", false);
    }

    public static boolean isFoldableNavigatorFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-238294809")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-238294809",new Object[0]);
        }
        // The default argument is true in every running mode except 4. It is evaluated on each
        // call, so a change in running mode shows up on the next read.
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "fix_foldable_ding_kit_navigator_error_android", Doraemon.getRunningMode() != 4, false);
    }

    public static boolean isRemoveMemberOptionFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "744270506")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("744270506",new Object[0]);
        }
        return getGaeaBoolConfig("fix_remove_member_option_1207_android",ConfigDefaults.isPrimaryDefaultOn(),true);
    }

    public static boolean isCloseFailMsgRetryEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1977397618")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-1977397618",new Object[0]);
        }
        return getGaeaBoolConfig("close_fail_msg_retry_0909_android", false, true);
    }

    public static boolean isAiWorkerEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1016000749")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("1016000749",new Object[0]);
        }
        return getGaeaBoolConfig("ai_worker_0907_android",ConfigDefaults.isPrimaryDefaultOn(),true);
    }

    public static boolean isConvMenuMuteEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2005349529")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-2005349529",new Object[0]);
        }
        return getGaeaBoolConfig("conv_menu_mute_0222_android", true, false);
    }

    public static boolean isHomeAutolaunchGuideHeaderEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-684534155")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-684534155",new Object[0]);
        }
        // Constant-keyed read like the realm voice assistant switch, with false as the fallback.
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.HOME_AUTOLAUNCH_GUIDE_SESSION_HEADER_ENABLE, false);
    }

    public static boolean isSettingHistorySearchItemEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-913076440")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-913076440",new Object[0]);
        }
        return getGaeaBoolConfig("setting_history_search_item_0118_android",ConfigDefaults.isPrimaryDefaultOn(),false);
    }

    public static boolean isSecondaryFeatureEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1694736009")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("1694736009",new Object[0]);
        }
        // Decided only by DeviceProfileChecker; no remote key is involved.
        return DeviceProfileChecker.isSupported();
    }

    public static boolean isSdkShareLinkOptV2Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "-299450176")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-299450176",new Object[0]);
        }
        return getGaeaBoolConfig("opt_sdk_share_link_v2_0306_android", false, false);
    }

    public static boolean isDingVipActive() {
        if (InstrumentAPI.support($surgeonFlag, "-893923145")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-893923145",new Object[0]);
        }
        // Reflects the membership state DingVipInterface holds at call time. It is not a config
        // switch, so results can change between calls within a session.
        return DingVipInterface.getInstance().isVipActive();
    }

    public static boolean isDropDownMinisiteInSessionDisabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1568687272")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-1568687272",new Object[0]);
        }
        return getGaeaBoolConfig("disable_dropDown_minisite_in_session_efficient_android", false, false);
    }

    public static boolean isAiAgentAddMemberEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "438024319")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("438024319",new Object[0]);
        }
        // The default comes from AbTestFlags.isNewFeatureDefaultOn(), evaluated per call.
        return getGaeaBoolConfig("enable_ai_agent_add_member_android", AbTestFlags.isNewFeatureDefaultOn(), false);
    }

    public static boolean isClearUnreadSchemeUrlEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "722738040")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("722738040",new Object[0]);
        }
        return getGaeaBoolConfig("enable_clear_unread_for_scheme_url_android", true, true);
    }

    public static boolean isEmoReplyAddFriendForbiddenEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1299742470")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("1299742470",new Object[0]);
        }
        // The default comes from isSwitchDefaultOn(), evaluated per call.
        return getGaeaBoolConfig("enable_emo_reply_when_add_friend_forbidden_0122_android", isSwitchDefaultOn(), true);
    }

    public static boolean isImChatMultiSelectOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1378495427")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("1378495427",new Object[0]);
        }
        return getGaeaBoolConfig("enable_im_chat_multi_select_opt_v2_android", false, true);
    }

    public static boolean isChaosSceneMemLeakFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1204826313")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("1204826313",new Object[0]);
        }
        return getGaeaBoolConfig("fix_chaos_scene_mem_leak_1120_android", true, false);
    }

    public static boolean isFontScaleFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "77228154")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("77228154",new Object[0]);
        }
        return getGaeaBoolConfig("fix_font_scale_android",ConfigDefaults.isPrimaryDefaultOn(),true);
    }

    public static boolean isRichInputBackClosePanelFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "31753428")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("31753428",new Object[0]);
        }
        return getGaeaBoolConfig("fix_rich_input_back_close_panel_android", false, false);
    }

    public static boolean isAiWorkerReplyHostEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1512626291")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-1512626291",new Object[0]);
        }
        // Key-only lookup through isFlagEnabled, like the other such getters.
        return isFlagEnabled("ai_worker_reply_0907_host_android");
    }

    public static boolean isConvReformEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "540910891")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("540910891",new Object[0]);
        }
        // Short-circuit: DDDomain support is only asked when the config flag is true, and both
        // must hold.
        return getGaeaBoolConfig("conv_reform_0614_android", true, true) && DDDomain.getInstance().isSupported();
    }

    public static boolean isEncryptLeaveOrgDisplayFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1980391828")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("1980391828",new Object[0]);
        }
        // Same three-argument "im" read as the burn-chat fix switch.
        return GaeaConfigInterface.getInstance().getBoolean("im", "fix_encrypt_leave_org_display_android", false);
    }

    public static boolean isForwardHideNewChatEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1761326188")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-1761326188",new Object[0]);
        }
        return getGaeaBoolConfig("forward_support_hide_new_chat_android", false, false);
    }

    public static boolean isOneInputInFeedEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1421084706")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-1421084706",new Object[0]);
        }
        // True whenever Odyssey reports force-enabled, whatever the config says. Otherwise it
        // needs both the config flag and Odyssey availability, and availability is only queried
        // when the config flag is true. For example, with config false and force-enabled true the
        // result is true.
        return (getGaeaBoolConfig("one_input_in_feed_enable_1112_v2_android", true, true) && OdysseyInterface.getInstance().isAvailable()) || OdysseyInterface.getInstance().isForceEnabled();
    }

    public static boolean isSharePadLocationFixed() {
        if (InstrumentAPI.support($surgeonFlag, "-1811353497")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-1811353497",new Object[0]);
        }
        return isFlagEnabled("share_location_pad_fixed_android");
    }

    public static boolean isNewStreamRpcBatchProfileEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "569373051")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("569373051",new Object[0]);
        }
        // Constant-keyed read with false as the fallback.
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.ENABLE_NEW_STREAM_RPC_BATCH_PROFILE,false);
    }

    public static boolean isVoiceTranscribeFragByFrameEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1231834246")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-1231834246",new Object[0]);
        }
        // Direct "im" namespace read passing true for both boolean arguments.
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "opt_send_voice_transcribe_frag_by_frame_v2_android", true, true);
    }

    public static boolean isGroupEmailEntryDisabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1122020877")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-1122020877",new Object[0]);
        }
        // Direct "im" namespace read passing false for both boolean arguments.
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "disable_group_email_entry_android", false, false);
    }

    public static boolean isAlibabaInternalSecretaryEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1167248042")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-1167248042",new Object[0]);
        }
        // Also a "general" namespace key read directly, without the platform suffix.
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "realm_and_enable_alibaba_internal_secretary_v2", false, true);
    }

    public static boolean isCloudPrintForEduEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "2033361776")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("2033361776",new Object[0]);
        }
        return getGaeaBoolConfig("enable_cloud_print_for_edu_android", false, true);
    }

    public static boolean isEmotionCompeteV2Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "-808121163")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-808121163",new Object[0]);
        }
        return getGaeaBoolConfig("enable_emotion_compete_v2_2_android", ConfigDefaults.isSecondaryDefaultOn(), true);
    }

    public static boolean isImageAlbumFreeAccessEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1641359417")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("1641359417",new Object[0]);
        }
        return getGaeaBoolConfig("enable_image_album_free_access_android", false, false);
    }

    public static boolean isOaListAllMsgFilterEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "476969813")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("476969813",new Object[0]);
        }
        return getGaeaBoolConfig("enable_oa_list_all_msg_filter_android", true, false);
    }

    public static boolean isSessionColorResFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1378191419")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("1378191419",new Object[0]);
        }
        return getGaeaBoolConfig("enable_session_color_res_fix_android", true, true);
    }

    public static boolean isV3AlbumEditorSendFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-561989777")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-561989777",new Object[0]);
        }
        // Same per-call AbTestFlags default as the AI agent add-member switch.
        return getGaeaBoolConfig("enable_v3_album_editor_send_fix_android", AbTestFlags.isNewFeatureDefaultOn(), false);
    }

    public static boolean isChatBubbleDarkModeFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1075684256")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-1075684256",new Object[0]);
        }
        return getGaeaBoolConfig("fix_chat_bubble_dark_mode_0925_android", ConfigDefaults.isSecondaryDefaultOn(), false);
    }

    public static boolean isForwardMsgTranslateFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2060015418")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-2060015418",new Object[0]);
        }
        // The config key is read only when the platform feature is available; otherwise the result
        // is false without touching config.
        return isPlatformFeatureAvailable() && getGaeaBoolConfig("fix_forward_msg_cannot_translate_android", true, false);
    }

    public static boolean isRichTextCopyMarkdownFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-462181958")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-462181958",new Object[0]);
        }
        return getGaeaBoolConfig("fix_rich_text_copy_markdown_obj_android", true, true);
    }

    public static String getLinkCardUrlAiSummaryHostBlacklist() {
        if (InstrumentAPI.support($surgeonFlag, "1687553948")) {
            return (String)$surgeonFlag.surgeon$dispatch("1687553948",new Object[0]);
        }
        // Returns a String through getConfigString, not a boolean. The default passed in is an
        // empty string, not null.
        return getConfigString("link_card_url_ai_summary_host_blacklist", "", true);
    }

    public static boolean isSpaceAndFileEntryEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "823151969")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("823151969",new Object[0]);
        }
        // Both entry types must be enabled. File is not checked when Space is off.
        return EntryTypeChecker.isEntryEnabled(ConversationPlusConfig.EntryType.Space) && EntryTypeChecker.isEntryEnabled(ConversationPlusConfig.EntryType.File);
    }

    public static boolean isConvSafePreCheckEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "278310253")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("278310253",new Object[0]);
        }
        return getGaeaBoolConfig("is_conv_safe_pre_check_enable_android", false, true);
    }

    public static boolean isOneBoxFailRetryEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1574302244")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("1574302244",new Object[0]);
        }
        return isFlagEnabled("one_box_fail_retry_android");
    }

    public static boolean isShowAtPageHeaderJumpEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1372032036")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-1372032036",new Object[0]);
        }
        return isFlagEnabled("show_at_page_header_jump_android");
    }

    public static boolean isShareLinkOpt1209Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "-54397158")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-54397158",new Object[0]);
        }
        return getGaeaBoolConfig("opt_share_link_1209_android", false, false);
    }

    public static boolean isRecentForwardConvSyncEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1014553216")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-1014553216",new Object[0]);
        }
        return getGaeaBoolConfig("sync_recent_forward_conv_android", ConfigDefaults.isSecondaryDefaultOn(), true);
    }

    public static boolean isLinkToCardDisabled() {
        if (InstrumentAPI.support($surgeonFlag, "941497989")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("941497989",new Object[0]);
        }
        return getGaeaBoolConfig("disable_link_to_card_0605_android", false, false);
    }

    public static boolean isEmotionOldDataCheckEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1092313725")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-1092313725",new Object[0]);
        }
        return isFlagEnabled("enable_emotion_old_data_check_android");
    }

    public static boolean isImageAlbumTailV2Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1476414759")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-1476414759",new Object[0]);
        }
        return getGaeaBoolConfig("enable_image_album_tail_v2_android", false, false);
    }

    public static boolean isOdysseyOneboxTopMenuEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1970254938")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("-1970254938",new Object[0]);
        }
        // The default comes from isSwitchDefaultOn(), evaluated per call.
        return getGaeaBoolConfig("enable_odyssey_onebox_top_menu_android", isSwitchDefaultOn(), true);
    }

    public static Boolean cachedFlagValue;

    public static boolean isSessionFragmentLeakFixEnabled() {
        // The hook is read once into a local so the support check and the dispatch use the same
        // object, even if the field is replaced in between. Every method in this class repeats
        // this pattern.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "967892561")) {
            // The patch result is cast to boolean and unboxed, so a patch for this id must return
            // a non-null Boolean. A null throws NullPointerException here, and any other type
            // throws ClassCastException.
            return (boolean) surgeon.surgeon$dispatch("967892561", new Object[0]);
        }
        return getGaeaBoolConfig("enable_session_fragment_leak_fix_android", true, true);
    }

    public static boolean isV3BottomOverlayNavImmersiveEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1708702735")) {
            return (boolean) surgeon.surgeon$dispatch("-1708702735", new Object[0]);
        }
        return getGaeaBoolConfig("enable_v3_bottom_overlay_nav_immersive_android", true, false);
    }

    public static boolean isChatDragIm2ImEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "230804687")) {
            return (boolean) surgeon.surgeon$dispatch("230804687", new Object[0]);
        }
        return getGaeaBoolConfig("fix_chat_drag_im2im_android", true, true);
    }

    public static boolean isForwardMsgPicViewFixedEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1136016002")) {
            return (boolean) surgeon.surgeon$dispatch("1136016002", new Object[0]);
        }
        // This reads the "im" module directly instead of going through getGaeaBoolConfig. The
        // default comes from ConfigDefaults.isDefaultOn(), which is evaluated on every call.
        return GaeaConfigInterface.getInstance().getBooleanValue("im", "forward_msg_pic_view_fixed_android", ConfigDefaults.isDefaultOn(), false);
    }

    public static boolean isRichTextMemLeakFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1145572666")) {
            return (boolean) surgeon.surgeon$dispatch("-1145572666", new Object[0]);
        }
        return getGaeaBoolConfig("fix_rich_text_mem_leak_0717_android", true, false);
    }

    public static boolean isAgentAudioPlayEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2115586344")) {
            return (boolean) surgeon.surgeon$dispatch("2115586344", new Object[0]);
        }
        return getGaeaBoolConfig("enable_agent_audio_play", true, true);
    }

    public static boolean isConversationExpandEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1266148472")) {
            return (boolean) surgeon.surgeon$dispatch("1266148472", new Object[0]);
        }
        return getGaeaBoolConfig("conversation_expand_android", false, true);
    }

    public static boolean isEnterGroupSecurityEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-13642612")) {
            return (boolean) surgeon.surgeon$dispatch("-13642612", new Object[0]);
        }
        // The value is read through ChatFeatureSwitches, using the key held by
        // GaeaConfigKey.IM_ENTER_GROUP_SECURITY, with a default of true chosen here.
        return ChatFeatureSwitches.isConfigSwitchWithDefault(GaeaConfigKey.IM_ENTER_GROUP_SECURITY.getValue(), true);
    }

    public static boolean isWukongNotSlideEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-274622951")) {
            return (boolean) surgeon.surgeon$dispatch("-274622951", new Object[0]);
        }
        // The default is taken from isSwitchDefaultOn() each time this runs, not fixed at load
        // time.
        return getGaeaBoolConfig("open_wukong_not_slide_android", isSwitchDefaultOn(), true);
    }

    public static boolean isShowMenuFirstV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "562061477")) {
            return (boolean) surgeon.surgeon$dispatch("562061477", new Object[0]);
        }
        // isFlagEnabled takes only the key, so no default is chosen at this call site.
        return isFlagEnabled("show_menu_first_v2_android");
    }

    public static boolean isStackDirectionOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "359028680")) {
            return (boolean) surgeon.surgeon$dispatch("359028680", new Object[0]);
        }
        // The default follows ConfigDefaults.isDefaultOn() as evaluated on this call.
        return getGaeaBoolConfig("opt_stack_direction_1030_android", ConfigDefaults.isDefaultOn(), false);
    }

    public static boolean isJumpConvCheckAiEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "476455790")) {
            return (boolean) surgeon.surgeon$dispatch("476455790", new Object[0]);
        }
        // Because of short-circuit evaluation, the config key is only read when
        // isAiAgentSchemaEnabled returns true. The schema check therefore gates this switch
        // regardless of the config value.
        return isAiAgentSchemaEnabled() && getGaeaBoolConfig("to_jump_conv_check_ai_1009_android", ConfigDefaults.isDefaultOn(), false);
    }

    public static boolean isOfficialTagDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1411068057")) {
            return (boolean) surgeon.surgeon$dispatch("1411068057", new Object[0]);
        }
        return getGaeaBoolConfig("disable_official_tag_android", false, true);
    }

    public static boolean isAiWorkerAtNameFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1295358332")) {
            return (boolean) surgeon.surgeon$dispatch("-1295358332", new Object[0]);
        }
        return getGaeaBoolConfig("enable_ai_worker_at_name_fix_android", false, false);
    }

    public static boolean isConsecutiveMsgV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1473924970")) {
            return (boolean) surgeon.surgeon$dispatch("1473924970", new Object[0]);
        }
        // The default follows ConfigDefaults.isDefaultOn() as evaluated on this call.
        return getGaeaBoolConfig("enable_consecutive_msg_v2_1211_android", ConfigDefaults.isDefaultOn(), true);
    }

    public static boolean isEmotionOldDataCleanEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1839023966")) {
            return (boolean) surgeon.surgeon$dispatch("-1839023966", new Object[0]);
        }
        return isFlagEnabled("enable_emotion_old_data_clean_android");
    }

    public static boolean isOdysseyPersonalCenterEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-300646776")) {
            return (boolean) surgeon.surgeon$dispatch("-300646776", new Object[0]);
        }
        // This uses the three-argument getBoolean on the "general" module with a default of true,
        // unlike the four-argument getBooleanValue used elsewhere in this class.
        return GaeaConfigInterface.getInstance().getBoolean("general", "enable_odyssey_personal_center", true);
    }

    public static boolean isSessionHeaderLeakFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1634040626")) {
            return (boolean) surgeon.surgeon$dispatch("-1634040626", new Object[0]);
        }
        return getGaeaBoolConfig("enable_session_header_leak_fix_android", true, true);
    }

    public static boolean isVideoDurationMaskEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-953695686")) {
            return (boolean) surgeon.surgeon$dispatch("-953695686", new Object[0]);
        }
        return getGaeaBoolConfig("enable_video_duration_mask_android", true, true);
    }

    public static boolean isChatMsgDupIconFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-894511186")) {
            return (boolean) surgeon.surgeon$dispatch("-894511186", new Object[0]);
        }
        return getGaeaBoolConfig("fix_chat_msg_dup_icon_0109_android", false, false);
    }

    public static boolean isForwardPreselectLimitTimingFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-338408886")) {
            return (boolean) surgeon.surgeon$dispatch("-338408886", new Object[0]);
        }
        return getGaeaBoolConfig("fix_forward_preselect_limit_timing_android", true, false);
    }

    public static boolean isRichTextReplyAtReadStatusDefaultUnreadEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1176505015")) {
            return (boolean) surgeon.surgeon$dispatch("-1176505015", new Object[0]);
        }
        return getGaeaBoolConfig("fix_rich_text_reply_at_read_status_default_unread_android", false, true);
    }

    public static boolean isAiSmartEmojiReplyEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-65751076")) {
            return (boolean) surgeon.surgeon$dispatch("-65751076", new Object[0]);
        }
        // This reads the "im" module directly with a default of true.
        return GaeaConfigInterface.getInstance().getBooleanValue("im", "dt_im_is_ai_smart_emoji_reply_enabled", true, false);
    }

    public static boolean isAiAgentGrayEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-158624174")) {
            return (boolean) surgeon.surgeon$dispatch("-158624174", new Object[0]);
        }
        // This delegates entirely to AIAgentGray. Routing it through this class lets the hook
        // override the result under this method's id.
        return AIAgentGray.isGrayEnabled();
    }

    public static boolean isLocalFeatureEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2130402685")) {
            return (boolean) surgeon.surgeon$dispatch("2130402685", new Object[0]);
        }
        // This delegates to DeviceFeature. The hook check above is the only thing this method
        // adds.
        return DeviceFeature.isLocalFeatureEnabled();
    }

    public static boolean isRpExclusiveTrailTipEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-836530522")) {
            return (boolean) surgeon.surgeon$dispatch("-836530522", new Object[0]);
        }
        // This reads the "im" module directly with a default of true.
        return GaeaConfigInterface.getInstance().getBooleanValue("im", "rp_exclusive_trail_tip_enable_1207_android", true, true);
    }

    public static boolean isImmerseContainerEnabled(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1383701478")) {
            // The argument is passed on to the patch, so a patch for this id receives the same
            // container name the config lookup would have used.
            return (boolean) surgeon.surgeon$dispatch("1383701478", new Object[]{str});
        }
        // The key is built from the argument, so each container has its own switch. For "doc" the
        // key is "immerse_container_doc_1230_android". A null argument is joined as the text
        // "null", giving "immerse_container_null_1230_android", and does not throw.
        return getGaeaBoolConfig("immerse_container_" + str + "_1230_android", false, true);
    }

    public static boolean isMergeMsgContentShownEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1848934263")) {
            return (boolean) surgeon.surgeon$dispatch("-1848934263", new Object[0]);
        }
        // This switch reads the SEARCH module, not "im". Its default depends on the running mode:
        // true for every mode except 4, where an absent value reads as false.
        return GaeaConfigInterface.getInstance().getBooleanValue(com.alibaba.android.dingtalk.config.base.constant.Module.SEARCH.getValue(), "is_show_merge_msg_content_android", Doraemon.getRunningMode() != 4, true);
    }

    public static boolean isVideoSendLimitBroadenEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-412545258")) {
            return (boolean) surgeon.surgeon$dispatch("-412545258", new Object[0]);
        }
        return getGaeaBoolConfig("video_send_limit_broaden_opt_android", false, false);
    }

    public static boolean isStreamingScrollToBottomEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "960993566")) {
            return (boolean) surgeon.surgeon$dispatch("960993566", new Object[0]);
        }
        // The default comes from isSwitchDefaultOn() on every call, the same as for the other
        // switches that use it.
        return getGaeaBoolConfig("opt_streaming_scroll_to_bottom_0323_android", isSwitchDefaultOn(), true);
    }

    public static boolean isConvCategorySwipeDeleteEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1003330338")) {
            return (boolean) surgeon.surgeon$dispatch("1003330338", new Object[0]);
        }
        // The default follows ConfigDefaults.isSecondaryDefaultOn() at call time. Changing that
        // method shifts the fallback of every switch that uses it.
        return getGaeaBoolConfig("enable_conv_category_swipe_delete_0626_android", ConfigDefaults.isSecondaryDefaultOn(), false);
    }

    public static boolean isEncryptImageMsgTranslateEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2084715046")) {
            return (boolean) surgeon.surgeon$dispatch("-2084715046", new Object[0]);
        }
        // When isPlatformFeatureAvailable is false, this returns false without reading the config
        // key at all.
        return isPlatformFeatureAvailable() && getGaeaBoolConfig("enable_encrypt_image_msg_translate_android", false, false);
    }

    public static boolean isImageCopyEnhanceV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "262177471")) {
            return (boolean) surgeon.surgeon$dispatch("262177471", new Object[0]);
        }
        return getGaeaBoolConfig("enable_image_copy_enhance_v2_android", true, false);
    }

    public static boolean isOdysseySubtitleEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1672339813")) {
            return (boolean) surgeon.surgeon$dispatch("1672339813", new Object[0]);
        }
        return getGaeaBoolConfig("enable_odyssey_subtitle_android", isSwitchDefaultOn(), true);
    }

    public static boolean isSessionListV8Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1240758047")) {
            return (boolean) surgeon.surgeon$dispatch("1240758047", new Object[0]);
        }
        // Both parts must hold. AbTestFlags is only consulted when the config switch is on, so
        // turning the config off is enough to disable this whatever the A/B flag says.
        return getGaeaBoolConfig("enable_session_list_v8_android", true, true) && AbTestFlags.isUiV8BubbleEnabled();
    }

    public static boolean isVisitorUnsubscribeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-55772358")) {
            return (boolean) surgeon.surgeon$dispatch("-55772358", new Object[0]);
        }
        return getGaeaBoolConfig("enable_visitor_unsubscribe_android", ConfigDefaults.isSecondaryDefaultOn(), true);
    }

    public static boolean isChatMultiWindowHitTestFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1456480943")) {
            return (boolean) surgeon.surgeon$dispatch("-1456480943", new Object[0]);
        }
        return getGaeaBoolConfig("fix_chat_multi_window_hit_test_coordinate_android", false, false);
    }

    public static boolean isGapFillMsglistReloadFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2087700504")) {
            return (boolean) surgeon.surgeon$dispatch("2087700504", new Object[0]);
        }
        return getGaeaBoolConfig("fix_gap_fill_msglist_reload_long_lived_android", false, false);
    }

    public static String getDynamicEmotionTrialConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-558203390")) {
            // A patch for this id must return a String or null. Otherwise the cast throws
            // ClassCastException.
            return (String) surgeon.surgeon$dispatch("-558203390", new Object[0]);
        }
        // The empty string is passed as the default, so a caller may get "" rather than a
        // configured value and must handle that case.
        return GaeaConfigInterface.getInstance().getString("im", "dynamic_emotion_trial_config_common", "");
    }

    public static boolean isAiAgentAutoReplyEntryEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "472619706")) {
            return (boolean) surgeon.surgeon$dispatch("472619706", new Object[0]);
        }
        // This reads the "general" module directly with a default of false, so the entry stays
        // hidden unless the config turns it on.
        return GaeaConfigInterface.getInstance().getBooleanValue("general", "ai_agent_auto_reply_entry", false, false);
    }

    public static boolean isCryptDirOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "859875717")) {
            return (boolean) surgeon.surgeon$dispatch("859875717", new Object[0]);
        }
        return getGaeaBoolConfig("is_crypt_dir_opt_android", false, true);
    }

    public static boolean isExtGroupInviteExtContactOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1373939345")) {
            return (boolean) surgeon.surgeon$dispatch("-1373939345", new Object[0]);
        }
        return isFlagEnabled("is_ext_group_invite_ext_contact_opt_android");
    }

    public static boolean isImmersiveContainerPermissionEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-676727440")) {
            return (boolean) surgeon.surgeon$dispatch("-676727440", new Object[0]);
        }
        return isFlagEnabled("immerse_container_permission_android");
    }

    public static boolean isNpsByAddMemberEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-194923738")) {
            return (boolean) surgeon.surgeon$dispatch("-194923738", new Object[0]);
        }
        return getGaeaBoolConfig("show_nps_by_add_member_enable_android", false, true);
    }

    public static boolean isVipUser() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-28173188")) {
            return (boolean) surgeon.surgeon$dispatch("-28173188", new Object[0]);
        }
        // This delegates to DingVipInterface. It is also reached from
        // isVipTextEmotionDisplayEnabled, which calls it only when its config switch is off.
        return DingVipInterface.getInstance().isVipUser();
    }

    public static boolean isSystemNotificationInspectEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1729945593")) {
            return (boolean) surgeon.surgeon$dispatch("1729945593", new Object[0]);
        }
        return getGaeaBoolConfig("opt_system_notification_inspect_android", ConfigDefaults.isSecondaryDefaultOn(), false);
    }

    public static boolean isTopicLongClickTraceEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "508827559")) {
            return (boolean) surgeon.surgeon$dispatch("508827559", new Object[0]);
        }
        return getGaeaBoolConfig("topic_long_click_trace_enable_android", false, false);
    }

    public static boolean isPhoneSmsDingDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1953579039")) {
            return (boolean) surgeon.surgeon$dispatch("-1953579039", new Object[0]);
        }
        // The config key is worded as an enable switch, but this method reports the disabled
        // state, so the value is negated. With the default of true, an absent key makes this
        // method return false.
        return !ConfigReader.host.getBoolean("im_is_phone_sms_ding_enable", true);
    }

    public static boolean isDocAllOrgBadgeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "454798114")) {
            return (boolean) surgeon.surgeon$dispatch("454798114", new Object[0]);
        }
        // This is the only switch here that reads the "doc" module; the default is true.
        return GaeaConfigInterface.getInstance().getBooleanValue("doc", "enable_show_doc_all_org_badge_v2_android", true, true);
    }

    public static boolean isConvNavTabEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1746925079")) {
            return (boolean) surgeon.surgeon$dispatch("1746925079", new Object[0]);
        }
        return getGaeaBoolConfig("enable_conv_nav_tab_android", ConfigDefaults.isSecondaryDefaultOn(), true);
    }

    public static boolean isEncryptSpacePhotoPreviewPositionFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-560321664")) {
            return (boolean) surgeon.surgeon$dispatch("-560321664", new Object[0]);
        }
        return getGaeaBoolConfig("enable_encrypt_space_photo_preview_position_fix_android", false, false);
    }

    public static boolean isImageMsgAutoTranslateEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-26780580")) {
            return (boolean) surgeon.surgeon$dispatch("-26780580", new Object[0]);
        }
        return getGaeaBoolConfig("enable_image_msg_auto_translate_android", false, false);
    }

    public static boolean isOdysseyTabModeV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1915158467")) {
            return (boolean) surgeon.surgeon$dispatch("-1915158467", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("general", "enable_odyssey_tab_mode_v2_android", true, true);
    }

    public static boolean isSettingShortcutFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1878115774")) {
            return (boolean) surgeon.surgeon$dispatch("1878115774", new Object[0]);
        }
        return getGaeaBoolConfig("enable_setting_shortcut_fix_android", ConfigDefaults.isSecondaryDefaultOn(), true);
    }

    public static boolean isVoiceAutoTidyV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1531309686")) {
            return (boolean) surgeon.surgeon$dispatch("-1531309686", new Object[0]);
        }
        return getGaeaBoolConfig("enable_voice_auto_tidy_v2_android", true, false);
    }

    public static boolean isChatNavigationBarImmersiveBgEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1152562876")) {
            return (boolean) surgeon.surgeon$dispatch("-1152562876", new Object[0]);
        }
        return getGaeaBoolConfig("fix_chat_navigation_bar_immersive_bg_android", false, false);
    }

    public static boolean isSafeGroupFilePreviewNoMenusEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "238321404")) {
            return (boolean) surgeon.surgeon$dispatch("238321404", new Object[0]);
        }
        return getGaeaBoolConfig("fix_safe_group_file_preview_no_menus_android", true, false);
    }

    public static String getAiAgentAutoReplyUserBootJumpUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1271346595")) {
            return (String) surgeon.surgeon$dispatch("1271346595", new Object[0]);
        }
        // The empty string is passed as the default, so callers must handle "" as well as a
        // configured URL.
        return GaeaConfigInterface.getInstance().getStringValue("general", "ai_agent_auto_reply_user_boot_jump_url", "", false);
    }

    public static boolean isAiAgentAutoReplyFunctionSwitchEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1155794048")) {
            return (boolean) surgeon.surgeon$dispatch("1155794048", new Object[0]);
        }
        // This reads the "general" module directly with a default of false.
        return GaeaConfigInterface.getInstance().getBooleanValue("general", "ai_agent_auto_reply_function_switch", false, false);
    }

    public static boolean isExtGroupSettingInviteExtContactEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1716991070")) {
            return (boolean) surgeon.surgeon$dispatch("-1716991070", new Object[0]);
        }
        return isFlagEnabled("is_ext_group_setting_invite_ext_contact_android");
    }

    public static boolean isInputPolishEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "306425822")) {
            return (boolean) surgeon.surgeon$dispatch("306425822", new Object[0]);
        }
        return getGaeaBoolConfig("input_polish_enable_android", false, false);
    }

    public static boolean isRealmAndPlgUnregEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-183038753")) {
            return (boolean) surgeon.surgeon$dispatch("-183038753", new Object[0]);
        }
        // This reads the "general" module directly with a default of true.
        return GaeaConfigInterface.getInstance().getBooleanValue("general", "realm_and_enable_plg_unreg", true, true);
    }

    public static boolean isNpsByMenuEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1622636398")) {
            return (boolean) surgeon.surgeon$dispatch("-1622636398", new Object[0]);
        }
        return getGaeaBoolConfig("show_nps_by_menu_enable_android", false, true);
    }

    public static boolean isVipTextEmotionDisplayEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "958391531")) {
            return (boolean) surgeon.surgeon$dispatch("958391531", new Object[0]);
        }
        // Either condition is enough. When the config reads true, the VIP lookup is skipped.
        // isVipUser runs its own hook check under its own id before it asks DingVipInterface.
        return getGaeaBoolConfig("vip_text_emotion_display_1207_android", true, true) || isVipUser();
    }

    public static boolean isVoice2TextMsgBubbleV3Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2069748467")) {
            return (boolean) surgeon.surgeon$dispatch("-2069748467", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("im", "opt_voice_2_text_msg_bubble_v3_android", true, true);
    }

    public static boolean isUnfoldAiSummaryForCombinedMsgEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1807129029")) {
            return (boolean) surgeon.surgeon$dispatch("-1807129029", new Object[0]);
        }
        // This reads the "im" module directly, with the default from
        // ConfigDefaults.isSecondaryDefaultOn() evaluated per call.
        return GaeaConfigInterface.getInstance().getBooleanValue("im", "unfold_ai_summary_for_combined_msg_v2_android", ConfigDefaults.isSecondaryDefaultOn(), true);
    }

    public static boolean isAgentSimpleToolbarEnabled() {
        return getGaeaBoolConfig("enable_agent_simple_toolbar_android", false, false);
    }

    public static boolean isAiEnabled() {
        return getGaeaBoolConfig("enable_ai_android", false, false);
    }

    public static boolean isAiReplyEnabled() {
        return getGaeaBoolConfig("enable_ai_reply_android", false, false);
    }

    public static boolean isBotButtonEnabled() {
        return getGaeaBoolConfig("enable_bot_button_android", false, false);
    }

    public static boolean isCardAutoDownloadEnabled() {
        return getGaeaBoolConfig("enable_card_auto_download_android", false, false);
    }

    public static boolean isConvertToDocEnabled() {
        return getGaeaBoolConfig("enable_convert_to_doc_android", false, false);
    }

    public static boolean isCoolAppGroupCreationEnabled() {
        return getGaeaBoolConfig("enable_cool_app_group_creation_android", false, false);
    }

    public static boolean isCustomizeAtPanelEnabled() {
        return getGaeaBoolConfig("enable_customize_at_panel_android", false, false);
    }

    public static boolean isDefaultSndFeatureEnabled() {
        return getGaeaBoolConfig("enable_default_snd_feature_android", false, false);
    }

    public static boolean isElderMode() {
        return isLargeFontScale();
    }

    public static boolean isEmotionExtEnabled() {
        return getGaeaBoolConfig("enable_emotion_ext_android", false, false);
    }

    public static boolean isFileExpandEnabled() {
        return getGaeaBoolConfig("enable_file_expand_android", false, false);
    }

    public static boolean isFileToolboxEnabled() {
        return getGaeaBoolConfig("enable_file_toolbox_android", false, false);
    }

    public static boolean isFixBubbleBgEnabled() {
        return getGaeaBoolConfig("enable_fix_bubble_bg_android", false, false);
    }

    public static boolean isImageAndEmotionReplyEnabled() {
        return getGaeaBoolConfig("enable_image_and_emotion_reply_android", false, false);
    }

    public static boolean isLoadProfileEnabled() {
        return getGaeaBoolConfig("enable_load_profile_android", false, false);
    }

    public static boolean isNewBubbleLayoutEnabled() {
        return getGaeaBoolConfig("enable_new_bubble_layout_android", false, false);
    }

    public static boolean isPromptTriggerEnabled() {
        return getGaeaBoolConfig("enable_prompt_trigger_android", false, false);
    }

    public static boolean isReplySourceCidEnabled() {
        return getGaeaBoolConfig("enable_reply_source_cid_android", false, false);
    }

    public static boolean isRichTextReplyNewEnabled() {
        return getGaeaBoolConfig("enable_rich_text_reply_new_android", false, false);
    }

    public static boolean isRichTextSendEnabled() {
        return getGaeaBoolConfig("enable_rich_text_send_android", false, false);
    }

    public static boolean isSelectableModeEnabled() {
        return getGaeaBoolConfig("enable_selectable_mode_android", false, false);
    }

    public static boolean isSndFeatureEnabled() {
        return getGaeaBoolConfig("enable_snd_feature_android", false, false);
    }

    public static boolean isTopicFeatureEnabled() {
        return getGaeaBoolConfig("enable_topic_feature_android", false, false);
    }

    public static boolean isTouchTrackingEnabled() {
        return getGaeaBoolConfig("enable_touch_tracking_android", false, false);
    }

    public static boolean isV2ChatMsgPermissionTempFixEnabled() {
        return getGaeaBoolConfig("enable_v2_chat_msg_permission_temp_fix_android", false, false);
    }

    public static boolean resolveInitialSwitch() {
        return isSwitchStored("enable_initial_switch_android");
    }

    public static boolean isStaticSwitchEnabled() {
        return isSwitchStored("enable_static_switch_android");
    }

    public static boolean isToolbarEnabled() {
        return getGaeaBoolConfig("enable_toolbar_android", false, false);
    }

    public static boolean isWukongFeatureDefaultOn() {
        return FeatureSwitches.isSpecialRunningMode();
    }

    public static boolean isMsgExtensionEnabled() {
        return getGaeaBoolConfig("enable_msg_extension_android", false, false);
    }

    public static boolean isDelegatedSwitchEnabled() {
        return getGaeaBoolConfig("enable_delegated_switch_android", false, false);
    }

    public static boolean isDefaultFlagEnabled() {
        return getGaeaBoolConfig("enable_default_flag_android", false, false);
    }

    public static boolean isAutoSummaryEnabled() {
        return getGaeaBoolConfig("enable_auto_summary_android", false, false);
    }

    /** A switch read while the class initialises: off when the config lookup is not up yet. */
    private static boolean isSwitchStored(String key) {
        GaeaConfigInterface config = GaeaConfigInterface.getInstance();
        return config != null && config.getBoolean("im", key, false);
    }

    /** The user's font scale is large enough that the app lays out for elder mode. */
    private static boolean isLargeFontScale() {
        android.content.Context context = AppContextHolder.getInstance().getContext();
        return context != null && context.getResources().getConfiguration().fontScale >= 1.3f;
    }
}
