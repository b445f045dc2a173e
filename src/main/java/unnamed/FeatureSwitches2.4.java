package unnamed;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Static feature switches. Each method first lets the hot-patch hook answer for it, and only then
 * evaluates its local config checks. Nothing here caches a result, so every call re-reads the hook
 * and the config.
 */
public class FeatureSwitches2 {

    // Hot-patch hook: when a patch supports a method, the call is dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    /**
     * Volatile, so a value written on one thread is visible to readers on other threads without
     * locking.
     */
    public static volatile String host;
    /**
     * On only when both the sticker check and its own config key hold.
     */
    public static boolean enableTabDropDownFloat() {
        // The static hook is read once into a local so that the support check and the dispatch use
        // the same instance, even if the field is reassigned between them. Every method below
        // repeats this step.
        ISurgeon iSurgeon = $surgeonFlag;
        // When the hook supports this id, the patched result is returned and none of the checks
        // below run, including any gating switch. Each method has its own id string, and dispatch
        // is looked up by that string.
        if (InstrumentAPI.support(iSurgeon, "701888985")) {
            // The patched result is unboxed directly. A null result throws NullPointerException
            // and a non-Boolean result throws ClassCastException. The empty array is passed
            // because the method takes no arguments. The same applies to every boolean switch in
            // this class.
            return ((Boolean) iSurgeon.surgeon$dispatch("701888985", new Object[0])).booleanValue();
        }
        // Short-circuit: the config key is not read at all when isDingkitBarStickerEnabled() is
        // false.
        if (!isDingkitBarStickerEnabled() || !getGaeaBoolConfig("en_tab_drop_down_float_android", ConfigDefaults.primaryDefault(), true)) {
            return false;
        }
        return true;
    }

