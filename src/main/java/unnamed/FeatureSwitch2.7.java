package unnamed;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;

/**
 * Every switch runs the same two steps in order: first ask the surgeon dispatcher whether a
 * handler is registered for this method's id string, and only without one fall back to the config
 * source. A registered handler replaces the whole fallback, including any guard conditions
 * combined into it.
 */
public class FeatureSwitch2 {

    private static transient ISurgeon $surgeonFlag;
    public static Boolean cachedSwitchValue = null;
    public static Boolean aiWorkerDisplayNameOpt;

    public static boolean isTl2AnchorOptEnabled() {
        String str = "885332210";
        // The dispatch result is cast to Boolean and then unboxed to the primitive return type, so
        // a handler must return a non-null Boolean. A null result throws NullPointerException here
        // instead of falling back to config.
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("tl2_anchor_opt_0222_android", true, true);
    }

    public static boolean isImSettingsActivitySyncStatusEnabled() {
        String str = "173253404";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        boolean defaultValue = ConfigDefaults.isDefaultOn();
        return getGaeaBoolConfig("opt_im_settings_activity_sync_status_android", defaultValue, true);
    }

    public static boolean isMailAttachmentSnackbarMissingEnabled() {
        String str = "1324253684";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        // This calls GaeaConfigInterface directly with an explicit "im" group instead of going
        // through getGaeaBoolConfig. The helper's third argument does not apply here.
        return GaeaConfigInterface.getInstance().getBoolConfig("im", "mail_attachment_transfer_snackbar_missing_android", true);
    }

    public static boolean isBatchSaveMediaSelectEnabled() {
        String str = "203163688";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        boolean defaultValue = true;
        // The default is the OR of the two ConfigDefaults flags. It is false only when both are
        // off: (true,false), (false,true) and (true,true) all give true, while (false,false) gives
        // false.
        if (!ConfigDefaults.isDefaultOn() && !ConfigDefaults.isExtraDefaultOn()) {
            defaultValue = false;
        }
        return getGaeaBoolConfig("batch_save_media_select_android", defaultValue, true);
    }

    public static boolean isAiReplyLoadToFillEnabled() {
        String str = "1143125135";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_ai_reply_load_to_fill_android", true, false);
    }

    public static boolean isDingReceiverMarkV3Enabled() {
        String str = "-136535837";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_ding_receiver_mark_android_v3", false, false);
    }

    public static boolean isMsgCategoryAppendEnabled() {
        String str = "1542460572";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : isFlagEnabled("enable_msg_category_append_android");
    }

    public static boolean isRichInputOneVideoSendOnlyEnabled() {
        String str = "1162615518";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_rich_input_one_video_send_only_android", true, false);
    }

    public static boolean isTrackVoiceToTextEnabled() {
        String str = "-1490980242";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_track_voice_to_text_android", true, false);
    }

    public static boolean isXiaomiChatDragEnabled() {
        String str = "-2088249930";
        // The default follows AbTestFlags.isSpecialRunningMode(), so it is on without remote
        // config only in that running mode.
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_xiaomi_chat_drag_android", AbTestFlags.isSpecialRunningMode(), false);
    }

    public static boolean isDoubleLongClickFixEnabled() {
        String str = "-781782502";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("fix_double_long_click_0908_android", true, false);
    }

    public static boolean isOfflineEmotionPackageCheckFixEnabled() {
        String str = "-281409677";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("fix_check_offline_emotion_package_android", false, true);
    }

    public static boolean isVoiceConfigChangedCrashRollbackEnabled() {
        String str = "-544994266";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("fix_voice_configuration_changed_crash_rollback_android", true, false);
    }

    public static boolean isGroupMutualTranslateEnabled() {
        String str = "801916514";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("group_mutual_translate_enable_android", false, true);
    }

    public static boolean isAddCardPreloadOptEnabled() {
        String str = "-2009259324";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        boolean defaultValue = ConfigDefaults.isDefaultOn();
        return getGaeaBoolConfig("add_card_preload_opt_0403_android", defaultValue, false);
    }

