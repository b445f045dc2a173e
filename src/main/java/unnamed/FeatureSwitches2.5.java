package unnamed;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Static feature switches sharing one shape: each method first offers its call to the Surgeon
 * hot-patch hook and only falls back to its own lookup when no patch claims it. Nothing is cached
 * here, so every call repeats the config or helper lookup.
 */
public class FeatureSwitches2 {

    // 热修复（Surgeon）分发入口：支持时由补丁接管方法返回值
    private static transient ISurgeon $surgeonFlag;
    public static Boolean cachedFlagA2;
    public static Boolean cachedFlagB3 = null;
    public static Boolean cachedFlagC2 = null;
    public static Boolean cachedFlagD = null;

    /**
     * Returns the "im" group value for hide_translate_in_native_topic_android. A true result means
     * the translate entry is hidden, not shown.
     */
    public static boolean isTranslateHiddenInNativeTopic() {
        ISurgeon surgeon = $surgeonFlag;
        // This dispatch key identifies the method to the patch hook. Keeping it in one local
        // guarantees that support and dispatch are asked with the same string.
        String str = "579604505";
        // When a patch supports this key, its result replaces the whole method body. The config
        // lookup below then never runs.
        if (InstrumentAPI.support(surgeon, str)) {
            // The patch returns an Object, and casting it to boolean unboxes it. A null or
            // non-Boolean result therefore throws at this line instead of falling back to config.
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        // The default comes from ConfigDefaults.primaryDefault() and is computed on every call,
        // before the lookup runs. It can differ between calls if that helper's result changes.
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "hide_translate_in_native_topic_android", ConfigDefaults.primaryDefault(), true);
    }

