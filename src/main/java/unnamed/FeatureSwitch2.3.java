package unnamed;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.imtools.EduGroupUtils;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;

/**
 * Static feature-switch queries. Each method either evaluates config keys and other gates locally
 * or hands the call to $surgeonFlag under its own id. Boolean and Integer fields start as null,
 * meaning "not read yet".
 */
public class FeatureSwitch2 {

    private static transient ISurgeon $surgeonFlag;
    public static Boolean cachedFlagB;
    public static Boolean cachedFlagC;
    public static Boolean aiSheetEmptyCreateBtn;
    public static Boolean aiWorkerTagTitle;
    public static Boolean cachedFlagL;
    public static Boolean cachedFlagR;
    public static Boolean cachedFlagY;
    public static Boolean cachedFlagF = null;
    public static Boolean aiWorkerDisplayNameOpt = null;
    public static Integer cachedFlagInt = null;
    public static Boolean cachedFlagS = null;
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
            return AbTestFlags.isSendRichTextVideoEnabled() && (FeatureSwitch2.getGaeaBoolConfig("enable_rich_input_pick_album_opt_android", false, false)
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
            return AbTestFlags.isInputBoxRevampV3Enabled() || FeatureSwitch2.getGaeaBoolConfig("enable_heic_image_send_format_convert_android", AbTestFlags.isSpecialRunningMode(), false);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("-420033811", new Object[0]);
    }

    public static boolean isRichInputVideoSelectedEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "718726677")) {
            // Same rule as album picking: the rich-text video flag is required, then either
            // video-selected key.
            return AbTestFlags.isSendRichTextVideoEnabled() && (FeatureSwitch2.getGaeaBoolConfig("enable_rich_input_video_selected_v2_android", true, false) || FeatureSwitch2.getGaeaBoolConfig("enable_rich_input_video_selected_android", false, false));
        }
        return (Boolean)iSurgeon.surgeon$dispatch("718726677", new Object[0]);
    }

    public static boolean isRedPacketTreatmentEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1368614271")) {
            // The two red-packet modes exclude each other. While the offline treat mode is on,
            // this one reports false whatever its own key says.
            if (FeatureSwitch2.isOfflineTreatRedPacketsEnabled()) {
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
            return AbTestFlags.isSendRichTextVideoEnabled() && FeatureSwitch2.getGaeaBoolConfig("enable_edit_rich_text_video_android", true, false);
        }
        return (Boolean)iSurgeon.surgeon$dispatch("1459689965", new Object[0]);
    }

    public static boolean isListViewUpUpdateEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-639537921")) {
            // Cached after the first call, like the other lazily read flags.
            if (cachedFlagF == null) {
                cachedFlagF = FeatureSwitch2.isFlagEnabled("list_view_up_update_android");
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
                cachedFlagB = FeatureSwitch2.getGaeaBoolConfig("enable_im_visual_upgrade_530_android", AbTestFlags.isSpecialRunningMode(), false);
            }
            if (cachedFlagC == null) {
                cachedFlagC = FeatureSwitch2.getGaeaBoolConfig("enable_conv_visual_upgrade_android", AbTestFlags.isSpecialRunningMode(), false);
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
            return AbTestFlags.isInputBoxRevampV3Enabled() && FeatureSwitch2.getGaeaBoolConfig("v3_addapp_swipe_guide_v2_android", true, false);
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
            if (FeatureSwitch2.isEduGroupConversation(conversation)) return true;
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
            String s = GaeaConfigInterface.getInstance().getModuleString("im", "ai_smart_emoji_reply_auto_hide_delay_android", "10000");
            try {
                long l2 = Long.parseLong(s);
                if (l2 < 0L) {
                    return 10000L;
                }
                return l2;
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
            if (FeatureSwitch2.isSwitchDefaultOn()) {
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
}
