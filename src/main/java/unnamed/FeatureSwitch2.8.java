package unnamed;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.task.base.interfaces.TaskInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Static switch getters. Each one first asks InstrumentAPI whether a handler is registered under
 * that method's own ID. If one is, it returns the handler's result. Otherwise it reads a config
 * key or another switch. Nothing is cached here, so every call repeats the lookup.
 */
public class FeatureSwitch2 {
    /**
     * Static and transient, and null unless assigned elsewhere. Getters copy it to a local before
     * the support check.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Boxed Boolean fields start out null. Unboxing one before it is assigned throws
     * NullPointerException.
     */
    public static Boolean bubbleTimeOnTap;
    public static Boolean cachedFlagB2;

    // 默认功能开关
    public static boolean isDefaultEnabled() {
        // The field is read once into a local so the support check and the dispatch below use the
        // same handler, even if $surgeonFlag is reassigned between them. Every getter in this
        // class follows the same pattern.
        ISurgeon iSurgeon = $surgeonFlag;
        // When support() is true for this ID, the dispatched value replaces the rest of the
        // method. The ID here must match the one in the dispatch call and must not be reused by
        // another getter. The empty Object[] matches the method taking no arguments.
        if (InstrumentAPI.support(iSurgeon, "357753631")) {
            // The cast and unboxing assume the handler returns a non-null Boolean. Any other type
            // throws ClassCastException, and null throws NullPointerException, so a replacing
            // handler must return a Boolean.
            return ((Boolean)iSurgeon.surgeon$dispatch("357753631", new Object[0])).booleanValue();
        }
        // Delegates without a key of its own. Only a registered handler can make it differ from
        // isDefaultFlagEnabled().
        return isDefaultFlagEnabled();
    }

