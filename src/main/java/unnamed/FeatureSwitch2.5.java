package unnamed;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.rimet.exclusive.ExclusiveInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/** feature switch */
public class FeatureSwitch2 {

    /**
     * This one field gates every method in the class. Each method copies it into a local first, so
     * the support check and the dispatch after it use the same reference even if the field is
     * reassigned between them. When InstrumentAPI.support accepts the method's id, the dispatched
     * value is returned and the configuration lookup below never runs.
     */
    private static transient ISurgeon $surgeonFlag;

    public static boolean isFixMsgCornerEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // support matches on this id string, so each method keeps its own. Reusing an id in a
        // second method would route both methods through the same dispatch.
        if (InstrumentAPI.support(surgeon, "182323103")) {
            // The cast unboxes the returned Object. A dispatch for a boolean method must therefore
            // return a non-null Boolean, because a null here throws NullPointerException. The same
            // holds for every boolean method in this class.
            return (boolean) surgeon.surgeon$dispatch("182323103", new Object[0]);
        }

        // Like the other getGaeaBoolConfig switches, this one takes literal boolean arguments.
        // Swapping the two literals changes behaviour, because they are passed positionally.
        return getGaeaBoolConfig("fix_msg_corner_1120_android", true, false);
    }

    public static boolean isFixTextEmotionPanelCrashEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-673341468")) {
            return (boolean) surgeon.surgeon$dispatch("-673341468", new Object[0]);
        }

        return getGaeaBoolConfig("fix_text_emotion_panel_crash", true, true);
    }

    public static String getRobotManageUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1469824526")) {
            // Unlike the boolean methods, a null from the dispatch passes through the String cast
            // unchanged. Callers can receive null from this branch, so they test for it as well as
            // for the empty text passed below.
            return (String) surgeon.surgeon$dispatch("-1469824526", new Object[0]);
        }

        // The key is read under group "im" with empty text as the last argument, not null.
        return GaeaConfigInterface.getInstance()
            .getString("im",
               "im_new_robot_manage_url_config_mobile",
               "");
    }

    public static boolean isSecretChatShieldAnnouncementEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "528914646")) {
            return (boolean) surgeon.surgeon$dispatch("528914646", new Object[0]);
        }

        // isFlagEnabled takes only the key. The other secret-chat switch,
        // isSecretChatShieldWhiteEnabled, reads a separate key, so each can be set on its own.
        return isFlagEnabled("secret_chat_shield_announcement_switch");
    }

    public static boolean isChatEducationFloatBtnCloseEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1756378703")) {
            return (boolean) surgeon.surgeon$dispatch("-1756378703", new Object[0]);
        }

        return isFlagEnabled(
            "chat_education_float_btn_close_android"
        );
    }

    /**
     * 转发消息到创建群时，是否支持带上AI助理
     */
    public static boolean isForwardToCreateGroupAiAssistantEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "543717830")) {
            return (boolean) surgeon.surgeon$dispatch("543717830", new Object[0]);
        }

        return getGaeaBoolConfig(
            "forward_to_creategroup_ai_assistant_android",
            true, false);
    }

    /**
     * Apart from the dispatch hook, the result is exactly ImGrayConfig.isMsgAggregationEnable().
     * Changing that method changes this switch as well.
     */
    public static boolean isDelegatedFeatureOn() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-34714990")) {
            return (boolean) surgeon.surgeon$dispatch("-34714990", new Object[0]);
        }

        return ImGrayConfig.isMsgAggregationEnable();
    }

    public static boolean isRevMsgMarkdownParseEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1285338951")) {
            return (boolean) surgeon.surgeon$dispatch("-1285338951", new Object[0]);
        }

        return getGaeaBoolConfig("rev_msg_parse_markdown_all_android", false, true);
    }

    /**
     * 是否支持话题功能
     */
    public static boolean isMoreMsgTopicSupported() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1110956694")) {
            return (boolean) surgeon.surgeon$dispatch("-1110956694", new Object[0]);
        }

        // This lookup uses a GaeaConfigKey constant instead of a group and key string. Renaming
        // the key means changing that constant, not this line.
        return GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.SUPPORT_MORE_MSG_TOPIC, true);
    }

    /**
     * 是否开启聊天界面主题设置功能
     */
    public static boolean isChatThemeSettingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1806159008")) {
            return (boolean) surgeon.surgeon$dispatch("-1806159008", new Object[0]);
        }

        // Calling through the class name is the same static call as the unqualified
        // getGaeaBoolConfig used in other methods.
        return FeatureSwitch2.getGaeaBoolConfig("opt_chat_theme_setting_0403_android", false, true);
    }

    public static boolean isShortcutUrlNewPanelEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-896138157")) {
            return (boolean) surgeon.surgeon$dispatch("-896138157", new Object[0]);
        }

        // && short-circuits. When the runtime interface reports no new-panel support, the flag is
        // never read and the result is false whatever the flag holds. getInterfaceImpl() is
        // dereferenced directly, so it must return an instance.
        return LightAppRuntimeReverseInterface.getInterfaceImpl().isShortcutUrlSupportNewPanel()
            && isFlagEnabled("shortcut_url_2_new_panel_android");
    }

    /**
     * 会话列表下拉统一处理开关
     */
    public static boolean isSessionListDropDownEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2113742794")) {
            return (boolean) surgeon.surgeon$dispatch("-2113742794", new Object[0]);
        }

        return FeatureSwitch2.getGaeaBoolConfig("en_session_list_drop_down_1219_android",
                                                true,
                                                false);
    }

    public static boolean isCameraDirectPhotokitEditEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1894203103")) {
            return (boolean) surgeon.surgeon$dispatch("-1894203103", new Object[0]);
        }

        return getGaeaBoolConfig(
            "enable_camera_direct_photokit_edit_android",
            false,
            false);
    }

    public static boolean isDingSecretaryDefaultHintEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1940968292")) {
            return (boolean) surgeon.surgeon$dispatch("-1940968292", new Object[0]);
        }

        // This switch reads AbTestFlags instead of a config key. Its result is that method's
        // result unless the dispatch above takes over.
        return AbTestFlags.isDingSecretaryDefaultHintEnabled();
    }

    public static boolean isLiveAvbarEnglishTextEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "313660595")) {
            return (boolean) surgeon.surgeon$dispatch("313660595", new Object[0]);
        }

        // getBooleanWithFlag takes four arguments, group, key and two booleans. They are
        // positional, so their order must be kept.
        return GaeaConfigInterface.getInstance()
            .getBooleanWithFlag(
                "live",
                "enable_opt_live_avbar_text_english_opt",
                false,
                false
            );
    }

    public static boolean isRecentHistoryEnabled() {
        // This reads through getBoolean under group "general", a different path from
        // getGaeaBoolConfig, so its key is not affected by that helper.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "334955644")) {
            return (boolean) surgeon.surgeon$dispatch("334955644", new Object[0]);
        }

        //开启最近访问
        return GaeaConfigInterface.getInstance()
            .getBoolean(
                "general",
                "odyssey_enable_recent_history_android",
                true
            );
    }

    /**
     * 聊天界面滑动开启开关
     */
    public static boolean isChatSwipeOpenSettingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-315486191")) {
            return (boolean) surgeon.surgeon$dispatch("-315486191", new Object[0]);
        }

        // Java evaluates arguments before the call, so AbTestFlags.isSpecialRunningMode() runs on
        // every call to this method. It runs before the lookup and whatever the lookup later
        // returns. Moving it would change when that check happens.
        return getGaeaBoolConfig(
            "enable_chat_swipe_open_setting_android",
            AbTestFlags.isSpecialRunningMode(),
            false
        );
    }

    public static boolean isWkChatContextAwareEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-401410686")) {
            return (boolean) surgeon.surgeon$dispatch("-401410686", new Object[0]);
        }

        // isSwitchDefaultOn() is evaluated on every call, before getGaeaBoolConfig runs, so its
        // cost and any side effects come with each read of this switch.
        return getGaeaBoolConfig("enable_wk_chat_context_aware_android", isSwitchDefaultOn(), false);
    }

    public static boolean isDefaultEmotionGifFileNameFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-236135388")) {
            return (boolean) surgeon.surgeon$dispatch("-236135388", new Object[0]);
        }

        return getGaeaBoolConfig("fix_default_emotion_gif_file_name_android", false, true);
    }

    /**
     * 修复ImMsg撤回
     */
    public static boolean isFixMsgRecallEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2093496675")) {
            return (boolean) surgeon.surgeon$dispatch("2093496675", new Object[0]);
        }

        return getGaeaBoolConfig("fix_msg_recall_1120_android", true, false);
    }

    /**
     * IM 文本表情界面交互优化
     */
    public static boolean isFixTextEmotionUiEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1303909933")) {
            return (boolean) surgeon.surgeon$dispatch("-1303909933", new Object[0]);
        }

        return getGaeaBoolConfig("fix_text_emotion_ui_android", false, true);
    }

    /**
     * 推荐知识库个人知识库是否开启
     */
    public static boolean isOrgWikiPersonalEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1859699760")) {
            return (boolean) surgeon.surgeon$dispatch("-1859699760", new Object[0]);
        }

        // Same getBoolean path under group "general" as isRecentHistoryEnabled, with a literal
        // true as the last argument.
        return GaeaConfigInterface.getInstance()
            .getBoolean(
                "general",
                "org_wiki_personal_enable",
                true
            );
    }

    public static boolean isSecretChatShieldWhiteEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1004127284")) {
            return (boolean) surgeon.surgeon$dispatch("-1004127284", new Object[0]);
        }

        return isFlagEnabled("secret_chat_shield_white");
    }

    /**
     * 教育版消息是否展示已读/未读
     */
    public static boolean isEduMsgReadIndicatorEnabled(final long msgTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1409164668")) {
            // msgTime is autoboxed here, so a dispatch handler finds a Long at index 0 of the
            // argument array rather than a primitive.
            return (boolean) surgeon.surgeon$dispatch("1409164668", new Object[]{msgTime});
        }

        // The key names a disable switch, so its answer is negated. If isEnabledFor reports true
        // for this msgTime, the method returns false and the read state is hidden. If it reports
        // false, the method returns true. Because msgTime is passed through, two messages with
        // different times can get different answers.
        return !GaeaConfigInterface.getInstance()
            .isEnabledFor(
                GaeaConfigKey.EDU_MSG_ALL_SHOW_READ_DISABLE,
                msgTime,
                false
            );
    }

    /**
     * 转发精简卡片
     */
    public static boolean isMessageFineCardForwardEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "994646770")) {
            return (boolean) surgeon.surgeon$dispatch("994646770", new Object[0]);
        }

        return FeatureSwitch2.getGaeaBoolConfig("message_fine_card_forward_v2_android", false, false);
    }

    /**
     * <pre>
     *     是否enable：msg草稿B功能。
     * </pre>
     */
    public static boolean isRichEditDraftEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "344637022")) {
            return (boolean) surgeon.surgeon$dispatch("344637022", new Object[0]);
        }

        return getGaeaBoolConfig("rich_edit_draft_android", false, false);
    }

    public static boolean isSearchDocSupported() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-304690667")) {
            return (boolean) surgeon.surgeon$dispatch("-304690667", new Object[0]);
        }

        // 走gaea
        return FeatureSwitch2.getGaeaBoolConfig("support_search_doc_android", false, false);
    }

    public static boolean isChatV2FirstScreenInitEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1728207990")) {
            return (boolean) surgeon.surgeon$dispatch("1728207990", new Object[0]);
        }

        return getGaeaBoolConfig("opt_chat_v2_first_screen_msg_init_android", false, false);
    }

    public static boolean isClassroomCoachSingleChatEntryEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-946160906")) {
            return (boolean) surgeon.surgeon$dispatch("-946160906", new Object[0]);
        }

        // This reads under group "conf". isClassroomCoachSpaceFileEntryEnabled uses the same group
        // with its own key, so the two entries are set independently.
        return GaeaConfigInterface.getInstance()
            .getBoolean(
                "conf",
                "classroom_online_coach_singlechat_entry_android",
                false
            );
    }

    /**
     * 长按菜单显示消息卡片
     */
    public static boolean isLongClickMenuCardEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1297177781")) {
            return (boolean) surgeon.surgeon$dispatch("1297177781", new Object[0]);
        }

        return FeatureSwitch2.getGaeaBoolConfig("long_click_menu_card_show_android", false, false);
    }

    /**
     * 启用延迟刷新
     */
    public static boolean isDelayRefreshEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1667289147")) {
            return (boolean) surgeon.surgeon$dispatch("-1667289147", new Object[0]);
        }

        return getGaeaBoolConfig("enable_delay_refresh_0908_android", true, true);
    }

    /**
     * 转发时收件人展示方式
     *
     * @return false 为弹窗内收件人，true 悬浮在弹窗外
     */
    public static boolean isForwardRecipientOverlayEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1291303801")) {
            return (boolean) surgeon.surgeon$dispatch("1291303801", new Object[0]);
        }

        // 走gaea
        return FeatureSwitch2.getGaeaBoolConfig("enable_forward_recipient_overlay_android", false, false);
    }

    public static boolean isLocationRequestOnTaopaiEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-496884794")) {
            return (boolean) surgeon.surgeon$dispatch("-496884794", new Object[0]);
        }

        // ConfigDefaults.isFeatureDefaultOn() is evaluated on every call, before the lookup, so
        // changing what it returns changes this switch's argument too.
        return getGaeaBoolConfig("enable_location_request_on_taopai_android", ConfigDefaults.isFeatureDefaultOn(), true);
    }

    /**
     * 切换分组后是否立刻刷新
     */
    public static boolean isRefreshCategoryWithConfigEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "987362650")) {
            return (boolean) surgeon.surgeon$dispatch("987362650", new Object[0]);
        }

        return FeatureSwitch2.getGaeaBoolConfig("enable_refresh_category_with_config_android", false, true);
    }

    /**
     * 词条引入带Tip
     */
    public static boolean isWikiWordsTipEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-747812261")) {
            return (boolean) surgeon.surgeon$dispatch("-747812261", new Object[0]);
        }

        // This switch shares ConfigDefaults.isFeatureDefaultOn() with
        // isLocationRequestOnTaopaiEnabled. A change to that method affects both switches.
        return FeatureSwitch2.getGaeaBoolConfig("enable_wiki_words_tip_0829_android", ConfigDefaults.isFeatureDefaultOn(), true);
    }

    /**
     * 默认表情包EmotionAuthMediaId脏数据治理
     */
    public static boolean isDefaultEmotionPackageAuthMediaIdFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1244351826")) {
            return (boolean) surgeon.surgeon$dispatch("1244351826", new Object[0]);
        }

        // This switch reads DoraemonSwitch under group "im" rather than the Gaea helpers used
        // elsewhere in the class. Setting the same key through Gaea does not affect it.
        return DoraemonSwitch.isFeatureOpen("im", "fix_default_emotion_package_auth_media_id_android", true);
    }

    public static boolean isFixMsgTimeRowBlankClickEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-679945651")) {
            return (boolean) surgeon.surgeon$dispatch("-679945651", new Object[0]);
        }

        return getGaeaBoolConfig("fix_msg_time_row_blank_click_0916_android", false, false);
    }

    /**
     * 引入文本快捷回复
     */
    public static boolean isFixTextMsgQuickReplyEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1819888580")) {
            return (boolean) surgeon.surgeon$dispatch("1819888580", new Object[0]);
        }

        return getGaeaBoolConfig("fix_text_msg_quick_reply_1120_android", true, false);
    }

    /**
     * 新版文档面板启动链接
     */
    public static String getDocPanelUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-845344661")) {
            return (String) surgeon.surgeon$dispatch("-845344661", new Object[0]);
        }

        // The key is read under group "doc" with empty text as the third argument. Callers that
        // build a link from the result need to handle empty text as well as a null from the
        // dispatch branch.
        return GaeaConfigInterface.getInstance()
            .getStringWithFlag(
                "doc",
                "im_panel_doc_url_config",
                "",
                true
            );
    }

    /**
     * <pre>
     *     卡片消息角标展示开关
     * </pre>
     */
    public static boolean isCardMsgWatermarkEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-525468896")) {
            return (boolean) surgeon.surgeon$dispatch("-525468896", new Object[0]);
        }

        return getGaeaBoolConfig("card_msg_watermark_enable_android", false, true);
    }

    /**
     * 是否支持智能群
     */
    public static boolean isSmartGroupShown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2049542770")) {
            return (boolean) surgeon.surgeon$dispatch("2049542770", new Object[0]);
        }

        // This value is read through ConfigReader2 with a StringIds entry rather than a Gaea key.
        // Its true argument is the only literal given for it here.
        return ConfigReader2.readBoolean(
            StringIds.is_show_smart_group,
            true);
    }

    public static boolean isGroupFrozenV3Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1417842803")) {
            return (boolean) surgeon.surgeon$dispatch("1417842803", new Object[0]);
        }

        // Like the other isFlagEnabled switches, this one passes only a key, so there is no
        // per-call literal to adjust here.
        return isFlagEnabled("group_frozen_v3_android");
    }

    /**
     * 富输入框剪贴板意图面板与直接发送开关
     */
    public static boolean isRichInputClipboardDirectSendEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1779405478")) {
            return (boolean) surgeon.surgeon$dispatch("-1779405478", new Object[0]);
        }

        return getGaeaBoolConfig(
            "rich_input_clipboard_direct_send_enable_android",
            false, false);
    }

    public static boolean isSilenceMsgSupported() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-636235059")) {
            return (boolean) surgeon.surgeon$dispatch("-636235059", new Object[0]);
        }

        return getGaeaBoolConfig("is_support_silence_msg_android", true, true);
    }

    public static boolean isDeviceFeatureSupported() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1231313448")) {
            return (boolean) surgeon.surgeon$dispatch("1231313448", new Object[0]);
        }

        // The result comes straight from DeviceFeature.isSupported(), with no config key involved.
        return DeviceFeature.isSupported();
    }

    public static boolean isClassroomCoachSpaceFileEntryEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2033936293")) {
            return (boolean) surgeon.surgeon$dispatch("-2033936293", new Object[0]);
        }

        return GaeaConfigInterface.getInstance()
            .getBoolean(
                "conf",
                "classroom_online_coach_space_file_entry_android",
                false
            );
    }

    public static boolean isQuickPraiseVisibleEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "379906096")) {
            return (boolean) surgeon.surgeon$dispatch("379906096", new Object[0]);
        }

        return getGaeaBoolConfig("en_set_quick_praise_visible", false, false);
    }

    /**
     * <pre>
     *     卡片源消息水印开关
     * </pre>
     */
    public static boolean isCardWatermarkEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1107248863")) {
            return (boolean) surgeon.surgeon$dispatch("-1107248863", new Object[0]);
        }

        // The blank line before the closing brace does not change the result, which is the
        // helper's return value alone.
        return getGaeaBoolConfig("enable_card_watermark_0908_android", true, false);

    }

    public static boolean isDigitalEmployeeExcludeCountEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1282701978")) {
            return (boolean) surgeon.surgeon$dispatch("1282701978", new Object[0]);
        }

        // Same four-argument getBooleanWithFlag form under group "im". The two trailing booleans
        // are positional.
        return GaeaConfigInterface.getInstance()
            .getBooleanWithFlag(
                "im",
                "enable_digital_employee_exclude_count_android",
                false,
                true
            );
    }

    /**
     * <pre>
     *     转发时回复不带引用消息
     * </pre>
     */
    public static boolean isForwardReplyWithoutQuoteEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2039975004")) {
            return (boolean) surgeon.surgeon$dispatch("-2039975004", new Object[0]);
        }

        return getGaeaBoolConfig("forward_reply_without_quote_android", false, false);
    }

    /**
     * 长消息折叠展开
     */
    public static boolean isLongMessageCollapseExpandEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-158490077")) {
            return (boolean) surgeon.surgeon$dispatch("-158490077", new Object[0]);
        }

        return getGaeaBoolConfig("enable_long_message_collapse_expand_android", false, false);
    }

    public static boolean isRefreshCopiedAtGroupNickEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "649974285")) {
            return (boolean) surgeon.surgeon$dispatch("649974285", new Object[0]);
        }

        return getGaeaBoolConfig("enable_refresh_copied_at_group_nick_android", false, false);

    }

    /**
     * <pre>
     *     tab颜色修复
     * </pre>
     */
    public static boolean isTabBackgroundFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "342971627")) {
            return (boolean) surgeon.surgeon$dispatch("342971627", new Object[0]);
        }

        return getGaeaBoolConfig("enable_tab_background_fix_0807_android", true, true);
    }

    /**
     * <pre>
     *     解散群icon丢失修复
     * </pre>
     */
    public static boolean isDeleteGroupIconHiddenFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1959697274")) {
            return (boolean) surgeon.surgeon$dispatch("1959697274", new Object[0]);
        }

        // ConfigDefaults.isDefaultOn() is evaluated on every call, and isAiFeedbackShown passes
        // the same value, so the two switches move together when it changes.
        return getGaeaBoolConfig("fix_delete_group_icon_not_show_android", ConfigDefaults.isDefaultOn(), true);
    }

    /**
     * <pre>
     *     消息支持转钉钉翻译
     * </pre>
     *
     * @return true-支持翻译
     */
    public static boolean isMsgToDingTranslateEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-613167587")) {
            return (boolean) surgeon.surgeon$dispatch("-613167587", new Object[0]);
        }

        // || short-circuits. Whenever isPlatformFeatureAvailable() is true the result is true and
        // the config key is not read. The key decides the result only when that check is false.
        // With the check false and the key true, the result is true.
        return isPlatformFeatureAvailable() ||
            getGaeaBoolConfig("fix_msg_to_ding_can_translate_android", true, false);
    }

    public static boolean isThreadDetailInputInteractionFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1365406958")) {
            return (boolean) surgeon.surgeon$dispatch("-1365406958", new Object[0]);
        }

        return getGaeaBoolConfig("fix_thread_detail_input_interaction_android", false, false);
    }

    /**
     * <pre>
     *     分组动效开关
     * </pre>
     */
    public static boolean isCategoryExpandableAnimEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "167773770")) {
            return (boolean) surgeon.surgeon$dispatch("167773770", new Object[0]);
        }

        // The config key names a disable switch, so it is negated. The animation runs only when
        // enableCategoryExpand() is true and the disable key reads false. If
        // enableCategoryExpand() is false, the key is not read at all and the result is false.
        return enableCategoryExpand() && !getGaeaBoolConfig("category_expandable_anim_disable_android", false, true);
    }

    public static boolean isEmbraceUploadLocalFileTipsEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "921588131")) {
            return (boolean) surgeon.surgeon$dispatch("921588131", new Object[0]);
        }

        return isFlagEnabled("is_embrace_upload_local_file_tips_android");
    }

    public static boolean isTaopaiSdkFullScreenOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "244983361")) {
            return (boolean) surgeon.surgeon$dispatch("244983361", new Object[0]);
        }

        return isFlagEnabled("taopai_sdk_full_screen_opt_android");
    }

    /**
     * <pre>
     *     富文本编辑中承接富文本格式
     * </pre>
     */
    public static boolean isRichInputMarkdownEditModeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "219273647")) {
            return (boolean) surgeon.surgeon$dispatch("219273647", new Object[0]);
        }

        return FeatureSwitch2.getGaeaBoolConfig("rich_input_markdown_edit_mode_enable_android", false, false);
    }

    public static boolean isDefaultSwitchOn() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "537496813")) {
            return (boolean) surgeon.surgeon$dispatch("537496813", new Object[0]);
        }

        // Apart from the dispatch hook, the result is exactly
        // ImGrayConfig.isConversationCategoryEnabled(), so this switch follows that method.
        return ImGrayConfig.isConversationCategoryEnabled();
    }

    public static boolean isAiFeedbackShown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1358864214")) {
            return (boolean) surgeon.surgeon$dispatch("1358864214", new Object[0]);
        }

        // The third argument is ConfigDefaults.isDefaultOn(), the same source used by
        // isDeleteGroupIconHiddenFixEnabled. It is evaluated on every call.
        return GaeaConfigInterface.getInstance()
            .getBooleanWithFlag(
                "im",
                "show_ai_feedback_1211_android",
                ConfigDefaults.isDefaultOn(),
                true
            );
    }

    public static boolean isCardTextSelectEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1135676136")) {
            return (boolean) surgeon.surgeon$dispatch("1135676136", new Object[0]);
        }

        return getGaeaBoolConfig("enable_2950_card_text_select_android", false, true);
    }

    /**
     * <pre>
     *     逻辑层一些卡片在RV中自适应宽
     * </pre>
     */
    public static boolean isCardWidthAdaptiveInRvEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "818124608")) {
            return (boolean) surgeon.surgeon$dispatch("818124608", new Object[0]);
        }

        return getGaeaBoolConfig("enable_card_width_adaptive_in_rv_android", true, true);
    }

    /**
     * 是否支持转发消息给聊天机器人
     */
    public static boolean isForwardToRobotEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1918514995")) {
            return (boolean) surgeon.surgeon$dispatch("1918514995", new Object[0]);
        }

        // isSwitchDefaultOn() is evaluated before the lookup on each call, and
        // isWkChatContextAwareEnabled uses the same source.
        return getGaeaBoolConfig(
                "enable_forward_to_robot_android",
                isSwitchDefaultOn(),
                true);
    }

    /**
     * <pre>
     * 开启低功耗设备引导
     * </pre>
     */
    public static boolean isLowPowerGuideEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1509078410")) {
            return (boolean) surgeon.surgeon$dispatch("1509078410", new Object[0]);
        }

        // Same four-argument form under group "general", with both trailing booleans true.
        return GaeaConfigInterface.getInstance()
            .getBooleanWithFlag(
                "general",
                "enable_low_power_guide_android",
                true,
                true
            );
    }

    public static boolean isExclusiveEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1331155241")) {
            return (boolean) surgeon.surgeon$dispatch("-1331155241", new Object[0]);
        }

        // The result is whatever the exclusive interface reports. getInstance() is dereferenced
        // directly, so it must return an instance.
        return ExclusiveInterface.getInstance().isExclusive();
    }
}
