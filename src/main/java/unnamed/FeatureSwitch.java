/*
 * Exposes static switches that decide whether chat, session, markdown, voice and fix behaviour is
 * on, plus one string setting and one conversation key. Every method except the last nine first
 * reads the shared static hook $surgeonFlag. If InstrumentAPI reports that the hook supports the
 * method's own id string, the method hands the call and its arguments to surgeon$dispatch and
 * returns the cast result. Otherwise it runs its own lookup: GaeaConfigInterface directly, helpers
 * statically imported from FeatureSwitch2 and FeatureSwitches2, or a local check, sometimes joined
 * with && to an outer gate. The last nine methods skip the hook and call getGaeaBoolConfig
 * directly.
 */
package unnamed;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalkim.base.gray.HomeSessionV7Gray;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.laiwang.photokit.PhotoGrayUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;

import static unnamed.FeatureSwitch2.getGaeaBoolConfig;
import static unnamed.FeatureSwitch2.getConfigString;
import static unnamed.FeatureSwitch2.isDingAllowedForUser;
import static unnamed.FeatureSwitch2.isDingkitBarStickerEnabled;
import static unnamed.FeatureSwitches2.isAtProfilePromptV2Enabled;
import static unnamed.FeatureSwitches2.isFlagEnabled;
import static unnamed.FeatureSwitches2.isSwitchDefaultOn;

/**
 * The class holds no instance state and caches nothing, so each call recomputes its answer from
 * the hook or the configuration at that moment.
 */
public class FeatureSwitch {
    // Hot-patch hook: when it supports a method id, the call is dispatched to the patch instead.
    private static transient ISurgeon $surgeonFlag;

