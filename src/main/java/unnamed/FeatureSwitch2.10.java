package unnamed;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.odyssey.base.OdysseyInterface;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalkbase.domain.DDDomain;
import com.alibaba.android.dingtalkim.base.config.ConversationPlusConfig;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Switch getters for chat and IM features. Each getter first offers the call to the hot-patch hook
 * under its own id string, and only falls back to the config or helper lookup when no patch claims
 * that id. Ids must stay unique per method: renaming or reusing one detaches or redirects any
 * patch registered for it.
 */
public class FeatureSwitch2 {

    // Hot-patch hook: when a patch supports a method id, the call is dispatched to the patch instead.
    private static transient ISurgeon $surgeonFlag;
    /**
     * Boxed Booleans, so each starts as null rather than false. Any reader must check for null
     * before unboxing.
     */
    public static Boolean cachedFlagU;
    public static Boolean accessibilityOptEnabled;
    public static Boolean cachedFlagW;
    /**
     * The explicit null matches the default the other three fields already get.
     */
    public static Boolean cachedFlagT = null;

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
}
