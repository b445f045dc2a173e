package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.odyssey.base.OdysseyInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Holds only static members, and apart from the five cache fields below no method keeps state, so
 * every switch read goes back to configuration on each call.
 */
public class ChatFeatureSwitches {
    /**
     * Each instrumented method passes this handler and its own string id to InstrumentAPI.support;
     * when support reports a match, the method returns the Boolean from surgeon$dispatch and skips
     * its body, so an edit to a body has no effect while a handler claims that id.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Memo for isGroupTagFixEnabled: null until the first call, then the value read at that time;
     * being public, it can be set back to null by other code to force a new read.
     */
    public static Boolean groupTagFixCache;
    /**
     * Memo for isSessionCategoryV3Enabled; filled from DoraemonSwitch only after the
     * ImConfigManager check passes, and it stays null for as long as that check fails.
     */
    public static Boolean sessionCategoryV3Cache;
    /**
     * Memo for isAdjustDownloadMenuPositionEnabled, filled on the first call with default true and
     * forceRefresh true.
     */
    public static Boolean adjustDownloadMenuPositionCache;
    /**
     * Memo for isHomeDataLoaderEventButlerOptEnabled, filled on the first call with default true
     * and forceRefresh true.
     */
    public static Boolean homeDataLoaderEventButlerCache;
    /**
     * Memo for isAtRoleInRealComMessageEnabled, filled on the first call through
     * isNamedSwitchEnabled, that is with default true and forceRefresh false.
     */
    public static Boolean atRoleInRealComMessageCache;