    // 群机器人列表缓存开关
    public static boolean isChatGroupBotsCacheEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-668983202")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-668983202", new Object[0])).booleanValue();
        }
        // Looked up through a GaeaConfigKey constant instead of a string literal, so the key name
        // lives in that constant.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.CHAT_GROUP_SETTINGS_BOTS_CACHE_ENABLE, false);
    }

    // 定位开关-V2-Android
    public static boolean isChatLocatorV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-689598217")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-689598217", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_chat_locator_v2_android", false, true);
    }

    // 领域+Dingkit角标开关
    public static boolean isRealmDingkitBadgeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1562775095")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1562775095", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getModuleBoolean("general", "realm_and_enable_dingkit_realm_badge", false, true);
    }

    // 新消息模块群管理功能开关-Android
    public static boolean isNewMsgGroupManagerEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-248099203")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-248099203", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("new_msg_group_manager_0403_android", false, true);
    }

    // 消息布局设置 Flutter开关
    public static boolean isMsgLayoutSettingFlutterEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1496827870")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1496827870", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getModuleBoolean("general", "enable_msg_layout_setting_flutter_android", false, true);
    }

    public static boolean isRichInputReplyOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2016512060")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("2016512060", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_rich_input_reply_ding_opt_android", true, false);
    }

    // AI 翻译 接收
    public static boolean isTranslateLlmReceiveEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-36126159")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-36126159", new Object[0])).booleanValue();
        }
        // Receive and send translation have separate keys, so one side can be on while the other
        // is off.
        return getGaeaBoolConfig("enable_translate_llm_receive_android", true, false);
    }

    // 文件消息过期后禁止下载
    public static boolean isExpiredFileDownloadForbidden() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1919700670")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1919700670", new Object[0])).booleanValue();
        }
        // This key has no _android suffix and must be kept exactly as written.
        return getGaeaBoolConfig("expired_file_message_forbid_download", false, true);
    }

    // 动态置顶插件 NFE 修复开关
    public static boolean isDynamicTopPluginNfeFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-231705297")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-231705297", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getModuleBoolean("general", "fix_dynamic_top_plugin_nfe_android", true, true);
    }

    // OneBox 布局修复开关 android
    public static boolean isOneBoxLayoutFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1649369454")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1649369454", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_one_box_layout_0925_android", true, false);
    }

    // 语音消息高度修复开关-Android
    public static boolean isVoiceMessageHeightFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-964281247")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-964281247", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_voice_message_height_0919_android", false, false);
    }

    // 隐藏 DING 确认状态-Android
    public static boolean isDingConfirmStatusHiddenEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2078047328")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("2078047328", new Object[0])).booleanValue();
        }
        // The first boolean argument follows EnvSwitches.isTestEnv(), so it varies by environment
        // instead of being a fixed literal.
        return getGaeaBoolConfig("hide_ding_confirm_status_android", EnvSwitches.isTestEnv(), true);
    }

    // 文本消息文中展示文档消息标题样式方案
    public static boolean isTextDocTitleSpanEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1037521206")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1037521206", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("text_show_doc_title_span_0727_android", true, true);
    }

    // 转发页新UI开关 V2
    public static boolean isForwardPageNewUiEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "42451763")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("42451763", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_forward_page_new_ui_v2_android", false, true);
    }

    // 群标签日志开关-Android
    public static boolean isGroupTagTraceEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-947657176")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-947657176", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("group_tag_trace_open_android", false, true);
    }

    // mail 会话模式功能开关
    public static boolean isNewMailConversationEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1625304673")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1625304673", new Object[0])).booleanValue();
        }
        // Reads from the "mail" module, unlike the general or im module switches.
        return GaeaConfigInterface.getInstance().getModuleBoolean("mail", "new_mail_conversation_enable", false, false);
    }

    public static boolean isSceneContextMonitorEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1385919362")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1385919362", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("scene_context_monitor_android", true, true);
    }

    public static boolean isTransactionTooLargeAvoidEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1426567520")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1426567520", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("transaction_too_large_exception_avoid_android", true, true);
    }

    public static boolean isLinkCardDefaultTitleEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "979702896")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("979702896", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("opt_link_card_info_default_title_android", false, false);
    }

    public static boolean isAddGroupDelVoteEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "448621046")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("448621046", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("add_group_chat_del_vote_enable_android", false, false);
    }

    public static boolean isAiSummaryInMessageSelectEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1972044739")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1972044739", new Object[0])).booleanValue();
        }
        // The first boolean argument follows EnvSwitches.isInternalEnv(), so it varies by
        // environment.
        return getGaeaBoolConfig("enable_ai_summary_in_message_select_android", EnvSwitches.isInternalEnv(), true);
    }

    public static boolean isChatMenuCopyMarkdownEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "820836034")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("820836034", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_chat_menu_copy_markdown_android", false, true);
    }

    // Dmoji 日志追踪开关-Android
    public static boolean isDmojiTraceEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "137307165")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("137307165", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_dmoji_trace_android", false, true);
    }

    // 半屏页顶部 inset 开关
    public static boolean isHalfScreenTopInsetEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-399760938")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-399760938", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_half_screen_top_inset_android", true, false);
    }

    // 消息屏蔽设置曝光埋点开关-Android
    public static boolean isMsgMuteSettingExposureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-627603040")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-627603040", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_msg_mute_setting_exposure_android", false, true);
    }

    public static boolean isRichInputV2AiReplyGuideEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "477381233")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("477381233", new Object[0])).booleanValue();
        }
        // With && the guide key is read only when ImFeatureSwitch reports the toolbar button with
        // text as enabled. Turning that switch off disables this one whatever the key holds.
        return ImFeatureSwitch.isRichInputToolbarBtnWithTextEnabled() && getGaeaBoolConfig("enable_rich_input_v2_ai_reply_guide_android", true, false);
    }

    public static boolean isTranslateLlmSendEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2065702826")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-2065702826", new Object[0])).booleanValue();
        }
        // Paired with the receive switch, which reads its own key.
        return getGaeaBoolConfig("enable_translate_llm_send_android", true, false);
    }

    /**
     * Recall and reedit extensions for VIP use separate keys, so one can change without the other.
     */
    public static boolean isRecallTimeLimitExtendedForVip() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1315339771")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1315339771", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("extend_recall_time_limit_4_vip_1209_android", false, false);
    }

    public static boolean isEncryptConversationImageCopyFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1506710763")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1506710763", new Object[0])).booleanValue();
        }
        // The first boolean argument follows EnvSwitches.isInternalEnv(). The key has no _android
        // suffix and must be kept exactly as written.
        return getGaeaBoolConfig("fix_encrypt_conversation_image_copy", EnvSwitches.isInternalEnv(), true);
    }

    public static boolean isPersonalStatusIconFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1216922642")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1216922642", new Object[0])).booleanValue();
        }
        // The first boolean argument follows EnvSwitches.isTestEnv().
        return getGaeaBoolConfig("fix_personal_status_icon_android", EnvSwitches.isTestEnv(), true);
    }

    public static boolean isVoicePlayTipWidthFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-524038300")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-524038300", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_voice_play_tip_width_android", false, false);
    }

    public static boolean isGlobalBasicGroupTagsHidden() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-12592783")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-12592783", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("hide_global_basic_group_tags_android", true, false);
    }

    public static boolean isChatTitleActionSheetFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "547202423")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("547202423", new Object[0])).booleanValue();
        }
        // The first boolean argument follows EnvSwitches.isTestEnv().
        return getGaeaBoolConfig("fix_chat_title_action_sheet_add_cancel_android", EnvSwitches.isTestEnv(), true);
    }

    public static boolean isSettingV3LayoutEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-780403583")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-780403583", new Object[0])).booleanValue();
        }
        // Uses a GaeaConfigKey constant with getBoolean, not getGaeaBoolConfig.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.ENABLE_SETTING_V3_LAYOUT, false);
    }

    public static boolean isTaskFlagEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-853199916")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-853199916", new Object[0])).booleanValue();
        }
        // Comes from TaskInterface rather than a config key, so the config lookups used elsewhere
        // in this class do not affect it.
        return TaskInterface.getInstance().isTaskEnabled();
    }

    public static boolean isNewMessageFavoriteSupported() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-764917274")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-764917274", new Object[0])).booleanValue();
        }
        // Uses a GaeaConfigKey constant with getBoolean, not getGaeaBoolConfig.
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.NEW_MESSAGE_FAVORITE_SUPPORT_0422, false);
    }

    public static boolean isUnifyBottomSheetEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1989146050")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1989146050", new Object[0])).booleanValue();
        }
        // The unify key is read only when ConfigManager2 reports enabled. If it does not, this
        // returns false without touching the key.
        return ConfigManager2.getInstance().isEnabled() && getGaeaBoolConfig("unify_bottom_sheet_enable_android", true, true);
    }

    public static boolean isChatListTouchOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "451009874")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("451009874", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("opt_chat_list_touch_1112_android", true, false);
    }

    public static boolean isSkipGlobalTagPageEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1756324565")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1756324565", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_skip_global_tag_page_1219_android", false, false);
    }

    public static boolean isAiAssistantNameCardSendable() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1965481593")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1965481593", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("can_send_ai_assistant_name_card_android", false, true);
    }

    public static boolean isAiTextEmotionFooterEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1137389132")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1137389132", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_ai_text_emotion_footer_v3_android", false, true);
    }

    public static boolean isAccountFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1438806377")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1438806377", new Object[0])).booleanValue();
        }
        // No key of its own; it returns whatever the chat menu new style switch returns. The two
        // differ only when a handler intercepts one of them.
        return ImFeatureSwitch.isChatMenuNewStyleEnabled();
    }

    public static boolean isDragMultiSelectEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1956237428")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1956237428", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_drag_multi_select_android", true, true);
    }

    public static boolean isMsgRegexLinkCardEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "298162445")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("298162445", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_msg_regex_link_card_android", false, false);
    }

    /**
     * Separate from the recall key, although both carry the 1209 suffix.
     */
    public static boolean isReeditTimeLimitExtendedForVip() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "933912231")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("933912231", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("extend_reedit_time_limit_4_vip_1209_android", false, false);
    }

    public static boolean isEncryptShareDuplicateImageFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-778338445")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-778338445", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_encrypt_share_duplicate_image_android", false, false);
    }

    public static boolean isPlusOneDisplayFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-470504199")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-470504199", new Object[0])).booleanValue();
        }
        // The first boolean argument follows EnvSwitches.isInternalEnv().
        return getGaeaBoolConfig("fix_plus_one_not_show_1211_android", EnvSwitches.isInternalEnv(), true);
    }

    public static boolean isVoicePlayerLongClickFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1263462212")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1263462212", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_voice_player_long_click_0925_android", true, false);
    }

    // 两个开关任一开启即隐藏内部群标签
    public static boolean isGroupTagInternalHidden() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2105119546")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-2105119546", new Object[0])).booleanValue();
        }
        // With || the 0605 key is read only when the 0807 key yields false. Either key yielding
        // true hides the tag. Both lookups pass the same environment-dependent first boolean.
        return getGaeaBoolConfig("hide_group_tag_internal_0807_android", EnvSwitches.isInternalEnv(), true) || getGaeaBoolConfig("hide_group_tag_internal_0605_android", EnvSwitches.isInternalEnv(), true);
    }

    public static boolean isChatWindowOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-122610959")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-122610959", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("chat_window_opt_241116_android", false, false);
    }

    public static boolean isImChatTurnFlashEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-283148509")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-283148509", new Object[0])).booleanValue();
        }
        // The key name mentions minutes, but this getter only reports a boolean.
        return getGaeaBoolConfig("enable_im_chat_turn_flash_minutes", false, true);
    }

    public static boolean isGroupWorkBenchEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1459559093")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1459559093", new Object[0])).booleanValue();
        }
        // Goes through isFlagEnabled with only the key, so no boolean arguments are supplied here
        // as they are for getGaeaBoolConfig.
        return isFlagEnabled("group_work_bench_0506_android");
    }

    public static boolean isImRobotManageUrlEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1539259654")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1539259654", new Object[0])).booleanValue();
        }
        // Uses isFlagEnabled with only the key. This key ends in _mobile rather than _android.
        return isFlagEnabled("im_new_robot_manage_url_mobile");
    }

    public static boolean isSecondaryConvConfigOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1544941427")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1544941427", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("secondary_conv_config_opt_android", true, false);
    }

    public static boolean isUpdateMsgViewHolderEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1745429331")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1745429331", new Object[0])).booleanValue();
        }
        // Reads from the SEARCH module rather than general or im, so the key must exist there. The
        // first boolean argument is true only when Doraemon.getRunningMode() returns 1.
        return GaeaConfigInterface.getInstance().getModuleBoolean(Module.SEARCH.getValue(), "is_update_msg_viewholder_0314_android", Doraemon.getRunningMode() == 1, false);
    }

    public static boolean isLongClickMenuOrderOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1685343484")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("1685343484", new Object[0])).booleanValue();
        }
        // The module is "im", not "general". Moving the key to another module means changing this
        // name too.
        return GaeaConfigInterface.getInstance().getModuleBoolean("im", "opt_long_click_menu_order_android", EnvSwitches.isInternalEnv(), true);
    }

    // 子菜单字号调整
    public static boolean isSubmenuFontSizeAdjustEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-311033007")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-311033007", new Object[0])).booleanValue();
        }
        // The first boolean argument is true in internal or pre-release environments and false in
        // all others.
        return getGaeaBoolConfig("submenu_font_size_adjust_enable_android", EnvSwitches.isInternalEnv() || EnvSwitches.isPreReleaseEnv(), true);
    }

    public static boolean isChatPlusPanelSettingsEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-266763680")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-266763680", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_chat_plus_panel_settings_android", false, false);
    }

    public static boolean isDrawerSlideFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-821383992")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-821383992", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_drawer_slide_fix_android", true, true);
    }

    public static boolean isHideGroupMemberCountEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2074812507")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-2074812507", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getModuleBoolean("general", "realm_and_enable_hide_group_member_count", false, true);
    }

    public static boolean isMsgVideoSizeHiddenEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1070420224")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1070420224", new Object[0])).booleanValue();
        }
        // Uses isFlagEnabled with only the key, like the group workbench switch.
        return isFlagEnabled("enable_msg_video_size_hide_android");
    }

    public static boolean isRichTextInputUtf8LimitEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1919999404")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-1919999404", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_rich_text_input_utf8_limit_android", false, false);
    }

    // 未读消息自动总结开关
    public static boolean isUnreadAutoSummaryEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-844848627")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-844848627", new Object[0])).booleanValue();
        }
        // If isAutoSummaryEnabled() is true, the config key is never read. Otherwise the key
        // decides, with isSwitchDefaultOn() passed as its first boolean argument.
        return isAutoSummaryEnabled() || getGaeaBoolConfig("enable_unread_auto_summary_0122_android", isSwitchDefaultOn(), false);
    }

    // 加密视频文件名错误修复开关
    public static boolean isEncryptVideoFileNameFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-616257014")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-616257014", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_encrypt_video_file_name_error_android", true, false);
    }

    // 快速点赞折叠屏动画居中修复开关-Android
    public static boolean isQuickPraiseFoldableFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-152997080")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("-152997080", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_quick_praise_foldable_animation_center_android", false, false);
    }

    // 语音转文字卡顿修复开关-Android
    public static boolean isVoiceToTextStutterFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2016864406")) {
            return ((Boolean)iSurgeon.surgeon$dispatch("2016864406", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_voice_to_text_stutter_0403_android", false, true);
    }
}
