package unnamed;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.base.gray.HomeSessionV7Gray;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Every accessor here is static and follows one pattern. If the hook supports the method's own id,
 * the patch's answer is returned and nothing below runs. Otherwise the value is read from config
 * with a default set in code. Each id appears in only one method of this class, so a copied method
 * needs an id of its own.
 */
public class FeatureSwitches2 {
    // Hot-patch hook: when it supports a method id, the call is dispatched to the patch instead.
    private static transient ISurgeon $surgeonFlag;

    public static boolean isThreadMenuImproveEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1943619467")) {
            // The dispatched result is cast to Boolean and unboxed. A patch for any boolean switch
            // in this class must therefore return a non-null Boolean: null throws
            // NullPointerException, and any other type throws ClassCastException.
            return ((Boolean) iSurgeon.surgeon$dispatch("1943619467", new Object[0])).booleanValue();
        }
        // The key string is the lookup key, so changing it reads a different entry. The third
        // argument differs from switch to switch; copy it together with the default when adding a
        // switch.
        return getGaeaBoolConfig("enable_thread_menu_improve_android", ConfigDefaults.isDefaultOn(), true);
    }

    public static boolean isFetchOaMembersRpcForced() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-852048380") ? ((Boolean) iSurgeon.surgeon$dispatch("-852048380", new Object[0])).booleanValue() : getGaeaBoolConfig("enable_fetch_oa_members_rpc_forced_android", false, false);
    }

    public static boolean isImmerseNavNativeUriEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-654755205") ? ((Boolean) iSurgeon.surgeon$dispatch("-654755205", new Object[0])).booleanValue() : getGaeaBoolConfig("enable_immerse_nav_native_uri_android", false, false);
    }

    public static boolean isOpenConvIdMenuEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "727608133")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("727608133", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_open_conv_id_menu_android", ConfigDefaults.isDefaultOn(), true);
    }

    public static boolean isVoiceInputDualModelV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "1920835200") ? ((Boolean) iSurgeon.surgeon$dispatch("1920835200", new Object[0])).booleanValue() : getGaeaBoolConfig("enable_voice_input_dual_model_v2_android", true, false);
    }

    public static boolean isChatV2InputBottomAlignmentFixed() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "46096625") ? ((Boolean) iSurgeon.surgeon$dispatch("46096625", new Object[0])).booleanValue() : getGaeaBoolConfig("fix_chat_v2_input_activation_bottom_alignment_android", false, false);
    }

    public static boolean isImHalfScreenHeightFixed() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "240413764") ? ((Boolean) iSurgeon.surgeon$dispatch("240413764", new Object[0])).booleanValue() : getGaeaBoolConfig("fix_im_activity_half_screen_height_android", false, false);
    }

    public static boolean isScrollToBottomFixed() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-1321592694") ? ((Boolean) iSurgeon.surgeon$dispatch("-1321592694", new Object[0])).booleanValue() : getGaeaBoolConfig("fix_scroll_to_bottom_1211_android", true, false);
    }

    public static boolean isDelegatedGateOpen() {
        ISurgeon iSurgeon = $surgeonFlag;
        // No config key is involved; the result comes from DeviceFeature.isGateOpen() alone.
        return InstrumentAPI.support(iSurgeon, "129404599") ? ((Boolean) iSurgeon.surgeon$dispatch("129404599", new Object[0])).booleanValue() : DeviceFeature.isGateOpen();
    }

    public static boolean isDebugSupportV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "403859482") ? ((Boolean) iSurgeon.surgeon$dispatch("403859482", new Object[0])).booleanValue() : getGaeaBoolConfig("debug_support_v2_android", false, false);
    }

    public static boolean isFavoriteOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-380143387") ? ((Boolean) iSurgeon.surgeon$dispatch("-380143387", new Object[0])).booleanValue() : getGaeaBoolConfig("favorite_opt_android", true, false);
    }

    public static boolean isKpMessageEmotionGuideV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        // This goes through isFlagEnabled, so the default is false, and a patch on either id can
        // change the result.
        return InstrumentAPI.support(iSurgeon, "-1981616588") ? ((Boolean) iSurgeon.surgeon$dispatch("-1981616588", new Object[0])).booleanValue() : isFlagEnabled("kp_message_emotion_guide_v2_android");
    }

    public static boolean isPublicAccountInputOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-1718228305") ? ((Boolean) iSurgeon.surgeon$dispatch("-1718228305", new Object[0])).booleanValue() : getGaeaBoolConfig("public_account_input_opt_android", true, false);
    }

    public static boolean isO2oCoolAppEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        // This reads the "im" module switch directly through GaeaConfigInterface, with default
        // true.
        return InstrumentAPI.support(iSurgeon, "-866961535") ? ((Boolean) iSurgeon.surgeon$dispatch("-866961535", new Object[0])).booleanValue() : GaeaConfigInterface.getInstance().getModuleSwitch("im", "o2o_cool_app_android", true, true);
    }

    public static String getListCategoryCursorIndex() {
        ISurgeon iSurgeon = $surgeonFlag;
        // The patched path casts whatever the patch returns to String, and a null cast succeeds.
        // Only the config path guarantees a fallback of "0".
        return InstrumentAPI.support(iSurgeon, "-1517679758") ? (String) iSurgeon.surgeon$dispatch("-1517679758", new Object[0]) : getConfigString("list_category_cursor_index_android", "0", false);
    }

    public static boolean isRealmBannerV3Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-145318594") ? ((Boolean) iSurgeon.surgeon$dispatch("-145318594", new Object[0])).booleanValue() : getGaeaBoolConfig("realm_and_show_banner_V3", false, false);
    }

    public static boolean isActivityShowDingkitTabEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-278341950") ? ((Boolean) iSurgeon.surgeon$dispatch("-278341950", new Object[0])).booleanValue() : getGaeaBoolConfig("use_activity_show_dingkit_tab_android", true, true);
    }

    public static boolean isBurnChatSessionSwitchV7Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        // Because of &&, the config key is read only when HomeSessionV7Gray is enabled. When it is
        // disabled the result is false, even though the default passed here is true.
        return InstrumentAPI.support(iSurgeon, "-141127733") ? ((Boolean) iSurgeon.surgeon$dispatch("-141127733", new Object[0])).booleanValue() : HomeSessionV7Gray.getInstance().isGrayEnabled() && getGaeaBoolConfig("burn_chat_session_switch_v7_android", true, false);
    }

    public static boolean isAtProfilePromptKeyboardHandoffEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "311117534") ? ((Boolean) iSurgeon.surgeon$dispatch("311117534", new Object[0])).booleanValue() : getGaeaBoolConfig("enable_at_profile_prompt_keyboard_handoff_android", true, false);
    }

    public static boolean isConvThreadRootLayoutNoAvatarCardEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "139179052") ? ((Boolean) iSurgeon.surgeon$dispatch("139179052", new Object[0])).booleanValue() : getGaeaBoolConfig("enable_conv_thread_root_layout_for_no_avatar_card_android", false, false);
    }

    public static boolean isFileAiButtonDirectSummaryEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "105206094")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("105206094", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_file_ai_button_direct_summary_android", ConfigDefaults.isDefaultOn(), true);
    }

    public static boolean isGetFilePathFromUriOptimizeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-514920267")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-514920267", new Object[0])).booleanValue();
        }
        // This uses getModuleBoolean rather than getModuleSwitch, with default false.
        return GaeaConfigInterface.getInstance().getModuleBoolean("im", "get_file_path_from_uri_optimize_android", false);
    }

    public static boolean isVoiceInputTranscribeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1518841424")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1518841424", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("en_voice_input_transcribe_0909_android", ConfigDefaults.isDefaultOn(), true);
    }

    public static boolean isChatV2NewMessageFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1759312990")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1759312990", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_chat_v2_new_message", ConfigDefaults.isDefaultOn(), false);
    }

    public static boolean isImageBackgroundFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-269500916")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-269500916", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_image_background_0925_android", true, false);
    }

    public static boolean isSearchMsgReplayFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "814590357")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("814590357", new Object[0])).booleanValue();
        }
        // The default is false only when Doraemon.getRunningMode() returns 4, and true in every
        // other mode.
        return getGaeaBoolConfig("fix_search_msg_replay_android", Doraemon.getRunningMode() != 4, true);
    }

    public static boolean isAliYunpanShareToChatEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        // Read through isFlagEnabled: default false, and it can be patched under either id.
        return InstrumentAPI.support(iSurgeon, "-1113806671") ? ((Boolean) iSurgeon.surgeon$dispatch("-1113806671", new Object[0])).booleanValue() : isFlagEnabled("ali_yunpan_share_to_chat_android");
    }

    public static boolean isDelMenuOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        // The default follows ConfigDefaults.isWideDefaultOn(), not isDefaultOn().
        return InstrumentAPI.support(iSurgeon, "142416095") ? ((Boolean) iSurgeon.surgeon$dispatch("142416095", new Object[0])).booleanValue() : getGaeaBoolConfig("del_menu_opt_0828_android", ConfigDefaults.isWideDefaultOn(), true);
    }

    public static boolean isFileExpiredEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        // This reads a typed GaeaConfigKey with default false, bypassing getGaeaBoolConfig.
        return InstrumentAPI.support(iSurgeon, "1442662712") ? ((Boolean) iSurgeon.surgeon$dispatch("1442662712", new Object[0])).booleanValue() : GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.FILE_EXPIRED, false);
    }

    public static boolean isKeywordCombineOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1424383135")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1424383135", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("keyword_combine_opt_0706_android", false, true);
    }

    public static boolean isSingleChatRecommendEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        // Read through isFlagEnabled: default false, and it can be patched under either id.
        return InstrumentAPI.support(iSurgeon, "-274479520") ? ((Boolean) iSurgeon.surgeon$dispatch("-274479520", new Object[0])).booleanValue() : isFlagEnabled("single_chat_recommend_1007_android");
    }

    public static boolean isLoadSubThreadOnTooLong2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1316236813")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1316236813", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("load_sub_thread_on_toolong2_android", ConfigDefaults.isDefaultOn(), true);
    }

    public static boolean isRefineGroupManagePermissionEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1951180076")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1951180076", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("refine_group_manage_permission_0605_android", false, false);
    }

    public static boolean isHttpDownloadEmoEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1811307763")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1811307763", new Object[0])).booleanValue();
        }
        // This reads the "im" module switch directly, with default false.
        return GaeaConfigInterface.getInstance().getModuleSwitch("im", "use_http_download_emo_1107_android", false, true);
    }

    public static boolean isCategorySessionSwitchV7Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        // Same gating as the burn-chat switch: false whenever HomeSessionV7Gray is disabled,
        // whatever the config default.
        return InstrumentAPI.support(iSurgeon, "1457543298") ? ((Boolean) iSurgeon.surgeon$dispatch("1457543298", new Object[0])).booleanValue() : HomeSessionV7Gray.getInstance().isGrayEnabled() && getGaeaBoolConfig("category_session_switch_v7_android", true, false);
    }

    public static boolean isAtProfilePromptV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-744531969")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-744531969", new Object[0])).booleanValue();
        }
        // The default comes from isSwitchDefaultOn(). The same value also caps
        // isAtTypeXiaoDingEnabled, which requires this switch.
        return getGaeaBoolConfig("enable_at_profile_prompt_v2_android", isSwitchDefaultOn(), true);
    }

    public static boolean isTeamInviteGuideV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2124024884")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2124024884", new Object[0])).booleanValue();
        }
        // The default is on if either ConfigDefaults.isDefaultOn() or
        // ConfigDefaults.isExtraDefaultOn() is true.
        return getGaeaBoolConfig("enable_team_invite_guide_v2_android", ConfigDefaults.isDefaultOn() || ConfigDefaults.isExtraDefaultOn(), false);
    }

    public static boolean isEmotionSearchLatchFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1129404929")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1129404929", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_fix_emotion_search_latch_android", false, false);
    }

    public static boolean isInactiveUserCheckAlignEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-412201236")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-412201236", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("inactive_user_check_align_ios_android", false, false);
    }

    public static boolean isOrgEmotionServerSortEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1311667227")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1311667227", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_org_emotion_server_sort_android", false, false);
    }

    public static boolean isShowMyGroupNickEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-283466692")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-283466692", new Object[0])).booleanValue();
        }
        // The default follows ConfigDefaults.isWideDefaultOn().
        return getGaeaBoolConfig("en_show_my_group_nick_0819_android", ConfigDefaults.isWideDefaultOn(), false);
    }

    public static boolean isVoiceLowAdoptionFeedbackEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1923491166")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1923491166", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_voice_low_adoption_feedback_android", false, false);
    }

    public static boolean isConversationItemClickFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2045661334")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2045661334", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_conversation_item_click_1112_android", true, false);
    }

    public static boolean isImageTranslateSizeJumpFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-208102021")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-208102021", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_image_translate_size_jump_android", false, false);
    }

    public static boolean isSearchVideoClickFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-297912024")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-297912024", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("is_fix_search_video_click_android", true, true);
    }

    /**
     * This is the shared lookup for keys that only need default false. Switches that call it can
     * be patched in two places: first under their own id, then, if unpatched, under this method's
     * id.
     */
    public static boolean isFlagEnabled(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2079793224")) {
            // The key is the only dispatch argument, so one patch of this method can give a
            // different answer per key.
            return ((Boolean) iSurgeon.surgeon$dispatch("-2079793224", new Object[]{str})).booleanValue();
        }
        return getGaeaBoolConfig(str, false, true);
    }

    public static boolean isAlipayGroupSettingEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2121198520")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2121198520", new Object[0])).booleanValue();
        }
        // This reads a typed GaeaConfigKey with default false.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.IM_ALIPAY_GROUP_SETTING_ENABLE, false);
    }

    public static boolean isFinanceTravelHeaderEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "165513176")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("165513176", new Object[0])).booleanValue();
        }
        // Unlike the other module switches here, this one reads the "general" module, with default
        // false.
        return GaeaConfigInterface.getInstance().getModuleSwitch("general", "enable_finance_travel_header_android", false, true);
    }

    public static boolean isContactFlagEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1049461274")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1049461274", new Object[0])).booleanValue();
        }
        // This has no key of its own; it delegates to ContactInterface.
        return ContactInterface.getInstance().isContactSwitchOn();
    }

    public static boolean isRcDebugTraceEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        // Read through isFlagEnabled: default false, and it can be patched under either id.
        return InstrumentAPI.support(iSurgeon, "836404467") ? ((Boolean) iSurgeon.surgeon$dispatch("836404467", new Object[0])).booleanValue() : isFlagEnabled("is_rc_debug_trace_android");
    }

    public static boolean isSmartCategoryEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        // This is read through ConfigReader2 by string id with default true, not through
        // getGaeaBoolConfig.
        return InstrumentAPI.support(iSurgeon, "-1258241486") ? ((Boolean) iSurgeon.surgeon$dispatch("-1258241486", new Object[0])).booleanValue() : ConfigReader2.getBoolean(StringIds.is_smart_category_enable, true);
    }

    public static boolean isImMessageDivideEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        // Same combined default as the team-invite switch: on if either default flag is on.
        return InstrumentAPI.support(iSurgeon, "-1797546673") ? ((Boolean) iSurgeon.surgeon$dispatch("-1797546673", new Object[0])).booleanValue() : getGaeaBoolConfig("im_message_divide_android", ConfigDefaults.isDefaultOn() || ConfigDefaults.isExtraDefaultOn(), true);
    }

    public static boolean isCommonSecondSessionSwitchV7Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        // Same HomeSessionV7Gray gate; the key is not read when the gray check fails.
        return InstrumentAPI.support(iSurgeon, "-1894175607") ? ((Boolean) iSurgeon.surgeon$dispatch("-1894175607", new Object[0])).booleanValue() : HomeSessionV7Gray.getInstance().isGrayEnabled() && getGaeaBoolConfig("common_second_session_switch_v7_android", true, false);
    }

    public static boolean isAtTypeXiaoDingEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        // isAtProfilePromptV2Enabled is evaluated first and may itself be patched. When it returns
        // false this key is never read. The effective default therefore follows
        // isSwitchDefaultOn() and not the true passed here.
        return InstrumentAPI.support(iSurgeon, "-103599181") ? ((Boolean) iSurgeon.surgeon$dispatch("-103599181", new Object[0])).booleanValue() : isAtProfilePromptV2Enabled() && getGaeaBoolConfig("enable_at_type_xiao_ding_android", true, true);
    }

    public static boolean isCopyMsgInChatDetailListEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-415236003")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-415236003", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_copy_msg_in_chat_detail_list_1128_android", true, false);
    }

    public static boolean isGroupMemberChooseViewDescFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-81477844")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-81477844", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_fix_group_member_choose_view_desc_android", true, true);
    }

    public static boolean isInnerTipReportEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-11056380")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-11056380", new Object[0])).booleanValue();
        }
        // isToolbarShowTypeEnabled() runs first; if it is false this returns false without reading
        // the key.
        return isToolbarShowTypeEnabled() && getGaeaBoolConfig("enable_inner_tip_report_android", true, true);
    }

    public static boolean isParseRichTextMediasFallbackEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1427198840")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1427198840", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_parse_rich_text_medias_fallback_android", true, false);
    }

    public static boolean isEmbraceFileStorageSendFileTipEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1023929610")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1023929610", new Object[0])).booleanValue();
        }
        // Read through isFlagEnabled: default false, and it can be patched under either id.
        return isFlagEnabled("is_embrace_file_storage_send_file_tip_android");
    }

    public static boolean isGrayFeatureAlwaysOn() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1625133158")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1625133158", new Object[0])).booleanValue();
        }
        // Unless patched, this always returns true; the hook is the only way to make it false.
        return true;
    }

    public static boolean isCloseKeyboardBeforeTextChangeFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        // This is gated on isAtProfilePromptEnabled(), not isAtProfilePromptV2Enabled(). It reads
        // the "im" module switch through GaeaConfigInterface instead of getGaeaBoolConfig.
        return InstrumentAPI.support(iSurgeon, "972872649") ? ((Boolean) iSurgeon.surgeon$dispatch("972872649", new Object[0])).booleanValue() : isAtProfilePromptEnabled() && GaeaConfigInterface.getInstance().getModuleSwitch("im", "fix_close_keyboard_before_text_change_nav2_at_page_rollback_android", true, true);
    }

    public static boolean isImmerseInnerScrollChannelFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "597600173")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("597600173", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_immerse_inner_scroll_channel_android", false, false);
    }

    public static boolean isSecondHeaderPanelBackgroundFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        // The config is read only when MainModuleInterface reports the header panel as enabled;
        // otherwise the result is false.
        return InstrumentAPI.support(iSurgeon, "-438341628") ? ((Boolean) iSurgeon.surgeon$dispatch("-438341628", new Object[0])).booleanValue() : MainModuleInterface.getInstance().isHeaderPanelEnabled() && getGaeaBoolConfig("fix_second_header_panel_background_android", ConfigDefaults.isDefaultOn(), true);
    }

    public static boolean isLeaveEncryptOrgKeepChatHistoryEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        // This reads a typed GaeaConfigKey with default false.
        return InstrumentAPI.support(iSurgeon, "-518536730") ? ((Boolean) iSurgeon.surgeon$dispatch("-518536730", new Object[0])).booleanValue() : GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.LEAVE_ENCRYPT_ORG_KEEP_CHAT_HISTORY, false);
    }

    public static boolean isDingControlEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-1914218422") ? ((Boolean) iSurgeon.surgeon$dispatch("-1914218422", new Object[0])).booleanValue() : getGaeaBoolConfig("enable_ding_control_android", false, false);
    }

    public static boolean isImageViewHolderTopicFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        // The default follows ConfigDefaults.isWideDefaultOn().
        return InstrumentAPI.support(iSurgeon, "-431567772") ? ((Boolean) iSurgeon.surgeon$dispatch("-431567772", new Object[0])).booleanValue() : getGaeaBoolConfig("fix_image_view_holder_topic_android", ConfigDefaults.isWideDefaultOn(), false);
    }
}