    public static boolean isRefreshGroupCategoryOnMuteFixEnabled() {
        String str = "1103086145";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("is_enable_fix_refresh_group_category_when_switch_mute_android", true, true);
    }

    /**
     * The conversation is passed only to the dispatch handler. The config fallback reads one
     * global key, so without a handler every conversation gets the same answer.
     */
    public static boolean isGroupRoleFeatureEnabled(Conversation conversation) {
        String str = "1890892454";
        // This reads through a GaeaConfigKey constant rather than a string key, so the group and
        // key name are defined by that constant. It defaults to true.
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[]{conversation}) : GaeaConfigInterface.getInstance().getBoolConfigByKey(GaeaConfigKey.GROUP_ROLE_FEATURE_ENABLE, true);
    }

    public static boolean isNetErrorHeaderShowOptEnabled() {
        String str = "118850381";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        // The default follows ConfigDefaults.isAltDefaultOn(). This is the same source used by the
        // VIP entrance and robot realm switches, so all three move together when it changes.
        boolean defaultValue = ConfigDefaults.isAltDefaultOn();
        return getGaeaBoolConfig("enable_net_error_header_show_opt_0704_android", defaultValue, false);
    }

    public static boolean isRobotServerSortEnabled() {
        String str = "-1071175090";
        // The default comes from isSwitchDefaultOn() rather than a literal, so changing that
        // method shifts this switch and the chat cid fallback together.
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("robot_server_sort_enable_android", isSwitchDefaultOn(), false);
    }

    public static boolean isTopClearFlutterEnabled() {
        String str = "1279309045";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        boolean defaultValue = ConfigDefaults.isDefaultOn();
        return getGaeaBoolConfig("top_clear_flutter_android", defaultValue, false);
    }

    public static boolean isInputRightIconOptEnabled() {
        String str = "-659251486";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("opt_input_right_icon_1209_android", false, false);
    }

    public static boolean isVipEntranceBottomSheetShown() {
        String str = "-976957753";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        boolean defaultValue = ConfigDefaults.isAltDefaultOn();
        return getGaeaBoolConfig("show_vip_entrance_bottom_sheet", defaultValue, true);
    }

    public static boolean isFocusFloatStatusCached() {
        String str = "243169840";
        // This reads from the "sdevice" group, not the group the helper uses. A key with the same
        // name elsewhere would not affect it.
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : GaeaConfigInterface.getInstance().getBoolConfig("sdevice", "cache_focus_float_status", false);
    }

    public static boolean isAiReplyNotAutoFillEnabled() {
        String str = "4092442";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_ai_reply_not_auto_fill_android", true, false);
    }

    public static boolean isDingkitIconEnabled() {
        String str = "1783825540";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : GaeaConfigInterface.getInstance().getBoolConfigWithFlag("general", "realm_and_enable_dingkit_icon", false, true);
    }

    public static boolean isGroupSettingRedesignRobotEnabled() {
        String str = "503662061";
        // Like the chat-drag switch, the default follows the special running mode instead of being
        // fixed.
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_group_setting_redesign_robot_android", AbTestFlags.isSpecialRunningMode(), false);
    }

    public static boolean isMsgImgVideoSizeOptimizationEnabled() {
        String str = "2079695662";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_msg_img_video_size_optimization_android", true, true);
    }

    public static boolean isTrackVoiceToTextFragEnabled() {
        String str = "725963932";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_track_voice_to_text_frag_android", false, false);
    }

    public static boolean isEncryptImageFastScrollOptEnabled() {
        String str = "1984434334";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("encrypt_image_fast_scroll_opt_android", false, true);
    }

    public static boolean isDownOriginalVideoFailFixEnabled() {
        String str = "1337872879";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        // The && short-circuits. While the main module reports disabled, this returns false and
        // the config key is never read, whatever its value or default.
        return MainModuleInterface.getInstance().isEnabled() && getGaeaBoolConfig("fix_down_original_video_fail_android", true, true);
    }

    public static boolean isOfflineNotifyUnreadCompensateFixEnabled() {
        String str = "1698383843";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("fix_offline_notify_unread_compensate_android", false, false);
    }

    public static boolean isVoiceEmotionMarginFixEnabled() {
        String str = "-1927600986";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("fix_voice_emotion_margin_1120_android", true, false);
    }

    public static boolean isImHideConfRedDotEnabled() {
        String str = "-697156798";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : isFlagEnabled("enable_im_hide_conf_red_dot_android");
    }

    public static boolean isChatSceneAnimatorEnabled() {
        String str = "498809342";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : GaeaConfigInterface.getInstance().getBoolConfigByKey(GaeaConfigKey.CHAT_SCENE_ANIMATOR_ENABLE, false);
    }

    public static boolean isForwardHeaderHorizontalScrollEnabled() {
        String str = "1318272924";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_forward_header_horizontal_scroll_android", false, false);
    }

    public static boolean isGroupRoleSysMsgCombineEnabled() {
        String str = "-1826187264";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : GaeaConfigInterface.getInstance().getBoolConfigByKey(GaeaConfigKey.GROUP_ROLE_SYS_MSG_COMBINE, false);
    }

    public static boolean isSceneContextFlowControlEnabled() {
        String str = "1984267565";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("scene_context_flow_control_android", false, false);
    }

    public static boolean isTransToSelectedV2Enabled() {
        String str = "1568307937";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("trans_to_selected_v2_android", true, false);
    }

    public static boolean isKeyboardAnimationOptEnabled() {
        String str = "-500911178";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("opt_keyboard_animation_0605_android", false, false);
    }

    public static boolean isSubmenuTopicShowRecentEnabled() {
        String str = "238062857";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_submenu_topic_show_recent_android", true, true);
    }

    public static boolean isMessageThreadNotifyFilterEnabled() {
        String str = "80240145";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        // This reads from DoraemonSwitch under the "im" group instead of the Gaea helper, so it is
        // controlled from a different config source. It defaults to true.
        return DoraemonSwitch.isFeatureOpen("im", "enable_message_thread_in_app_notify_filter_android",
            true);
    }

    public static boolean isRichInputCorrectionDebugLogEnabled() {
        String str = "-1568610216";
        // The debug log is on by default only in the special running mode, and config can still
        // override it either way.
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : GaeaConfigInterface.getInstance().getBoolConfig("im", "enable_rich_input_correction_debug_log_android", AbTestFlags.isSpecialRunningMode());
    }

    public static boolean isWukongSendReportEnabled() {
        String str = "60860934";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_wukong_send_report_android", true, true);
    }

    public static boolean isFeatureAlwaysOn() {
        String str = "449535250";
        // Without a dispatch handler this always returns true, and no config source is read. Only
        // a registered handler can turn it off.
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : true;
    }

    public static boolean isOdysseyMsgListMarginFixEnabled() {
        String str = "498477544";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("fix_odyssey_msg_list_margin_1120_android", false, false);
    }

    public static boolean isVideoBubbleBgFixEnabled() {
        String str = "1162312585";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("fix_video_bubble_bg_1211_android", true, false);
    }

    public static boolean isChatJitterEnabled() {
        String str = "1421990575";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : isFlagEnabled("chat_jitter_android");
    }

    public static boolean isClawStateFeatureV2Enabled() {
        String str = "-1220288209";
        // Like the thread-notify filter, this reads from DoraemonSwitch under "im" rather than
        // Gaea. It defaults to false.
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : DoraemonSwitch.isFeatureOpen("im",
            "enable_claw_state_feature_v2_android", false);
    }

    public static boolean isOverseaMvnImEnabled() {
        String str = "1219518450";
        // This reads from the "i18n" group directly. It defaults to true when the key is absent.
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : GaeaConfigInterface.getInstance().getBoolConfig("i18n", "oversea_mvn_im_enable_android", true);
    }

    public static boolean isRobotMarketSearchSupported() {
        String str = "-76365371";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("robot_market_support_search_android", false, true);
    }

    public static boolean isHhpV7OptEnabled() {
        String str = "-1001630758";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        // Either key enables the optimisation. The second key is consulted only when the first one
        // is off.
        return  isFlagEnabled("h_h_p_v7_opt_1128_android") || isFlagEnabled("h_h_p_v7_opt_1118_android");
    }

    public static boolean isMbtiBottomSheetShown() {
        String str = "1540119178";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("show_mbti_bottom_sheet_0109_android", false, false);
    }

    public static boolean isDurboAiGeneratingEmotionEnabled() {
        String str = "396765268";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_durbo_ai_generating_emotion_android", true, true);
    }

    public static boolean isChatCidFallbackEnabled() {
        String str = "-1312035443";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_chat_cid_fallback_android", isSwitchDefaultOn(), true);
    }

    public static boolean isGroupScheduleEntryV2Enabled() {
        String str = "-1570549183";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : GaeaConfigInterface.getInstance().getBoolConfigWithFlag("live", "enable_group_schedule_entry_v2_android", false, false);
    }

    public static boolean isConvertWithPayloadV2Enabled() {
        String str = "-799582149";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_convert_with_payloadv2_android", true, true);
    }

    public static boolean isRichInputInternalCopyOptEnabled() {
        String str = "344930410";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_rich_input_internal_copy_opt_android", true, false);
    }

    public static boolean isSubmenuTopicEnabled() {
        String str = "1924700177";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_submenu_topic_android", true, true);
    }

    public static boolean isToolbarXiaodingGuideEnabled() {
        String str = "314489846";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        // The config key is read only after isAtProfilePromptV2Enabled() returns true. Otherwise
        // the result is false even if the key is on.
        return isAtProfilePromptV2Enabled() && getGaeaBoolConfig("enable_toolbar_xiaoding_guide_android", false, true);
    }

    public static boolean isDoubleAvatarLongClickFixEnabled() {
        String str = "279178323";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("fix_double_avatar_long_click_1225_android", true, false);
    }

    public static boolean isVideoTalkRedialFixEnabled() {
        String str = "-1568964469";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : GaeaConfigInterface.getInstance().getBoolConfigWithFlag("conf", "fix_video_talk_redial_260122", false, false);
    }

    /**
     * This reads in the negative: true means the network check is disabled. Its default follows
     * ConfigDefaults.isDefaultOn(), so devices on the default-on path skip the check unless config
     * says otherwise.
     */
    public static boolean isChatMsgActivityNetworkCheckDisabled() {
        String str = "729452686";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        boolean defaultValue = ConfigDefaults.isDefaultOn();
        return getGaeaBoolConfig("chat_msg_activity_network_check_disabled_0403_android", defaultValue, false);
    }

    public static boolean isDynamicEmotionHitStatisticsEnabled() {
        String str = "-800536507";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("is_enable_dynamic_emotion_hit_statistics_android", false, true);
    }

    public static boolean isGroupCustomApnSoundEnabled() {
        String str = "-1926295222";
        // This switch comes from a contact-side setting rather than Gaea or Doraemon, so changing
        // the Gaea config does not affect it. It defaults to false when the setting is absent.
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : ContactInterface.getInstance().getBooleanSetting("im_group_custom_apn_sound_enabled", false);
    }

    public static boolean isMyGroupGuideEnabled() {
        String str = "854352106";
        return InstrumentAPI.support($surgeonFlag, str) ? (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]) : getGaeaBoolConfig("enable_my_group_guide_android", false, true);
    }

    public static boolean isRobotRealmConvV2Enabled() {
        String str = "-294670975";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[0]);
        }
        boolean defaultValue = ConfigDefaults.isAltDefaultOn();
        return getGaeaBoolConfig("realm_and_is_robot_realm_conv_v2", defaultValue, false);
    }
}
