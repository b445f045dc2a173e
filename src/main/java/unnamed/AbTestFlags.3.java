package unnamed;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.foldable.FoldableUtils;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.DingmojiSubTitleModel;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Static accessors for feature switches. Every method first offers the call to the hotfix hook
 * with its own id string, and only falls through to local logic when no patch handles it. Most
 * switches are read from remote config on every call; the ones backed by a cached field are read
 * once and then kept.
 */
public class AbTestFlags {
    // Hotfix hook: when a patch supports a method, the call is dispatched to the patch instead.
    private static transient ISurgeon $surgeonFlag;

    /**
     * A null cache field means the value has not been read yet. In this class a field is only ever
     * set from null to a value, so a cached switch keeps its first value until something else
     * assigns the public field.
     */
    public static Boolean cachedFeatureFlag;
    public static Boolean cachedRichTextListStyleOpt;
    public static Boolean cachedExperimentFlag;
    public static Boolean cachedOptionFlag;
    public static Boolean cachedRuntimeFlag;
    public static Boolean cachedSettingFlag;
    public static Boolean cachedToggleFlag;
    public static DingmojiSubTitleModel dingmojiSubTitleModel;
    public static String[] cachedStringValues;
    public static Boolean cachedGateFlag;
    public static Boolean cachedNvwaSkin;
    public static Boolean cachedRichTextImageHeightFix;
    public static Boolean cachedFoldableRecentPage;
    public static Boolean cachedSwitchFlag;