    public static boolean isSessionOperationV2Enabled() {
        // Copying the field into a local means the support check and the dispatch use the same
        // hook object, even if the field is replaced between the two steps.
        ISurgeon surgeon = $surgeonFlag;
        // Each method passes its own distinct id, and the hook answers per id, so reusing an id in
        // a new method would route two switches to the same patch entry.
        if (InstrumentAPI.support(surgeon, "-866132235")) {
            // The dispatch result is cast to Boolean and then unboxed to boolean, so a patch must
            // return a non-null Boolean; a null here throws NullPointerException.
            return (Boolean) surgeon.surgeon$dispatch("-866132235", new Object[0]);
        }
        // Reads group general through the four-argument getBooleanConfig, and the fallback comes
        // from ConfigDefaults.isPrimaryDefaultOn(), which is evaluated on every call rather than
        // fixed at class load.
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "realm_and_enable_session_operation_v2", ConfigDefaults.isPrimaryDefaultOn(), true);
    }

    public static boolean isSpaceFileToolboxEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1439281858")) {
            return (Boolean) surgeon.surgeon$dispatch("1439281858", new Object[0]);
        }
        // Goes through the FeatureSwitch2 helper with only a key, so any group used is chosen
        // inside that helper and not here.
        return getGaeaBoolConfig("is_space_file_toolbox_enable_android", false, true);
    }

    public static boolean isShowCheckStatusReceivedFileEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-673270937")) {
            return (Boolean) surgeon.surgeon$dispatch("-673270937", new Object[0]);
        }
        // Uses the three-argument getBoolean in group im, a different call shape from
        // getBooleanConfig, so moving this key to the other form means changing the argument list
        // as well.
        return GaeaConfigInterface.getInstance().getBoolean("im", "show_check_status_received_file_android", false);
    }

    public static boolean isRefreshTabSelectGroupEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "180170486")) {
            return (Boolean) surgeon.surgeon$dispatch("180170486", new Object[0]);
        }
        // Both conditions must hold, and because && short-circuits, the config key is not read at
        // all when isDingkitBarStickerEnabled() is false. Example: gate false with served true
        // gives false, gate true with served false gives false, and only true with true gives
        // true.
        return isDingkitBarStickerEnabled() && getGaeaBoolConfig("refresh_tab_select_group_android", ConfigDefaults.isPrimaryDefaultOn(), true);
    }

    public static boolean isSessionGuardEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1038145975")) {
            return (Boolean) surgeon.surgeon$dispatch("1038145975", new Object[0]);
        }
        // Decided by DeviceFeature.isSupported() alone, with no remote key, so configuration
        // cannot turn it on or off; only the hook can override it.
        return DeviceFeature.isSupported();
    }

    public static boolean isAudioForwardEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-61387566")) {
            return (Boolean) surgeon.surgeon$dispatch("-61387566", new Object[0]);
        }
        // The fallback comes from ConfigDefaults.isSecondaryDefaultOn(), not the primary default
        // used by isSessionOperationV2Enabled, so the two can differ when nothing is served.
        return GaeaConfigInterface.getInstance().getBoolean("im", "enable_audio_forward_v2", ConfigDefaults.isSecondaryDefaultOn());
    }

    public static boolean isBurnChatShortcutEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1703367892")) {
            return (Boolean) surgeon.surgeon$dispatch("1703367892", new Object[0]);
        }
        // Both trailing arguments are literal false, so this switch stays off unless a value is
        // served or the hook answers.
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "create_burn_chat_short_cut", false, false);
    }

    public static boolean isOnePageScreenshotFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-493160681")) {
            return (Boolean) surgeon.surgeon$dispatch("-493160681", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "realm_and_fix_one_page_screenshot", false, false);
    }

    public static boolean isInputBoxVoiceGuideEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-287845548")) {
            return (Boolean) surgeon.surgeon$dispatch("-287845548", new Object[0]);
        }
        return getGaeaBoolConfig("enable_input_box_revamp_v3_voice_guide_android", false, true);
    }

    public static boolean isPhotoGrayEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-730588068")) {
            return (Boolean) surgeon.surgeon$dispatch("-730588068", new Object[0]);
        }
        // Delegates entirely to PhotoGrayUtils.isGrayEnabled() and reads no key of its own here.
        return PhotoGrayUtils.isGrayEnabled();
    }

    public static boolean isSingChatGroupSwitchEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2102300983")) {
            return (Boolean) surgeon.surgeon$dispatch("-2102300983", new Object[0]);
        }
        // Uses FeatureSwitches2.isFlagEnabled with a bare key, a different helper from
        // getGaeaBoolConfig, so its fallback and group are decided by that helper.
        return isFlagEnabled("enable_sing_chat_group_switch_v3_android");
    }

    public static boolean isVoiceMixPushTimeoutAlignmentEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1719232481")) {
            return (Boolean) surgeon.surgeon$dispatch("-1719232481", new Object[0]);
        }
        return getGaeaBoolConfig("enable_voice_mix_initial_push_timeout_alignment_android", false, false);
    }

    public static boolean isCombineMessageVideoDownloadFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-962894732")) {
            return (Boolean) surgeon.surgeon$dispatch("-962894732", new Object[0]);
        }
        // The fallback here is literal true, so unlike most fix switches in this class, this one
        // is on when nothing is served.
        return getGaeaBoolConfig("fix_combine_message_video_download_1017_android", true, false);
    }

    public static boolean isInternalGroupNickFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "857619751")) {
            return (Boolean) surgeon.surgeon$dispatch("857619751", new Object[0]);
        }
        return getGaeaBoolConfig("fix_internal_group_nick_real_name_android", false, false);
    }

    public static boolean isSelectModePositionFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1854204373")) {
            return (Boolean) surgeon.surgeon$dispatch("1854204373", new Object[0]);
        }
        return getGaeaBoolConfig("fix_select_mode_position_1211_android", true, false);
    }

    public static boolean isAnchorAiSummaryEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1229945896")) {
            return (Boolean) surgeon.surgeon$dispatch("1229945896", new Object[0]);
        }
        // The fallback follows ConfigDefaults.isSecondaryDefaultOn(), and the third argument is
        // true, unlike isMailDuplicateNotificationFixEnabled below, which uses the same fallback
        // with false.
        return getGaeaBoolConfig("anchor_ai_summary_android", ConfigDefaults.isSecondaryDefaultOn(), true);
    }

    public static boolean isConversationFeatureEnabled2(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1707233007")) {
            // The conversation goes to the patch as the single element of the argument array, so
            // the patch receives exactly what the caller passed, including null.
            return (Boolean) surgeon.surgeon$dispatch("-1707233007", new Object[]{conversation});
        }
        // Two hook checks can run here: this method's own, then the one inside getConversationKey.
        // If only the key method is patched, the patched key feeds isDingAllowedForUser. If this
        // method is patched, getConversationKey is never called.
        return isDingAllowedForUser(getConversationKey(conversation));
    }

    public static boolean isMailDuplicateNotificationFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1609523252")) {
            return (Boolean) surgeon.surgeon$dispatch("-1609523252", new Object[0]);
        }
        return getGaeaBoolConfig("fix_mail_duplicate_notification", ConfigDefaults.isSecondaryDefaultOn(), false);
    }

    public static boolean isSessionOperationTextRollEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1485710100")) {
            return (Boolean) surgeon.surgeon$dispatch("-1485710100", new Object[0]);
        }
        // Reads group general through getBooleanConfig with both trailing arguments false, the
        // same shape as isOnePageScreenshotFixEnabled.
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "realm_and_enable_session_operation_text_roll_v2", false, false);
    }

    public static boolean isSpeechTranslateScheduleOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-259686298")) {
            return (Boolean) surgeon.surgeon$dispatch("-259686298", new Object[0]);
        }
        return getGaeaBoolConfig("speech_translate_schedule_opt_android", false, true);
    }

    public static boolean isMuteTopicScopeNotifyGrayOff() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1816607449")) {
            return (Boolean) surgeon.surgeon$dispatch("-1816607449", new Object[0]);
        }
        return getGaeaBoolConfig("mute_topic_scope_notify_gray_off_android", true, false);
    }

    public static boolean isCustomizeGroupForwardEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-473668422")) {
            return (Boolean) surgeon.surgeon$dispatch("-473668422", new Object[0]);
        }
        // Reads group im directly with fallback false and true as the last argument, the same
        // pattern isBatchCloudPrintEnabled uses with a computed fallback.
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "enable_forward_customize_group_android", false, true);
    }

    public static boolean isRecallTimeunitBugFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1093150176")) {
            return (Boolean) surgeon.surgeon$dispatch("-1093150176", new Object[0]);
        }
        return getGaeaBoolConfig("realm_and_enable_fix_recall_timeunit_bug", false, true);
    }

    public static boolean isPinMessageEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1319609771")) {
            return (Boolean) surgeon.surgeon$dispatch("1319609771", new Object[0]);
        }
        return getGaeaBoolConfig("enable_pin_message_1017_android", true, false);
    }

    public static boolean isSingleConvTitleCustomizedEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1534222328")) {
            return (Boolean) surgeon.surgeon$dispatch("1534222328", new Object[0]);
        }
        // The fallback comes from FeatureSwitches2.isSwitchDefaultOn(), not ConfigDefaults, so
        // changing the ConfigDefaults values does not move this switch.
        return getGaeaBoolConfig("enable_single_conv_title_customized_android", isSwitchDefaultOn(), true);
    }

    public static boolean isCombinedMsgDisplayFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1323515191")) {
            return (Boolean) surgeon.surgeon$dispatch("1323515191", new Object[0]);
        }
        // The fallback follows ConfigDefaults.isPrimaryDefaultOn(), while the third argument is
        // false, unlike the primary-default switches above that pass true.
        return getGaeaBoolConfig("fix_combined_msg_display_0605_android", ConfigDefaults.isPrimaryDefaultOn(), false);
    }

    public static boolean isJoinGroupConfirmTitleFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-822671384")) {
            return (Boolean) surgeon.surgeon$dispatch("-822671384", new Object[0]);
        }
        // Both trailing arguments are literal true, so this fix is on unless a served value turns
        // it off or the hook answers.
        return getGaeaBoolConfig("fix_join_group_confirm_title_android", true, true);
    }

    public static boolean isSendCustomMsgFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1302520301")) {
            return (Boolean) surgeon.surgeon$dispatch("1302520301", new Object[0]);
        }
        return getGaeaBoolConfig("fix_send_custom_msg_1211_android", true, false);
    }

    public static long getConversationKey(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1554052768")) {
            // The result is cast to Long and unboxed to long, so a patch must return a non-null
            // Long; a null throws NullPointerException, and an Integer fails the cast with
            // ClassCastException.
            return (Long) surgeon.surgeon$dispatch("-1554052768", new Object[]{conversation});
        }
        // Derives the key through ConversationUtils with true as the flag argument;
        // isConversationFeatureEnabled2 depends on this value, so any change here changes that
        // decision too.
        return ConversationUtils.getConversationLongId(conversation, true);
    }

    public static boolean isThirtyTwoFlagEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1665238875")) {
            return (Boolean) surgeon.surgeon$dispatch("-1665238875", new Object[0]);
        }
        // Passes the fixed constant 32 to DensityUtils.isFlagEnabled and reads no remote key, so
        // configuration cannot move this switch.
        return DensityUtils.isFlagEnabled(32);
    }

    public static boolean isSearchConvFilterBugFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "981023627")) {
            return (Boolean) surgeon.surgeon$dispatch("981023627", new Object[0]);
        }
        return getGaeaBoolConfig("fix_search_conv_filter_bug_android", false, false);
    }

    public static boolean isMdPreviewImageOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-142323956")) {
            return (Boolean) surgeon.surgeon$dispatch("-142323956", new Object[0]);
        }
        return getGaeaBoolConfig("md_preview_image_opt_1207_android", ConfigDefaults.isSecondaryDefaultOn(), true);
    }

    public static boolean isSuffixCommonClientFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "871903790")) {
            return (Boolean) surgeon.surgeon$dispatch("871903790", new Object[0]);
        }
        // Reads a different key from isSuffixCommonFixEnabled with the same fallback and third
        // argument; neither method checks the other, so they can disagree.
        return getGaeaBoolConfig("suffix_common_fix_client_1207_android", ConfigDefaults.isSecondaryDefaultOn(), true);
    }

    public static boolean isNavThreadAggrPageWhenFoldEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "955057439")) {
            return (Boolean) surgeon.surgeon$dispatch("955057439", new Object[0]);
        }
        // The fallback follows ConfigDefaults.isPrimaryDefaultOn() and is re-evaluated on each
        // call, so a change in that default shows up on the next call.
        return getGaeaBoolConfig("nav_thread_aggr_page_when_fold_android", ConfigDefaults.isPrimaryDefaultOn(), true);
    }

    public static boolean isRemoveDuplicateStoreEmotionEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-637634095")) {
            return (Boolean) surgeon.surgeon$dispatch("-637634095", new Object[0]);
        }
        return getGaeaBoolConfig("remove_duplicate_store_emotion_0213_android", false, false);
    }

    public static boolean isCreateGroupChooseLimitTipsFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1608713689")) {
            return (Boolean) surgeon.surgeon$dispatch("1608713689", new Object[0]);
        }
        return getGaeaBoolConfig("enable_create_group_choose_limit_tips_fix_android", false, false);
    }

    public static boolean isSessionListAnimFinishCrashFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1335041711")) {
            return (Boolean) surgeon.surgeon$dispatch("-1335041711", new Object[0]);
        }
        // The fallback comes from FeatureSwitches2.isSwitchDefaultOn(), the same source as
        // isSingleConvTitleCustomizedEnabled, so both move together when nothing is served.
        return getGaeaBoolConfig("fix_session_list_anim_finish_crash_android", isSwitchDefaultOn(), true);
    }

    public static boolean isSingleHandModeLimitEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1356284044")) {
            return (Boolean) surgeon.surgeon$dispatch("-1356284044", new Object[0]);
        }
        return getGaeaBoolConfig("enable_single_hand_mode_limit_0626_android", false, false);
    }

    public static boolean isVoiceNpsTextSplitEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2011698119")) {
            return (Boolean) surgeon.surgeon$dispatch("2011698119", new Object[0]);
        }
        return getGaeaBoolConfig("enable_voice_nps_text_split_android", false, false);
    }

    public static boolean isCombinedMsgRecursiveInflateFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1983631396")) {
            return (Boolean) surgeon.surgeon$dispatch("1983631396", new Object[0]);
        }
        // Both trailing arguments are true, the same shape as isJoinGroupConfirmTitleFixEnabled,
        // so this fix is on by fallback.
        return getGaeaBoolConfig("fix_combined_msg_recursive_inflate_0410_android", true, true);
    }

    public static boolean isLongClickFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "377133225")) {
            return (Boolean) surgeon.surgeon$dispatch("377133225", new Object[0]);
        }
        return getGaeaBoolConfig("fix_long_click_1211_android", true, false);
    }

    public static boolean isSessionHeaderBleedFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-683629711")) {
            return (Boolean) surgeon.surgeon$dispatch("-683629711", new Object[0]);
        }
        // Short-circuit gate: when MainModuleInterface.getInstance().isEnabled() is false, the
        // result is false and the key is not read. Example: module enabled and served true gives
        // true, but module disabled gives false whatever is served.
        return MainModuleInterface.getInstance().isEnabled() && getGaeaBoolConfig("fix_session_header_content_bleed_android", ConfigDefaults.isPrimaryDefaultOn(), true);
    }

    public static boolean isFixedMsgAddedToBottomEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-918965725")) {
            return (Boolean) surgeon.surgeon$dispatch("-918965725", new Object[0]);
        }
        return getGaeaBoolConfig("fixed_msg_added_to_bottom_android", false, false);
    }

    public static boolean isMarkdownSkipZeroWidthCharEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1202788326")) {
            return (Boolean) surgeon.surgeon$dispatch("-1202788326", new Object[0]);
        }
        return getGaeaBoolConfig("markdown_to_rich_text_skip_zero_width_char_android", false, false);
    }

    public static boolean isRealmTrailV8Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-202960035")) {
            return (Boolean) surgeon.surgeon$dispatch("-202960035", new Object[0]);
        }
        // Reads group general with literal true for both trailing arguments, so it is on unless a
        // served value says otherwise.
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "realm_and_enable_realm_trail_v8", true, true);
    }

    public static boolean isSuffixCommonFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-83709501")) {
            return (Boolean) surgeon.surgeon$dispatch("-83709501", new Object[0]);
        }
        // Same fallback and third argument as isSuffixCommonClientFixEnabled but a separate key,
        // so the two switches are independent.
        return getGaeaBoolConfig("suffix_common_fix_1207_android", ConfigDefaults.isSecondaryDefaultOn(), true);
    }

    public static boolean isTextEmotionVipLengthLimitRemoved() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "318128752")) {
            return (Boolean) surgeon.surgeon$dispatch("318128752", new Object[0]);
        }
        return getGaeaBoolConfig("remove_text_emotion_vip_length_limit_android", false, true);
    }

    public static boolean isGroupChatSessionSwitchV7Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1971223369")) {
            return (Boolean) surgeon.surgeon$dispatch("-1971223369", new Object[0]);
        }
        // Requires HomeSessionV7Gray's gray check to pass before the key is consulted. With that
        // check true and nothing served, the literal true fallback makes this true; with it false,
        // this is false regardless of configuration.
        return HomeSessionV7Gray.getInstance().isGrayEnabled() && getGaeaBoolConfig("group_chat_session_switch_v7_android", true, false);
    }

    public static boolean isBatchCloudPrintEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1178690627")) {
            return (Boolean) surgeon.surgeon$dispatch("1178690627", new Object[0]);
        }
        // Reads group im directly, with the primary default as fallback and true as the last
        // argument.
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "enable_batch_cloud_print_android", ConfigDefaults.isPrimaryDefaultOn(), true);
    }

    public static boolean isCreateGroupModifyNameEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "455712301")) {
            return (Boolean) surgeon.surgeon$dispatch("455712301", new Object[0]);
        }
        // The local default is computed from FeatureSwitches.isSpecialRunningMode() on every call.
        // With no served value, the answer follows that mode rather than a fixed literal.
        return getGaeaBoolConfig("enable_create_group_modify_name_android", FeatureSwitches.isSpecialRunningMode(), false);
    }

    public static boolean isSpecialTipBugFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "372122528")) {
            return (Boolean) surgeon.surgeon$dispatch("372122528", new Object[0]);
        }
        // The fallback follows ConfigDefaults.isSecondaryDefaultOn() with false as the third
        // argument, the same shape as isVoicePolishEnabled.
        return getGaeaBoolConfig("enable_fix_special_tip_bug_android", ConfigDefaults.isSecondaryDefaultOn(), false);
    }

    public static boolean isSfJsapiShareServiceEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-287703858")) {
            return (Boolean) surgeon.surgeon$dispatch("-287703858", new Object[0]);
        }
        // Reads group im with literal true for both trailing arguments, so it is on by fallback.
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "enable_sf_jsapi_share_service_android", true, true);
    }

    public static boolean isPromptGroupTagEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2033868574")) {
            return (Boolean) surgeon.surgeon$dispatch("2033868574", new Object[0]);
        }
        // Even with a fallback of true, this returns false whenever isAtProfilePromptV2Enabled()
        // is false, because && stops before the key is read.
        return isAtProfilePromptV2Enabled() && getGaeaBoolConfig("enable_prompt_group_tag_android", true, true);
    }

    public static boolean isShowSmallGiftEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-758598397")) {
            return (Boolean) surgeon.surgeon$dispatch("-758598397", new Object[0]);
        }
        return getGaeaBoolConfig("realm_and_enable_show_small_gift", false, false);
    }

    public static boolean isVoicePolishEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1930544658")) {
            return (Boolean) surgeon.surgeon$dispatch("1930544658", new Object[0]);
        }
        return getGaeaBoolConfig("enable_voice_polish_1017_android", ConfigDefaults.isSecondaryDefaultOn(), false);
    }

    public static boolean isConsecutiveMsgFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1756189434")) {
            return (Boolean) surgeon.surgeon$dispatch("-1756189434", new Object[0]);
        }
        // The fallback follows ConfigDefaults.isPrimaryDefaultOn() while the third argument is
        // false, the same shape as isCombinedMsgDisplayFixEnabled.
        return getGaeaBoolConfig("fix_consecutive_msg_1231_android", ConfigDefaults.isPrimaryDefaultOn(), false);
    }

    public static boolean isLongClickRegionFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2024597227")) {
            return (Boolean) surgeon.surgeon$dispatch("-2024597227", new Object[0]);
        }
        return getGaeaBoolConfig("fix_long_click_region_0925_android", true, false);
    }

    public static String getMergeMessageSummaryConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "947286868")) {
            // The result is cast to String and not unboxed, so a null from the patch passes
            // through to the caller as null instead of throwing.
            return (String) surgeon.surgeon$dispatch("947286868", new Object[0]);
        }
        // The only non-boolean lookup in the class; it goes through
        // FeatureSwitch2.getConfigString, with true as the third argument.
        return getConfigString("merge_message_summary_config_common", "", true);
    }

    public static boolean isAtAllNotificationOffEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1432906461")) {
            return (Boolean) surgeon.surgeon$dispatch("1432906461", new Object[0]);
        }
        return getGaeaBoolConfig("at_all_notification_off_v3_android", true, false);
    }

    public static boolean isFocusBatchOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-776163509")) {
            return (Boolean) surgeon.surgeon$dispatch("-776163509", new Object[0]);
        }
        return getGaeaBoolConfig("focus_batch_opt_0403_android", false, false);
    }

    public static boolean isMarkdownUnicodeOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1833466861")) {
            return (Boolean) surgeon.surgeon$dispatch("1833466861", new Object[0]);
        }
        return getGaeaBoolConfig("markdown_to_rich_text_unicode_opt_android", true, false);
    }

    public static boolean isRecallMsgReplyMsgOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-411936534")) {
            return (Boolean) surgeon.surgeon$dispatch("-411936534", new Object[0]);
        }
        // Looks up the value through a GaeaConfigKey constant rather than a literal group and key,
        // so the key text lives in that constant.
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.IS_RECALL_MSG_REPLY_MSG_OPT, false);
    }

    public static boolean isSuffixCommonCompatDeprecateEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "116343997")) {
            return (Boolean) surgeon.surgeon$dispatch("116343997", new Object[0]);
        }
        // A third suffix switch with its own key and a literal false fallback, independent of the
        // two suffix fix switches above.
        return getGaeaBoolConfig("suffix_common_fix_compat_deprecate_android", false, true);
    }

    public static boolean isOfflineTreatRedPacketsEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "666895119")) {
            return (Boolean) surgeon.surgeon$dispatch("666895119", new Object[0]);
        }
        // Reads group general directly rather than through a helper, with fallback false and true
        // as the last argument.
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "offline_treat_red_packets_0109_android", false, true);
    }

    public static boolean isUnknownErrorToastRemoved() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2010549709")) {
            return (Boolean) surgeon.surgeon$dispatch("2010549709", new Object[0]);
        }
        // The three-argument getBoolean in group im with literal true, so this removal is in
        // effect unless a served value turns it off.
        return GaeaConfigInterface.getInstance().getBoolean("im", "remove_unknown_error_toast_android", true);
    }

    public static boolean isBatchGetConversationEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1167573538")) {
            return (Boolean) surgeon.surgeon$dispatch("-1167573538", new Object[0]);
        }
        return getGaeaBoolConfig("enable_batch_get_conversation_android", false, false);
    }

    /** The mail tab's drawer opens with a slide from the left edge; a remote switch, off by default. */
    public static boolean isLeftSlideEnabled() {
        // Unlike the eight methods after it, this passes true as the third argument to
        // getGaeaBoolConfig.
        return getGaeaBoolConfig("enable_mail_left_slide_android", false, true);
    }

    public static boolean hasVoiceMixConfig() {
        // Has no hook check, so a patch placed in $surgeonFlag cannot change this method or the
        // ones after it; only a served value or new code can.
        return getGaeaBoolConfig("enable_voice_mix_config_android", false, false);
    }

    public static boolean isAppendEnabled() {
        return getGaeaBoolConfig("enable_custom_navi_append_android", false, false);
    }

    public static boolean isCalendarTabAvailable() {
        // Reads a different key from isCalendarTabEnabled, and nothing here links the two, so one
        // can be true while the other is false.
        return getGaeaBoolConfig("enable_calendar_tab_available_android", false, false);
    }

    public static boolean isCalendarTabEnabled() {
        return getGaeaBoolConfig("enable_calendar_tab_android", false, false);
    }

    public static boolean isRestricted() {
        // A plain key lookup with both trailing arguments false; the same custom-navigation key
        // prefix as isAppendEnabled, isSyncEnabled and isTrimEnabled, but each reads its own key
        // independently.
        return getGaeaBoolConfig("enable_custom_navi_org_restricted_android", false, false);
    }

    public static boolean isSyncEnabled() {
        return getGaeaBoolConfig("enable_custom_navi_sync_android", false, false);
    }

    public static boolean isTrimEnabled() {
        return getGaeaBoolConfig("enable_custom_navi_trim_android", false, false);
    }

    public static boolean isVoiceMixEnabled() {
        // Independent of hasVoiceMixConfig: each reads its own key, so callers that need both must
        // check both.
        return getGaeaBoolConfig("enable_voice_mix_android", false, false);
    }
}