    public static boolean enableWukongBotOrg() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "753794597")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("753794597", new Object[0])).booleanValue();
        }
        // The second argument comes from AbTestFlags.isSpecialRunningMode(), so it is evaluated at
        // call time rather than fixed as it is in the literal-argument switches.
        if (getGaeaBoolConfig("enable_wukong_bot_org_android", AbTestFlags.isSpecialRunningMode(), false)) {
            return true;
        }
        return false;
    }

    public static boolean fixDingAttachmentNpeCrash() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2072411304")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2072411304", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("fix_ding_attachment_npe_crash", true, true)) {
            return true;
        }
        return false;
    }

    public static boolean fixMsgTranslation() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-58733203")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-58733203", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("fix_msg_translation_0925_android", true, false)) {
            return true;
        }
        return false;
    }

    public static boolean fixToolbarBackground() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1087420652")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1087420652", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("fix_toolbar_background_1010_android", true, false)) {
            return true;
        }
        return false;
    }

    public static boolean enableCategoryExpand() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1070362108")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1070362108", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("category_expand_enable_android", false, true)) {
            return true;
        }
        return false;
    }

    /**
     * The result comes entirely from ImGrayConfig. This class reads no key of its own for it.
     */
    public static boolean isMsgBackupRequestOptV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1114117147")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1114117147", new Object[0])).booleanValue();
        }
        if (ImGrayConfig.isMsgBackupRequestOptV2()) {
            return true;
        }
        return false;
    }

    public static boolean closeAccountPushSysMsg() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1292150204")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1292150204", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.q().j(GaeaConfigKey.FUNC_ACCOUNT_CLOSE_PUSH_SYS_MSG, false)) {
            return true;
        }
        return false;
    }

    /**
     * Requires both the general gate and the A/B flag.
     */
    public static boolean enableRichInputMarkdownPaste() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1059056797")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1059056797", new Object[0])).booleanValue();
        }
        // Short-circuit: the A/B flag is not consulted when isFeatureGateEnabled() is false.
        if (!isFeatureGateEnabled() || !AbTestFlags.isRichInputMarkdownPasteEnabled()) {
            return false;
        }
        return true;
    }

    public static boolean optConvCategoryRpc() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2097188448")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2097188448", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("opt_conv_category_rpc_1010_android", false, false)) {
            return true;
        }
        return false;
    }

    public static boolean enableA2uiCardForwardStatusCheck() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1774643035")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1774643035", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("enable_a2ui_card_forward_flow_status_check_android", true, true)) {
            return true;
        }
        return false;
    }

    public static boolean enableDingkitConfigChangeReset() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "130027960")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("130027960", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("enable_dingkit_config_change_reset_android", true, true)) {
            return true;
        }
        return false;
    }

    public static boolean enableFullScreenEmotionAnim() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1362852423")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1362852423", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.q().n("im", "enable_full_screen_emotion_anim_android", false, false)) {
            return true;
        }
        return false;
    }

    /**
     * Two keys, with the disable key taking precedence over the enable key.
     */
    public static boolean enableManualSummaryOpt() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-859193814")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-859193814", new Object[0])).booleanValue();
        }
        // Checked first so that it overrides everything after it. For example, disable=true and
        // enable=true gives false. The enable key is read only when this one is off.
        if (getGaeaBoolConfig("disable_manual_mode_cancel_auto_close", false, true)) {
            return false;
        }
        if (getGaeaBoolConfig("enable_manual_summary_opt_android", true, true)) {
            return true;
        }
        return false;
    }

    /**
     * On only when isDefaultSwitchOn() holds and the remember-temp-tab key is also on.
     */
    public static boolean enableRememberTempTab() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2075353473")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2075353473", new Object[0])).booleanValue();
        }
        // Short-circuit: the config key is not read when isDefaultSwitchOn() is false.
        if (!isDefaultSwitchOn() || !getGaeaBoolConfig("enable_remember_temp_tab_android", ConfigDefaults.secondaryDefault(), true)) {
            return false;
        }
        return true;
    }

    public static boolean enableTextKeyToCard() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1379382008")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1379382008", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("en_text_key_to_card_android", false, false)) {
            return true;
        }
        return false;
    }

    public static boolean enableWukongChatAwareV2() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1392118930")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1392118930", new Object[0])).booleanValue();
        }
        // The second argument comes from isSwitchDefaultOn() and is evaluated on every call. The
        // same holds for enableWukongContextAware.
        if (getGaeaBoolConfig("enable_wukong_chat_aware_v2", isSwitchDefaultOn(), true)) {
            return true;
        }
        return false;
    }

    public static boolean fixDingCardBg() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2073116394")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2073116394", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("fix_ding_card_bg_1120_android", true, false)) {
            return true;
        }
        return false;
    }

    public static boolean fixMsgUnreadMemberList() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1235772747")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1235772747", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("fix_msg_unread_member_list_not_show_android", false, true)) {
            return true;
        }
        return false;
    }

    public static boolean fixToolbarStickyTopicBubble() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1329291990")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1329291990", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("fix_toolbar_sticky_topic_bubble_android", false, false)) {
            return true;
        }
        return false;
    }

    /**
     * Returns a configured text rather than a flag.
     */
    public static String getAiAgentAutoReplySaveTextSuccess() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "991608096")) {
            // The patched result is cast, not unboxed. A null from the patch is returned as null,
            // and a non-String result throws ClassCastException.
            return (String) iSurgeon.surgeon$dispatch("991608096", new Object[0]);
        }
        return GaeaConfigInterface.q().B("general", "ai_agent_auto_reply_save_text_success", "", false);
    }

    /**
     * The result comes entirely from ImGrayConfig. This class reads no key of its own for it.
     */
    public static boolean isSessionCategoryFriendEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1538940314")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1538940314", new Object[0])).booleanValue();
        }
        if (ImGrayConfig.isSessionCategoryFriend()) {
            return true;
        }
        return false;
    }

    public static boolean isEmotionSearchOffline() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2045672470")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2045672470", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("is_emotion_search_offline_android", ConfigDefaults.primaryDefault(), true)) {
            return true;
        }
        return false;
    }

    public static boolean isAccountV3NoticeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1622050277")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1622050277", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.q().j(GaeaConfigKey.FUNC_ACCOUNT_V3_NOTICE, false)) {
            return true;
        }
        return false;
    }

    public static boolean msgCategorySupportV2() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-59174746")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-59174746", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("msg_category_support_v2_android", true, true)) {
            return true;
        }
        return false;
    }

    /**
     * The correction A/B flag overrides this switch.
     */
    public static boolean richInputPredictionV2() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1146566884")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1146566884", new Object[0])).booleanValue();
        }
        // While correction is on, prediction v2 is always off, whatever its own key holds. The
        // prediction key is read only when correction is off.
        if (AbTestFlags.isRichInputCorrectionEnabled()) {
            return false;
        }
        if (getGaeaBoolConfig("rich_input_prediction_v2_android", false, false)) {
            return true;
        }
        return false;
    }

    public static boolean isSystemShareToDingtalkOpt() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1913733458")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1913733458", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.q().j(GaeaConfigKey.IM_SYSTEM_SHARE_TO_DINGTALK_OPT, true)) {
            return true;
        }
        return false;
    }

    public static boolean updateConvSettingFavorite() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "509962994")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("509962994", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("update_conv_setting_favorite_0925_android", ConfigDefaults.primaryDefault(), false)) {
            return true;
        }
        return false;
    }

    public static boolean showAiSummaryIn2950Card() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1903938214")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1903938214", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.q().n("im", "show_ai_summary_in_2950_card_1211_android", ConfigDefaults.primaryDefault(), true)) {
            return true;
        }
        return false;
    }

    public static boolean enableA2uiCardPhase1Menu() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2132083187")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2132083187", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("enable_a2ui_card_phase1_menu_android", true, false)) {
            return true;
        }
        return false;
    }

    public static boolean enableCategoryMultiSelect() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "288385214")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("288385214", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("enable_category_multi_select_android", true, false)) {
            return true;
        }
        return false;
    }

    public static boolean fixGapFillMsglistReload() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1990541566")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1990541566", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("fix_gap_fill_msglist_reload_android", false, false)) {
            return true;
        }
        return false;
    }

    public static boolean enableMemberDigitalEmployeeTagV2() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "621348047")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("621348047", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.q().n("im", "enable_member_digital_employee_tag_v2_android", false, true)) {
            return true;
        }
        return false;
    }

    public static boolean enableRemoveLuckyTime() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-990939279")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-990939279", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.q().n("general", "realm_and_enable_remove_lucky_time", false, false)) {
            return true;
        }
        return false;
    }

    public static boolean enableThreadSummaryPreload() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1936613552")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1936613552", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("enable_thread_summary_preload_android", false, false)) {
            return true;
        }
        return false;
    }

    public static boolean enableWukongContextAware() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "259299283")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("259299283", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("enable_wukong_context_aware_android", isSwitchDefaultOn(), true)) {
            return true;
        }
        return false;
    }

    public static boolean fixDingKitBadgeTalkback() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-917416513")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-917416513", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("fix_ding_kit_badge_talkback_android", false, false)) {
            return true;
        }
        return false;
    }

    public static boolean fixMultiSelectCheckbox() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1219280957")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1219280957", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("fix_multi_select_checkbox_1020_android", true, false)) {
            return true;
        }
        return false;
    }

    public static boolean fixToolbarStickyImmersiveBg() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1149536031")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1149536031", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("fix_toolbar_sticky_immersive_bg_android", false, false)) {
            return true;
        }
        return false;
    }

    /**
     * Same shape as getAiAgentAutoReplySaveTextSuccess, but reads a different key in the same
     * namespace.
     */
    public static String getAiAgentAutoReplySaveText() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1035975021")) {
            // A null from the patch is returned as is, and a non-String result throws
            // ClassCastException.
            return (String) iSurgeon.surgeon$dispatch("-1035975021", new Object[0]);
        }
        return GaeaConfigInterface.q().B("general", "ai_agent_auto_reply_save_text", "", false);
    }

    /**
     * Delegates the whole decision to isFlagEnabled with this key. No other condition applies.
     */
    public static boolean enableChatAvatarDoubleClick() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1459809012")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1459809012", new Object[0])).booleanValue();
        }
        return isFlagEnabled("chat_avatar_double_click_1007_android");
    }

    /**
     * The key read here is a disable switch, so the result is its inverse. A true read turns the
     * store off, and a false read turns it on.
     */
    public static boolean isEmotionStoreEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1211987251")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1211987251", new Object[0])).booleanValue();
        }
        // The negation is deliberate. Dropping it would flip the switch for every user.
        if (!getGaeaBoolConfig("emotion_store_disabled_android", false, false)) {
            return true;
        }
        return false;
    }

    public static boolean isAccountV3OfflineWork() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "305931525")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("305931525", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.q().j(GaeaConfigKey.FUNC_ACCOUNT_V3_OFFLINE_WORK, false)) {
            return true;
        }
        return false;
    }

    public static boolean enableMsgFileContentStatusCheck() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1474128641")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1474128641", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("msg_enable_file_content_status_check_android", true, false)) {
            return true;
        }
        return false;
    }

    public static boolean isRichTextAtEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1705635927")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1705635927", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.q().j(GaeaConfigKey.RICH_TEXT_AT_ENABLE, false)) {
            return true;
        }
        return false;
    }

    public static boolean isTaopaiCompositorDowngrade() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "693956629")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("693956629", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.q().j(GaeaConfigKey.TAOPAI_COMPOSITOR_DOWNGRADE, false)) {
            return true;
        }
        return false;
    }

    public static boolean optConvFilter() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1939852868")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1939852868", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("opt_conv_filter_0306_android", true, true)) {
            return true;
        }
        return false;
    }

    public static boolean enableA2uiCardReceiverBg() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1826639764")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1826639764", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("enable_a2ui_card_receiver_bg_android", true, false)) {
            return true;
        }
        return false;
    }

    public static boolean enableChangeNewExtGroupType() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-177209683")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-177209683", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("enable_change_new_ext_group_type_android", ConfigDefaults.secondaryDefault(), true)) {
            return true;
        }
        return false;
    }

    /**
     * Depends on the V3 remove-ding switch. This one can be on only when
     * isDingKitV3RemoveDingEnabled() is also on.
     */
    public static boolean enableDingKitOldStyleRemoveDing() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "912910897")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("912910897", new Object[0])).booleanValue();
        }
        // Short-circuit: the general-namespace key is not read when the V3 switch is off.
        if (!isDingKitV3RemoveDingEnabled() || !GaeaConfigInterface.q().n("general", "enable_ding_kit_old_style_remove_ding_android", true, true)) {
            return false;
        }
        return true;
    }

    public static boolean enableMenuLayoutMeasureOpt() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2112818975")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2112818975", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("enable_menu_layout_measure_opt_android", true, false)) {
            return true;
        }
        return false;
    }

    public static boolean enableRemoveVoiceInputMenuEntry() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1240604898")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1240604898", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("enable_remove_voice_input_menu_entry_android", false, false)) {
            return true;
        }
        return false;
    }

    /**
     * Depends on the profile prompt v2 switch.
     */
    public static boolean enableToolbarAgentUi() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2077111169")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2077111169", new Object[0])).booleanValue();
        }
        // Short-circuit: the toolbar key is read only when isAtProfilePromptV2Enabled() is true.
        if (!isAtProfilePromptV2Enabled() || !getGaeaBoolConfig("enable_toolbar_agent_ui_android", true, true)) {
            return false;
        }
        return true;
    }

    public static boolean fixDingkitbarDocShowStatus() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-588495959")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-588495959", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("fix_dingkitbar_doc_show_status_android", true, true)) {
            return true;
        }
        return false;
    }

    public static boolean fixMultiSelectState() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-290042015")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-290042015", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("fix_multi_select_state_1020_android", true, false)) {
            return true;
        }
        return false;
    }

    public static boolean fixTopicEmotionGroupNick() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2081561375")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2081561375", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("fix_topic_emotion_group_nick_android", false, false)) {
            return true;
        }
        return false;
    }

    public static boolean enableChatDetailMarkdownToRichText() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "477412442")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("477412442", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("chat_detail_markdown_to_rich_text_0122_android", ConfigDefaults.secondaryDefault(), true)) {
            return true;
        }
        return false;
    }

    public static boolean isAiSearchEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1732497635")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1732497635", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.q().j(GaeaConfigKey.SEARCH_IS_ENABLE_AI_SEARCH, false)) {
            return true;
        }
        return false;
    }

    public static boolean isAccountV3Org() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1041423691")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1041423691", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.q().j(GaeaConfigKey.FUNC_ACCOUNT_V3_ORG, false)) {
            return true;
        }
        return false;
    }

    /**
     * Delegates the whole decision to isFlagEnabled with this key. No other condition applies.
     */
    public static boolean enableMsgExternalArchive() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1764265632")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1764265632", new Object[0])).booleanValue();
        }
        return isFlagEnabled("msg_external_archive_0907_android");
    }

    public static boolean enableRichtextEditorOffline() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1945391564")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1945391564", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("enable_richtext_editor_offline_android", true, false)) {
            return true;
        }
        return false;
    }

    /**
     * Delegates to AtAllPolicy. The only local decision is the literal argument passed.
     */
    public static boolean isAtAllPolicyEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1030817355")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1030817355", new Object[0])).booleanValue();
        }
        return AtAllPolicy.isEnabled(true);
    }

    public static boolean optDoLater() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1295998894")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1295998894", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("opt_do_later_1219_android", false, false)) {
            return true;
        }
        return false;
    }

    public static boolean showConfChatInputTools() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2059985686")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2059985686", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.q().m("conf", "show_conf_chat_input_tools_260407", false)) {
            return true;
        }
        return false;
    }

    public static boolean createGroupReportOpt() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1028781564")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1028781564", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.q().n("im", "create_group_report_opt_android", false, true)) {
            return true;
        }
        return false;
    }

    public static boolean enableA2uiCardSaveToSpacePreview() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1469297522")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1469297522", new Object[0])).booleanValue();
        }
        if (getGaeaBoolConfig("enable_a2ui_card_save_to_space_preview_android", false, true)) {
            return true;
        }
        return false;
    }
}
