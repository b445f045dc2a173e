package unnamed;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Static switch accessors. Each method first asks the shared ISurgeon hook whether it handles that
 * method's id string. If it does, the hook's result is returned unchanged. Otherwise the method
 * falls through to its own config lookup. Callers get a plain boolean or String and cannot tell
 * which path produced it.
 */
public class FeatureSwitches2 {
    /**
     * Every accessor in this class reads this one field. It is only ever read here, so whatever
     * handler it holds governs all of them at once.
     */
    private static transient ISurgeon $surgeonFlag;

    public static boolean isShowRobotInRecentContactEnabled() {
        // Read the field once into a local so the support check and the dispatch below use the
        // same instance, even if the field is reassigned between the two calls.
        ISurgeon iSurgeon = $surgeonFlag;
        // Each method uses its own id string. If two methods shared an id, both would route to the
        // same handler and return the same value.
        if (InstrumentAPI.support(iSurgeon, "994799964")) {
            // The dispatch result is cast to Boolean and unboxed. A null result throws
            // NullPointerException, and a non-Boolean result throws ClassCastException, instead of
            // falling back to the config lookup.
            return ((Boolean) iSurgeon.surgeon$dispatch("994799964", new Object[0])).booleanValue();
        }
        // This calls GaeaConfigInterface directly with "general" as the first argument instead of
        // going through getGaeaBoolConfig. AbTestFlags.isSpecialRunningMode() is evaluated on
        // every call, because Java evaluates arguments before the lookup runs.
        return GaeaConfigInterface.q().n("general", "enable_show_robot_in_recent_contact_android", AbTestFlags.isSpecialRunningMode(), true);
    }

    public static boolean isFlashMinutesShortcutEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-824090040")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-824090040", new Object[0])).booleanValue();
        }
        // This is the only switch here that uses m(...) with "conf" and three arguments. Moving it
        // onto getGaeaBoolConfig or n(...) changes which lookup is performed.
        return GaeaConfigInterface.q().m("conf", "enable_flash_minutes_shortcut_android", ConfigDefaults.isFeatureDefaultOn());
    }

    public static boolean isJumpOrgHomepageEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1918998159")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1918998159", new Object[0])).booleanValue();
        }
        // ConfigDefaults.isNavigationDefaultOn() runs before getGaeaBoolConfig on every call,
        // whether or not the key is present.
        return getGaeaBoolConfig("enable_jump_org_homepage_android", ConfigDefaults.isNavigationDefaultOn(), false);
    }

    public static boolean isQuickPraiseStylePickerEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "860289479")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("860289479", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_quick_praise_style_picker_android", false, false);
    }

    public static boolean isSpaceFileCardV6Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "450010275")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("450010275", new Object[0])).booleanValue();
        }
        // The key ends in "_v2" while the method name says V6. The string literal is what gets
        // read, so renaming the method does not affect the lookup, but editing the literal does.
        return getGaeaBoolConfig("enable_space_file_card_v6_android_v2", false, true);
    }

    public static boolean isVoicePolishOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "131766989")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("131766989", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("en_voice_polish_opt_0403_android", true, false);
    }

    public static boolean isConvCategoryMemLeakFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1921438289")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1921438289", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_conv_category_mem_leak_1211_android", true, false);
    }

    public static boolean isLuckyTimeRedPacketTimeFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1005733076")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1005733076", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_lucky_time_red_packet_time_android", true, false);
    }

    public static boolean isSpaceDoExpireTimeParseErrorFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-996011581")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-996011581", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_space_do_expire_time_parse_error_android", false, false);
    }

    public static String getGroupAdminMaxCount() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "370411811")) {
            // A String cast accepts null, so a handler may return null here without an exception.
            // Callers must handle null as well as the config value.
            return (String) iSurgeon.surgeon$dispatch("370411811", new Object[0]);
        }
        // The fallback passed here is an empty string, which Integer.parseInt rejects with
        // NumberFormatException. Any caller converting this count to a number must handle that
        // case.
        return getConfigString("group_admin_max_count_0515_android", "", false);
    }

    public static boolean isDisplayNickCombineEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1282851164")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1282851164", new Object[0])).booleanValue();
        }
        // isFlagEnabled receives only the key, so no per-switch fallback is chosen in this file.
        // The result for a missing key depends entirely on isFlagEnabled.
        return isFlagEnabled("display_nick_combine_android");
    }

    public static boolean isFoldDingKitEditPanelEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1819985520")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1819985520", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fold_ding_kit_edit_panel_android", false, true);
    }

    public static boolean isMarkdownUnsupportLinkOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1907125869")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1907125869", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("markdown_unsupport_link_opt_android", false, false);
    }

    public static boolean isRedPacketMsgCanShield() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1256570475")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1256570475", new Object[0])).booleanValue();
        }
        // The key comes from the GaeaConfigKey constant rather than a literal. Changing the
        // constant changes this lookup and every other use of that constant.
        return GaeaConfigInterface.q().j(GaeaConfigKey.RED_PACKET_MSG_CAN_SHIELD, false);
    }

    public static boolean isSuperImageDeleteOptV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-859185804")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-859185804", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("super_image_delete_opt_v2_android", true, true);
    }

    public static boolean isOpenLinkWithFullScreenByDefault() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-411537939")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-411537939", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("open_link_with_full_screen_by_default_android", ConfigDefaults.isFeatureDefaultOn(), true);
    }

    public static boolean isReplaceEmptyIconEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2097702898")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2097702898", new Object[0])).booleanValue();
        }
        // && short-circuits. When AbTestFlags.isUiV8BubbleEnabled() is false, the config key is
        // never read and the result is false whatever the config holds.
        return AbTestFlags.isUiV8BubbleEnabled() && getGaeaBoolConfig("replace_empty_icon_android", true, true);
    }

    public static boolean isNewAudioMessageSubMenuOrderEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "96516731")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("96516731", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("en_new_audio_message_sub_menu_order_0430_android", ConfigDefaults.isFeatureDefaultOn(), false);
    }

    public static boolean isBottomSheetMeasuredContainerHeightEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "544700431")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("544700431", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_bottom_sheet_measured_container_height_android", false, true);
    }

    public static boolean isCspaceEncryptImageDownloadControlEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1530474864")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1530474864", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("cspace_encrypt_image_download_control", false, true);
    }

    public static boolean isFooterButtonNumForConvThreadEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-103728401")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-103728401", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_footer_button_num_for_conv_thread_android", ConfigDefaults.isFeatureDefaultOn(), true);
    }

    public static boolean isKeepRecordFileEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-412141173")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-412141173", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_keep_record_file_250717_android", true, false);
    }

    public static boolean isStopBroadcastOnLogoutEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6500237")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("6500237", new Object[0])).booleanValue();
        }
        // This goes straight to n(...) with "im" as the first argument, unlike the
        // getGaeaBoolConfig switches. Keep that argument when editing, or the key is looked up
        // with a different first argument.
        return GaeaConfigInterface.q().n("im", "enable_stop_broadcast_on_logout_android", true, true);
    }

    public static boolean isVoiceRealtimeReuseDictationModelEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1296055292")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1296055292", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_voice_realtime_reuse_dictation_model_android", false, false);
    }

    public static boolean isConvNavTabDbCrashFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "519332466")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("519332466", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_conv_nav_tab_db_crash_android", true, true);
    }

    public static boolean isMenuSeedFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-79085459")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-79085459", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_menu_seed_1010_android", true, false);
    }

    public static boolean isSpaceFromBgFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1551097664")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1551097664", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_space_from_bg_1211_android", true, false);
    }

    public static boolean isAudioContinueEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1269012587")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1269012587", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("audio_continue_android", true, false);
    }

    public static boolean isInnerForceCardFwEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1709912276")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1709912276", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("inner_force_card_fw_android", false, true);
    }

    public static boolean isMdSendMsgFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "673565147")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("673565147", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("md_sendMsg_fix_0316_android", false, false);
    }

    public static boolean isRemoveConvResetUnreadFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-990768027")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-990768027", new Object[0])).booleanValue();
        }
        return isFlagEnabled("remove_conv_reset_unread_fix_0316_android");
    }

    public static boolean isSwitchAt1200Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-371810857")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-371810857", new Object[0])).booleanValue();
        }
        // The literal 1200 is passed unchanged to isReplyCfgWhitelisted. isSwitchAt1201Enabled
        // differs from this method only in that number.
        return isReplyCfgWhitelisted(1200);
    }

    public static boolean isAiLinkSummaryLogicOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1424718629")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1424718629", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("opt_ai_link_summary_logic_android", ConfigDefaults.isFeatureDefaultOn(), true);
    }

    public static boolean isReplayAvatarHomeTabChangeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "332182405")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("332182405", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("replay_avatar_home_tab_change_android", ConfigDefaults.isNavigationDefaultOn(), false);
    }

    public static boolean isNewAudioPlayModeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "490147050")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("490147050", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_new_audio_play_mode_0430_android", true, false);
    }

    public static boolean isImBottomToastNewStyleEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1240257000")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1240257000", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_im_bottom_toast_new_style_android", false, true);
    }

    public static boolean isCustomLayoutSettingsEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1577860449")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1577860449", new Object[0])).booleanValue();
        }
        // This is a direct n(...) call with "general" and both boolean arguments fixed. The result
        // depends only on the stored config and the hook.
        return GaeaConfigInterface.q().n("general", "enable_custom_layout_settings_android", false, true);
    }

    public static boolean isForceClearDefaultEmotionEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1208470583")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1208470583", new Object[0])).booleanValue();
        }
        // This reads DoraemonSwitch, not GaeaConfigInterface, so changing the Gaea config has no
        // effect on this switch.
        return DoraemonSwitch.isFeatureOpen("im", "force_clear_default_emotion_109_android", false);
    }

    public static boolean isLinkAiSummaryBtnOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-967525766")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-967525766", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_link_ai_summary_btn_opt_android", ConfigDefaults.isFeatureDefaultOn(), true);
    }

    public static boolean isCspaceImageDownloadControlEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1656834153")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1656834153", new Object[0])).booleanValue();
        }
        // The key has no "_android" suffix, unlike most keys here. The literal must match the
        // stored key exactly.
        return GaeaConfigInterface.q().n("general", "enable_cspace_image_download_control", false, false);
    }

    public static boolean isSubTitleEllipseEndEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1151078072")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1151078072", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_sub_title_ellipse_end_android", true, true);
    }

    public static boolean isVoiceTextMessageFeedbackEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1136356272")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1136356272", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_voice_text_message_feedback_android", false, false);
    }

    public static boolean isConvNavTabInputPanelFocusFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-379011683")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-379011683", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_conv_nav_tab_input_panel_focus_android", ConfigDefaults.isFeatureDefaultOn(), false);
    }

    public static boolean isMenuWindowCrashFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1342111197")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1342111197", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_menu_window_crash_android", ConfigDefaults.isNavigationDefaultOn(), false);
    }

    public static boolean isStickSearchBarHintFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1248067877")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1248067877", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_stick_search_bar_hint_android", true, true);
    }

    /**
     * The value is returned as a String, including the "27" passed below. Callers that need a
     * number must parse it and handle non-numeric config values.
     */
    public static String getVideoSendFfCrf() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1934044728")) {
            return (String) iSurgeon.surgeon$dispatch("-1934044728", new Object[0]);
        }
        // Like the other direct calls, this one uses "im" as the first argument. The trailing true
        // is passed through to B(...) unchanged.
        return GaeaConfigInterface.q().B("im", "video_send_ff_crf_android", "27", true);
    }

    public static boolean isAudioInteractionWidthOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-100007955")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-100007955", new Object[0])).booleanValue();
        }
        return isFlagEnabled("is_audio_interaction_width_opt_0506_android");
    }

    public static boolean isDxNavToKeyboardOrVoice2TextEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1701629403")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1701629403", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("dx_nav_to_keyboard_or_voice2text_android", false, true);
    }

    public static boolean isForceUpdateSessionEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2128383436")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2128383436", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("is_force_update_session_android", false, true);
    }

    /**
     * Without a handler installed for this id, the method always returns false. The hook is the
     * only path that can make it return true.
     */
    public static boolean isFeatureAlwaysOff() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1051403574")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1051403574", new Object[0])).booleanValue();
        }
        return false;
    }

    public static boolean isRemoveSearchHintEventEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "900763641")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("900763641", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("is_remove_search_hint_event_android", false, true);
    }

    public static boolean isSwitchAt1201Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2115701976")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2115701976", new Object[0])).booleanValue();
        }
        // This is the same lookup as isSwitchAt1200Enabled but with 1201. The two switches are
        // independent, so whitelisting one number does not whitelist the other.
        return isReplyCfgWhitelisted(1201);
    }

    public static boolean isAiTextEmotionOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1520391635")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1520391635", new Object[0])).booleanValue();
        }
        // This calls n(...) directly with "im" and passes ConfigDefaults.isFeatureDefaultOn(),
        // which is evaluated on every call.
        return GaeaConfigInterface.q().n("im", "opt_ai_text_emotion_android", ConfigDefaults.isFeatureDefaultOn(), true);
    }

    public static boolean isReportEmotionStatisticsEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "350005096")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("350005096", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("report_emotion_statistics_android", false, true);
    }

    public static boolean isNewMessageAnchorEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1736709595")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1736709595", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("en_new_message_anchor_0616_android", ConfigDefaults.isFeatureDefaultOn(), false);
    }

    public static boolean isBurnChatForHarmonyEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1543506684")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1543506684", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_burn_chat_4_harmony_0403_android", false, false);
    }

    public static boolean isCustomSubTitleEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "644688500")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("644688500", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_custom_sub_title_1219_android", false, false);
    }

    public static boolean isForwardCopyForNonImageFileEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "393182116")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("393182116", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("forward_copy_for_non_image_file_android", false, true);
    }

    public static boolean isLinkAiSummaryBtnV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-580855191")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-580855191", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_link_ai_summary_btn_v2_android", ConfigDefaults.isFeatureDefaultOn(), true);
    }

    public static boolean isRealmForwardAccurateRange() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1317351198")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1317351198", new Object[0])).booleanValue();
        }
        // The key comes from the GaeaConfigKey constant. This lookup and isRedPacketMsgCanShield
        // both use j(...) with false as the second argument.
        return GaeaConfigInterface.q().j(GaeaConfigKey.REALM_FORWARD_ACCURATE_RANGE, false);
    }

    public static boolean isSubmenuTabGuideEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-67196177")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-67196177", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_submenu_tab_guide_0306_android", false, false);
    }

    public static boolean isVoiceTextTidyImDirectionEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-525872468")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-525872468", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_voice_text_tidy_im_direction_android", false, false);
    }

    public static boolean isConvNavTabStickyAvatarFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-883628203")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-883628203", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_conv_nav_tab_sticky_avatar_android", ConfigDefaults.isFeatureDefaultOn(), false);
    }

    public static boolean isMessageBubbleMaxWidthFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "874143520")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("874143520", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_message_bubble_max_width_android", true, false);
    }

    public static boolean isRealmAndFixSugRobotCheckEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1302480174")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1302480174", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("realm_and_fix_sug_robot_check_android", false, false);
    }

    public static String getMessageThreadContentTypes() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "914310943")) {
            return (String) iSurgeon.surgeon$dispatch("914310943", new Object[0]);
        }
        // The fallback is a JSON object whose "contentTypes" array holds five integers: 1, 1200,
        // 1205, 2950 and 3100. A config value replaces the whole string, so it must carry the full
        // list in the same shape, or callers parsing the "contentTypes" field will not find it.
        return getConfigString("message_thread_content_types_android", "{\"contentTypes\":[1,1200,1205,2950,3100]}", false);
    }

    public static boolean isAutoAudio2TextReminderEnabled() {
        // Like the boolean accessors, this is overridden entirely when a handler supports its id.
        // The config key below is then not consulted at all.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-10982678")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-10982678", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_auto_audio2text_reminder_android", false, true);
    }

    public static boolean isAddAppDynamicEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "724835386")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("724835386", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("add_app_dynamic_enable_android", true, false);
    }
}
