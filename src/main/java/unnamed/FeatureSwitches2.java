package unnamed;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserRealmInterface;
import com.alibaba.android.dingtalkim.imtools.EduGroupUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;

/**
 * Each switch first checks the instrumentation hook under its own string id, and only falls back
 * to local or remote config when the hook does not claim that id. The ids are matched by exact
 * string, so each method's id must stay unique and keep its literal value.
 */
public class FeatureSwitches2 {
    /**
     * This is the only hook every method consults. The id passed to support() and to
     * surgeon$dispatch() within one method must be the same literal, or the dispatched result
     * would belong to another switch.
     */
    private static transient ISurgeon $surgeonFlag;
    public static Boolean cachedFlagB;
    public static Boolean cachedFlagC;
    public static Boolean cachedFlagA = null;

    public static boolean isRichTextZoomSingleTapDismissEnabled() {
        // When the hook claims this id, its Boolean result is returned as is and the config read
        // below is skipped.
        if (InstrumentAPI.support($surgeonFlag, "-438829710")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-438829710", new Object[0])).booleanValue();
        }
        // The && short-circuits. When rich text zoom is off, the remote key is never read and this
        // switch is off whatever the key holds.
        return FeatureSwitches.isRichTextZoomEnabled() && getGaeaBoolConfig("fix_rich_text_zoom_single_tap_dismiss_android", false, true);
    }