    /**
     * Reads check_audio_conflict_android with false as the default.
     */
    public static boolean isAudioConflictCheckEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Unlike the other methods, this one writes the key literal twice. Both copies must stay
        // identical, or the support check and the dispatch refer to different patches.
        if (InstrumentAPI.support(surgeon, "-1959063053")) {
            return (boolean) surgeon.surgeon$dispatch("-1959063053", new Object[0]);
        }
        return getGaeaBoolConfig("check_audio_conflict_android", false, true);
    }

    /**
     * Has no lookup of its own and delegates to isMemberListItemViewOptEnabled. That gives two
     * patch points: a patch here overrides both, and otherwise the inner method's own patch check
     * still applies.
     */
    public static boolean isMemberItemViewOptimized() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "1362204761";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return isMemberListItemViewOptEnabled();
    }

    public static boolean isHarmonyNotificationRingInspectEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "1759693184";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("harmony_notification_ring_inspect_android", true, false);
    }

    public static boolean isNewSelfBuildGroupOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-1411937216";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        // Uses a GaeaConfigKey constant, so the key name and group are defined there, not in this
        // file. Only the default, false, is chosen here.
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.NEW_SELF_BUILD_GROUP_OPT, false);
    }

    /**
     * Depends on the device, not on remote config. Short of a patch, it returns true on any large
     * or foldable screen.
     */
    public static boolean isCompatFlagEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "1342914568";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        // The || short-circuits, so isFoldableScreen is consulted only when isLargeScreen returns
        // false.
        return DensityUtils.isLargeScreen() || DensityUtils.isFoldableScreen();
    }

    public static boolean isTaopaiCameraV2UpgradeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "1162500418";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "taopai_camera_v2_upgrade_v2_android", false, true);
    }

    public static boolean isLongClickUnderAndroidREnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "1603901168";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("opt_long_click_under_android_r_0908_android", true, false);
    }

    /**
     * Polarity follows the key: a true config value reports the filter as disabled, and the
     * default is true.
     */
    public static boolean isPrivateChatConvFilterDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-1032968668";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("support_filter_disable_private_chat_conv_0626_android", true, false);
    }

    public static boolean isCategoryManagerUiFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "461235758";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("category_manager_ui_fix_android", false, true);
    }

    public static boolean isChatRichInputDragEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "301826155";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        // The default is AbTestFlags.isSpecialRunningMode(), evaluated on each call. Without a
        // remote value, the result tracks that mode.
        return getGaeaBoolConfig("enable_chat_rich_input_drag_android", AbTestFlags.isSpecialRunningMode(), false);
    }

    public static boolean isRealmRemoveTeleconfEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "1162702453";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        // Reads from the "general" group rather than "im". Moving the key to a different group
        // means changing the group argument as well.
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "realm_and_enable_remove_teleconf", false, false);
    }

    public static boolean isRichTextToScheduleEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "842564226";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "enable_rich_text_to_schedule_android", ConfigDefaults.primaryDefault(), true);
    }

    public static boolean isUnreadAutoSummaryEnabled2() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-108008207";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("enable_unread_auto_summary_0206_android", ConfigDefaults.primaryDefault(), false);
    }

    public static boolean isMsgCategoryDndSettingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-1439014810";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("dt_im_enable_msg_category_dnd_setting", false, false);
    }

    public static boolean isEnergyEmotionDuplicateToastFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-1452161082";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("fix_energy_emotion_duplicate_toast_android", false, false);
    }

    public static boolean isRvMarkdownWidthFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-825247646";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("fix_rv_markdown_width_1120_android", true, false);
    }

    public static boolean isVoiceTranscribeCancelCommitFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-1399893027";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        // Uses the three-argument getBoolean, which takes no fourth flag, unlike the
        // getBooleanConfig calls. The default is ConfigDefaults.secondaryDefault().
        return GaeaConfigInterface.getInstance().getBoolean("im", "fix_voice_transcribe_cancel_commit_android", ConfigDefaults.secondaryDefault());
    }

    public static boolean isVoiceToTextPoweredByTagHidden() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-75487365";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("hide_voice_to_text_powered_by_tag_android", false, true);
    }

    public static boolean isOnlineClassroomOfflineEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "1081982758";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.ONLINE_CLASSROOM_OFFLINE, false);
    }

    /**
     * This is also the fallback for isMemberItemViewOptimized, so changing its key or default
     * changes both switches.
     */
    public static boolean isMemberListItemViewOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-1775531588";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("member_list_item_view_opt_android", true, false);
    }

    public static boolean isHeaderDocBadgeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-452724173";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        // Defaults to true through a GaeaConfigKey constant. The switch stays on unless config
        // turns it off.
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.HEADER_DOC_BADGE, true);
    }

    /**
     * Has no config behind it. Only a patch can make this return false.
     */
    public static boolean isFeatureAlwaysOn2() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "539565315";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return true;
    }

    public static boolean isSelectEmotionMultiSkinGrayEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "26222596";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        // The && short-circuits, so the remote key is read only when isEmotionMultiSkinEnabled()
        // is true. If that flag is off, the result is false whatever the config holds.
        return AbTestFlags.isEmotionMultiSkinEnabled()
                && GaeaConfigInterface.getInstance().getBoolean("im", "select_emotion_dialog_multi_skin_gray_android", false);
    }

    public static boolean isUpgradeNormalGroupToExtGroupV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-1390094911";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        // isFlagEnabled receives only the key. The group and the default are decided inside that
        // helper, not here.
        return isFlagEnabled("is_upgrade_normal_group_to_ext_group_v2_android");
    }

    public static boolean isLongClickOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-846846906";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("opt_long_click_0908_android", true, false);
    }

    public static boolean isImgEmoReplyEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "484214680";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        // Delegates to ImGrayConfig.isSupportImgEmoReply(), so this file decides no key or default
        // for it.
        return ImGrayConfig.isSupportImgEmoReply();
    }

    public static boolean isCompatPadChatMenuEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-2093172592";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "compat_pad_chat_menu_android", ConfigDefaults.primaryDefault(), true);
    }

    public static boolean isActivityHalfScreenSystemBarInsetEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-1931722602";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("enable_activity_half_screen_system_bar_inset_android", false, false);
    }

    public static boolean isChatUnreadClearMonitorEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "2076721161";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("enable_chat_unread_clear_monitor_android", false, false);
    }

    public static boolean isEcologicalBadgeSyncInitRollbackEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-1177909285";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        // The only switch here read from the "contact" group, with true as the default.
        return GaeaConfigInterface.getInstance().getBooleanConfig("contact", "ecological_badge_sync_init_rollback", true, true);
    }

    public static boolean isHideToolTipWhenSummaryEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-295176469";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        // Gated by isUnreadAutoSummaryEnabled(). The tool-tip key is read only when that returns
        // true, and the result is false otherwise.
        return isUnreadAutoSummaryEnabled()
                && getGaeaBoolConfig("enable_hide_tool_tip_when_summary_android", true, true);
    }

    public static boolean isNavConvActivityFallbackEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "471902381";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("enable_nav_conv_activity_fallback_android", AbTestFlags.isSpecialRunningMode(), false);
    }

    public static boolean isRimetMenuHeaderTabEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "1663864377";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("enable_rimet_menu_header_tab_android", false, true);
    }

    public static boolean isUnreadMemberListRevampEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-1503532011";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("enable_unread_member_list_revamp_android", false, true);
    }

    public static boolean isCardWidthFitInThreadEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-182733268";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        // Default is ConfigDefaults.primaryDefault(), so absent remote config it follows that
        // helper rather than a fixed value.
        return getGaeaBoolConfig("fit_card_width_in_thread_android", ConfigDefaults.primaryDefault(), true);
    }

    public static boolean isEnterpriseOaListFilterVocFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "457325556";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("fix_enterprise_oa_list_filter_voc_android", true, false);
    }

    public static boolean isRealmMemoryFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-1170814863";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("fix_realm_memory_0403_android", false, false);
    }

    public static boolean isVoiceTranscribeSentenceEndOrderFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "1531236831";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        // Default is ConfigDefaults.secondaryDefault(). Several voice-transcribe and markdown
        // switches below share that same default source.
        return getGaeaBoolConfig("fix_voice_transcribe_complete_sentence_end_order_android",
                ConfigDefaults.secondaryDefault(), false);
    }

    public static boolean isCameraUnifyWatermarkEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "1574059315";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("im_camera_use_unify_watermark_v4_android", false, true);
    }

    public static boolean isRpGroupShowMainOrgNameEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "1796103793";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "rp_group_c_show_main_org_name_1207_android", true, true);
    }

    public static boolean isMenuHeightChangeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "2103447133";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("enable_menu_height_change_0403_android", false, false);
    }

    public static boolean isHeaderDocStickerV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "155061185";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("header_doc_sticker_v2_android", false, true);
    }

    public static boolean isEntranceDenoiseEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "1259530254";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("entrance_denoise_0704_android", ConfigDefaults.secondaryDefault(), true);
    }

    /**
     * Polarity follows the key: a true result means sending comments from input is disabled, and
     * the default is true.
     */
    public static boolean isSendCommentByInputDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-1882569808";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("send_comment_by_input_disable_android", true, false);
    }

    public static boolean isSearchMarkdownUiExEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "185260834";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        // This and isSearchMarkdownUi0605Enabled read different keys with the same default source.
        // Each can be turned on or off independently.
        return getGaeaBoolConfig("upgrade_search_markdown_ui_ex_0807_android",
                ConfigDefaults.secondaryDefault(), true);
    }

    public static boolean isNavToNativeTopicPageOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-314512202";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("opt_nav_to_native_topic_page_0925_android",
                ConfigDefaults.secondaryDefault(), false);
    }

    public static boolean isMsgItemHighLightInChatV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-710428310";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "support_msg_item_high_light_in_chat_v2_android", true, true);
    }

    public static boolean isCreateGroupUrlOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "1309387403";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "create_group_url_opt_android", false, true);
    }

    public static boolean isAddRobotToGroupEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-1230737990";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        // The default comes from isSwitchDefaultOn(), which is called on every lookup. Its own
        // patch check, if any, runs before the config read.
        return getGaeaBoolConfig("enable_add_robot_to_group_android", isSwitchDefaultOn(), true);
    }

    public static boolean isEditGroupMailEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "1973338103";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "enable_edit_group_mail_android", ConfigDefaults.primaryDefault(), true);
    }

    public static boolean isNavConvByStaffIdEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "1357277936";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("enable_nav_conv_by_staff_id_android", false, false);
    }

    public static boolean isRobotGridInSettingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-812479678";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        // Either key enables the feature. The v2 key is read only when the first reports false,
        // and both use isSpecialRunningMode() as their default.
        return getGaeaBoolConfig("enable_robot_grid_in_setting_android", AbTestFlags.isSpecialRunningMode(), false)
                || getGaeaBoolConfig("enable_robot_grid_in_setting_v2_android", AbTestFlags.isSpecialRunningMode(), false);
    }

    public static boolean isUnreadMemberPanelCloseInputEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "852075848";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("enable_unread_member_panel_close_input_android", false, false);
    }

    public static boolean isAnchorToTopicMessageFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-372802603";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("fix_anchor_to_topic_message_0925_android", true, false);
    }

    public static boolean isExpiredSpaceFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "405986065";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("fix_expired_space_do_android", true, true);
    }

    public static boolean isRealmDingKitMoreFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-7455587";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        // Reads the "general" group with true as the default. Unlike most keys here, the key name
        // has no _android suffix, so it must match exactly as written.
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "realm_and_fix_ding_kit_more", true, false);
    }

    public static boolean isVoiceTranscribeStopBeforePreSuccessFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-1302913971";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("fix_voice_transcribe_stop_before_pre_success_android", false, false);
    }

    public static boolean isImChatCloudDraftEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "822256679";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.IM_CHAT_CLOUD_DRAFT_ENABLE, false);
    }

    public static boolean isRealmFileHistoryHidden() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "257061867";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("is_hide_realm_file_history_android", false, true);
    }

    public static boolean isNotificationDesSupportMoreMsgEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-749602742";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.NOTIFICATION_DES_SUPPORT_MORE_MSG, true);
    }

    /**
     * Has no config behind it. Only a patch can make this return true.
     */
    public static boolean isLegacyFeatureDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "1186391810";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return false;
    }

    public static boolean isSearchMarkdownUi0605Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "1501791253";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("upgrade_search_markdown_ui_0605_android",
                ConfigDefaults.secondaryDefault(), true);
    }

    public static boolean isNotificationInspectBannerShowEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "-1435369439";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("opt_notification_inspect_banner_show_android", true, false);
    }

    public static boolean isCustomizeTyqwPlusMenuEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "1446740914";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        // Default is ConfigDefaults.secondaryDefault(), and the key is read through
        // getGaeaBoolConfig like its neighbours.
        return getGaeaBoolConfig("customize_tyqw_plus_menu_android", ConfigDefaults.secondaryDefault(), true);
    }

    public static boolean isEnAdminTagEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String str = "265932341";
        if (InstrumentAPI.support(surgeon, str)) {
            return (boolean) surgeon.surgeon$dispatch(str, new Object[0]);
        }
        return getGaeaBoolConfig("en_admin_tag_0819_android", ConfigDefaults.secondaryDefault(), false);
    }
}
