package unnamed;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Static feature switches. Every method first asks the hot-patch hook and returns its answer if it
 * has one. Otherwise it falls back to remote config or a fixed value. Each method reads config
 * again on every call, so a caller that caches the result will miss later config changes.
 */
public class FeatureSwitch2 {

    // Hot-patch hook: when a patch supports a switch, its answer replaces the local logic.
    private static transient ISurgeon $surgeonFlag;

    public static Boolean cachedFlagBool = null;
    public static Integer cachedFlagInt = null;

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
        // next if AbTestFlags.isSpecialRunningMode() changes.
        return getGaeaBoolConfig("enable_chatv2_drag_android", AbTestFlags.isSpecialRunningMode(), false);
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
        return getGaeaBoolConfig("enable_nav_profile_source_opt_android", FlagDefaults.isEnabledByDefault(), false);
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
        return getGaeaBoolConfig("realm_and_fix_realm_forward_edit", FlagDefaults.isEnabledByDefault(), false);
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
        return getGaeaBoolConfig("enable_new_group_chat_friend_source_android", FlagDefaults.isEnabledByDefault(), true);
    }

    public static boolean isScheduledMessageUrlV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1173547676")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1173547676", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_scheduled_message_url_v2_0807_android", FlagDefaults.isEnabledByDefault(), false);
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
        // The default comes from FlagDefaults.isExtendedEnabledByDefault(), which is a separate
        // default from isEnabledByDefault() used by the other methods.
        return GaeaConfigInterface.getInstance().getSwitch("im", "support_space_file_ai_summary_android", FlagDefaults.isExtendedEnabledByDefault(), true);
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
        return getGaeaBoolConfig("en_new_group_notice_edit", FlagDefaults.isExtendedEnabledByDefault(), true);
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
}
