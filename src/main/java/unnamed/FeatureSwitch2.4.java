package unnamed;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalkim.base.gray.HomeSessionV7Gray;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Feature switch helpers for IM/DingTalk
 * 
 * This class provides centralized control over feature toggles based on:
 * - Gray release flags
 * - Remote configuration (Gaea)
 */
public class FeatureSwitch2 {

    /** Surgeon instrumentation flag */
    private static transient ISurgeon $surgeonFlag;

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
}