    public static boolean isPlgBannerEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-720035188")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-720035188", new Object[0])).booleanValue();
        }
        // Google Play builds read a separate key from all other channels. Turning on one key does
        // not affect the other channel.
        if (ChannelUtils.isGooglePlayChannel()) {
            return GaeaConfigInterface.getInstance().getBooleanConfig("general", "gp_realm_PLG_banner_enable_v2", false, true);
        }
        // This branch is used for every channel that is not Google Play.
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "realm_PLG_banner_enable_v3", false, true);
    }

    public static boolean isSkipMockBottomMsgEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "401876845")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("401876845", new Object[0])).booleanValue();
        }
        // Either of the two keys turns this switch on. The second key is read only when the first
        // is false. Both fall back to the special running mode value, so in that mode the switch
        // is on unless both keys say otherwise.
        return getGaeaBoolConfig("fix_tl2_skip_mock_bottom_msg_android", FeatureSwitches.isSpecialRunningMode(), false) || getGaeaBoolConfig("fix_get_real_bottom_skip_mock_android", FeatureSwitches.isSpecialRunningMode(), false);
    }

    public static boolean isCurrentUserRealmAllowed() {
        if (InstrumentAPI.support($surgeonFlag, "654855687")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("654855687", new Object[0])).booleanValue();
        }
        // The realm id falls back to 0 and is then passed on to the realm type checks below.
        long t2 = ContactInterface.getInstance().getCurrentRealmId(0L);
        // These two realm ids are always rejected, even when they would also count as dedicated or
        // private.
        if (t2 == 21001 || t2 == 439446171) {
            return false;
        }
        // A realm passes if it is either dedicated or private. The private check runs only when
        // the dedicated check fails.
        return UserRealmInterface.getInstance().isDedicatedRealm(t2) || UserRealmInterface.getInstance().isPrivateRealm(t2);
    }

    public static boolean isProximitySensorDisabledOnPad() {
        if (InstrumentAPI.support($surgeonFlag, "1048477807")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1048477807", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("disable_proximity_sensor_on_pad_android", false, true);
    }

    public static boolean isAntGroupAddAliEmployeeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "563943610")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("563943610", new Object[0])).booleanValue();
        }
        // Unlike most switches here, this one bypasses getGaeaBoolConfig. It reads the "contact"
        // namespace directly, with the alternate ConfigDefaults value as its last argument.
        return GaeaConfigInterface.getInstance().getBoolean("contact", "enable_ant_group_add_ali_employee_android", ConfigDefaults.getAltDefaultSwitchValue());
    }

    public static boolean isConvShareEntranceEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1813343081")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1813343081", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_conv_share_entrance_android", true, false);
    }

    public static boolean isEnterpriseGroupBelongExposureEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-126552143")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-126552143", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_enterprise_group_belong_exposure_v2_android", false, true);
    }

    public static boolean isPlatformFeatureAvailable() {
        if (InstrumentAPI.support($surgeonFlag, "-1898817011")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1898817011", new Object[0])).booleanValue();
        }
        // This is a pure alias of the image translate switch.
        // isImageMsgTranslateKeepLoadingEnabled depends on it, so changing it changes that switch
        // too.
        return FeatureSwitches.isImageTranslateEnabled();
    }

    public static boolean isOldExtGroupUpgradeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1435169286")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1435169286", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_old_ext_group_upgrade_android", false, true);
    }

    public static boolean isLegacyDisabled() {
        if (InstrumentAPI.support($surgeonFlag, "1051670312")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1051670312", new Object[0])).booleanValue();
        }
        // The result is ignored; this switch is always off.
        isLegacySwitchEnabled();
        return false;
    }

    public static boolean isImVoiceDirectSendLifecycleFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1288730878")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1288730878", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_im_voice_directsend_session_lifecycle_android", false, false);
    }

    public static boolean isChatPageMarginFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-944948952")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-944948952", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_chat_page_margin", true, false);
    }

    public static boolean isGroupNameClickEffectFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "772062542")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("772062542", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_group_name_click_effect_android", false, true);
    }

    public static boolean isScreenShotAppend1120Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1720687971")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1720687971", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_screen_shot_append_1120_android", true, false);
    }

    public static String getAiAgentAutoReplyJumpUrl() {
        if (InstrumentAPI.support($surgeonFlag, "970433871")) {
            return (String) $surgeonFlag.surgeon$dispatch("970433871", new Object[0]);
        }
        // The empty string is returned when the key is missing. Callers must treat "" as no jump
        // URL rather than as a valid target.
        return GaeaConfigInterface.getInstance().getString("general", "ai_agent_auto_reply_setting_jump_url", "", false);
    }

    public static boolean isAiSummaryEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1881510361")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1881510361", new Object[0])).booleanValue();
        }
        // The fallback comes from ConfigDefaults, so the switch's state when the key is absent
        // follows that shared default instead of a fixed literal.
        return getGaeaBoolConfig("ai_summary_0306_android", ConfigDefaults.getDefaultSwitchValue(), true);
    }

    public static boolean isCustomizeAtDisplayCountEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-819892362")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-819892362", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("customize_at_display_count_android", true, false);
    }

    public static boolean isExternalGroupUpgradeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1288609678")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1288609678", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("external_group_upgrade_android", true, true);
    }

    public static boolean isInteractiveCardCopyEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1160811082")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1160811082", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("interactive_card_copy_opt_android", true, false);
    }

    public static boolean isBaseFlagEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-977804368")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-977804368", new Object[0])).booleanValue();
        }
        // This is a pure alias of the parse-link-for-send switch.
        return FeatureSwitches.isParseLinkForSendEnabled();
    }

    public static boolean isNpsByMoreMemberEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1086068642")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1086068642", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("show_nps_by_more_member_enable_android", true, true);
    }

    public static boolean isWeexDeprecatedForAll() {
        if (InstrumentAPI.support($surgeonFlag, "-1549502131")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1549502131", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("is_weex_deprecate_all_android", true, true);
    }

    public static boolean isVoiceTranscribeUploadFragSizeOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2049389448")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2049389448", new Object[0])).booleanValue();
        }
        // Like the ant group switch, this reads its namespace directly rather than through
        // getGaeaBoolConfig, here the "im" namespace.
        return GaeaConfigInterface.getInstance().getBoolean("im", "opt_voice_transcribe_upload_frag_size_android", ConfigDefaults.getAltDefaultSwitchValue());
    }

    public static boolean isDefaultUnfoldAiSummaryEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1985465218")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1985465218", new Object[0])).booleanValue();
        }
        // This reads the "im" namespace with the shared ConfigDefaults value. The chat list detail
        // folding therefore follows that default until the key is set.
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "default_unfold_ai_summary_in_chat_list_detail_android", ConfigDefaults.getDefaultSwitchValue(), true);
    }

    public static boolean isDisableRefreshLoadingAnimEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-471324776")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-471324776", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("disable_refresh_loading_anim_0925_android", true, false);
    }

    public static boolean isAsrEditFeedbackEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "944411942")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("944411942", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_asr_edit_feedback_android", false, false);
    }

    public static boolean isConvSpaceRouterForRealmEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "205832628")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("205832628", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_conv_space_router_for_realm_android", ConfigDefaults.getAltDefaultSwitchValue(), true);
    }

    public static boolean isExportGroupMemberEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1405912304")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1405912304", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_export_group_member_0807_android", ConfigDefaults.getDefaultSwitchValue(), false);
    }

    public static boolean isImageMsgTranslateKeepLoadingEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "32796462")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("32796462", new Object[0])).booleanValue();
        }
        // Both conditions must hold. When the platform feature (image translate) is off, the
        // keep-loading key is never read.
        return isPlatformFeatureAvailable() && getGaeaBoolConfig("enable_image_msg_translate_keep_loading_android", true, false);
    }

    public static boolean isOlympicPraiseEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1423501216")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1423501216", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_olympic_praise_android", ConfigDefaults.getAltDefaultSwitchValue(), true);
    }

    public static boolean isShareLocationWakeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-665459875")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-665459875", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_share_location_wake_0515_android", false, false);
    }

    public static boolean isVoiceDirectSendTrackEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1029258123")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1029258123", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_voice_direct_send_track_android", false, false);
    }

    public static boolean isChatTitleClickEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "2090546005")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2090546005", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_chat_title_click_android", true, true);
    }

    public static boolean isRealmAndGuideCarouselFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1907320985")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1907320985", new Object[0])).booleanValue();
        }
        // This reads the "general" namespace directly with the shared ConfigDefaults value rather
        // than a literal.
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "fix_realm_and_guide_carousel", ConfigDefaults.getDefaultSwitchValue(), true);
    }

    public static boolean isScreenShotRegionFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "639419523")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("639419523", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_screen_shot_region_1120_android", true, false);
    }

    public static boolean isAiWorkerAudioRecordEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1033168633")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1033168633", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("ai_worker_audio_record_1116_android", false, true);
    }

    public static boolean isCustomizeAtEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "119947747")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("119947747", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_customize_at_android", false, false);
    }

    public static boolean isExternalGroupRpcCombineEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-101437937")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-101437937", new Object[0])).booleanValue();
        }
        // This is one of several switches routed through isFlagEnabled instead of
        // getGaeaBoolConfig. Its fallback and namespace come from that helper, not from this call.
        return isFlagEnabled("external_group_rpc_combine_android");
    }

    public static boolean isPersonalDisableLogicEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-976669711")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-976669711", new Object[0])).booleanValue();
        }
        return isFlagEnabled("personal_disable_logic_0614_android");
    }

    public static boolean isProcessLaterHeaderJumpEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1883389938")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1883389938", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("show_process_later_page_header_jump_android", false, true);
    }

    public static boolean isVideoSendEncodeJsapiOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "633039239")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("633039239", new Object[0])).booleanValue();
        }
        return isFlagEnabled("video_send_encode_jsapi_opt_android");
    }

    public static boolean isQuickOperateOrgIdOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1105443317")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1105443317", new Object[0])).booleanValue();
        }
        return isFlagEnabled("quick_operate_org_id_opt_android");
    }

    public static boolean isBottomSheetDialogStyleUpdateEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "993307202")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("993307202", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("update_bottom_sheet_dialog_style_android", ConfigDefaults.getAltDefaultSwitchValue(), true);
    }

    public static boolean isSelectCountPreCheckDisabled() {
        if (InstrumentAPI.support($surgeonFlag, "512626416")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("512626416", new Object[0])).booleanValue();
        }
        // The pre-check can only be disabled while AI summary in message select is on. Otherwise
        // the key is not read and the result is false.
        return isAiSummaryInMessageSelectEnabled() && getGaeaBoolConfig("disable_select_count_pre_check_android", true, false);
    }

    public static boolean isAtMeUnreadSummaryTipEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1015142009")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1015142009", new Object[0])).booleanValue();
        }
        // Two keys must both be true: a shared one whose fallback follows ConfigDefaults, and an
        // Android-specific one. The Android key is read only when the shared one is true.
        return getGaeaBoolConfig("enable_at_me_unread_summary_local_tip", ConfigDefaults.getDefaultSwitchValue(), true) && getGaeaBoolConfig("enable_at_me_unread_summary_local_tip_android", true, true);
    }

    public static boolean isConvThreadAssistantEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1302011467")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1302011467", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_conv_thread_assistant_android", ConfigDefaults.getDefaultSwitchValue(), true);
    }

    public static boolean isFetchOaMembersEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1615173360")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1615173360", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_fetch_oa_members_android", true, false);
    }

    public static boolean isImmerseMergeIntentFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1611736128")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1611736128", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_fix_immerse_merge_intent_android", ConfigDefaults.getAltDefaultSwitchValue(), true);
    }

    public static boolean isOneClickNoteEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-536331191")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-536331191", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_one_click_note_android_v2", ConfigDefaults.getDefaultSwitchValue(), true);
    }

    public static boolean isShareServiceSilenceCreateSingleChatEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-113190770")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-113190770", new Object[0])).booleanValue();
        }
        // The fallback follows the special running mode, matching the two keys in
        // isSkipMockBottomMsgEnabled.
        return getGaeaBoolConfig("enable_share_service_silence_create_single_chat_android", FeatureSwitches.isSpecialRunningMode(), false);
    }

    public static boolean isVoiceFeedbackWrapEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1997366132")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1997366132", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_voice_feedback_wrap_android", true, false);
    }

    public static boolean isChatV1RichTextReplyBubbleClickFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1859523516")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1859523516", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_chat_v1_message_thread_rich_text_reply_bubble_click_android", false, false);
    }

    public static boolean isScreenshotWatermarkFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1315895497")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1315895497", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_screenshot_watermark_1120_android", true, false);
    }

    public static boolean isAiWorkerAudioToTextEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1614143696")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1614143696", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("ai_worker_audio_to_text_1116_android", false, true);
    }

    public static boolean isSwitchDefaultOn() {
        if (InstrumentAPI.support($surgeonFlag, "1304103625")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1304103625", new Object[0])).booleanValue();
        }
        // This exposes the shared ConfigDefaults value. Switches that use getDefaultSwitchValue()
        // as their fallback share this state when their keys are absent.
        return ConfigDefaults.getDefaultSwitchValue();
    }

    public static boolean isFamilyGroupFloatBtnEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-694598175")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-694598175", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("family_group_float_btn_android", false, false);
    }

    public static boolean isKpMessageEmotionGuideEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "986374499")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("986374499", new Object[0])).booleanValue();
        }
        return isFlagEnabled("kp_message_emotion_guide_from_v2_android");
    }

    public static boolean isEduGroupConversation(Conversation conversation) {
        if (InstrumentAPI.support($surgeonFlag, "1773783818")) {
            // The conversation is forwarded to the hook as its only argument, so a dispatched
            // replacement sees the same object.
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1773783818", new Object[]{conversation})).booleanValue();
        }
        // The result and null handling are whatever EduGroupUtils.isEduGroup does. No check is
        // made here.
        return EduGroupUtils.isEduGroup(conversation);
    }

    public static boolean isShowVoiceOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2084085337")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2084085337", new Object[0])).booleanValue();
        }
        return isFlagEnabled("is_show_voice_opt_0908_android");
    }

    public static boolean isAiEmotionLimitedForNonVip() {
        if (InstrumentAPI.support($surgeonFlag, "754265009")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("754265009", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("limit_ai_emotion_for_nonvip_android", false, true);
    }

    public static boolean isQuickOperateOrgIdOptV2Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "1516808921")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1516808921", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("quick_operate_org_id_opt_v2_android", true, true);
    }

    public static boolean isSearchUpgradeMsgRecallEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1694427498")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1694427498", new Object[0])).booleanValue();
        }
        // This uses a typed GaeaConfigKey constant rather than a namespace and key string, so the
        // key name lives with that constant.
        return GaeaConfigInterface.getInstance().getSwitch(GaeaConfigKey.SEARCH_UPGRADE_MSG_RECALL_TYPE, true);
    }

    public static boolean isEmojiEllipsizeEndOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "73596129")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("73596129", new Object[0])).booleanValue();
        }
        return isFlagEnabled("emoji_ellipsize_end_opt_android");
    }

    public static boolean isAtProfilePromptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1460631707")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1460631707", new Object[0])).booleanValue();
        }
        // The V2 prompt takes precedence. When it is on, the older "im" key is not read at all.
        // The older key's fallback follows ConfigDefaults.
        return isAtProfilePromptV2Enabled() || GaeaConfigInterface.getInstance().getBooleanConfig("im", "enable_at_profile_prompt", ConfigDefaults.getDefaultSwitchValue(), true);
    }
}
