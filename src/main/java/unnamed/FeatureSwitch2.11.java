package unnamed;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalkim.session.aiagent.AIAgentGray;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Static feature-switch accessors. Each method first offers the call to the hot-patch hook under
 * its own id string. Only when the hook does not support that id does it read the config. A patch
 * is chosen by id alone, so each method's id must stay unique. None of the methods keep a result
 * between calls; each call repeats the check and the lookup.
 */
public class FeatureSwitch2 {

    // Hot-patch hook: when it supports a method id, the call is dispatched to the patch instead
    private static transient ISurgeon $surgeonFlag;
    public static Boolean cachedFlagValue;
    public static Boolean cachedSwitchValue;

    public static boolean isSessionFragmentLeakFixEnabled() {
        // The hook is read once into a local so the support check and the dispatch use the same
        // object, even if the field is replaced in between. Every method in this class repeats
        // this pattern.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "967892561")) {
            // The patch result is cast to boolean and unboxed, so a patch for this id must return
            // a non-null Boolean. A null throws NullPointerException here, and any other type
            // throws ClassCastException.
            return (boolean) surgeon.surgeon$dispatch("967892561", new Object[0]);
        }
        return getGaeaBoolConfig("enable_session_fragment_leak_fix_android", true, true);
    }

    public static boolean isV3BottomOverlayNavImmersiveEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1708702735")) {
            return (boolean) surgeon.surgeon$dispatch("-1708702735", new Object[0]);
        }
        return getGaeaBoolConfig("enable_v3_bottom_overlay_nav_immersive_android", true, false);
    }

    public static boolean isChatDragIm2ImEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "230804687")) {
            return (boolean) surgeon.surgeon$dispatch("230804687", new Object[0]);
        }
        return getGaeaBoolConfig("fix_chat_drag_im2im_android", true, true);
    }

    public static boolean isForwardMsgPicViewFixedEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1136016002")) {
            return (boolean) surgeon.surgeon$dispatch("1136016002", new Object[0]);
        }
        // This reads the "im" module directly instead of going through getGaeaBoolConfig. The
        // default comes from ConfigDefaults.isDefaultOn(), which is evaluated on every call.
        return GaeaConfigInterface.getInstance().getBooleanValue("im", "forward_msg_pic_view_fixed_android", ConfigDefaults.isDefaultOn(), false);
    }

    public static boolean isRichTextMemLeakFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1145572666")) {
            return (boolean) surgeon.surgeon$dispatch("-1145572666", new Object[0]);
        }
        return getGaeaBoolConfig("fix_rich_text_mem_leak_0717_android", true, false);
    }

    public static boolean isAgentAudioPlayEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2115586344")) {
            return (boolean) surgeon.surgeon$dispatch("2115586344", new Object[0]);
        }
        return getGaeaBoolConfig("enable_agent_audio_play", true, true);
    }

    public static boolean isConversationExpandEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1266148472")) {
            return (boolean) surgeon.surgeon$dispatch("1266148472", new Object[0]);
        }
        return getGaeaBoolConfig("conversation_expand_android", false, true);
    }

    public static boolean isEnterGroupSecurityEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-13642612")) {
            return (boolean) surgeon.surgeon$dispatch("-13642612", new Object[0]);
        }
        // The value is read through ChatFeatureSwitches, using the key held by
        // GaeaConfigKey.IM_ENTER_GROUP_SECURITY, with a default of true chosen here.
        return ChatFeatureSwitches.isConfigSwitchWithDefault(GaeaConfigKey.IM_ENTER_GROUP_SECURITY.getValue(), true);
    }

    public static boolean isWukongNotSlideEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-274622951")) {
            return (boolean) surgeon.surgeon$dispatch("-274622951", new Object[0]);
        }
        // The default is taken from isSwitchDefaultOn() each time this runs, not fixed at load
        // time.
        return getGaeaBoolConfig("open_wukong_not_slide_android", isSwitchDefaultOn(), true);
    }

    public static boolean isShowMenuFirstV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "562061477")) {
            return (boolean) surgeon.surgeon$dispatch("562061477", new Object[0]);
        }
        // isFlagEnabled takes only the key, so no default is chosen at this call site.
        return isFlagEnabled("show_menu_first_v2_android");
    }

    public static boolean isStackDirectionOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "359028680")) {
            return (boolean) surgeon.surgeon$dispatch("359028680", new Object[0]);
        }
        // The default follows ConfigDefaults.isDefaultOn() as evaluated on this call.
        return getGaeaBoolConfig("opt_stack_direction_1030_android", ConfigDefaults.isDefaultOn(), false);
    }

    public static boolean isJumpConvCheckAiEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "476455790")) {
            return (boolean) surgeon.surgeon$dispatch("476455790", new Object[0]);
        }
        // Because of short-circuit evaluation, the config key is only read when
        // isAiAgentSchemaEnabled returns true. The schema check therefore gates this switch
        // regardless of the config value.
        return isAiAgentSchemaEnabled() && getGaeaBoolConfig("to_jump_conv_check_ai_1009_android", ConfigDefaults.isDefaultOn(), false);
    }

    public static boolean isOfficialTagDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1411068057")) {
            return (boolean) surgeon.surgeon$dispatch("1411068057", new Object[0]);
        }
        return getGaeaBoolConfig("disable_official_tag_android", false, true);
    }

    public static boolean isAiWorkerAtNameFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1295358332")) {
            return (boolean) surgeon.surgeon$dispatch("-1295358332", new Object[0]);
        }
        return getGaeaBoolConfig("enable_ai_worker_at_name_fix_android", false, false);
    }

    public static boolean isConsecutiveMsgV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1473924970")) {
            return (boolean) surgeon.surgeon$dispatch("1473924970", new Object[0]);
        }
        // The default follows ConfigDefaults.isDefaultOn() as evaluated on this call.
        return getGaeaBoolConfig("enable_consecutive_msg_v2_1211_android", ConfigDefaults.isDefaultOn(), true);
    }

    public static boolean isEmotionOldDataCleanEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1839023966")) {
            return (boolean) surgeon.surgeon$dispatch("-1839023966", new Object[0]);
        }
        return isFlagEnabled("enable_emotion_old_data_clean_android");
    }

    public static boolean isOdysseyPersonalCenterEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-300646776")) {
            return (boolean) surgeon.surgeon$dispatch("-300646776", new Object[0]);
        }
        // This uses the three-argument getBoolean on the "general" module with a default of true,
        // unlike the four-argument getBooleanValue used elsewhere in this class.
        return GaeaConfigInterface.getInstance().getBoolean("general", "enable_odyssey_personal_center", true);
    }

    public static boolean isSessionHeaderLeakFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1634040626")) {
            return (boolean) surgeon.surgeon$dispatch("-1634040626", new Object[0]);
        }
        return getGaeaBoolConfig("enable_session_header_leak_fix_android", true, true);
    }

    public static boolean isVideoDurationMaskEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-953695686")) {
            return (boolean) surgeon.surgeon$dispatch("-953695686", new Object[0]);
        }
        return getGaeaBoolConfig("enable_video_duration_mask_android", true, true);
    }

    public static boolean isChatMsgDupIconFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-894511186")) {
            return (boolean) surgeon.surgeon$dispatch("-894511186", new Object[0]);
        }
        return getGaeaBoolConfig("fix_chat_msg_dup_icon_0109_android", false, false);
    }

    public static boolean isForwardPreselectLimitTimingFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-338408886")) {
            return (boolean) surgeon.surgeon$dispatch("-338408886", new Object[0]);
        }
        return getGaeaBoolConfig("fix_forward_preselect_limit_timing_android", true, false);
    }

    public static boolean isRichTextReplyAtReadStatusDefaultUnreadEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1176505015")) {
            return (boolean) surgeon.surgeon$dispatch("-1176505015", new Object[0]);
        }
        return getGaeaBoolConfig("fix_rich_text_reply_at_read_status_default_unread_android", false, true);
    }

    public static boolean isAiSmartEmojiReplyEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-65751076")) {
            return (boolean) surgeon.surgeon$dispatch("-65751076", new Object[0]);
        }
        // This reads the "im" module directly with a default of true.
        return GaeaConfigInterface.getInstance().getBooleanValue("im", "dt_im_is_ai_smart_emoji_reply_enabled", true, false);
    }

    public static boolean isAiAgentGrayEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-158624174")) {
            return (boolean) surgeon.surgeon$dispatch("-158624174", new Object[0]);
        }
        // This delegates entirely to AIAgentGray. Routing it through this class lets the hook
        // override the result under this method's id.
        return AIAgentGray.isGrayEnabled();
    }

    public static boolean isLocalFeatureEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2130402685")) {
            return (boolean) surgeon.surgeon$dispatch("2130402685", new Object[0]);
        }
        // This delegates to DeviceFeature. The hook check above is the only thing this method
        // adds.
        return DeviceFeature.isLocalFeatureEnabled();
    }

    public static boolean isRpExclusiveTrailTipEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-836530522")) {
            return (boolean) surgeon.surgeon$dispatch("-836530522", new Object[0]);
        }
        // This reads the "im" module directly with a default of true.
        return GaeaConfigInterface.getInstance().getBooleanValue("im", "rp_exclusive_trail_tip_enable_1207_android", true, true);
    }

    public static boolean isImmerseContainerEnabled(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1383701478")) {
            // The argument is passed on to the patch, so a patch for this id receives the same
            // container name the config lookup would have used.
            return (boolean) surgeon.surgeon$dispatch("1383701478", new Object[]{str});
        }
        // The key is built from the argument, so each container has its own switch. For "doc" the
        // key is "immerse_container_doc_1230_android". A null argument is joined as the text
        // "null", giving "immerse_container_null_1230_android", and does not throw.
        return getGaeaBoolConfig("immerse_container_" + str + "_1230_android", false, true);
    }

    public static boolean isMergeMsgContentShownEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1848934263")) {
            return (boolean) surgeon.surgeon$dispatch("-1848934263", new Object[0]);
        }
        // This switch reads the SEARCH module, not "im". Its default depends on the running mode:
        // true for every mode except 4, where an absent value reads as false.
        return GaeaConfigInterface.getInstance().getBooleanValue(com.alibaba.android.dingtalk.config.base.constant.Module.SEARCH.getValue(), "is_show_merge_msg_content_android", Doraemon.getRunningMode() != 4, true);
    }

    public static boolean isVideoSendLimitBroadenEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-412545258")) {
            return (boolean) surgeon.surgeon$dispatch("-412545258", new Object[0]);
        }
        return getGaeaBoolConfig("video_send_limit_broaden_opt_android", false, false);
    }

    public static boolean isStreamingScrollToBottomEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "960993566")) {
            return (boolean) surgeon.surgeon$dispatch("960993566", new Object[0]);
        }
        // The default comes from isSwitchDefaultOn() on every call, the same as for the other
        // switches that use it.
        return getGaeaBoolConfig("opt_streaming_scroll_to_bottom_0323_android", isSwitchDefaultOn(), true);
    }

    public static boolean isConvCategorySwipeDeleteEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1003330338")) {
            return (boolean) surgeon.surgeon$dispatch("1003330338", new Object[0]);
        }
        // The default follows ConfigDefaults.isSecondaryDefaultOn() at call time. Changing that
        // method shifts the fallback of every switch that uses it.
        return getGaeaBoolConfig("enable_conv_category_swipe_delete_0626_android", ConfigDefaults.isSecondaryDefaultOn(), false);
    }

    public static boolean isEncryptImageMsgTranslateEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2084715046")) {
            return (boolean) surgeon.surgeon$dispatch("-2084715046", new Object[0]);
        }
        // When isPlatformFeatureAvailable is false, this returns false without reading the config
        // key at all.
        return isPlatformFeatureAvailable() && getGaeaBoolConfig("enable_encrypt_image_msg_translate_android", false, false);
    }

    public static boolean isImageCopyEnhanceV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "262177471")) {
            return (boolean) surgeon.surgeon$dispatch("262177471", new Object[0]);
        }
        return getGaeaBoolConfig("enable_image_copy_enhance_v2_android", true, false);
    }

    public static boolean isOdysseySubtitleEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1672339813")) {
            return (boolean) surgeon.surgeon$dispatch("1672339813", new Object[0]);
        }
        return getGaeaBoolConfig("enable_odyssey_subtitle_android", isSwitchDefaultOn(), true);
    }

    public static boolean isSessionListV8Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1240758047")) {
            return (boolean) surgeon.surgeon$dispatch("1240758047", new Object[0]);
        }
        // Both parts must hold. AbTestFlags is only consulted when the config switch is on, so
        // turning the config off is enough to disable this whatever the A/B flag says.
        return getGaeaBoolConfig("enable_session_list_v8_android", true, true) && AbTestFlags.isUiV8BubbleEnabled();
    }

    public static boolean isVisitorUnsubscribeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-55772358")) {
            return (boolean) surgeon.surgeon$dispatch("-55772358", new Object[0]);
        }
        return getGaeaBoolConfig("enable_visitor_unsubscribe_android", ConfigDefaults.isSecondaryDefaultOn(), true);
    }

    public static boolean isChatMultiWindowHitTestFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1456480943")) {
            return (boolean) surgeon.surgeon$dispatch("-1456480943", new Object[0]);
        }
        return getGaeaBoolConfig("fix_chat_multi_window_hit_test_coordinate_android", false, false);
    }

    public static boolean isGapFillMsglistReloadFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2087700504")) {
            return (boolean) surgeon.surgeon$dispatch("2087700504", new Object[0]);
        }
        return getGaeaBoolConfig("fix_gap_fill_msglist_reload_long_lived_android", false, false);
    }

    public static String getDynamicEmotionTrialConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-558203390")) {
            // A patch for this id must return a String or null. Otherwise the cast throws
            // ClassCastException.
            return (String) surgeon.surgeon$dispatch("-558203390", new Object[0]);
        }
        // The empty string is passed as the default, so a caller may get "" rather than a
        // configured value and must handle that case.
        return GaeaConfigInterface.getInstance().getString("im", "dynamic_emotion_trial_config_common", "");
    }

    public static boolean isAiAgentAutoReplyEntryEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "472619706")) {
            return (boolean) surgeon.surgeon$dispatch("472619706", new Object[0]);
        }
        // This reads the "general" module directly with a default of false, so the entry stays
        // hidden unless the config turns it on.
        return GaeaConfigInterface.getInstance().getBooleanValue("general", "ai_agent_auto_reply_entry", false, false);
    }

    public static boolean isCryptDirOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "859875717")) {
            return (boolean) surgeon.surgeon$dispatch("859875717", new Object[0]);
        }
        return getGaeaBoolConfig("is_crypt_dir_opt_android", false, true);
    }

    public static boolean isExtGroupInviteExtContactOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1373939345")) {
            return (boolean) surgeon.surgeon$dispatch("-1373939345", new Object[0]);
        }
        return isFlagEnabled("is_ext_group_invite_ext_contact_opt_android");
    }

    public static boolean isImmersiveContainerPermissionEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-676727440")) {
            return (boolean) surgeon.surgeon$dispatch("-676727440", new Object[0]);
        }
        return isFlagEnabled("immerse_container_permission_android");
    }

    public static boolean isNpsByAddMemberEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-194923738")) {
            return (boolean) surgeon.surgeon$dispatch("-194923738", new Object[0]);
        }
        return getGaeaBoolConfig("show_nps_by_add_member_enable_android", false, true);
    }

    public static boolean isVipUser() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-28173188")) {
            return (boolean) surgeon.surgeon$dispatch("-28173188", new Object[0]);
        }
        // This delegates to DingVipInterface. It is also reached from
        // isVipTextEmotionDisplayEnabled, which calls it only when its config switch is off.
        return DingVipInterface.getInstance().isVipUser();
    }

    public static boolean isSystemNotificationInspectEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1729945593")) {
            return (boolean) surgeon.surgeon$dispatch("1729945593", new Object[0]);
        }
        return getGaeaBoolConfig("opt_system_notification_inspect_android", ConfigDefaults.isSecondaryDefaultOn(), false);
    }

    public static boolean isTopicLongClickTraceEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "508827559")) {
            return (boolean) surgeon.surgeon$dispatch("508827559", new Object[0]);
        }
        return getGaeaBoolConfig("topic_long_click_trace_enable_android", false, false);
    }

    public static boolean isPhoneSmsDingDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1953579039")) {
            return (boolean) surgeon.surgeon$dispatch("-1953579039", new Object[0]);
        }
        // The config key is worded as an enable switch, but this method reports the disabled
        // state, so the value is negated. With the default of true, an absent key makes this
        // method return false.
        return !ConfigReader.host.getBoolean("im_is_phone_sms_ding_enable", true);
    }

    public static boolean isDocAllOrgBadgeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "454798114")) {
            return (boolean) surgeon.surgeon$dispatch("454798114", new Object[0]);
        }
        // This is the only switch here that reads the "doc" module; the default is true.
        return GaeaConfigInterface.getInstance().getBooleanValue("doc", "enable_show_doc_all_org_badge_v2_android", true, true);
    }

    public static boolean isConvNavTabEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1746925079")) {
            return (boolean) surgeon.surgeon$dispatch("1746925079", new Object[0]);
        }
        return getGaeaBoolConfig("enable_conv_nav_tab_android", ConfigDefaults.isSecondaryDefaultOn(), true);
    }

    public static boolean isEncryptSpacePhotoPreviewPositionFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-560321664")) {
            return (boolean) surgeon.surgeon$dispatch("-560321664", new Object[0]);
        }
        return getGaeaBoolConfig("enable_encrypt_space_photo_preview_position_fix_android", false, false);
    }

    public static boolean isImageMsgAutoTranslateEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-26780580")) {
            return (boolean) surgeon.surgeon$dispatch("-26780580", new Object[0]);
        }
        return getGaeaBoolConfig("enable_image_msg_auto_translate_android", false, false);
    }

    public static boolean isOdysseyTabModeV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1915158467")) {
            return (boolean) surgeon.surgeon$dispatch("-1915158467", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("general", "enable_odyssey_tab_mode_v2_android", true, true);
    }

    public static boolean isSettingShortcutFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1878115774")) {
            return (boolean) surgeon.surgeon$dispatch("1878115774", new Object[0]);
        }
        return getGaeaBoolConfig("enable_setting_shortcut_fix_android", ConfigDefaults.isSecondaryDefaultOn(), true);
    }

    public static boolean isVoiceAutoTidyV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1531309686")) {
            return (boolean) surgeon.surgeon$dispatch("-1531309686", new Object[0]);
        }
        return getGaeaBoolConfig("enable_voice_auto_tidy_v2_android", true, false);
    }

    public static boolean isChatNavigationBarImmersiveBgEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1152562876")) {
            return (boolean) surgeon.surgeon$dispatch("-1152562876", new Object[0]);
        }
        return getGaeaBoolConfig("fix_chat_navigation_bar_immersive_bg_android", false, false);
    }

    public static boolean isSafeGroupFilePreviewNoMenusEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "238321404")) {
            return (boolean) surgeon.surgeon$dispatch("238321404", new Object[0]);
        }
        return getGaeaBoolConfig("fix_safe_group_file_preview_no_menus_android", true, false);
    }

    public static String getAiAgentAutoReplyUserBootJumpUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1271346595")) {
            return (String) surgeon.surgeon$dispatch("1271346595", new Object[0]);
        }
        // The empty string is passed as the default, so callers must handle "" as well as a
        // configured URL.
        return GaeaConfigInterface.getInstance().getStringValue("general", "ai_agent_auto_reply_user_boot_jump_url", "", false);
    }

    public static boolean isAiAgentAutoReplyFunctionSwitchEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1155794048")) {
            return (boolean) surgeon.surgeon$dispatch("1155794048", new Object[0]);
        }
        // This reads the "general" module directly with a default of false.
        return GaeaConfigInterface.getInstance().getBooleanValue("general", "ai_agent_auto_reply_function_switch", false, false);
    }

    public static boolean isExtGroupSettingInviteExtContactEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1716991070")) {
            return (boolean) surgeon.surgeon$dispatch("-1716991070", new Object[0]);
        }
        return isFlagEnabled("is_ext_group_setting_invite_ext_contact_android");
    }

    public static boolean isInputPolishEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "306425822")) {
            return (boolean) surgeon.surgeon$dispatch("306425822", new Object[0]);
        }
        return getGaeaBoolConfig("input_polish_enable_android", false, false);
    }

    public static boolean isRealmAndPlgUnregEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-183038753")) {
            return (boolean) surgeon.surgeon$dispatch("-183038753", new Object[0]);
        }
        // This reads the "general" module directly with a default of true.
        return GaeaConfigInterface.getInstance().getBooleanValue("general", "realm_and_enable_plg_unreg", true, true);
    }

    public static boolean isNpsByMenuEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1622636398")) {
            return (boolean) surgeon.surgeon$dispatch("-1622636398", new Object[0]);
        }
        return getGaeaBoolConfig("show_nps_by_menu_enable_android", false, true);
    }

    public static boolean isVipTextEmotionDisplayEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "958391531")) {
            return (boolean) surgeon.surgeon$dispatch("958391531", new Object[0]);
        }
        // Either condition is enough. When the config reads true, the VIP lookup is skipped.
        // isVipUser runs its own hook check under its own id before it asks DingVipInterface.
        return getGaeaBoolConfig("vip_text_emotion_display_1207_android", true, true) || isVipUser();
    }

    public static boolean isVoice2TextMsgBubbleV3Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2069748467")) {
            return (boolean) surgeon.surgeon$dispatch("-2069748467", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("im", "opt_voice_2_text_msg_bubble_v3_android", true, true);
    }

    public static boolean isUnfoldAiSummaryForCombinedMsgEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1807129029")) {
            return (boolean) surgeon.surgeon$dispatch("-1807129029", new Object[0]);
        }
        // This reads the "im" module directly, with the default from
        // ConfigDefaults.isSecondaryDefaultOn() evaluated per call.
        return GaeaConfigInterface.getInstance().getBooleanValue("im", "unfold_ai_summary_for_combined_msg_v2_android", ConfigDefaults.isSecondaryDefaultOn(), true);
    }
}