    // Chat v2 keys are only honoured while the chat v2 architecture alignment switch is on.
    public static boolean isConfigSwitchEnabled(String configKey, boolean defaultSwitchValue, boolean forceRefresh) {
        // The hook is checked before anything else, so a handler for this id replaces the whole
        // lookup, including the empty-key and chat v2 rules below; the two booleans are boxed
        // because surgeon$dispatch takes an Object array.
        if (InstrumentAPI.support($surgeonFlag, "123170059")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("123170059", new Object[]{configKey, Boolean.valueOf(defaultSwitchValue), Boolean.valueOf(forceRefresh)})).booleanValue();
        } else if (TextUtils.isEmpty(configKey)) {
            return false;
        } else {
            // Because && short-circuits, the alignment switch is read only for gated keys.
            // Example: "enable_chat_v2_mail_message_android" with forceRefresh false is gated;
            // with alignment off the result is false and the key itself is never read, and with
            // alignment on the key is read next, which costs two lookups.
            if (isChatV2KeyAllowed(configKey, forceRefresh) && !isChatV2ArchitectureAlignmentEnabled()) {
                return false;
            }
            // Reached for every ungated key, and for gated keys while alignment is on; the
            // caller's default and forceRefresh are handed on unchanged.
            return getImGaeaConfigSwitch(configKey, defaultSwitchValue, forceRefresh);
        }
    }

    /**
     * Shorthand for isConfigSwitchEnabled(switchName, true, false): default true and forceRefresh
     * false, so a name with a chat v2 prefix passed here is subject to the alignment gate.
     */
    public static boolean isNamedSwitchEnabled(String switchName) {
        if (InstrumentAPI.support($surgeonFlag, "1738672203")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1738672203", new Object[]{switchName})).booleanValue();
        }
        return isConfigSwitchEnabled(switchName, true, false);
    }

    /**
     * The default passed on is fixed at true, and the second argument fills the forceRefresh slot.
     * Example: isConfigSwitchWithDefault(k, false) reads k with default true and forceRefresh
     * false; isConfigSwitchWithDefault(k, true) reads it with default true and forceRefresh true,
     * which also exempts chat v2 keys from the gate.
     */
    public static boolean isConfigSwitchWithDefault(String configKey, boolean defaultSwitchValue) {
        if (InstrumentAPI.support($surgeonFlag, "-1935690895")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1935690895", new Object[]{configKey, Boolean.valueOf(defaultSwitchValue)})).booleanValue();
        }
        return isConfigSwitchEnabled(configKey, true, defaultSwitchValue);
    }

    /**
     * Single point through which the switch bodies reach getGrayBoolean; isConfigSwitchEnabled and
     * isChatV2ArchitectureAlignmentEnabled both call it, so a handler registered for this id
     * changes every read that gets this far.
     */
    public static boolean getImGaeaConfigSwitch(String configKey, boolean defaultSwitchValue, boolean forceRefresh) {
        if (InstrumentAPI.support($surgeonFlag, "2122547841")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2122547841", new Object[]{configKey, Boolean.valueOf(defaultSwitchValue), Boolean.valueOf(forceRefresh)})).booleanValue();
        }
        // The namespace is always "im"; both flags are forwarded to getGrayBoolean exactly as
        // received.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", configKey, defaultSwitchValue, forceRefresh);
    }

    // True for chat v2 keys (enable_chat_v2_/fix_chat_v2_ prefixes) that depend on the architecture alignment switch,
    // except the alignment switch itself and the monitoring keys.
    public static boolean isChatV2KeyAllowed(String configKey, boolean forceRefresh) {
        // configKey must be non-null whenever forceRefresh is false and it differs from the
        // alignment key, because startsWith is then called on it; isConfigSwitchEnabled meets this
        // by returning early on empty keys.
        if (InstrumentAPI.support($surgeonFlag, "-2006360364")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2006360364", new Object[]{configKey, Boolean.valueOf(forceRefresh)})).booleanValue();
        }
        // The || chain binds tighter than ?:, so the result is true only when every disjunct is
        // false; in particular, any call with forceRefresh true returns false, which lets a read
        // with forceRefresh true skip the gate. Example: "fix_chat_v2_item_blink_android" gives
        // false with forceRefresh true and true with forceRefresh false.
        return forceRefresh || TextUtils.equals("enable_chat_v2_architecture_alignment_android", configKey) || (!(configKey.startsWith("enable_chat_v2_") || configKey.startsWith("fix_chat_v2_")) || TextUtils.equals("enable_chat_v2_observability_parity_android", configKey) || TextUtils.equals("enable_chat_v2_message_type_monitor_android", configKey) || TextUtils.equals("enable_chat_v2_thumbnail_load_monitor_android", configKey)) ? false : true;
    }

    /**
     * Through isConfigSwitchWithDefault(key, true), which becomes isConfigSwitchEnabled(key, true,
     * true): default true, forceRefresh true, and no chat v2 prefix, so no gate.
     */
    public static boolean isMoveDebugHandlerEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-690799946")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-690799946", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("move_debug_handler_2_im_0403_android", true);
    }

    /**
     * Same route as isMoveDebugHandlerEnabled; the fix_ prefix here is not fix_chat_v2_, so the
     * alignment gate cannot apply.
     */
    public static boolean isFixMasterRecallFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "844390673")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("844390673", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_master_recall_0306_android", true);
    }

    /**
     * Default true and forceRefresh true via isConfigSwitchWithDefault; ungated key.
     */
    public static boolean isCheckBurnChatEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "633310950")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("633310950", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("check_burn_chat_android", true);
    }

    /**
     * Resolves to isConfigSwitchEnabled(key, true, true) through the shorthand.
     */
    public static boolean isLoadPresenterMemEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-249218834")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-249218834", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("load_presenter_mem_android", true);
    }

    /**
     * Calls isConfigSwitchEnabled(key, true, true) directly, which is the same read as
     * isConfigSwitchWithDefault(key, true) minus that method's hook check.
     */
    public static boolean isAlbumDownloadCrashFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1886666273")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1886666273", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_album_download_crash_android", true, true);
    }

    /**
     * Default true and forceRefresh true through isConfigSwitchWithDefault.
     */
    public static boolean isChatListDetailOnSaveOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-241828034")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-241828034", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("chat_list_detail_on_save_opt_android", true);
    }

    /**
     * Resolves to default true and forceRefresh true; this key has no _android suffix, unlike most
     * keys in this class.
     */
    public static boolean isNavPrePicParamsCidEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1544309643")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1544309643", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("nav_pre_pic_params_cid_0311", true);
    }

    /**
     * Shorthand with true, hence default true and forceRefresh true.
     */
    public static boolean isForwardDefaultTrueEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-544287319")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-544287319", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("enable_2950_forward_default_true_android", true);
    }

    /**
     * Default true and forceRefresh true through the shorthand; ungated key.
     */
    public static boolean isForwardToGroupConfFilterEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "945897529")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("945897529", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("forward_to_group_conf_filter_0828_android", true);
    }

    /**
     * Direct isConfigSwitchEnabled call with default true and forceRefresh true; the key has no
     * _android suffix.
     */
    public static boolean isChatListPageTouchOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "818034261")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("818034261", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("chat_list_page_touch_opt", true, true);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isSessionFixForOne11Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "362545255")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("362545255", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("session_fix_for_one_1_1_android", true, true);
    }

    /**
     * Uses a different accessor: getBooleanByKey with a GaeaConfigKey constant and default true,
     * so none of isConfigSwitchEnabled's rules (empty key, chat v2 gate, getGrayBoolean under
     * "im") take part.
     */
    public static boolean isDowngradeDisablePhoneSmsDingEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1856810158")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1856810158", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.DOWNGRADE_DISABLE_PHONE_SMS_DING, true);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isNotificationSwitchSyncEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1955461137")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1955461137", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_notification_switch_sync_android", true, true);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isSatellitePicUseLocalUrlEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1233668008")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1233668008", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("satellite_pic_use_local_url", true);
    }

    /**
     * Default true and forceRefresh true through isConfigSwitchWithDefault.
     */
    public static boolean isHomeEfficientModeBugfix2Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "775785512")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("775785512", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("home_efficient_mode_bugfix_2_0213_android", true);
    }

    /**
     * Same resolution as the neighbours: isConfigSwitchEnabled(key, true, true).
     */
    public static boolean isShowUpdateOwnerServerErrorEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "698732460")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("698732460", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("show_update_owner_server_error_android", true);
    }

    /**
     * The false argument only clears forceRefresh; the default passed is still true, giving
     * isConfigSwitchEnabled(key, true, false).
     */
    public static boolean isUnifyGetMsgByIdLogicEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-223481370")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-223481370", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("unify_getMsgById_logic_android", false);
    }

    /**
     * Resolves to default true and forceRefresh false; the false does not become the default.
     */
    public static boolean isTopClearOfflineEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1295406493")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1295406493", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("top_clear_offline_0829_android", false);
    }

    /**
     * Shorthand with true, so default true and forceRefresh true.
     */
    public static boolean isSmallGiftBadgeNewEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1879176067")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1879176067", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("small_gift_badge_new_android", true);
    }

    /**
     * Default true and forceRefresh true; ungated key.
     */
    public static boolean isSmallGiftConfigMenuEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "981560214")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("981560214", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("small_gift_config_menu_android", true);
    }

    /**
     * One of the few reads whose default is false, called directly with forceRefresh true.
     */
    public static boolean isFilterVideoConvEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-930602505")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-930602505", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("filter_video_conv_1026_android", false, true);
    }

    /**
     * Through isConfigSwitchWithDefault with true: default true and forceRefresh true.
     */
    public static boolean isHomeOomOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1240169253")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1240169253", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("home_oom_opt_0213_android", true);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isFoldUiFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-630475572")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-630475572", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("is_fold_ui_fix_enable_android", true, true);
    }

    /**
     * Default true with forceRefresh false; the key has no chat v2 prefix, so the gate still does
     * not apply.
     */
    public static boolean isEmotionAppendSplitEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "462331554")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("462331554", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("emotion_append_split_android", true, false);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isLongClickMenuDefaultCollapseEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1372952243")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1372952243", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("opt_long_click_menu_default_collapse_state_android", true, true);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isHonorDragOpenEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1120751273")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1120751273", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("is_honor_drag_open_1207_android", true);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isReadVoiceMsgInNewChatPageFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1974917466")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1974917466", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_read_voice_msg_in_new_chat_page_android", true, true);
    }

    /**
     * Default true and forceRefresh false, even though the argument given is false.
     */
    public static boolean isConvThreadCreateBtnEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-363471771")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-363471771", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("enable_conv_thread_create_btn_android", false);
    }

    /**
     * Resolves to isConfigSwitchEnabled(key, true, true).
     */
    public static boolean isEncryptConvTagOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "229036860")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("229036860", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("encrypt_conv_tag_opt_android", true);
    }

    /**
     * Default true and forceRefresh true through the shorthand.
     */
    public static boolean isCategoryAnimOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1017787774")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1017787774", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("category_anim_opt_0105_android", true);
    }

    /**
     * Default true and forceRefresh true; ungated key.
     */
    public static boolean isMemberOrgIconMarginFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1373413760")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1373413760", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("member_org_icon_margin_fix_android", true);
    }

    /**
     * Shorthand with true, read with default true and forceRefresh true.
     */
    public static boolean isEmailTextOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-408766278")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-408766278", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("email_text_opt_0626_android", true);
    }

    /**
     * Direct call with default true and forceRefresh true; no _android suffix on this key.
     */
    public static boolean isShowEmoCompeteIcWhenEnterChatEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1021606032")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1021606032", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("show_emo_compete_ic_when_enter_chat", true, true);
    }

    /**
     * Default true and forceRefresh true through isConfigSwitchWithDefault.
     */
    public static boolean isToolbarMoreViewFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "118357166")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("118357166", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("toolbar_more_view_fix_android", true);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isSignalMarginFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1971024889")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1971024889", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_signal_margin_1231_android", true, true);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isChatMsgPageScrollBottomFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1657703853")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1657703853", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_chat_msg_page_scroll_bottom_android", true, true);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isLongClickDialogCrashFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-307767268")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-307767268", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_long_click_dialog_crash_android", true, true);
    }

    /**
     * Shorthand with true, giving default true and forceRefresh true.
     */
    public static boolean isChatPageLeakFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1242365449")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1242365449", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_chat_page_leak_android", true);
    }

    /**
     * Default true and forceRefresh true; ungated key.
     */
    public static boolean isBurnMySelfFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-255975472")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-255975472", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_burn_my_self_1219_android", true);
    }

    /**
     * The false argument becomes forceRefresh; the default used is true.
     */
    public static boolean isMessageAiSummaryTipEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1569141005")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1569141005", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("enable_message_ai_summary_tip_android", false);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isXiaodingKeyboardFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1728347861")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1728347861", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_xiaoding_keyboard_0206_android", true, true);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isScreenShotSavePhoneFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-25648690")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-25648690", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_screen_shot_save_phone_android", true);
    }

    /**
     * Direct call with default true and forceRefresh true; the key has no _android suffix.
     */
    public static boolean isRefreshUnreadListMainThreadFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "867103398")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("867103398", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_refresh_unread_list_main_thread", true, true);
    }

    /**
     * Combines a topic-group condition with a key read; the key itself uses default true and
     * forceRefresh true.
     */
    public static boolean isForwardFilterConvThreadEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-317286361")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-317286361", new Object[0])).booleanValue();
        }
        // ImGrayConfig.isTopicGroupV3 takes precedence: when it is true the result is false and
        // the key is never read.
        if (ImGrayConfig.isTopicGroupV3()) {
            return false;
        }
        return isConfigSwitchWithDefault("forward_filter_conv_thread_android", true);
    }

    /**
     * Resolves to default true and forceRefresh false.
     */
    public static boolean isGroupRoleLabelOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "916686714")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("916686714", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("group_role_label_opt_250829_android", false);
    }

    /**
     * A true result means the red dot is disabled; the read uses default true and forceRefresh
     * false.
     */
    public static boolean isFileExpireRedDotDisabled() {
        if (InstrumentAPI.support($surgeonFlag, "1767899929")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1767899929", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("file_expire_red_dot_disable_android", false);
    }

    /**
     * Default true with forceRefresh false; no chat v2 prefix, so no gate.
     */
    public static boolean isVoiceTranscribeRetryTaskNpeFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "706769702")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("706769702", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_voice_transcribe_retry_task_npe_android", true, false);
    }

    /**
     * Shorthand with false: default true, forceRefresh false.
     */
    public static boolean isFileUriCopyCompatEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1488099072")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1488099072", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("enable_file_uri_copy_compat_android", false);
    }

    /**
     * Default true and forceRefresh false through isConfigSwitchWithDefault.
     */
    public static boolean isTextReplaceCrlfOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1013746625")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1013746625", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("text_replace_crlf_opt_android", false);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isUpdateMessageTailBgEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-583493807")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-583493807", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("update_message_tail_bg_android", true, true);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isTopicInteractionCachePoolFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1284033974")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1284033974", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("topic_interaction_cache_pool_fix_0908_android", true);
    }

    /**
     * Default true and forceRefresh true; ungated key.
     */
    public static boolean isGroupBillEnableEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "2096900645")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2096900645", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("group_bill_enable_0707_android", true);
    }

    /**
     * Resolves to isConfigSwitchEnabled(key, true, false).
     */
    public static boolean isReplyMenuDisplayEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1591575412")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1591575412", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("reply_menu_display_android", false);
    }

    /**
     * Default true and forceRefresh true through the shorthand.
     */
    public static boolean isOdysseyChatTitleDividerEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "758247476")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("758247476", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("odyssey_chat_title_divider_0922_2_android", true);
    }

    /**
     * Shorthand with false, hence default true and forceRefresh false.
     */
    public static boolean isDtmdSendMsgOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "2105965315")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2105965315", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("dtmd_send_msg_opt_android", false);
    }

    /**
     * Direct call with default true and forceRefresh true; no _android suffix.
     */
    public static boolean isSupportNoAvatarCardMsgNewPageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-939376214")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-939376214", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("support_no_avatar_card_msg_new_page", true, true);
    }

    /**
     * Default true and forceRefresh true through isConfigSwitchWithDefault.
     */
    public static boolean isInverseChooseConversationEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1539479645")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1539479645", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("enable_inverse_choose_conversation_android", true);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isFixForwardTitleEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1256828228")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1256828228", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_forward_title_1120_android", true, true);
    }

    /**
     * Shorthand with true, read as isConfigSwitchEnabled(key, true, true).
     */
    public static boolean isFilterAigcSubConvEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-700806314")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-700806314", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("filter_aigc_sub_conv_1026_android", true);
    }

    /**
     * Memoised: the first call reads the key with default true and forceRefresh true, stores it in
     * groupTagFixCache, and every later call returns that stored value.
     */
    public static boolean isGroupTagFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1034099475")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1034099475", new Object[0])).booleanValue();
        }
        // The null test is the only guard, so once set the value is not refreshed by this class.
        if (groupTagFixCache == null) {
            groupTagFixCache = isConfigSwitchWithDefault("enable_group_tag_fix_android", true);
        }
        return groupTagFixCache.booleanValue();
    }

    /**
     * Default true and forceRefresh false, despite the false argument.
     */
    public static boolean isShowTransferFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "2059553534")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2059553534", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_show_transfer_0109_android", false);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isBanFavoriteAiSmartEmojiEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1969137292")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1969137292", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("ban_favorite_ai_smart_emoji_android", true, true);
    }

    /**
     * Through isNamedSwitchEnabled: default true and forceRefresh false.
     */
    public static boolean isTaopaiIncreaseMaxTimeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1638264306")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1638264306", new Object[0])).booleanValue();
        }
        return isNamedSwitchEnabled("taopai_increase_max_time_android");
    }

    /**
     * Shorthand with false: default true, forceRefresh false.
     */
    public static boolean isReplyAudioHideTranslateEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-147475570")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-147475570", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("reply_audio_hide_translate_android", false);
    }

    /**
     * Default true and forceRefresh true through the shorthand.
     */
    public static boolean isMsgDbPluginEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1915488164")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1915488164", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("msg_db_plugin_0122_android", true);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isAppendAiIconInAiSummaryEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1325924294")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1325924294", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("append_ai_icon_in_ai_summary_android", true, true);
    }

    /**
     * Resolves to default true and forceRefresh false.
     */
    public static boolean isPadNewLongClickEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "997243768")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("997243768", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("pad_new_long_click_android", false);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isMenuItemDecorationOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1827862973")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1827862973", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("is_menu_item_decoration_opt_enable_android", true, true);
    }

    /**
     * Default true and forceRefresh false via isConfigSwitchWithDefault.
     */
    public static boolean isInputAtSpanOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2124082912")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2124082912", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("input_at_span_opt_android", false);
    }

    /**
     * Reads a separate, dated key from isInputAtSpanOptEnabled, with the same default true and
     * forceRefresh false.
     */
    public static boolean isInputAtSpanOpt241129Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1091509436")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1091509436", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("input_at_span_opt_241129_android", false);
    }

    /**
     * Shorthand with false: default true, forceRefresh false.
     */
    public static boolean isRefreshBurnChatAdsEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1593552844")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1593552844", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("refresh_burn_chat_ads_1219_android", false);
    }

    /**
     * Default true and forceRefresh false through the shorthand.
     */
    public static boolean isShowMenuAccount20981Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "-194883039")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-194883039", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("show_menu_account_20981_android", false);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isSuperEmoInitLogicOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2079104865")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2079104865", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("opt_super_emo_init_logic_1107_android", true);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isOptAiTextEmotionFooterWidthEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-865782292")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-865782292", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("opt_ai_text_emotion_footer_width_android", true, true);
    }

    /**
     * Default true and forceRefresh true; ungated key.
     */
    public static boolean isAddPlusMicroappOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1777927666")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1777927666", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("add_plus_microapp_opt_android", true);
    }

    /**
     * Carries the chat v2 prefix but is one of the three monitoring keys exempt in
     * isChatV2KeyAllowed, so it is read with default true whatever the alignment switch says.
     */
    public static boolean isChatV2ObservabilityParityEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "970138125")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("970138125", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_observability_parity_android", true, false);
    }

    /**
     * Monitoring key exempt from the alignment gate; default true, forceRefresh false.
     */
    public static boolean isChatV2MessageTypeMonitorEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-835184482")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-835184482", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_message_type_monitor_android", true, false);
    }

    /**
     * Also exempt from the gate, so this monitor can stay on while other chat v2 keys are forced
     * off.
     */
    public static boolean isChatV2ThumbnailLoadMonitorEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1537145839")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1537145839", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_thumbnail_load_monitor_android", true, false);
    }

    /**
     * True only when its own key, the open-chat-page key, OdysseyInterface availability and the
     * click key all hold; && stops at the first false, so later keys are then not read.
     */
    public static boolean isOpenNotifyInOneEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1637927402")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1637927402", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_open_notify_in_one_1_1_1211_android", true, false) && isOpenChatPageInOneEnabled();
    }

    /**
     * Requires its key, then OdysseyInterface availability, then isClickOpenChatPageInOneEnabled,
     * evaluated left to right with short-circuit; every key uses default true and forceRefresh
     * false.
     */
    public static boolean isOpenChatPageInOneEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1877806440")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1877806440", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_open_chat_page_in_one_1_1_1211_android", true, false) && OdysseyInterface.getInstance().isAvailable() && isClickOpenChatPageInOneEnabled();
    }

    /**
     * Innermost key of the open-in-one chain; default true and forceRefresh false, ungated.
     */
    public static boolean isClickOpenChatPageInOneEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-811752925")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-811752925", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_click_open_chat_page_in_one_1020_android", true, false);
    }

    /**
     * Reads its own key first and checks OdysseyInterface availability only when that key is true;
     * the key is distinct from the click key of the same date.
     */
    public static boolean isOpenChatPageInOne1020Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "976678167")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("976678167", new Object[0])).booleanValue();
        }
        // Requires OdysseyInterface.getInstance().isAvailable() to be false, while isOpenChatPageInOneEnabled requires
        // it to be true. The two can never both return true.
        return isConfigSwitchEnabled("enable_open_chat_page_in_one_1020_android", true, false) && !OdysseyInterface.getInstance().isAvailable();
    }

    /**
     * The key is read with default true and forceRefresh true; OdysseyInterface availability is
     * checked afterwards on every call, with no caching.
     */
    public static boolean isCategoryUnreadListenerV2Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "2098941898")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2098941898", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_category_unread_listener_v2_android", true, true) && OdysseyInterface.getInstance().isAvailable();
    }

    /**
     * Shorthand with false: default true, forceRefresh false.
     */
    public static boolean isRichInputPickAlbumSendBtnNameOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1951556727")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1951556727", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("enable_rich_input_pick_album_send_btn_name_opt_android", false);
    }

    /**
     * Default true and forceRefresh false through isConfigSwitchWithDefault.
     */
    public static boolean isGroupTypeTipsOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-863280254")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-863280254", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("group_type_tips_opt_android", false);
    }

    /**
     * Gated chat v2 key: false while alignment is off, otherwise the key is read with default
     * true.
     */
    public static boolean isChatV2OneClickNoteGuideEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "950427443")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("950427443", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_one_click_note_guide_android", true, false);
    }

    /**
     * Gated: the alignment switch is read first, and this key only when alignment is on.
     */
    public static boolean isChatV2LocalContactMediaEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-718617428")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-718617428", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_local_contact_media_android", true, false);
    }

    /**
     * Gated chat v2 key with default true and forceRefresh false.
     */
    public static boolean isChatV2MiniAppContextTalkbackEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1860690998")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1860690998", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_mini_app_context_talkback_android", true, false);
    }

    /**
     * Returns false without reading its key whenever isChatV2ArchitectureAlignmentEnabled is
     * false.
     */
    public static boolean isChatV2InputPilotBackgroundEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1696087141")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1696087141", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_input_pilot_background_android", true, false);
    }

    /**
     * Gated chat v2 key; this is not the enable_group_tag_click_android key that
     * enableGroupTagClick reads.
     */
    public static boolean isChatV2GroupTagClickEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-133032466")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-133032466", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_group_tag_click_android", true, false);
    }

    /**
     * Gated: alignment must be on before this key is consulted.
     */
    public static boolean isChatV2SenderTitleVisibilityEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "684194822")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("684194822", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_sender_title_visibility_android", true, false);
    }

    /**
     * Gated chat v2 key; default true once alignment allows the read.
     */
    public static boolean isChatV2SenderNickPluginEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-374198132")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-374198132", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_sender_nick_plugin_android", true, false);
    }

    /**
     * Gated chat v2 key, read with default true and forceRefresh false.
     */
    public static boolean isChatV2SenderVipTagEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1286537701")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1286537701", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_sender_vip_tag_android", true, false);
    }

    /**
     * Gated: false whenever the alignment switch is off.
     */
    public static boolean isChatV2SenderRoleLabelsEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1675126643")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1675126643", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_sender_role_labels_android", true, false);
    }

    /**
     * Gated chat v2 key; with alignment on, two lookups happen per call.
     */
    public static boolean isChatV2SpecialConcernTagEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-852933016")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-852933016", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_special_concern_tag_android", true, false);
    }

    /**
     * Gated chat v2 key, default true.
     */
    public static boolean isChatV2GlobalMessageTagEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-976785631")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-976785631", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_global_message_tag_android", true, false);
    }

    /**
     * Gated: the key is read only after alignment reports true.
     */
    public static boolean isChatV2SenderTagPluginEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-302846333")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-302846333", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_sender_tag_plugin_android", true, false);
    }

    /**
     * Gated chat v2 key with default true and forceRefresh false.
     */
    public static boolean isChatV2SenderPersonStatusEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1771519621")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1771519621", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_sender_person_status_android", true, false);
    }

    /**
     * Gated chat v2 key; the alignment switch decides first.
     */
    public static boolean isChatV2SenderAiWorkerTagEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1282254556")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1282254556", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_sender_ai_worker_tag_android", true, false);
    }

    /**
     * Gated: false while alignment is off.
     */
    public static boolean isChatV2SenderRobotLabelEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1058727464")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1058727464", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_sender_robot_label_android", true, false);
    }

    /**
     * Gated chat v2 key, read with default true once alignment is on.
     */
    public static boolean isChatV2SenderProfileAsyncRefreshEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1096112568")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1096112568", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_sender_profile_async_refresh_android", true, false);
    }

    /**
     * Gated chat v2 key; default true, forceRefresh false.
     */
    public static boolean isChatV2SenderCommonOrgLabelEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "278209767")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("278209767", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_sender_common_org_label_android", true, false);
    }

    /**
     * Gated: alignment off forces false.
     */
    public static boolean isChatV2PictureMessageTailEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1012022718")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1012022718", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_picture_message_tail_android", true, false);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2FilePreviewToggleEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-49601381")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-49601381", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_file_preview_toggle_android", true, false);
    }

    /**
     * Gated: this key is consulted only after the alignment switch.
     */
    public static boolean isChatV2FileCommentLikeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-48555903")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-48555903", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_file_comment_like_android", true, false);
    }

    /**
     * Gated chat v2 key; false when alignment is off.
     */
    public static boolean isChatV2FileExpireReminderEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-49265910")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-49265910", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_file_expire_reminder_android", true, false);
    }

    /**
     * Gated chat v2 key, default true.
     */
    public static boolean isChatV2BurnCountdownEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2121278887")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2121278887", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_burn_countdown_android", true, false);
    }

    /**
     * Gated separately from isChatV2BurnCountdownEnabled; neither method consults the other.
     */
    public static boolean isChatV2BurnCountdownPaddingEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1504099080")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1504099080", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_burn_countdown_padding_android", true, false);
    }

    /**
     * Gated chat v2 key with default true and forceRefresh false.
     */
    public static boolean isChatV2CommonMessageTailEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1246557137")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1246557137", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_common_message_tail_android", true, false);
    }

    /**
     * Gated: alignment must be on before this key is read.
     */
    public static boolean isChatV2ConversationNavTabEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2128257150")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2128257150", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_conversation_nav_tab_android", true, false);
    }

    /**
     * Gated chat v2 key; default true.
     */
    public static boolean isChatV2InteractiveCardMessageTailEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1230490834")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1230490834", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_interactive_card_message_tail_android", true, false);
    }

    /**
     * Gated: false whenever alignment is off.
     */
    public static boolean isChatV2PopupGalleryHostEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1124458903")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1124458903", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_popup_gallery_host_android", true, false);
    }

    /**
     * Gated chat v2 key, read with default true once allowed.
     */
    public static boolean isChatV2GifPanelExternalApiEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1741186380")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1741186380", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_gif_panel_external_api_android", true, false);
    }

    /**
     * Gated chat v2 key; the alignment switch is read first.
     */
    public static boolean isChatV2DtmdCurrentConversationEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "575847718")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("575847718", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_dtmd_current_conversation_android", true, false);
    }

    /**
     * Gated: alignment off yields false.
     */
    public static boolean isChatV2ItemMenuBridgeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1941581476")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1941581476", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_item_menu_bridge_android", true, false);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2ClickInteractionEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-435390131")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-435390131", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_click_interaction_android", true, false);
    }

    /**
     * Gated chat v2 key; forceRefresh false keeps it under the gate.
     */
    public static boolean isChatV2CurrentPageAnchorApiEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1591220346")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1591220346", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_current_page_anchor_api_android", true, false);
    }

    /**
     * Gated: read only after alignment is on.
     */
    public static boolean isChatV2MergedMessageBottomCursorEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1396558335")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1396558335", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_merged_message_bottom_cursor_android", true, false);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2AvatarTouchIsolationEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1802365713")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1802365713", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_avatar_touch_isolation_android", true, false);
    }

    /**
     * Gated: false while alignment is off.
     */
    public static boolean isChatV2LegacyEmphasizeMessageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1387511959")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1387511959", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_legacy_emphasize_message_android", true, false);
    }

    /**
     * Gated chat v2 key, default true.
     */
    public static boolean isChatV2CombinedTemplateMessageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "537276115")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("537276115", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_combined_template_message_android", true, false);
    }

    /**
     * Gated chat v2 key; two configuration lookups when alignment is on.
     */
    public static boolean isChatV2CombinedBlessingMessageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "540337952")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("540337952", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_combined_blessing_message_android", true, false);
    }

    /**
     * Gated: alignment decides before the key is consulted.
     */
    public static boolean isChatV2AvatarDoubleTapResendEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-260520473")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-260520473", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_avatar_double_tap_resend_android", true, false);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2AvatarMedalConfigEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-971455557")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-971455557", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_avatar_medal_config_android", true, false);
    }

    /**
     * Gated: false whenever alignment is off.
     */
    public static boolean isChatV2AvatarReuseCleanupEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1435492530")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1435492530", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_avatar_reuse_cleanup_android", true, false);
    }

    /**
     * Gated chat v2 key, default true and forceRefresh false.
     */
    public static boolean isChatV2PreSendTextEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "908983203")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("908983203", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_pre_send_text_android", true, false);
    }

    /**
     * Gated: the key is read only while alignment is on.
     */
    public static boolean isChatV2EfficientBrowseRecordEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "910643455")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("910643455", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_efficient_browse_record_android", true, false);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2LegacyMultiLinkMessageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "376919994")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("376919994", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_legacy_multi_link_message_android", true, false);
    }

    /**
     * Gated: false while alignment is off.
     */
    public static boolean isChatV2LegacyBizNameCardMessageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-709517739")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-709517739", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_legacy_biz_name_card_message_android", true, false);
    }

    /**
     * Gated chat v2 key, default true.
     */
    public static boolean isChatV2LegacyGmicNameCardMessageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-146890568")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-146890568", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_legacy_gmic_name_card_message_android", true, false);
    }

    /**
     * Gated: alignment is checked first.
     */
    public static boolean isChatV2CommentNavigationEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1027640568")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1027640568", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_comment_navigation_android", true, false);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2VoiceAutoToTextEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1528916466")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1528916466", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_voice_auto_to_text_android", true, false);
    }

    /**
     * Gated: false whenever alignment is off.
     */
    public static boolean isChatV2VoiceTranslateKeepVisibleEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1241541942")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1241541942", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_voice_translate_keep_visible_android", true, false);
    }

    /**
     * Gated chat v2 key; default true once allowed.
     */
    public static boolean isChatV2VoicePlaybackCoordinationEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1944485805")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1944485805", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_voice_playback_coordination_android", true, false);
    }

    /**
     * Gated: alignment must be on first.
     */
    public static boolean isChatV2VoiceDirectSendPlaceholderEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1229759001")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1229759001", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_voice_direct_send_placeholder_android", true, false);
    }

    /**
     * Gated chat v2 key, default true and forceRefresh false.
     */
    public static boolean isChatV2PeerTimeZoneEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "605358716")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("605358716", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_peer_time_zone_android", true, false);
    }

    /**
     * The fix_chat_v2_ prefix is gated just like enable_chat_v2_, so this fix is off whenever
     * alignment is off.
     */
    public static boolean isChatV2MsgTimeOnBlankAreaTapFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "321807048")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("321807048", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_chat_v2_msg_time_on_blank_area_tap_android", true, false);
    }

    /**
     * Reads its own key through getImGaeaConfigSwitch with default true and forceRefresh false; it
     * has no cache and is queried again for every gated read.
     */
    public static boolean isChatV2ArchitectureAlignmentEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1921198315")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1921198315", new Object[0])).booleanValue();
        }
        return getImGaeaConfigSwitch("enable_chat_v2_architecture_alignment_android", true, false);
    }

    /**
     * Gated by its fix_chat_v2_ prefix; default true once alignment is on.
     */
    public static boolean isChatV2InputCollapseBottomCoveredFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1887706745")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1887706745", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_chat_v2_input_collapse_bottom_covered_android", true, false);
    }

    /**
     * Gated fix_chat_v2_ key; false while alignment is off.
     */
    public static boolean isChatV2HalfScreenInputScrollFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1539226657")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1539226657", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_chat_v2_half_screen_input_scroll_android", true, false);
    }

    /**
     * The key starts with fix_voice_, not fix_chat_v2_, so it is read directly with default true
     * and is not gated.
     */
    public static boolean isVoiceTranscribeEditListPaddingFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1520688115")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1520688115", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_voice_transcribe_edit_list_padding_android", true, false);
    }

    /**
     * Gated fix_chat_v2_ key with default true.
     */
    public static boolean isChatV2HalfScreenTopContainerFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1256038928")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1256038928", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_chat_v2_half_screen_top_container_android", true, false);
    }

    /**
     * Gated chat v2 key; this is not the enable_at_all_convert_actions_android key read by
     * isAtAllConvertActionsEnabled.
     */
    public static boolean isChatV2AtAllConvertActionsEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1362755997")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1362755997", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_at_all_convert_actions_android", true, false);
    }

    /**
     * Default false with forceRefresh true, so despite the fix_chat_v2_ prefix isChatV2KeyAllowed
     * returns false and the gate is skipped.
     */
    public static boolean isChatV2CardHorizontalScrollConflictFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "485848072")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("485848072", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_chat_v2_card_horizontal_scroll_conflict_android", false, true);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2LegacyRichTextMessageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-802975738")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-802975738", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_legacy_rich_text_message_android", true, false);
    }

    /**
     * Gated: false while alignment is off.
     */
    public static boolean isChatV2LegacyCardMessageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1106227117")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1106227117", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_legacy_card_message_android", true, false);
    }

    /**
     * Gated chat v2 key, default true.
     */
    public static boolean isChatV2LegacyElegantCardMessageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "723003861")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("723003861", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_legacy_elegant_card_message_android", true, false);
    }

    /**
     * Despite the fix in its name, the key uses the enable_chat_v2_ prefix and is gated.
     */
    public static boolean isChatV2ConversationStatusFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1707434811")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1707434811", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_conversation_status_fix_android", true, false);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2TitleRefreshBroadcastEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1705098915")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1705098915", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_title_refresh_broadcast_android", true, false);
    }

    /**
     * Gated: alignment is read first.
     */
    public static boolean isChatV2ConversationInfoRefreshBroadcastEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1647553664")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1647553664", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_conversation_info_refresh_broadcast_android", true, false);
    }

    /**
     * Gated chat v2 key, default true.
     */
    public static boolean isChatV2WatermarkRefreshBroadcastEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-529082671")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-529082671", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_watermark_refresh_broadcast_android", true, false);
    }

    /**
     * Gated; it shares no key with isRightMenuEnabled.
     */
    public static boolean isChatV2RightMenuRefreshBroadcastEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "289886266")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("289886266", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_right_menu_refresh_broadcast_android", true, false);
    }

    /**
     * Gated chat v2 key; two lookups per call when alignment is on.
     */
    public static boolean isChatV2MailMessageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1141128469")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1141128469", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_mail_message_android", true, false);
    }

    /**
     * Gated: false whenever alignment is off.
     */
    public static boolean isChatV2CalendarAttendanceCardEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "16686752")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("16686752", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_calendar_attendance_card_android", true, false);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2RecruitmentCardEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1712056303")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1712056303", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_recruitment_card_android", true, false);
    }

    /**
     * Gated; separate from the enable_ai_worker_input_android key of isAiWorkerInputEnabled.
     */
    public static boolean isChatV2AiWorkerInputModeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1379908876")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1379908876", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_ai_worker_input_mode_android", true, false);
    }

    /**
     * Gated chat v2 key, default true.
     */
    public static boolean isChatV2SystemGifPanelEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "551331368")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("551331368", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_system_gif_panel_android", true, false);
    }

    /**
     * Gated: alignment must be on first.
     */
    public static boolean isChatV2MenuInputAvailabilityGateEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1113900426")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1113900426", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_menu_input_availability_gate_android", true, false);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2NotificationNoTransitionEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1342804778")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1342804778", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_notification_no_transition_android", true, false);
    }

    /**
     * Gated: false while alignment is off.
     */
    public static boolean isChatV2UnifiedEntryRouteEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "139392242")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("139392242", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_unified_entry_route_android", true, false);
    }

    /**
     * Gated chat v2 key, default true.
     */
    public static boolean isChatV2BurnChatRouteEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1463289529")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1463289529", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_burn_chat_route_android", true, false);
    }

    /**
     * Gated: alignment decides before the key is read.
     */
    public static boolean isChatV2ImmersiveGroupThemeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "71928694")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("71928694", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_immersive_group_theme_android", true, false);
    }

    /**
     * Gated chat v2 key with default true and forceRefresh false.
     */
    public static boolean isChatV2ChaosSceneEventsEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "296016306")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("296016306", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_chaos_scene_events_android", true, false);
    }

    /**
     * Gated fix_chat_v2_ key; false while alignment is off.
     */
    public static boolean isChatV2ReplyBubbleAutoWidthFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2023854182")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2023854182", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_chat_v2_reply_bubble_auto_width_android", true, false);
    }

    /**
     * The chatv2_ prefix has no underscore after chat, so neither gate prefix matches; read with
     * default true and forceRefresh true.
     */
    public static boolean isChatV2CardLongClickFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1706533723")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1706533723", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("chatv2_card_long_click_fix_android", true);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2TextPreSendCheckPluginEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "301380794")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("301380794", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_text_pre_send_check_plugin_android", true, false);
    }

    /**
     * Gated: false whenever alignment is off.
     */
    public static boolean isChatV2ReplyDingIconEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1775200390")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1775200390", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_reply_ding_icon_android", true, false);
    }

    /**
     * Gated chat v2 key, default true.
     */
    public static boolean isChatV2ResendAudioTipEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1121445321")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1121445321", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_resend_audio_tip_android", true, false);
    }

    /**
     * Gated: alignment is read first.
     */
    public static boolean isChatV2UnknownV2MessageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-500194154")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-500194154", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_unknown_v2_message_android", true, false);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2UnknownQuitMessageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "257766057")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("257766057", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_unknown_quit_message_android", true, false);
    }

    /**
     * Gated: false while alignment is off.
     */
    public static boolean isChatV2BossCustomMemberAvatarEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1006967782")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1006967782", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_boss_custom_member_avatar_android", true, false);
    }

    /**
     * Gated; a different key from the enable_rich_text_view_pool_android key of
     * isRichTextViewPoolEnabled.
     */
    public static boolean isChatV2RichTextViewPoolEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-731639539")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-731639539", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_rich_text_view_pool_android", true, false);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2MessageStatusSequenceLayoutEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "204228407")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("204228407", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_message_status_sequence_layout_android", true, false);
    }

    /**
     * Gated: alignment must be on first.
     */
    public static boolean isChatV2RealtimeCombineAnimationEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-477414297")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-477414297", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_realtime_combine_animation_android", true, false);
    }

    /**
     * Gated chat v2 key, default true.
     */
    public static boolean isChatV2ConversationBannedStateEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1309463893")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1309463893", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_conversation_banned_state_android", true, false);
    }

    /**
     * Gated: false whenever alignment is off.
     */
    public static boolean isChatV2VoicePanelToolbarStateEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-823961969")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-823961969", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_voice_panel_toolbar_state_android", true, false);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2WikiWordsTipEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1684187061")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1684187061", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_wiki_words_tip_android", true, false);
    }

    /**
     * Gated: read only after alignment is on.
     */
    public static boolean isChatV2EmotionAnchorTipEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1180491380")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1180491380", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_emotion_anchor_tip_android", true, false);
    }

    /**
     * Passes forceRefresh true, so this fix_chat_v2_ key escapes the gate and is read directly
     * with default true, unlike its gated neighbours.
     */
    public static boolean isChatV2ItemBlinkFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "953085550")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("953085550", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_chat_v2_item_blink_android", true, true);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2MessageExtensionBubbleBackgroundEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-84030267")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-84030267", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_message_extension_bubble_background_android", true, false);
    }

    /**
     * Gated fix_chat_v2_ key; false while alignment is off.
     */
    public static boolean isChatV2ThreadBubbleClickFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1118817253")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1118817253", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_chat_v2_thread_bubble_click_android", true, false);
    }

    /**
     * Gated chat v2 key, default true.
     */
    public static boolean isChatV2ItemBannedStateEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "497545019")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("497545019", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_item_banned_state_android", true, false);
    }

    /**
     * Gated: alignment is read first.
     */
    public static boolean isChatV2RichTextImageExternalApiEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1415454106")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1415454106", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_rich_text_image_external_api_android", true, false);
    }

    /**
     * Gated fix_chat_v2_ key with default true.
     */
    public static boolean isChatV2ThreadRichTextReplyLayoutFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1238851350")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1238851350", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_chat_v2_thread_rich_text_reply_layout_android", true, false);
    }

    /**
     * Gated fix_chat_v2_ key; false when alignment is off.
     */
    public static boolean isChatV2RichTextTableGestureFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-34399483")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-34399483", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_chat_v2_rich_text_table_gesture_conflict_android", true, false);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2DedicatedInputSugEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1871012945")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1871012945", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_dedicated_input_sug_android", true, false);
    }

    /**
     * Gated: false whenever alignment is off.
     */
    public static boolean isChatV2ProfileChangeListRefreshEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "475450515")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("475450515", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_profile_change_list_refresh_android", true, false);
    }

    /**
     * Gated chat v2 key, default true.
     */
    public static boolean isChatV2ConversationMetadataCompensationEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1182036181")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1182036181", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_conversation_metadata_compensation_android", true, false);
    }

    /**
     * Gated; separate from the enable_card_i18_android key of isCardI18Enabled.
     */
    public static boolean isChatV2CardI18RefreshEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1230369028")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1230369028", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_card_i18_refresh_android", true, false);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2NoMenuLinkMessageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "132589262")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("132589262", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_no_menu_link_message_android", true, false);
    }

    /**
     * Gated: alignment must be on first.
     */
    public static boolean isChatV2VipCursorRefreshEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "776846959")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("776846959", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_vip_cursor_refresh_android", true, false);
    }

    /**
     * Gated chat v2 key, default true.
     */
    public static boolean isChatV2WindowLifecycleEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2096616799")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2096616799", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_window_lifecycle_android", true, false);
    }

    /**
     * Gated fix_chat_v2_ key; false while alignment is off.
     */
    public static boolean isChatV2PageLifecycleReleaseFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "705121199")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("705121199", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_chat_v2_page_lifecycle_release_android", true, false);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2TopMenuFoldEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-618738522")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-618738522", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_top_menu_fold_android", true, false);
    }

    /**
     * Gated fix_chat_v2_ key, default true.
     */
    public static boolean isChatV2TopMenuDividerFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "94453846")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("94453846", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_chat_v2_top_menu_divider_android", true, false);
    }

    /**
     * Gated: false whenever alignment is off.
     */
    public static boolean isChatV2MessageUpdateBroadcastEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1163387366")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1163387366", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_message_update_broadcast_android", true, false);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2DecryptMessageBroadcastEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-172568908")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-172568908", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_decrypt_message_broadcast_android", true, false);
    }

    /**
     * Gated: alignment is read first.
     */
    public static boolean isChatV2ClearInputBroadcastEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-883902729")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-883902729", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_clear_input_broadcast_android", true, false);
    }

    /**
     * Gated chat v2 key, default true.
     */
    public static boolean isChatV2VoiceOneBoxCenterEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-434322001")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-434322001", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_voice_one_box_center_android", true, false);
    }

    /**
     * Gated fix_chat_v2_ key; false while alignment is off.
     */
    public static boolean isChatV2VoiceDestroyLifecycleFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1438608629")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1438608629", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_chat_v2_voice_destroy_lifecycle_android", true, false);
    }

    /**
     * The chatv2_ prefix matches neither gate prefix; read with default true and forceRefresh
     * true.
     */
    public static boolean isChatV2ClearMsgFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1816058648")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1816058648", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("chatv2_clear_msg_fix_android", true);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2OneBoxConfigurationRefreshEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-96494323")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-96494323", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_one_box_configuration_refresh_android", true, false);
    }

    /**
     * Gated: false whenever alignment is off.
     */
    public static boolean isChatV2WelcomeDtmdReplyEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1657794154")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1657794154", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_welcome_dtmd_reply_android", true, false);
    }

    /**
     * Gated chat v2 key, default true.
     */
    public static boolean isChatV2VideoDurationMaskEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-744968928")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-744968928", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_video_duration_mask_android", true, false);
    }

    /**
     * Gated: alignment must be on first.
     */
    public static boolean isChatV2VideoResendRefreshEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1958705678")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1958705678", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_video_resend_refresh_android", true, false);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2ServiceGroupTextActionsEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1773038229")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1773038229", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_service_group_text_actions_android", true, false);
    }

    /**
     * Gated; a different key from isAnnounceBubbleEnabled's.
     */
    public static boolean isChatV2AnnounceMessageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1240896995")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1240896995", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_announce_message_android", true, false);
    }

    /**
     * Gated chat v2 key, default true.
     */
    public static boolean isChatV2AnnounceUnreadClearEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1851817626")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1851817626", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_announce_unread_clear_android", true, false);
    }

    /**
     * Gated: false while alignment is off.
     */
    public static boolean isChatV2SwipeMessageTimeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1098638045")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1098638045", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_swipe_message_time_android", true, false);
    }

    /**
     * Shorthand with false: default true, forceRefresh false.
     */
    public static boolean isEnableMsgSendingHideCancelIconEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-847118243")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-847118243", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("enable_msg_sending_hide_cancel_icon_android", false);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2ReplyScrollBottomEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-999799015")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-999799015", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_reply_scroll_bottom_android", true, false);
    }

    /**
     * Gated: false whenever alignment is off.
     */
    public static boolean isChatV2TalkbackFallbackEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1563647266")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1563647266", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_talkback_fallback_android", true, false);
    }

    /**
     * Default true with forceRefresh false; no chat v2 prefix, so not gated.
     */
    public static boolean isBugFix43135553Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "363787821")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("363787821", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("bug_fix_43135553_android", true, false);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isOdysseyChatTitleTextSizeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "42581317")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("42581317", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("odyssey_chat_title_text_size_0922_2_android", true);
    }

    /**
     * Reads the same key as enableEnsureOneBoxLayout, but with default true and forceRefresh true
     * instead of false and false, so the two can disagree.
     */
    public static boolean isEnsureOneBoxLayoutEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "2118385406")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2118385406", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_ensure_one_box_layout_android", true, true);
    }

    /**
     * Default true and forceRefresh false through the shorthand.
     */
    public static boolean isOneBoxScrollCollisionFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-783788185")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-783788185", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_one_box_scroll_collision_android", false);
    }

    /**
     * Shorthand with true, giving isConfigSwitchEnabled(key, true, true).
     */
    public static boolean isCardSizeChangeOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-308303297")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-308303297", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("enable_card_size_change_opt_android", true);
    }

    /**
     * Default true and forceRefresh true; ungated key.
     */
    public static boolean isEnInnerEmotionEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-989055876")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-989055876", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("en_inner_emotion_android", true);
    }

    /**
     * Resolves to default true and forceRefresh false.
     */
    public static boolean isSessionHeaderThreadFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1101296586")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1101296586", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_session_header_thread_0306_android", false);
    }

    /**
     * Default true and forceRefresh false via isConfigSwitchWithDefault.
     */
    public static boolean isMenuMoreLuginOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-460617022")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-460617022", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("menu_more_lugin_opt_android", false);
    }

    /**
     * Shorthand with false: default true, forceRefresh false.
     */
    public static boolean isClearRedDot230223Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "2076916550")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2076916550", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("clear_red_dot_230223_android", false);
    }

    /**
     * Default true and forceRefresh false through the shorthand.
     */
    public static boolean isNotificationColonDisplayOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1302944119")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1302944119", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("notification_colon_display_opt_android", false);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isDeleteAvatarSafeIconEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1018941848")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1018941848", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("delete_avatar_safe_icon_0828_android", true);
    }

    /**
     * Resolves to default true and forceRefresh false; the key has no _android suffix.
     */
    public static boolean isTopicReplyDingBgFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "645355953")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("645355953", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_topic_reply_ding_bg", false);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isSystemMsgCustomCardLinkEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1422785342")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1422785342", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("system_msg_custom_card_link_enable_0807_android", true, true);
    }

    /**
     * Default true and forceRefresh true through the shorthand.
     */
    public static boolean isAiSmartEmojiImmersiveEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "2066167121")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2066167121", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("enable_ai_smart_emoji_immersive_android", true);
    }

    /**
     * Shorthand with true, read as isConfigSwitchEnabled(key, true, true).
     */
    public static boolean isMarkdownCustomRenderConfigEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1507582399")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1507582399", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("markdown_custom_render_config_android", true);
    }

    /**
     * Default true and forceRefresh true; ungated key.
     */
    public static boolean isMenuImageDisableAlphaFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1618624581")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1618624581", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("menu_image_disable_alpha_fix_0403_android", true);
    }

    /**
     * A true result means the header is disabled; read with default true and forceRefresh false.
     */
    public static boolean isNotificationSettingHeaderDisabled() {
        if (InstrumentAPI.support($surgeonFlag, "1232005242")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1232005242", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("disable_notification_setting_header_0919_android", false);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isFixExitChatMsgPageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-587380855")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-587380855", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_exit_chat_msg_page_android", true, true);
    }

    /**
     * Shorthand with true; this key has no _android suffix.
     */
    public static boolean isChatDetailMarkdownFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-952736467")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-952736467", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("chat_detail_markdown_fix_0312", true);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isAiSmartEmojiReplyPreCheckEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "919112925")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("919112925", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_ai_smart_emoji_reply_pre_check_android", true, true);
    }

    /**
     * Default true with forceRefresh false; ungated key.
     */
    public static boolean isOneNotifyPanelEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2086178641")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2086178641", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_one_notify_panel_android", true, false);
    }

    /**
     * Shorthand with false: default true, forceRefresh false.
     */
    public static boolean isEnableHideLongClickMenuWhenEditMsgEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "2127220887")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2127220887", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("enable_hide_long_click_menu_when_edit_msg_android", false);
    }
    
    /**
     * Default true and forceRefresh false through isConfigSwitchWithDefault.
     */
    public static boolean isRichInputAtCrashFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1411626601")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1411626601", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_rich_input_at_crash_250913_android", false);
    }

    /**
     * Through isNamedSwitchEnabled: default true and forceRefresh false.
     */
    public static boolean isTodoUseMiniAppSwitchEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1354198697")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1354198697", new Object[0])).booleanValue();
        }
        return isNamedSwitchEnabled("todo_use_mini_app_switch_android");
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isAddAppExposedEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1595817781")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1595817781", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("add_app_exposed_enable_android", true);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isClearResWhenLangChangeFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1130069700")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1130069700", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_clear_res_when_lang_change_android", true, true);
    }

    /**
     * Memoised like isGroupTagFixEnabled, but the first read goes through isNamedSwitchEnabled, so
     * it uses forceRefresh false.
     */
    public static boolean isAtRoleInRealComMessageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1754834043")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1754834043", new Object[0])).booleanValue();
        }
        if (atRoleInRealComMessageCache == null) {
            atRoleInRealComMessageCache = isNamedSwitchEnabled("at_role_in_real_com_message_android");
        }
        return atRoleInRealComMessageCache.booleanValue();
    }

    /**
     * Default true and forceRefresh true through the shorthand.
     */
    public static boolean isMemberDiffOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1151905626")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1151905626", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("member_diff_opt_android", true);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isEnableNameEventLeakFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1737816136")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1737816136", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_name_event_leak_fix_android", true, true);
    }

    /**
     * Shorthand with true, read as isConfigSwitchEnabled(key, true, true).
     */
    public static boolean isFixMsgUnreadFragmentLeakEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-349490656")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-349490656", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_msg_unread_fragment_leak_android", true);
    }

    /**
     * Default true and forceRefresh true; ungated key.
     */
    public static boolean isFixGifTextSpanAsyncIssueEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "542181626")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("542181626", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_gif_text_span_async_issue_android", true);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isImmerseContainerCodeToastEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2133495038")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2133495038", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("immerse_container_code_toast_android", true, true);
    }

    /**
     * Resolves to default true and forceRefresh false.
     */
    public static boolean isGetNotificationNameOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1266354524")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1266354524", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("enable_get_notification_name_opt_android", false);
    }

    /**
     * Default false with forceRefresh true, called directly.
     */
    public static boolean isByokCryptoEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1372731232")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1372731232", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("byok_crypto_android", false, true);
    }

    /**
     * Shorthand with false: default true, forceRefresh false.
     */
    public static boolean isDingKitBarLauncherBadgeOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1149351673")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1149351673", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("ding_kit_bar_launcher_badge_opt_250318_android", false);
    }

    /**
     * Default true and forceRefresh false through the shorthand.
     */
    public static boolean isVoiceInputToolbarOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-824163852")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-824163852", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("voice_input_toolbar_opt_250121_android", false);
    }

    /**
     * Resolves to isConfigSwitchEnabled(key, true, false).
     */
    public static boolean isCslV4BottomLineFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1645043376")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1645043376", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_csl_v4_bottom_line_android", false);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isFixTranslate42028091Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "508952062")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("508952062", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("is_fix_translate_42028091_android", true);
    }

    /**
     * Default true and forceRefresh true through isConfigSwitchWithDefault.
     */
    public static boolean isForceUpdateSlashCommandDataEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "2058005979")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2058005979", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("force_update_slash_command_data_android", true);
    }

    /**
     * Default true and forceRefresh false, despite the false argument.
     */
    public static boolean isConvExtTriggerRefreshMsgEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1684405709")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1684405709", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("conv_ext_trigger_refresh_msg_android", false);
    }

    /**
     * A true result means the messages are disabled; read with default false and forceRefresh
     * false.
     */
    public static boolean isOwnnessSystemMsgDisabled() {
        if (InstrumentAPI.support($surgeonFlag, "1192571193")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1192571193", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("disable_ownness_system_msg_android", false, false);
    }

    /**
     * Default false with forceRefresh true, called directly.
     */
    public static boolean isSystemMsgBackgroundV2Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "-412909166")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-412909166", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_system_msg_background_v2_android", false, true);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isSlashCommonDataChangeOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "772558183")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("772558183", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("slash_common_data_change_opt_android", true);
    }

    /**
     * Default true and forceRefresh true; ungated key.
     */
    public static boolean isCoroutineScopeOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "139917239")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("139917239", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("coroutine_scope_opt_0515_android", true);
    }

    /**
     * Resolves to isConfigSwitchEnabled(key, true, true).
     */
    public static boolean isStatisticDocEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "758616380")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("758616380", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("is_statistic_doc_0606_android", true);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isVipIconSizeFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "2010085196")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2010085196", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_vip_icon_size_android", true);
    }

    /**
     * Default true and forceRefresh false through the shorthand.
     */
    public static boolean isUnreadListLoadMemberOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "338188488")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("338188488", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("unread_list_load_member_opt_android", false);
    }

    /**
     * Shorthand with true, giving default true and forceRefresh true.
     */
    public static boolean isHideOrgEmoIntroEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1764133410")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1764133410", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("hide_org_emo_intro_android", true);
    }

    /**
     * The key names the select-copy mode rather than the method's select mode; read directly with
     * default true and forceRefresh true.
     */
    public static boolean isHideWukongPanelWhenSelectModeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "795323399")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("795323399", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("hide_wukong_panel_in_select_copy_android", true, true);
    }

    /**
     * Default true and forceRefresh true through isConfigSwitchWithDefault.
     */
    public static boolean isHomeTabConfigurationOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-366098146")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-366098146", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("enable_home_tab_configuration_opt_android", true);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isForwardHandleCodeOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1313775250")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1313775250", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("forward_handle_code_opt_android", true);
    }

    /**
     * Default true and forceRefresh true; ungated key.
     */
    public static boolean isOneImageGuideOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-734014664")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-734014664", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("one_image_guide_opt_v1_android", true);
    }

    /**
     * Resolves to default true and forceRefresh false.
     */
    public static boolean isDtmdSendCustomMsgOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-115392110")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-115392110", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("dtmd_send_custom_msg_opt_241113_android", false);
    }

    /**
     * Shorthand with false: default true, forceRefresh false.
     */
    public static boolean isTagMsgCategoryBeforeEditEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1756135702")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1756135702", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("tag_msg_category_before_edit_android", false);
    }

    /**
     * Default false with forceRefresh true, called directly.
     */
    public static boolean isKeywordCombineAtBgOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1983372951")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1983372951", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("keyword_combine_at_bg_opt_0706_android", false, true);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isForwardExitSelectBugFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-765935666")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-765935666", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("is_forward_exit_select_bug_fix_android", true);
    }

    /**
     * Default true and forceRefresh true; the key has no _android suffix.
     */
    public static boolean isDingGuideTaskFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "659021682")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("659021682", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("ding_guide_task_fix_0403", true);
    }

    /**
     * Shorthand with true, read as isConfigSwitchEnabled(key, true, true).
     */
    public static boolean isEnsureViewStateEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1724237885")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1724237885", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("ensure_view_state_enable_1211_android", true);
    }

    /**
     * Default true and forceRefresh true through the shorthand.
     */
    public static boolean isFixAtNickLastSpaceEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-226070914")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-226070914", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_at_nick_last_space_android", true);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isEnableNewChatLayoutV2Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1151799419")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1151799419", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("enable_new_chat_layout_v2_android", true);
    }

    /**
     * Through isNamedSwitchEnabled: default true and forceRefresh false.
     */
    public static boolean isJoinGroupInvitationCheckEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "794731143")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("794731143", new Object[0])).booleanValue();
        }
        return isNamedSwitchEnabled("enable_send_join_group_invitation_check_android");
    }

    /**
     * Default true and forceRefresh false via the shorthand.
     */
    public static boolean isInputSendDisplayOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1575971595")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1575971595", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("input_send_display_opt_android", false);
    }

    /**
     * Default false with forceRefresh true, called directly.
     */
    public static boolean isSystemMsgMenuFeedbackEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1833394811")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1833394811", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_system_msg_menu_feedback_android", false, true);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isEmojiAlignInReplyFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1492761763")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1492761763", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_emoji_align_in_reply_1107_android", true);
    }

    /**
     * Default true and forceRefresh true; ungated key.
     */
    public static boolean isSecondarySessionListPageOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1743482314")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1743482314", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("secondary_session_list_page_opt_android", true);
    }

    /**
     * Resolves to default true and forceRefresh false.
     */
    public static boolean isMsgBizNotifyParamSupportEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "48475271")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("48475271", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("msg_biz_notify_param_support_android", false);
    }

    /**
     * Calls getGrayBoolean("im", key, true, true) itself, so the hooks of isConfigSwitchEnabled
     * and getImGaeaConfigSwitch are not consulted; with no chat v2 prefix, the read otherwise
     * matches isConfigSwitchEnabled(key, true, true).
     */
    public static boolean isJumpRobotUrlParamsCompletionEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "712730831")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("712730831", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "jump_robot_url_params_completion", true, true);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isSecrecyImageFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2112986489")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2112986489", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("is_secrecy_image_0418_android", true);
    }

    /**
     * Default true and forceRefresh true through isConfigSwitchWithDefault.
     */
    public static boolean isSessionLayoutPreloadEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "431557595")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("431557595", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("session_layout_preload_1125_android", true);
    }

    /**
     * Resolves to default true and forceRefresh false.
     */
    public static boolean isAiNewSClkOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "898547280")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("898547280", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("ai_new_s_clk_opt_0314_android", false);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isAppendAiTextEmotionTagEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-262152416")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-262152416", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("append_ai_text_emotion_tag_1211_android", true, true);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isAiTextEmotionForRichTextAtMsgEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-858659035")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-858659035", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_ai_text_emotion_for_rich_text_at_msg_android", true, true);
    }

    /**
     * The key names a forced "dont one" refresh; read with default false and forceRefresh false,
     * and it has no _android suffix.
     */
    public static boolean isChatRefreshDontOneEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1177652513")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1177652513", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("chat_force_dont_one_0312", false, false);
    }

    /**
     * Shorthand with false: default true, forceRefresh false.
     */
    public static boolean isChatDetailReplySrcDisplayEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-761026800")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-761026800", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("chat_detail_reply_src_display_android", false);
    }

    /**
     * Default true and forceRefresh false; the key has no _android suffix.
     */
    public static boolean isFixForwardDataNpeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "2029990875")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2029990875", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_forward_data_npe", false);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isRecentForwardConfFilterEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1955865864")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1955865864", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("recent_forward_conf_filter_0828_android", true);
    }

    /**
     * A true result means forwarding super emoticons is disabled; read with default true and
     * forceRefresh true.
     */
    public static boolean isDisableForwardSuperEmoEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1768247759")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1768247759", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("disable_forward_super_emo_android", true);
    }

    /**
     * Default true and forceRefresh false through the shorthand.
     */
    public static boolean isForwardDialogDisplayEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-620643728")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-620643728", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("forward_dialog_display_android", false);
    }

    /**
     * Resolves to isConfigSwitchEnabled(key, true, false).
     */
    public static boolean isForwardAtOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1664700311")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1664700311", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("forward_at_opt_240919_android", false);
    }

    /**
     * Through isNamedSwitchEnabled: default true and forceRefresh false.
     */
    public static boolean isRealTimeComMsgAnimationEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-117548590")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-117548590", new Object[0])).booleanValue();
        }
        return isNamedSwitchEnabled("real_time_com_msg_animation_enable_android");
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isTextEmotionFoldFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1178193132")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1178193132", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_text_emotion_fold_android", true);
    }

    /**
     * Direct call with default true and forceRefresh true; no _android suffix.
     */
    public static boolean isShowEmotionPickerInUiThreadEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1035858859")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1035858859", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("show_emotion_picker_in_ui_thread", true, true);
    }

    /**
     * Direct call with default true and forceRefresh true; no _android suffix.
     */
    public static boolean isShowAiEmotionCompeteGuideEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-745701767")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-745701767", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("show_ai_emotion_compete_guide", true, true);
    }

    /**
     * A true result disables the top super emoticon; default true and forceRefresh true.
     */
    public static boolean isDisableTopSuperEmoEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-460037087")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-460037087", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("disable_top_super_emo_android", true);
    }

    /**
     * A true result disables the banner; default true and forceRefresh true.
     */
    public static boolean isDisableWattBannerEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1770225010")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1770225010", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("disable_watt_banner_android", true);
    }

    /**
     * Default false with forceRefresh true, called directly.
     */
    public static boolean isGroupRedEnvelopeEnableEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2125375361")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2125375361", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("group_red_envelope_enable_0929_android", false, true);
    }

    /**
     * Default true with forceRefresh false; ungated key.
     */
    public static boolean isEnableNavEntranceConvFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "579484803")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("579484803", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_nav_entrance_conv_fix_android", true, false);
    }

    /**
     * Default true with forceRefresh false; ungated key.
     */
    public static boolean isReeditSwitchToTextModeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1927845071")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1927845071", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_reedit_switch_to_text_mode_android", true, false);
    }

    /**
     * Shorthand with false, so default true; the v3 variant below reads a separate key with
     * default false.
     */
    public static boolean isMsgSendingAnimLeakFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1195710914")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1195710914", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_msg_sending_anim_leak_android", false);
    }

    /**
     * Separate v3 key read with default false and forceRefresh false; it does not consult the
     * earlier leak-fix key.
     */
    public static boolean isMsgSendingAnimLeakFixV3Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1930313787")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1930313787", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_msg_sending_anim_leak_v3_android", false, false);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isRobotSettingPageToggleChangeOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "850743252")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("850743252", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("robot_setting_page_toggle_change_opt_android", true);
    }

    /**
     * Direct call with default true and forceRefresh true; no _android suffix.
     */
    public static boolean isVideoUseMemoryCacheEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "201840045")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("201840045", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("video_use_memory_cache", true, true);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isAiSummaryExposeStatisticsEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1829144418")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1829144418", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_ai_summary_expose_statistics_android", true, true);
    }

    /**
     * Default true and forceRefresh true through the shorthand.
     */
    public static boolean isTopicInteractionBorderFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "2125161578")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2125161578", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_topic_interaction_border_android", true);
    }

    /**
     * Resolves to default true and forceRefresh false; no _android suffix.
     */
    public static boolean isFixFromDingNotShowInTopicEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1286462974")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1286462974", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_from_ding_not_show_in_topic", false);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isRecallMsgFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2004862695")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2004862695", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("is_recall_msg_fix_0908_android", true);
    }

    /**
     * Reads a v2-named key with default false and forceRefresh true.
     */
    public static boolean isFixAvatarCombineBorderEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "957912962")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("957912962", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_avatar_combine_border_v2_android", false, true);
    }

    /**
     * Default true and forceRefresh true through isConfigSwitchWithDefault.
     */
    public static boolean isFixHomeDropDownBugFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "2005772383")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2005772383", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_home_drop_down_bug_0306_android", true);
    }

    /**
     * Shorthand with false: default true, forceRefresh false, no _android suffix.
     */
    public static boolean isFixTransferMsgRecallEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "2119018204")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2119018204", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_transfer_msg_recall", false);
    }

    /**
     * Shorthand with true, read as isConfigSwitchEnabled(key, true, true).
     */
    public static boolean isChatDragOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-991373881")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-991373881", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("chat_drag_opt_android", true);
    }

    /**
     * Default true and forceRefresh true; ungated key.
     */
    public static boolean isEmotionLinkLeakFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1714453081")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1714453081", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_emotion_link_leak_android", true);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isMemberVipIconSizeFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "129963155")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("129963155", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("enable_member_vip_icon_size_fix_android", true);
    }

    /**
     * Resolves to default true and forceRefresh false.
     */
    public static boolean isConvThreadRichtextByteLimitEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1932279173")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1932279173", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("enable_conv_thread_richtext_byte_limit_android", false);
    }

    /**
     * Default true and forceRefresh false through the shorthand.
     */
    public static boolean isBurnNewLongClickEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "786557660")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("786557660", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("burn_new_long_click_android", false);
    }

    /**
     * The key is the base_reply_msg_pre_image one; read with default true and forceRefresh true.
     */
    public static boolean isReplyMsgImageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1138879835")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1138879835", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("base_reply_msg_pre_image_android", true);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isChatMsgListTouchSlopDxOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1383193247")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1383193247", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("chat_msg_list_touch_slop_dx_opt_android", true);
    }

    /**
     * Default true and forceRefresh false via the shorthand.
     */
    public static boolean isShowMenuAccount237050Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "1481913544")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1481913544", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("show_menu_account_237050_android", false);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isChatMsgPageScreenshotFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1806094598")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1806094598", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("chat_msg_page_screenshot_fix_android", true, true);
    }

    /**
     * Direct call with default true and forceRefresh true; no _android suffix.
     */
    public static boolean isTopicEmotionFoldFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "940160450")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("940160450", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_topic_emotion_fold", true, true);
    }

    /**
     * Shares its key with isHomeV7DataChangeOptEnabled but reads it with default true and
     * forceRefresh true, while that method uses false and false.
     */
    public static boolean isEnableHomeV7DataChangeOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1854292712")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1854292712", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("enable_home_v7_data_change_opt_android", true);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isMsgTranslationEmotionFixV2Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "797724560")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("797724560", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("msg_translation_emotion_fix_v2_android", true);
    }

    /**
     * Default true and forceRefresh true; ungated key.
     */
    public static boolean isClosePushSysMsgDaysOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-285935666")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-285935666", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("close_push_sys_msg_days_opt_android", true);
    }

    /**
     * Resolves to default true and forceRefresh false; no _android suffix.
     */
    public static boolean isEmbedLinkClickOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1151603344")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1151603344", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("embed_link_click_opt", false);
    }

    /**
     * Default false with forceRefresh true, called directly.
     */
    public static boolean isCardMsgMenuFeedbackEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-316988644")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-316988644", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_card_msg_menu_feedback_android", false, true);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isCombineSenderFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1893618024")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1893618024", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("combine_sender_fix_0908_android", true);
    }

    /**
     * Default true and forceRefresh true through the shorthand.
     */
    public static boolean isShieldBurnChatBubbleInMeChatEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2134101891")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2134101891", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("shield_burn_chat_bubble_in_me_chat_0403_android", true);
    }

    /**
     * Shorthand with true, read as isConfigSwitchEnabled(key, true, true).
     */
    public static boolean isNav2MsgForwardPageOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-313070499")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-313070499", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("nav_2_msg_forward_page_opt_android", true);
    }

    /**
     * Resolves to default true and forceRefresh false.
     */
    public static boolean isRecreateChatBgEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1845976459")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1845976459", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("recreate_chat_bg_android", false);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isEnableNameEventActivityCheckEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2123094879")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2123094879", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_name_event_activity_check_android", true, true);
    }

    /**
     * Direct call with default true and forceRefresh true; no _android suffix.
     */
    public static boolean isSupportSpaceLinkMsgNewPageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "751951228")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("751951228", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("support_space_link_msg_new_page", true, true);
    }

    /**
     * Shorthand with false: default true, forceRefresh false.
     */
    public static boolean isQuickPraiseButtonPosAdjustEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-932350813")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-932350813", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("enable_quick_praise_button_pos_adjust_260129_android", false);
    }

    /**
     * A separate key from the button-position switch; default true and forceRefresh false.
     */
    public static boolean isQuickPraiseOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "377745185")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("377745185", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("enable_quick_praise_opt_260129_android", false);
    }

    /**
     * Default true and forceRefresh false through the shorthand.
     */
    public static boolean isChatWindowBroadcastFilterEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-951876966")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-951876966", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("chat_window_broadcast_filter_241118_android", false);
    }

    /**
     * Through isNamedSwitchEnabled: default true and forceRefresh false.
     */
    public static boolean isChatRefreshMsgRpcExceptionFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1959225416")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1959225416", new Object[0])).booleanValue();
        }
        return isNamedSwitchEnabled("chat_refresh_msg_rpc_exception_fix_android");
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isFuncAccountWhiteListOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-148708423")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-148708423", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("func_account_white_list_opt_android", true);
    }

    /**
     * Default true and forceRefresh true; ungated key.
     */
    public static boolean isFuncAccountEntrConvLastMsgOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "211231586")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("211231586", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("func_account_entr_conv_last_msg_opt_android", true);
    }

    /**
     * Resolves to default true and forceRefresh false.
     */
    public static boolean isJumpHotAreaFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-212962369")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-212962369", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_jump_hot_area_1219_android", false);
    }

    /**
     * Two stages: a live ImConfigManager check on every call, then a DoraemonSwitch value (default
     * true) memoised in sessionCategoryV3Cache; this path uses neither GaeaConfigInterface nor the
     * chat v2 gate.
     */
    public static boolean isSessionCategoryV3Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1589242861")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1589242861", new Object[0])).booleanValue();
        }
        // A false here returns before the memo is touched, so the memo can stay null across many
        // calls and is first filled whenever ImConfigManager later reports true.
        if (!ImConfigManager.getInstance().getConfig().isSessionCategoryV3Enable()) {
            return false;
        }
        // Once filled, later calls return the stored value and never query DoraemonSwitch again;
        // only the ImConfigManager check above keeps being evaluated.
        if (sessionCategoryV3Cache == null) {
            sessionCategoryV3Cache = DoraemonSwitch.isFeatureOpen("im", "session_category_new_v3_android", true);
        }
        return sessionCategoryV3Cache.booleanValue();
    }

    /**
     * Memoised on first call with default true and forceRefresh true from the shorthand.
     */
    public static boolean isHomeDataLoaderEventButlerOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-974247061")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-974247061", new Object[0])).booleanValue();
        }
        if (homeDataLoaderEventButlerCache == null) {
            homeDataLoaderEventButlerCache = isConfigSwitchWithDefault("opt_home_data_loader_event_butler_android", true);
        }
        return homeDataLoaderEventButlerCache.booleanValue();
    }

    /**
     * Memoised on first call; later calls return homeDataLoader-style stored values without
     * reading configuration.
     */
    public static boolean isAdjustDownloadMenuPositionEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-751746644")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-751746644", new Object[0])).booleanValue();
        }
        if (adjustDownloadMenuPositionCache == null) {
            adjustDownloadMenuPositionCache = isConfigSwitchWithDefault("enable_adjust_download_menu_position_android", true);
        }
        return adjustDownloadMenuPositionCache.booleanValue();
    }

    /**
     * Default false with forceRefresh true, called directly.
     */
    public static boolean isHomeMainResizeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "943789914")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("943789914", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("home_main_resize_enable_1211_android", false, true);
    }

    /**
     * Default true with forceRefresh false; the enable_v1_ prefix is not gated.
     */
    public static boolean isV1ImmersiveSubtitleColorFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1494889437")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1494889437", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_v1_immersive_subtitle_color_fix_android", true, false);
    }

    /**
     * Shorthand with false: default true, forceRefresh false.
     */
    public static boolean isSaveVideoToPhoneCrashFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1977933937")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1977933937", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_save_video_to_phone_crash_251224_android", false);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isFallbackDingmojiToStaticFileEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "559925705")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("559925705", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fallback_dingmoji_2_static_file_when_dynamic_file_not_exist_0807_android", true, true);
    }

    /**
     * Default true and forceRefresh false through the shorthand.
     */
    public static boolean isSelectCopyLeakFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "258524827")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("258524827", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_select_copy_leak_android", false);
    }

    /**
     * A true result means the at-display is disabled; read with default true and forceRefresh
     * false.
     */
    public static boolean isDetailRichTextReplyShowAtDisabled() {
        if (InstrumentAPI.support($surgeonFlag, "-44998564")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-44998564", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("detail_rich_text_reply_show_at_disable_250118_android", false);
    }

    /**
     * Gated chat v2 key: false while alignment is off, otherwise default true.
     */
    public static boolean isChatV2TranslatedTextGestureRebindEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-223184315")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-223184315", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_translated_text_gesture_rebind_android", true, false);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isActionSheetFragmentCrashFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1258585727")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1258585727", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_action_sheet_fragment_crash_1107_android", true);
    }

    /**
     * A true result means the feature is disabled; read with default true and forceRefresh true.
     */
    public static boolean isGpDisabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1964429766")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1964429766", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("dingtalk_gp_disable_0626_android", true);
    }

    /**
     * Default true with forceRefresh false; ungated key.
     */
    public static boolean isThreadReplyTextModeFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1732813197")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1732813197", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_thread_reply_text_mode_android", true, false);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isLargeGroupMsgSendReadEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-427040990")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-427040990", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("large_group_msg_send_read_android", true);
    }

    /**
     * Direct call with default true and forceRefresh true; no _android suffix.
     */
    public static boolean isTag1NavChatFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1028709730")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1028709730", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("is_tag1_nav_chat_fix_0807", true, true);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isChatListDetailDuplicateAiCardFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "2010965223")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2010965223", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_chat_list_detail_duplicate_ai_card_android", true, true);
    }

    /**
     * Resolves to default true and forceRefresh false.
     */
    public static boolean isTopMenuBugFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-89720273")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-89720273", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_top_menu_bug_0805_android", false);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isMemberPreloadEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1982565084")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1982565084", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("member_preload_enable_android", true);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isTopNotificationFloatWindowEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "125527161")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("125527161", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("top_notification_float_window_enabled_android", true, true);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isTopicEmotionOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-709172537")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-709172537", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("is_topic_emotion_opt_enable_android", true, true);
    }

    /**
     * Default true and forceRefresh true through the shorthand.
     */
    public static boolean isDragImageREnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1148735032")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1148735032", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("enable_drag_image_r_android", true);
    }

    /**
     * Shorthand with true, read as isConfigSwitchEnabled(key, true, true).
     */
    public static boolean isMenuSeedFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "2128431593")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2128431593", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("is_menu_seed_fix_0908_android", true);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2PreviewStatusRefreshEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-501555530")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-501555530", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_preview_status_refresh_android", true, false);
    }

    /**
     * Gated fix_chat_v2_ key; false while alignment is off.
     */
    public static boolean isChatV2RichTextScrollLongPressFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1803059372")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1803059372", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_chat_v2_rich_text_scroll_long_press_conflict_android", true, false);
    }

    /**
     * Resolves to default true and forceRefresh false.
     */
    public static boolean isAiAhsSwOrgEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1899497553")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1899497553", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("ai_a_h_s_sw_org_0314_android", false);
    }

    /**
     * Shorthand with false: default true, forceRefresh false.
     */
    public static boolean isMsgTailDismissStrategyOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1880218425")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1880218425", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("msg_tail_dismiss_strategy_opt_240919_android", false);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isOfflineCreateTopicGroupEntranceEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "2032365668")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2032365668", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("offline_create_topic_group_entrance_v1_android", true, true);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2CrmLinkMessageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1057810392")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1057810392", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_crm_link_message_android", true, false);
    }

    /**
     * Default true and forceRefresh false through the shorthand.
     */
    public static boolean isMsgTailDisplayOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-780107348")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-780107348", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("msg_tail_display_opt_240725_android", false);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isDingKitBarBlackConfigEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2001383359")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2001383359", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_ding_kit_bar_black_config_android", true, true);
    }

    /**
     * Through isNamedSwitchEnabled: default true and forceRefresh false.
     */
    public static boolean isAiMessageSummaryEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1805968282")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1805968282", new Object[0])).booleanValue();
        }
        return isNamedSwitchEnabled("is_ai_message_summary_android");
    }

    /**
     * Resolves to default true and forceRefresh false; no _android suffix.
     */
    public static boolean isFinishBurnChatPageLogicOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "833247308")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("833247308", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("opt_finish_burn_chat_page_logic", false);
    }

    /**
     * Default false with forceRefresh true, called directly.
     */
    public static boolean isDingKitBarFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "824487117")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("824487117", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_ding_kit_bar_fix_android", false, true);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isFindEmotionPosOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-185328787")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-185328787", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("find_emotion_pos_opt_android", true);
    }

    /**
     * Default true and forceRefresh false through the shorthand.
     */
    public static boolean isAtInputSelectionOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "599797072")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("599797072", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("at_input_selection_opt_android", false);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isCombineListConcurrentModifyFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1715652619")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1715652619", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("is_fix_combine_list_concurrent_modify_android", true, true);
    }

    /**
     * Resolves to default true and forceRefresh false.
     */
    public static boolean isObtainReplyTextEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1752890083")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1752890083", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("obtain_reply_text_android", false);
    }

    /**
     * Direct call with default true and forceRefresh true; no _android suffix.
     */
    public static boolean isChangeThreadAssistantUrlEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-852762685")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-852762685", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("change_thread_assistant_url", true, true);
    }

    /**
     * Gated chat v2 key; false while alignment is off.
     */
    public static boolean isChatV2RobotMarkdownNoAvatarExMessageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "936625878")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("936625878", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_robot_markdown_no_avatar_ex_message_android", true, false);
    }

    /**
     * Shares its key with isGreetingViewholdV2Enabled but uses default true and forceRefresh true
     * where that method uses false and false.
     */
    public static boolean isGreetingViewHolderV2Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1882568654")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1882568654", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_greeting_viewhold_v2_android", true, true);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isDelFavEmotionBtnStatusFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1429060276")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1429060276", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_del_fav_emotion_btn_status_android", true);
    }

    /**
     * Default true and forceRefresh false via the shorthand.
     */
    public static boolean isAudio2TextTechSupportOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1589441983")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1589441983", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("audio2text_tech_support_opt_android", false);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2EmotionPanelConfigEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1830655628")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1830655628", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_emotion_panel_config_android", true, false);
    }

    /**
     * Gated: false whenever alignment is off.
     */
    public static boolean isChatV2SecurityInvalidMessageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "286024455")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("286024455", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_security_invalid_message_android", true, false);
    }

    /**
     * Default false with forceRefresh true, called directly.
     */
    public static boolean isOdysseyChatTitleSettingEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1967179491")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1967179491", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("odyssey_chat_title_setting_0922_2_android", false, true);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2EnterpriseRefreshBroadcastEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1281324944")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1281324944", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_enterprise_refresh_broadcast_android", true, false);
    }

    /**
     * Gated: alignment must be on first.
     */
    public static boolean isChatV2SelectModeInputCollapseEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2069458397")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2069458397", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_select_mode_input_collapse_android", true, false);
    }

    /**
     * Direct call with default true and forceRefresh true; a different key from
     * isFixEmotionFileNameIssueEnabled's.
     */
    public static boolean isEmotionFileNameIssueFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "446863992")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("446863992", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_emotion_file_name_issue", true, true);
    }

    /**
     * Resolves to default true and forceRefresh false.
     */
    public static boolean isFBtnUtOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-462524186")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-462524186", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("f_btn_ut_opt_0314_android", false);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2ExitChatBroadcastEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "667765264")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("667765264", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_exit_chat_broadcast_android", true, false);
    }

    /**
     * Gated: false while alignment is off.
     */
    public static boolean isChatV2SelectModeStateBridgeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-123950688")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-123950688", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_select_mode_state_bridge_android", true, false);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isHideTooltipWhenSwitchEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-484587912")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-484587912", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_hide_tooltip_when_switch_android", true, true);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isEmotionSearchBtnTextFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1683607039")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1683607039", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_emotion_search_btn_text_android", true);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isReleaseAiTextEmotionFooterForAllMsgTypeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-652189905")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-652189905", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("release_ai_text_emotion_footer_for_all_msg_type_android", true, true);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2FastSendEmotionEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1637389020")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1637389020", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_fast_send_emotion_android", true, false);
    }

    /**
     * Gated: false whenever alignment is off.
     */
    public static boolean isChatV2SendFailPausePersistenceEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1587283688")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1587283688", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_send_fail_pause_persistence_android", true, false);
    }

    /**
     * Default true and forceRefresh true through the shorthand.
     */
    public static boolean isHomeListErrorAlarmEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-218475099")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-218475099", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("enable_home_list_error_alarm_android", true);
    }

    /**
     * Default true with forceRefresh false; ungated key.
     */
    public static boolean isEmotionSearchImeAdaptationFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1321037694")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1321037694", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_emotion_search_ime_adaptation_android", true, false);
    }

    /**
     * Gated; a different key from the enable_send_picture_android key of isSendPictureEnabled.
     */
    public static boolean isChatV2SendPictureBroadcastEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2065491700")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2065491700", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_send_picture_broadcast_android", true, false);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isChatDetailMenuSeedFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1787518510")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1787518510", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("is_chat_detail_menu_seed_fix_0828_android", true);
    }

    /**
     * Default true and forceRefresh true; ungated key.
     */
    public static boolean isForwardMsgTailVisibleFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1464234531")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1464234531", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_forward_msg_tail_visible_android", true);
    }

    /**
     * FeatureSwitch2.isVipTextEmotionEnabled is consulted only when the key reads false, so either
     * source can switch the feature on.
     */
    public static boolean isSupportShowLongTextEmotionEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1701065720")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1701065720", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("support_show_long_text_emotion_1107_android", true) || FeatureSwitch2.isVipTextEmotionEnabled();
    }

    /**
     * Resolves to default true and forceRefresh false.
     */
    public static boolean isFocusItemHalfScreenChatEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1863170517")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1863170517", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("focus_item_half_screen_chat_android", false);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2GroupActivityCardEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "2058663453")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2058663453", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_group_activity_card_android", true, false);
    }

    /**
     * Shorthand with false: default true, forceRefresh false; no _android suffix.
     */
    public static boolean isGroupManageItemBottomLineFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-842389843")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-842389843", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_group_manage_item_bottom_line", false);
    }

    /**
     * Default true and forceRefresh true through the shorthand.
     */
    public static boolean isFunctionToolbarNotifyManageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1707798438")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1707798438", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("function_toolbar_notify_manage_android", true);
    }

    /**
     * Direct call with default true and forceRefresh true; no _android suffix.
     */
    public static boolean isGroupPermissionSubtitleWhenNullFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "241807804")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("241807804", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("fix_group_permission_subtitle_when_null", true, true);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isRichTextAtStatusFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-616719754")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-616719754", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("rich_text_at_status_fix_0515_android", true);
    }

    /**
     * Gated chat v2 key; false while alignment is off.
     */
    public static boolean isChatV2SenderTagTimeOffsetEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-635614634")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-635614634", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_sender_tag_time_offset_android", true, false);
    }

    /**
     * Default true and forceRefresh true; ungated key.
     */
    public static boolean isImEmotionListenerLeakFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1717309355")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1717309355", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_imemotion_listener_leak_android", true);
    }

    /**
     * The key starts with chat_msg_v2_, outside both gate prefixes, and is distinct from
     * isChatMsgV2NoAvatarCardHeightFixEnabled's enable_ key.
     */
    public static boolean isNoAvatarCardHeightFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1951560859")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1951560859", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("chat_msg_v2_no_avatar_card_height_fix_android", true, true);
    }

    /**
     * Resolves to default true and forceRefresh false.
     */
    public static boolean isGroupMemberAtDuplicateEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "721153146")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("721153146", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("group_member_at_duplicate_0829_android", false);
    }

    /**
     * Default true with forceRefresh false; ungated key.
     */
    public static boolean isChatOpenFirstScreenTraceEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "128175576")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("128175576", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("chat_open_first_screen_trace_android", true, false);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isJumpSetGroupBgFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1138110778")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1138110778", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("fix_jump_set_group_bg_android", true);
    }

    /**
     * Default false with forceRefresh true; no _android suffix.
     */
    public static boolean isChatUsePreloadDataEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "426936223")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("426936223", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("chat_use_preload_data_enable", false, true);
    }

    /**
     * Default false with forceRefresh true, called directly.
     */
    public static boolean isGroupSportEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1472640364")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1472640364", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("is_group_sport_0606_enable_android", false, true);
    }

    /**
     * Gated chat v2 key with default true.
     */
    public static boolean isChatV2AggregationCardMessageEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "2062200770")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2062200770", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_aggregation_card_message_android", true, false);
    }

    /**
     * Gated: false whenever alignment is off.
     */
    public static boolean isChatV2ShoppingCardEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-307580833")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-307580833", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("enable_chat_v2_shopping_card_android", true, false);
    }

    /**
     * Direct call with default true and forceRefresh true.
     */
    public static boolean isGroupTodoEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "159179942")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("159179942", new Object[0])).booleanValue();
        }
        return isConfigSwitchEnabled("is_group_todo_0606_enable_android", true, true);
    }

    /**
     * Default true and forceRefresh false through the shorthand.
     */
    public static boolean isGroupTypeDisplayOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "251805316")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("251805316", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("group_type_display_opt_0829_android", false);
    }

    /**
     * Shorthand with false: default true, forceRefresh false.
     */
    public static boolean isShowMenuAccount20999Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "-193721190")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-193721190", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("show_menu_account_20999_android", false);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isClientCompatEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1845830920")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1845830920", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("client_compat_0626_android", true);
    }

    /**
     * Default true and forceRefresh true; ungated key.
     */
    public static boolean isHomeAigcBugfixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-766234752")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-766234752", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("home_aigc_bugfix_0213_android", true);
    }

    /**
     * Resolves to isConfigSwitchEnabled(key, true, true).
     */
    public static boolean isShareFirstAllDataEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1580679757")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1580679757", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("share_first_all_data_0306_android", true);
    }

    /**
     * Shorthand with true: default true and forceRefresh true.
     */
    public static boolean isSmallGiftConfigBadgeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1179902310")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1179902310", new Object[0])).booleanValue();
        }
        return isConfigSwitchWithDefault("small_gift_config_badge_android", true);
    }

    /**
     * From here on the methods have no $surgeonFlag check of their own, so only the hooks inside
     * isConfigSwitchEnabled and getImGaeaConfigSwitch can override them; this one reads the key of
     * isEnsureOneBoxLayoutEnabled with default false and forceRefresh false.
     */
    public static boolean enableEnsureOneBoxLayout() {
        return isConfigSwitchEnabled("enable_ensure_one_box_layout_android", false, false);
    }

    /**
     * Reads enable_group_tag_click_android, which is not the gated chat v2 key read by
     * isChatV2GroupTagClickEnabled; default false.
     */
    public static boolean enableGroupTagClick() {
        return isConfigSwitchEnabled("enable_group_tag_click_android", false, false);
    }

    /**
     * Default false, forceRefresh false; ungated key.
     */
    public static boolean isAiEmotionEnabled() {
        return isConfigSwitchEnabled("enable_ai_emotion_android", false, false);
    }

    /**
     * Default false with no forced refresh.
     */
    public static boolean isAiWorkerInputEnabled() {
        return isConfigSwitchEnabled("enable_ai_worker_input_android", false, false);
    }

    /**
     * Default false; no chat v2 prefix.
     */
    public static boolean isAnnounceBubbleEnabled() {
        return isConfigSwitchEnabled("enable_announce_bubble_android", false, false);
    }

    /**
     * Default false; separate from the gated chat v2 at-all key.
     */
    public static boolean isAtAllConvertActionsEnabled() {
        return isConfigSwitchEnabled("enable_at_all_convert_actions_android", false, false);
    }

    /**
     * Default false, forceRefresh false.
     */
    public static boolean isAtGuideEnabled() {
        return isConfigSwitchEnabled("enable_at_guide_android", false, false);
    }

    /**
     * Default false with no forced refresh.
     */
    public static boolean isAtRenderEnabled() {
        return isConfigSwitchEnabled("enable_at_render_android", false, false);
    }

    /**
     * Default false; ungated key.
     */
    public static boolean isAtWatcherReleaseEnabled() {
        return isConfigSwitchEnabled("enable_at_watcher_release_android", false, false);
    }

    /**
     * Default false, forceRefresh false.
     */
    public static boolean isAutoSendEnabled() {
        return isConfigSwitchEnabled("enable_auto_send_android", false, false);
    }

    /**
     * A true result means the extra is disabled; default false.
     */
    public static boolean isBubbleExtraDisabled() {
        return isConfigSwitchEnabled("disable_bubble_extra_android", false, false);
    }

    /**
     * Default false; not the gated card-i18 refresh key.
     */
    public static boolean isCardI18Enabled() {
        return isConfigSwitchEnabled("enable_card_i18_android", false, false);
    }

    /**
     * The enable_chat_msg_v2_ prefix is not enable_chat_v2_, so this key is ungated; default
     * false.
     */
    public static boolean isChatMsgV2NoAvatarCardHeightFixEnabled() {
        return isConfigSwitchEnabled("enable_chat_msg_v2_no_avatar_card_height_fix_android", false, false);
    }

    /**
     * The disable_ prefix keeps this key outside the gate even though it mentions chat v2; true
     * means bubble clicks are disabled.
     */
    public static boolean isChatV2BubbleClickDisabled() {
        return isConfigSwitchEnabled("disable_chat_v2_bubble_click_android", false, false);
    }

    /**
     * One of the few keys here with default true; chat_v2_page_enable_android carries no gate
     * prefix, so it does not depend on the alignment switch.
     */
    public static boolean isChatV2Enabled() {
        return isConfigSwitchEnabled("chat_v2_page_enable_android", true, false);
    }

    /**
     * Default false, forceRefresh false.
     */
    public static boolean isConversationInfoEnabled() {
        return isConfigSwitchEnabled("enable_conversation_info_android", false, false);
    }

    /**
     * Default false; ungated key.
     */
    public static boolean isDecryptEnabled() {
        return isConfigSwitchEnabled("enable_decrypt_android", false, false);
    }

    /**
     * Default false with no forced refresh.
     */
    public static boolean isDingKitBarEnabled() {
        return isConfigSwitchEnabled("enable_ding_kit_bar_android", false, false);
    }

    /**
     * Default false, forceRefresh false.
     */
    public static boolean isDingLogoEnabled() {
        return isConfigSwitchEnabled("enable_ding_logo_android", false, false);
    }

    /**
     * Default false; ungated key.
     */
    public static boolean isDisplayTimeEnabled() {
        return isConfigSwitchEnabled("enable_display_time_android", false, false);
    }

    /**
     * Default false with no forced refresh.
     */
    public static boolean isDocReadonlyEnabled() {
        return isConfigSwitchEnabled("enable_doc_readonly_android", false, false);
    }

    /**
     * Separate key from isDocReadonlyEnabled; default false.
     */
    public static boolean isDocReadonlyProtectEnabled() {
        return isConfigSwitchEnabled("enable_doc_readonly_protect_android", false, false);
    }

    /**
     * Default false, forceRefresh false.
     */
    public static boolean isEditorRangeEnabled() {
        return isConfigSwitchEnabled("enable_editor_range_android", false, false);
    }

    /**
     * Default false; ungated key.
     */
    public static boolean isEnterpriseBackgroundEnabled() {
        return isConfigSwitchEnabled("enable_enterprise_background_android", false, false);
    }

    /**
     * Default false with no forced refresh.
     */
    public static boolean isEnterpriseEnabled() {
        return isConfigSwitchEnabled("enable_enterprise_android", false, false);
    }

    /**
     * Default false, forceRefresh false.
     */
    public static boolean isEntranceFilterEnabled() {
        return isConfigSwitchEnabled("enable_entrance_filter_android", false, false);
    }

    /**
     * Default false; separate from isFileExpireRedDotDisabled's key.
     */
    public static boolean isFileExpireEnabled() {
        return isConfigSwitchEnabled("enable_file_expire_android", false, false);
    }

    /**
     * Default false with no forced refresh.
     */
    public static boolean isFilterMyselfEnabled() {
        return isConfigSwitchEnabled("enable_filter_myself_android", false, false);
    }

    /**
     * Its key differs from the fix_emotion_file_name_issue key of
     * isEmotionFileNameIssueFixEnabled; default false.
     */
    public static boolean isFixEmotionFileNameIssueEnabled() {
        return isConfigSwitchEnabled("enable_fix_emotion_file_name_issue_android", false, false);
    }

    /**
     * Default true, unlike most neighbours, with forceRefresh false.
     */
    public static boolean isFragmentExposed() {
        return isConfigSwitchEnabled("enable_fragment_exposed_android", true, false);
    }

    /**
     * Default false, forceRefresh false.
     */
    public static boolean isGifFallbackEnabled() {
        return isConfigSwitchEnabled("enable_gif_fallback_android", false, false);
    }

    /**
     * Same key as isGreetingViewHolderV2Enabled but default false and forceRefresh false, so the
     * two can differ.
     */
    public static boolean isGreetingViewholdV2Enabled() {
        return isConfigSwitchEnabled("enable_greeting_viewhold_v2_android", false, false);
    }

    /**
     * Default false; ungated key.
     */
    public static boolean isGroupCardEnabled() {
        return isConfigSwitchEnabled("enable_group_card_android", false, false);
    }

    /**
     * Default false with no forced refresh.
     */
    public static boolean isHomeSessionCheckEnabled() {
        return isConfigSwitchEnabled("enable_home_session_check_android", false, false);
    }

    /**
     * Same key as isEnableHomeV7DataChangeOptEnabled, read here with default false and
     * forceRefresh false.
     */
    public static boolean isHomeV7DataChangeOptEnabled() {
        return isConfigSwitchEnabled("enable_home_v7_data_change_opt_android", false, false);
    }

    /**
     * Default false, forceRefresh false.
     */
    public static boolean isLargeVipIconEnabled() {
        return isConfigSwitchEnabled("enable_large_vip_icon_android", false, false);
    }

    /**
     * Default false; ungated key.
     */
    public static boolean isLifecycleCallbackEnabled() {
        return isConfigSwitchEnabled("enable_lifecycle_callback_android", false, false);
    }

    /**
     * Default false, and a different key from useLifecycleOwner's.
     */
    public static boolean isLifecycleOwnerEnabled() {
        return isConfigSwitchEnabled("enable_lifecycle_owner_android", false, false);
    }

    /**
     * Default false with no forced refresh.
     */
    public static boolean isLocalContactEnabled() {
        return isConfigSwitchEnabled("enable_local_contact_android", false, false);
    }

    /**
     * Default true with forceRefresh false.
     */
    public static boolean isMentionAllowed() {
        return isConfigSwitchEnabled("chat_input_allow_mention_android", true, false);
    }

    /**
     * Default false; ungated key.
     */
    public static boolean isNewFoldEnabled() {
        return isConfigSwitchEnabled("enable_new_fold_android", false, false);
    }

    /**
     * Default false, forceRefresh false.
     */
    public static boolean isNotifyDataEnabled() {
        return isConfigSwitchEnabled("enable_notify_data_android", false, false);
    }

    /**
     * Default false with no forced refresh.
     */
    public static boolean isOneBoxTitleEnabled() {
        return isConfigSwitchEnabled("enable_one_box_title_android", false, false);
    }

    /**
     * Default false; ungated key.
     */
    public static boolean isParamActivityEnabled() {
        return isConfigSwitchEnabled("enable_param_activity_android", false, false);
    }

    /**
     * Default false, forceRefresh false.
     */
    public static boolean isPopupExitChatEnabled() {
        return isConfigSwitchEnabled("enable_popup_exit_chat_android", false, false);
    }

    /**
     * Default false with no forced refresh.
     */
    public static boolean isProfileIdleRefreshEnabled() {
        return isConfigSwitchEnabled("enable_profile_idle_refresh_android", false, false);
    }

    /**
     * Default false; ungated key.
     */
    public static boolean isQuoteAtNameEnabled() {
        return isConfigSwitchEnabled("enable_quote_at_name_android", false, false);
    }

    /**
     * Default false, forceRefresh false.
     */
    public static boolean isQuoteWidthFixEnabled() {
        return isConfigSwitchEnabled("enable_quote_width_fix_android", false, false);
    }

    /**
     * Default false with no forced refresh.
     */
    public static boolean isReplyTextStyleEnabled() {
        return isConfigSwitchEnabled("enable_reply_text_style_android", false, false);
    }

    /**
     * Default false; ungated key.
     */
    public static boolean isReplyTextTapFixEnabled() {
        return isConfigSwitchEnabled("enable_reply_text_tap_fix_android", false, false);
    }

    /**
     * Separate from the gated enable_chat_v2_rich_text_view_pool_android key; default false.
     */
    public static boolean isRichTextViewPoolEnabled() {
        return isConfigSwitchEnabled("enable_rich_text_view_pool_android", false, false);
    }

    /**
     * Default false; unrelated to the gated right-menu broadcast key.
     */
    public static boolean isRightMenuEnabled() {
        return isConfigSwitchEnabled("enable_right_menu_android", false, false);
    }

    /**
     * Default true with forceRefresh false.
     */
    public static boolean isSendPictureEnabled() {
        return isConfigSwitchEnabled("enable_send_picture_android", true, false);
    }

    /**
     * Default false, and a different key from isSvcGrpEnabled's.
     */
    public static boolean isServiceGroupEnabled() {
        return isConfigSwitchEnabled("enable_service_group_android", false, false);
    }

    /**
     * Default false with no forced refresh.
     */
    public static boolean isSessionResClearEnabled() {
        return isConfigSwitchEnabled("enable_session_res_clear_android", false, false);
    }

    /**
     * Default false; ungated key.
     */
    public static boolean isStoryEnabled() {
        return isConfigSwitchEnabled("enable_story_android", false, false);
    }

    /**
     * Default false, forceRefresh false.
     */
    public static boolean isSubConversationFilterEnabled() {
        return isConfigSwitchEnabled("enable_sub_conversation_filter_android", false, false);
    }

    /**
     * Default false; a separate key from isServiceGroupEnabled's.
     */
    public static boolean isSvcGrpEnabled() {
        return isConfigSwitchEnabled("enable_svc_grp_android", false, false);
    }

    /**
     * Default false with no forced refresh.
     */
    public static boolean isTextSelectable() {
        return isConfigSwitchEnabled("enable_text_selectable_android", false, false);
    }

    /**
     * Default false, and a separate key from isTranslateTouchEnabled's.
     */
    public static boolean isTranslateMenuEnabled() {
        return isConfigSwitchEnabled("enable_translate_menu_android", false, false);
    }

    /**
     * Default false, forceRefresh false.
     */
    public static boolean isTranslateTouchEnabled() {
        return isConfigSwitchEnabled("enable_translate_touch_android", false, false);
    }

    /**
     * Default false; ungated key.
     */
    public static boolean isVipSettingEnabled() {
        return isConfigSwitchEnabled("enable_vip_setting_android", false, false);
    }

    /**
     * Default false with no forced refresh.
     */
    public static boolean isVoiceClickInterceptEnabled() {
        return isConfigSwitchEnabled("enable_voice_click_intercept_android", false, false);
    }

    /**
     * A true result hides voice translation; default false.
     */
    public static boolean isVoiceTranslateHidden() {
        return isConfigSwitchEnabled("hide_voice_translate_android", false, false);
    }

    /**
     * Default false, forceRefresh false.
     */
    public static boolean isWikiTipsEnabled() {
        return isConfigSwitchEnabled("enable_wiki_tips_android", false, false);
    }

    /**
     * Default false; ungated key.
     */
    public static boolean observeActivityLifecycle() {
        return isConfigSwitchEnabled("enable_observe_activity_lifecycle_android", false, false);
    }

    /**
     * Default false with no forced refresh.
     */
    public static boolean skipFileCardBubbleLayout() {
        return isConfigSwitchEnabled("enable_skip_file_card_bubble_layout_android", false, false);
    }

    /**
     * Default false; separate from isLifecycleOwnerEnabled's key.
     */
    public static boolean useLifecycleOwner() {
        return isConfigSwitchEnabled("use_lifecycle_owner_android", false, false);
    }

    /** The chat context of the chat page in the foreground, or null when none is in front. */
    public static ChatMsgContext getForegroundChatContext() {
        // Looks up the artifact registered under "LIFECYCLE" through Doraemon.getArtifact and
        // casts it to LifecycleMonitor; a null lookup returns null before any activity is touched.
        LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        // Only the monitor is null-checked; whatever getForegroundTopActivity returns is passed to
        // ChatMsgContext.of unchanged.
        return monitor == null ? null : ChatMsgContext.of(monitor.getForegroundTopActivity());
    }
}