    public static boolean isDeviceMarketNameAddBrandEnabled() {
        ISurgeon surgeon = AbTestFlags.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1550161690")) {
            return ((Boolean) surgeon.surgeon$dispatch("1550161690", new Object[0])).booleanValue();
        }
        // Only running mode 4 consults the remote key, which defaults on; every other mode returns
        // true without reading config.
        if (Doraemon.getRunningMode() == 4) {
            return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_device_market_name_add_brand_android", true, true);
        }
        return true;
    }

    /**
     * This getter is synchronized, so the null check and the cache write run under the class lock.
     * The other cached getters are not synchronized.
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

    public static boolean isRichTextListStyleOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2059497716")) {
            return ((Boolean) surgeon.surgeon$dispatch("2059497716", new Object[0])).booleanValue();
        }
        // The switch is read once and cached, so a later config change is not seen by this getter.
        if (cachedRichTextListStyleOpt == null) {
            cachedRichTextListStyleOpt = GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_rich_text_list_style_opt_android", false, true);
        }
        return cachedRichTextListStyleOpt.booleanValue();
    }

    public static boolean isWukongMultiTaskEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1393026194")) {
            return ((Boolean) surgeon.surgeon$dispatch("1393026194", new Object[0])).booleanValue();
        }
        // The default is on in every running mode except 4.
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_wukong_multi_task_android", Doraemon.getRunningMode() != 4, true);
    }

    public static boolean isImAddMessageToWukongEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1982278525")) {
            return ((Boolean) surgeon.surgeon$dispatch("1982278525", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_im_add_message_to_wukong_android", isSpecialRunningMode(), true);
    }

    public static boolean isDingOneSearchIconDowngradeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1524001083")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1524001083", new Object[0])).booleanValue();
        }
        // Both keys must be on. The strategy key defaults off, so this returns false unless it is
        // explicitly enabled, while the icon downgrade key defaults on.
        return GaeaConfigInterface.getInstance().getBoolean(Module.SEARCH.getValue(), "enable_ding_one_strategy_only_result_android", false, true) && GaeaConfigInterface.getInstance().getBoolean(Module.SEARCH.getValue(), "enable_ding_one_search_icon_downgrade_android", true, true);
    }

    public static boolean isDingOneSearchIcon1211DowngradeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-995529192")) {
            return ((Boolean) surgeon.surgeon$dispatch("-995529192", new Object[0])).booleanValue();
        }
        // This shares the strategy-only key with isDingOneSearchIconDowngradeEnabled but pairs it
        // with its own downgrade key.
        return GaeaConfigInterface.getInstance().getBoolean(Module.SEARCH.getValue(), "enable_ding_one_strategy_only_result_android", false, true) && GaeaConfigInterface.getInstance().getBoolean(Module.SEARCH.getValue(), "enable_ding_one_search_icon_1211_downgrade_android", true, true);
    }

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

    public static boolean isImMessageVisualUpgradeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "575181220")) {
            return ((Boolean) surgeon.surgeon$dispatch("575181220", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_im_message_visual_upgrade_v2_android", false, false);
    }

    public static boolean isChatMenuNewStyleEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1009342167")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1009342167", new Object[0])).booleanValue();
        }
        // Any one of the v2, v3 or v4 keys enables the new style. The later keys are only read
        // while the earlier ones are off.
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_chat_menu_new_style_v2_android", false, true) || GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_chat_menu_new_style_v3_android", false, true) || GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_chat_menu_new_style_v4_android", false, true);
    }

    public static boolean isPeerTimeZoneDisplayEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1175257726")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1175257726", new Object[0])).booleanValue();
        }
        // Either the 0704 key or the 0725 key enables the display. Both default to
        // isSpecialRunningMode().
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "is_enable_display_peer_time_zone_0704_android", isSpecialRunningMode(), false) || GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_display_peer_time_zone_0725_android", isSpecialRunningMode(), false);
    }

    public static boolean isImageTranslateEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1888056906")) {
            return ((Boolean) surgeon.surgeon$dispatch("1888056906", new Object[0])).booleanValue();
        }
        // The second key defaults on, so with neither key set this returns true. Only an explicit
        // off on the second key lets the first key decide.
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_image_translate_android", isRunningModeOne(), true) || GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_image_msg_translate_android", true, true);
    }

    public static boolean isRichTextInlineCodeRenderEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-953849192")) {
            return ((Boolean) surgeon.surgeon$dispatch("-953849192", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_rich_text_inline_code_render_android", isRunningModeOne(), false);
    }

    public static boolean isImHeaderAiAssistantEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1962809392")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1962809392", new Object[0])).booleanValue();
        }
        // Users who have seen the trainee tip and are not on a restricted account read a separate
        // key that defaults off. Everyone else reads the general key, which defaults on except in
        // running mode 4.
        if (RealmInterface.getInstance().isTraineeTipShown() && !ContactInterface.getInstance().isRestrictedAccount()) {
            return GaeaConfigInterface.getInstance().getBoolean("general", "enable_realm_im_header_ai_assistant_android", false, true);
        }
        return GaeaConfigInterface.getInstance().getBoolean("general", "enable_im_header_ai_assistant_android", Doraemon.getRunningMode() != 4, true);
    }

    public static boolean isRichTextImageHeightFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1266871356")) {
            return ((Boolean) surgeon.surgeon$dispatch("1266871356", new Object[0])).booleanValue();
        }
        // The switch is read once and cached, like isRichTextListStyleOptEnabled, with a default
        // of off.
        if (cachedRichTextImageHeightFix == null) {
            cachedRichTextImageHeightFix = GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "fix_rich_text_image_height_android", false, true);
        }
        return cachedRichTextImageHeightFix.booleanValue();
    }

    public static boolean isRichTextZoomEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1159919516")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1159919516", new Object[0])).booleanValue();
        }
        // Zoom defaults on, so the rich-text-and-card key only matters when the first key is
        // explicitly turned off.
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_rich_text_zoom_android", true, true) || GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_rich_text_and_card_zoom_android", false, true);
    }

    public static boolean isQuickPraiseDragFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "262161808")) {
            return ((Boolean) surgeon.surgeon$dispatch("262161808", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "fix_quick_praise_oem_drag_conflict_android", false, false);
    }

    public static boolean isBindServiceAnrFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1855756594")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1855756594", new Object[0])).booleanValue();
        }
        // Only Android 11 is gated by the switch; other versions always apply the fix.
        if (Build.VERSION.SDK_INT == 30) {
            // The API 30 switch defaults off, so on Android 11 the fix applies only when it is
            // turned on remotely.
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
     * Decides whether an activity start needs the target-34 adapter. A null intent, or one whose
     * action starts with "android.intent.action", is never adapted. Otherwise all three must hold:
     * the device runs API 34 or newer, the app targets 34 or newer, and the remote switch is on
     * (default off). For example, a device on API 33 gets false whatever the switch says.
     */
    public static boolean needsStartActivityTarget34Adapter(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        boolean z = true;
        if (InstrumentAPI.support(surgeon, "-995244919")) {
            return ((Boolean) surgeon.surgeon$dispatch("-995244919", new Object[]{intent})).booleanValue();
        }
        // This check has to stay before the action is read, because getAction() is called on the
        // intent.
        if (intent == null) {
            return false;
        }
        if (!TextUtils.isEmpty(intent.getAction()) && intent.getAction().startsWith("android.intent.action")) {
            return false;
        }
        if (Build.VERSION.SDK_INT < 34 || CommonUtils.getTargetSdkVersion(ResourceUtils.getAppContext()) < 34 || !DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), "adapter_start_activity_target_34_v2_android", false)) {
            z = false;
        }
        return z;
    }

    /**
     * This is the broadcast counterpart of needsStartActivityTarget34Adapter, with the same
     * exclusions and API 34 conditions. It has a separate switch that also defaults to off.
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
     * The result, including false, is cached after the first full evaluation, so changes to the
     * switch or the vendor keys after that point are not seen. This method is not synchronized, so
     * two first calls on different threads may both evaluate.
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
        // The general switch defaults on except in running mode 4. A device that is not foldable
        // is cached as false before any vendor key is read.
        if (!GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "optimize_multi_task_recent_page_on_foldable_device_android", Doraemon.getRunningMode() != 4, false) || !FoldableUtils.isFoldableDevice()) {
            cachedFoldableRecentPage = Boolean.valueOf(false);
            return false;
        }
        // Each vendor has its own switch; unknown vendors are enabled.
        if (DeviceProfileChecker.isMiui() || DeviceProfileChecker.isXiaomi()) {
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

    @Deprecated
    public static boolean isEmoGenerationEntranceShown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-60860538")) {
            return ((Boolean) surgeon.surgeon$dispatch("-60860538", new Object[0])).booleanValue();
        }
        // When emoji generation is disabled in IM, this returns false before the remote key is
        // read.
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

    public static boolean isFooterTarget30Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1821790027")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1821790027", new Object[0])).booleanValue();
        }
        // The config manager check overrides both remote keys below.
        if (ConfigManager2.getInstance().isFeatureDisabled()) {
            return false;
        }
        // The disable key defaults on. In that case the footer switch is true only below API 30,
        // or when the target-30 feature is off for this context. For example, API 31 with that
        // feature on gives false.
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
    
    public static boolean isInputFooterSwipeDismissEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-684546023")) {
            return ((Boolean) surgeon.surgeon$dispatch("-684546023", new Object[0])).booleanValue();
        }
        // The remote key is read only when isInputBoxRevampV3Enabled() returns true. That key then
        // defaults on.
        return isInputBoxRevampV3Enabled() && GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_input_footer_content_swipe_dismiss_android", true, false);
    }

    public static boolean isInputBoxFullscreenSpannableTransferEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-715758612")) {
            return ((Boolean) surgeon.surgeon$dispatch("-715758612", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_input_box_fullscreen_spannable_transfer_android", false, false);
    }

    public static boolean isRichTextGraphPreviewEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1824338458")) {
            return ((Boolean) surgeon.surgeon$dispatch("1824338458", new Object[0])).booleanValue();
        }
        // The v1 key or the v2 switch enables the preview. The v2 call passes through its own hook
        // check.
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
    public static boolean isRuntimeFlagEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-770961816")) {
            return ((Boolean) surgeon.surgeon$dispatch("-770961816", new Object[0])).booleanValue();
        }
        if (cachedRuntimeFlag == null && AppContextHolder.getInstance().getRuntimeConfig() != null) {
            cachedRuntimeFlag = Boolean.valueOf(AppContextHolder.getInstance().getRuntimeConfig().isFlagEnabled());
        }
        return cachedRuntimeFlag.booleanValue();
    }

    public static boolean isAiSmartEmojiGuideEntranceShown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1557852418")) {
            return ((Boolean) surgeon.surgeon$dispatch("1557852418", new Object[0])).booleanValue();
        } else if (!isAiSmartEmojiEnabled()) {
            return false;
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "show_ai_smart_emoji_guide_entrance_android", isRunningModeOne(), true);
    }
}
