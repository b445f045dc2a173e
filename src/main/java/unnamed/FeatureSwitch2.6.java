package unnamed;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.rimet.exclusive.ExclusiveInterface;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import java.util.List;

/**
 * Static feature switch accessors backed by the remote config center.
 */
public class FeatureSwitch2 {
    // Hotfix hook: when it supports a method id, the call is dispatched through it instead.
    private static transient ISurgeon $surgeonFlag;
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
    public static Boolean cachedSwitchValue = null;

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
        return SwitchCenter.isEnabled(SwitchKey.is_show_smart_group, true);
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
}
