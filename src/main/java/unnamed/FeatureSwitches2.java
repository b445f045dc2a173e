/*
 * Static switches that callers query to learn whether a feature, fix or setting applies, each
 * answered at call time. Every method above the plain group at the end first asks
 * InstrumentAPI.support whether $surgeonFlag handles that method's id string. If so, it returns
 * whatever surgeon$dispatch yields; otherwise it works out the answer locally, usually from one
 * key read through getGaeaBoolConfig, getConfigString or a GaeaConfigInterface call. Several
 * switches combine others in this class or in FeatureSwitch2, AbTestFlags, ConfigDefaults and
 * HomeSessionV7Gray with && or ||, so a hook or config change on one can flip its dependents. No
 * method here stores a result, so each call recomputes it.
 */
package unnamed;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserRealmInterface;
import com.alibaba.android.dingtalkim.base.gray.HomeSessionV7Gray;
import com.alibaba.android.dingtalkim.imtools.EduGroupUtils;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;
import static unnamed.FeatureSwitch2.getConfigString;
import static unnamed.FeatureSwitch2.getGaeaBoolConfig;
import static unnamed.FeatureSwitch2.isAiSummaryInMessageSelectEnabled;
import static unnamed.FeatureSwitch2.isDefaultSwitchOn;
import static unnamed.FeatureSwitch2.isDingKitV3RemoveDingEnabled;
import static unnamed.FeatureSwitch2.isDingkitBarStickerEnabled;
import static unnamed.FeatureSwitch2.isFeatureGateEnabled;
import static unnamed.FeatureSwitch2.isReplyCfgWhitelisted;
import static unnamed.FeatureSwitch2.isToolbarShowTypeEnabled;
import static unnamed.FeatureSwitch2.isUnreadAutoSummaryEnabled;

/**
 * Every member is static, so callers go through the class name and no per-instance state exists.
 */
public class FeatureSwitches2 {
    /**
     * Hook consulted first by each gated method: InstrumentAPI.support is given this reference and
     * the method's id string, and only a true answer routes the call to surgeon$dispatch. Being
     * static, one value serves the whole class. The transient modifier has no effect here, because
     * Java serialization skips static fields anyway.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Boxed Boolean, so it can hold null as well as true and false; with no initializer it starts
     * as null.
     */
    public static Boolean cachedFlagB;
    /**
     * Same three-state Boolean as cachedFlagB, and likewise null until something assigns it.
     */
    public static Boolean cachedFlagC;
    /**
     * The explicit null is the value a static Boolean gets by default, so cachedFlagA starts in
     * the same state as cachedFlagB and cachedFlagC.
     */
    public static Boolean cachedFlagA = null;

    /**
     * True only when AbTestFlags.isRichTextZoomEnabled() and the single-tap fix key are both on.
     * Because && short-circuits, a false A/B flag means the fix key is never looked up.
     */
    public static boolean isRichTextZoomSingleTapDismissEnabled() {
        // When InstrumentAPI.support accepts this id for the current $surgeonFlag, the local rule
        // below is skipped and surgeon$dispatch decides. Its Object result is cast to Boolean and
        // unboxed, so the hook must hand back a non-null Boolean. Each gated method starts with
        // this same step, using its own id string and an argument array that is empty here because
        // the method takes no parameters.
        if (InstrumentAPI.support($surgeonFlag, "-438829710")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-438829710", new Object[0])).booleanValue();
        }
        return AbTestFlags.isRichTextZoomEnabled() && getGaeaBoolConfig("fix_rich_text_zoom_single_tap_dismiss_android", false, true);
    }

    /**
     * Picks one of two keys in module general by distribution channel. When
     * ChannelUtils.isGooglePlayChannel() is true it reads gp_realm_PLG_banner_enable_v2; on any
     * other channel it reads realm_PLG_banner_enable_v3. Both reads pass false and true, so only
     * the key changes between channels.
     */
    public static boolean isPlgBannerEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-720035188")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-720035188", new Object[0])).booleanValue();
        }
        if (ChannelUtils.isGooglePlayChannel()) {
            return GaeaConfigInterface.getInstance().getBooleanConfig("general", "gp_realm_PLG_banner_enable_v2", false, true);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "realm_PLG_banner_enable_v3", false, true);
    }

    /**
     * True when either of two fix keys is on. FeatureSwitches.isSpecialRunningMode() supplies the
     * second argument to both reads. It is computed for the first read and, because ||
     * short-circuits, computed again for the second read only when the first returned false.
     */
    public static boolean isSkipMockBottomMsgEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "401876845")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("401876845", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_tl2_skip_mock_bottom_msg_android", FeatureSwitches.isSpecialRunningMode(), false) || getGaeaBoolConfig("fix_get_real_bottom_skip_mock_android", FeatureSwitches.isSpecialRunningMode(), false);
    }

    /**
     * Decides from the current realm id rather than from a config key, and reads that id afresh on
     * every call.
     */
    public static boolean isCurrentUserRealmAllowed() {
        if (InstrumentAPI.support($surgeonFlag, "654855687")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("654855687", new Object[0])).booleanValue();
        }
        // 0L is passed to getCurrentRealmId. The id it returns is used both for the exclusion test
        // and for the two UserRealmInterface checks below.
        long t2 = ContactInterface.getInstance().getCurrentRealmId(0L);
        // These two ids are refused before any realm-type check. For example, an id of 439446171
        // returns false even if isDedicatedRealm would accept it, and UserRealmInterface is never
        // consulted.
        if (t2 == 21001 || t2 == 439446171) {
            return false;
        }
        // Any other id yields true when its realm is dedicated or private. isPrivateRealm runs
        // only when isDedicatedRealm returned false.
        return UserRealmInterface.getInstance().isDedicatedRealm(t2) || UserRealmInterface.getInstance().isPrivateRealm(t2);
    }

    /**
     * Reads a key phrased as a disable, with false and true, so a true result reports that disable
     * key as on.
     */
    public static boolean isProximitySensorDisabledOnPad() {
        if (InstrumentAPI.support($surgeonFlag, "1048477807")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1048477807", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("disable_proximity_sensor_on_pad_android", false, true);
    }

    /**
     * Reads from module contact through the three-argument getBoolean instead of
     * getGaeaBoolConfig. Its last argument, ConfigDefaults.getAltDefaultSwitchValue(), is computed
     * on every call before the lookup runs.
     */
    public static boolean isAntGroupAddAliEmployeeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "563943610")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("563943610", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("contact", "enable_ant_group_add_ali_employee_android", ConfigDefaults.getAltDefaultSwitchValue());
    }

    /**
     * Passes true and then false as the trailing getGaeaBoolConfig arguments, the reverse of the
     * false, true pair that isFlagEnabled uses.
     */
    public static boolean isConvShareEntranceEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1813343081")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1813343081", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_conv_share_entrance_android", true, false);
    }

    /**
     * Reading with false and true makes the same getGaeaBoolConfig call that isFlagEnabled would
     * make for this key. Because it is called directly, isFlagEnabled's hook cannot override it.
     */
    public static boolean isEnterpriseGroupBelongExposureEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-126552143")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-126552143", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_enterprise_group_belong_exposure_v2_android", false, true);
    }

    /**
     * Delegates to AbTestFlags.isImageTranslateEnabled() and reads no key.
     * isImageMsgTranslateKeepLoadingEnabled calls this method, so a hooked answer here also
     * reaches that switch.
     */
    public static boolean isPlatformFeatureAvailable() {
        if (InstrumentAPI.support($surgeonFlag, "-1898817011")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1898817011", new Object[0])).booleanValue();
        }
        return AbTestFlags.isImageTranslateEnabled();
    }

    /**
     * Uses the same false, true pair as isFlagEnabled but calls getGaeaBoolConfig directly. It
     * reads a different key from isExternalGroupUpgradeEnabled, so the two upgrade switches are
     * independent lookups.
     */
    public static boolean isOldExtGroupUpgradeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1435169286")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1435169286", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_old_ext_group_upgrade_android", false, true);
    }

    /**
     * Without a hook the answer is the constant false, but isLegacySwitchEnabled still runs first,
     * so its lookup of enable_legacy_switch_android happens on every call.
     */
    public static boolean isLegacyDisabled() {
        if (InstrumentAPI.support($surgeonFlag, "1051670312")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1051670312", new Object[0])).booleanValue();
        }
        // The result is ignored; this switch is always off.
        isLegacySwitchEnabled();
        return false;
    }

    /**
     * Both trailing getGaeaBoolConfig arguments are false, the same pair used by the unhooked
     * switches at the end of the class.
     */
    public static boolean isImVoiceDirectSendLifecycleFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1288730878")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1288730878", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_im_voice_directsend_session_lifecycle_android", false, false);
    }

    /**
     * The key has no _android suffix, unlike most neighbouring keys; the lookup passes true and
     * false.
     */
    public static boolean isChatPageMarginFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-944948952")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-944948952", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_chat_page_margin", true, false);
    }

    /**
     * Direct read with false and true, so only this method's own hook, and not isFlagEnabled's,
     * can replace the config answer.
     */
    public static boolean isGroupNameClickEffectFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "772062542")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("772062542", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_group_name_click_effect_android", false, true);
    }

    /**
     * One of three separate 1120 screenshot keys, with isScreenShotRegionFixEnabled and
     * isScreenshotWatermarkFixEnabled. All three pass true and false, but each reads only its own
     * key, so one can be switched without the others.
     */
    public static boolean isScreenShotAppend1120Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1720687971")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1720687971", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_screen_shot_append_1120_android", true, false);
    }

    /**
     * Returns a String, so the dispatched Object is cast without unboxing and a null from the hook
     * reaches the caller unchanged. Otherwise it reads ai_agent_auto_reply_setting_jump_url from
     * module general through getString, passing an empty string and false as the last two
     * arguments.
     */
    public static String getAiAgentAutoReplyJumpUrl() {
        if (InstrumentAPI.support($surgeonFlag, "970433871")) {
            return (String) $surgeonFlag.surgeon$dispatch("970433871", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getString("general", "ai_agent_auto_reply_setting_jump_url", "", false);
    }

    /**
     * The second argument comes from ConfigDefaults.getDefaultSwitchValue(), the same call that
     * isSwitchDefaultOn wraps. Because it calls ConfigDefaults directly, a hook on
     * isSwitchDefaultOn does not reach this switch.
     */
    public static boolean isAiSummaryEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1881510361")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1881510361", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("ai_summary_0306_android", ConfigDefaults.getDefaultSwitchValue(), true);
    }

    /**
     * Reads a separate key from isCustomizeAtEnabled, and neither switch checks the other, so the
     * display-count switch can report true while the base switch reports false.
     */
    public static boolean isCustomizeAtDisplayCountEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-819892362")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-819892362", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("customize_at_display_count_android", true, false);
    }

    /**
     * Passes true in both trailing positions. isOldExtGroupUpgradeEnabled reads a different key,
     * so the two upgrade switches are set independently.
     */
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

    /**
     * When no hook answers, the result comes entirely from
     * AbTestFlags.isParseLinkForSendEnabled(); no config key is read here.
     */
    public static boolean isBaseFlagEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-977804368")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-977804368", new Object[0])).booleanValue();
        }
        return AbTestFlags.isParseLinkForSendEnabled();
    }

    /**
     * Passes true and true, unlike the false, true pair used through isFlagEnabled.
     */
    public static boolean isNpsByMoreMemberEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1086068642")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1086068642", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("show_nps_by_more_member_enable_android", true, true);
    }

    /**
     * A deprecation flag read with true and true; a true result reports the key as set.
     */
    public static boolean isWeexDeprecatedForAll() {
        if (InstrumentAPI.support($surgeonFlag, "-1549502131")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1549502131", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("is_weex_deprecate_all_android", true, true);
    }

    /**
     * Reads module im through the three-argument getBoolean, computing
     * ConfigDefaults.getAltDefaultSwitchValue() on each call as the last argument, the same
     * pattern the contact-module switch above uses.
     */
    public static boolean isVoiceTranscribeUploadFragSizeOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2049389448")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2049389448", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("im", "opt_voice_transcribe_upload_frag_size_android", ConfigDefaults.getAltDefaultSwitchValue());
    }

    /**
     * Reads module im through getBooleanConfig with ConfigDefaults.getDefaultSwitchValue() and
     * true. isAiSummaryEnabled uses the same ConfigDefaults source but reads a different key
     * through getGaeaBoolConfig, so the two summary switches can disagree.
     */
    public static boolean isDefaultUnfoldAiSummaryEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1985465218")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1985465218", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "default_unfold_ai_summary_in_chat_list_detail_android", ConfigDefaults.getDefaultSwitchValue(), true);
    }

    /**
     * A disable key read with true and false, so a true result reports the disable as set.
     */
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

    /**
     * ConfigDefaults.getAltDefaultSwitchValue() is evaluated on each call and passed with true,
     * the same pair that isOlympicPraiseEnabled and isBottomSheetDialogStyleUpdateEnabled use.
     */
    public static boolean isConvSpaceRouterForRealmEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "205832628")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("205832628", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_conv_space_router_for_realm_android", ConfigDefaults.getAltDefaultSwitchValue(), true);
    }

    /**
     * Uses ConfigDefaults.getDefaultSwitchValue() as isAiSummaryEnabled does, but passes false as
     * the third argument where that method passes true.
     */
    public static boolean isExportGroupMemberEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1405912304")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1405912304", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_export_group_member_0807_android", ConfigDefaults.getDefaultSwitchValue(), false);
    }

    /**
     * Needs isPlatformFeatureAvailable(), which runs its own hook check before reaching
     * AbTestFlags.isImageTranslateEnabled(). When that returns false, && skips the keep-loading
     * key entirely.
     */
    public static boolean isImageMsgTranslateKeepLoadingEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "32796462")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("32796462", new Object[0])).booleanValue();
        }
        return isPlatformFeatureAvailable() && getGaeaBoolConfig("enable_image_msg_translate_keep_loading_android", true, false);
    }

    /**
     * Second argument from ConfigDefaults.getAltDefaultSwitchValue(), recomputed per call, with
     * true.
     */
    public static boolean isOlympicPraiseEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1423501216")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1423501216", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_olympic_praise_android", ConfigDefaults.getAltDefaultSwitchValue(), true);
    }

    /**
     * Both trailing arguments are false.
     */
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

    /**
     * Reads from module general through getBooleanConfig with
     * ConfigDefaults.getDefaultSwitchValue() and true. This key has no _android suffix.
     */
    public static boolean isRealmAndGuideCarouselFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1907320985")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1907320985", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "fix_realm_and_guide_carousel", ConfigDefaults.getDefaultSwitchValue(), true);
    }

    /**
     * The region member of the 1120 screenshot trio described at isScreenShotAppend1120Enabled.
     */
    public static boolean isScreenShotRegionFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "639419523")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("639419523", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_screen_shot_region_1120_android", true, false);
    }

    /**
     * Paired with isAiWorkerAudioToTextEnabled: the two 1116 keys are read separately with false
     * and true, so recording and audio-to-text switch independently.
     */
    public static boolean isAiWorkerAudioRecordEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1033168633")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1033168633", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("ai_worker_audio_record_1116_android", false, true);
    }

    /**
     * Base switch for customized mentions; isCustomizeAtDisplayCountEnabled reads its own key and
     * does not consult this one.
     */
    public static boolean isCustomizeAtEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "119947747")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("119947747", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_customize_at_android", false, false);
    }

    /**
     * Delegates to isFlagEnabled, which has its own hook id and otherwise passes the key to
     * getGaeaBoolConfig with false and true. A call can therefore be answered by this method's
     * hook, by isFlagEnabled's hook with the key as argument, or by the config read, in that
     * order.
     */
    public static boolean isExternalGroupRpcCombineEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-101437937")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-101437937", new Object[0])).booleanValue();
        }
        return isFlagEnabled("external_group_rpc_combine_android");
    }

    /**
     * Another isFlagEnabled wrapper, so two hooks get a chance to answer before the 0614 key is
     * read.
     */
    public static boolean isPersonalDisableLogicEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-976669711")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-976669711", new Object[0])).booleanValue();
        }
        return isFlagEnabled("personal_disable_logic_0614_android");
    }

    /**
     * Direct read with false and true; it does not go through isFlagEnabled's hook.
     */
    public static boolean isProcessLaterHeaderJumpEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1883389938")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1883389938", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("show_process_later_page_header_jump_android", false, true);
    }

    /**
     * An isFlagEnabled wrapper, so hooking isFlagEnabled changes this switch together with every
     * other wrapper that passes a key to it.
     */
    public static boolean isVideoSendEncodeJsapiOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "633039239")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("633039239", new Object[0])).booleanValue();
        }
        return isFlagEnabled("video_send_encode_jsapi_opt_android");
    }

    /**
     * Goes through isFlagEnabled, which reads with false and true. isQuickOperateOrgIdOptV2Enabled
     * reads its own v2 key with true and true, so the v1 and v2 switches are evaluated
     * independently.
     */
    public static boolean isQuickOperateOrgIdOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1105443317")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1105443317", new Object[0])).booleanValue();
        }
        return isFlagEnabled("quick_operate_org_id_opt_android");
    }

    /**
     * ConfigDefaults.getAltDefaultSwitchValue() with true, the same source as
     * isConvSpaceRouterForRealmEnabled and isOlympicPraiseEnabled.
     */
    public static boolean isBottomSheetDialogStyleUpdateEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "993307202")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("993307202", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("update_bottom_sheet_dialog_style_android", ConfigDefaults.getAltDefaultSwitchValue(), true);
    }

    /**
     * True only when FeatureSwitch2's isAiSummaryInMessageSelectEnabled() holds and the disable
     * key is on; a false first operand skips the key. A true result reports the pre-check as
     * disabled.
     */
    public static boolean isSelectCountPreCheckDisabled() {
        if (InstrumentAPI.support($surgeonFlag, "512626416")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("512626416", new Object[0])).booleanValue();
        }
        return isAiSummaryInMessageSelectEnabled() && getGaeaBoolConfig("disable_select_count_pre_check_android", true, false);
    }

    /**
     * Both keys must be on: first the plain key with ConfigDefaults.getDefaultSwitchValue() and
     * true, then its _android twin with true and true. When the first key is false, the second is
     * never read.
     */
    public static boolean isAtMeUnreadSummaryTipEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1015142009")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1015142009", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_at_me_unread_summary_local_tip", ConfigDefaults.getDefaultSwitchValue(), true) && getGaeaBoolConfig("enable_at_me_unread_summary_local_tip_android", true, true);
    }

    /**
     * ConfigDefaults.getDefaultSwitchValue() with true, computed per call.
     */
    public static boolean isConvThreadAssistantEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1302011467")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1302011467", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_conv_thread_assistant_android", ConfigDefaults.getDefaultSwitchValue(), true);
    }

    /**
     * Separate from isFetchOaMembersRpcForced, which reads its own rpc_forced key with false and
     * false; neither switch consults the other.
     */
    public static boolean isFetchOaMembersEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1615173360")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1615173360", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_fetch_oa_members_android", true, false);
    }

    /**
     * ConfigDefaults.getAltDefaultSwitchValue() with true.
     */
    public static boolean isImmerseMergeIntentFixEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1611736128")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1611736128", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_fix_immerse_merge_intent_android", ConfigDefaults.getAltDefaultSwitchValue(), true);
    }

    /**
     * The version suffix sits after _android in this key, so searches for the usual _v2_android
     * ending will not find it.
     */
    public static boolean isOneClickNoteEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-536331191")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-536331191", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_one_click_note_android_v2", ConfigDefaults.getDefaultSwitchValue(), true);
    }

    /**
     * FeatureSwitches.isSpecialRunningMode() is evaluated on each call and passed with false, so
     * the second argument follows the current running mode.
     */
    public static boolean isShareServiceSilenceCreateSingleChatEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-113190770")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-113190770", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_share_service_silence_create_single_chat_android", FeatureSwitches.isSpecialRunningMode(), false);
    }

    public static boolean isVoiceFeedbackWrapEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1997366132")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1997366132", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_voice_feedback_wrap_android", true, false);
    }

    /**
     * Both trailing arguments are false.
     */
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

    /**
     * Audio-to-text member of the 1116 pair described at isAiWorkerAudioRecordEnabled.
     */
    public static boolean isAiWorkerAudioToTextEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1614143696")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1614143696", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("ai_worker_audio_to_text_1116_android", false, true);
    }

    /**
     * Wraps ConfigDefaults.getDefaultSwitchValue() behind its own hook.
     * isAtProfilePromptV2Enabled, enableWukongChatAwareV2, enableWukongContextAware and
     * isAddRobotToGroupEnabled pass this method's result as their second argument, so hooking it
     * shifts all four at once. Switches that call ConfigDefaults directly are unaffected.
     */
    public static boolean isSwitchDefaultOn() {
        if (InstrumentAPI.support($surgeonFlag, "1304103625")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1304103625", new Object[0])).booleanValue();
        }
        return ConfigDefaults.getDefaultSwitchValue();
    }

    /**
     * Both trailing arguments are false.
     */
    public static boolean isFamilyGroupFloatBtnEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-694598175")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-694598175", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("family_group_float_btn_android", false, false);
    }

    /**
     * An isFlagEnabled wrapper for the from_v2 key. isKpMessageEmotionGuideV2Enabled uses the
     * different key kp_message_emotion_guide_v2_android, so the two switches are independent.
     */
    public static boolean isKpMessageEmotionGuideEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "986374499")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("986374499", new Object[0])).booleanValue();
        }
        return isFlagEnabled("kp_message_emotion_guide_from_v2_android");
    }

    /**
     * Along with isFlagEnabled, one of the two gated methods that take an argument. The
     * conversation is placed in the dispatch array so a hook receives it; otherwise it is handed
     * unchanged to EduGroupUtils.isEduGroup.
     */
    public static boolean isEduGroupConversation(Conversation conversation) {
        if (InstrumentAPI.support($surgeonFlag, "1773783818")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1773783818", new Object[]{conversation})).booleanValue();
        }
        return EduGroupUtils.isEduGroup(conversation);
    }

    /**
     * An isFlagEnabled wrapper for the 0908 voice key.
     */
    public static boolean isShowVoiceOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-2084085337")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2084085337", new Object[0])).booleanValue();
        }
        return isFlagEnabled("is_show_voice_opt_0908_android");
    }

    /**
     * A limit flag read with false and true; a true result reports the limit as active.
     */
    public static boolean isAiEmotionLimitedForNonVip() {
        if (InstrumentAPI.support($surgeonFlag, "754265009")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("754265009", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("limit_ai_emotion_for_nonvip_android", false, true);
    }

    /**
     * Direct read with true and true. The v1 switch isQuickOperateOrgIdOptEnabled uses a different
     * key and goes through isFlagEnabled.
     */
    public static boolean isQuickOperateOrgIdOptV2Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "1516808921")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1516808921", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("quick_operate_org_id_opt_v2_android", true, true);
    }

    /**
     * Reads through getSwitch with a GaeaConfigKey constant and true, instead of a module and key
     * string.
     */
    public static boolean isSearchUpgradeMsgRecallEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1694427498")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1694427498", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getSwitch(GaeaConfigKey.SEARCH_UPGRADE_MSG_RECALL_TYPE, true);
    }

    /**
     * An isFlagEnabled wrapper, reachable through both hooks.
     */
    public static boolean isEmojiEllipsizeEndOptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "73596129")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("73596129", new Object[0])).booleanValue();
        }
        return isFlagEnabled("emoji_ellipsize_end_opt_android");
    }

    /**
     * True when isAtProfilePromptV2Enabled() is true. Only when that is false does it read the
     * im-module enable_at_profile_prompt key, with ConfigDefaults.getDefaultSwitchValue() and
     * true. isCloseKeyboardBeforeTextChangeFixEnabled depends on this result.
     */
    public static boolean isAtProfilePromptEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1460631707")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1460631707", new Object[0])).booleanValue();
        }
        return isAtProfilePromptV2Enabled() || GaeaConfigInterface.getInstance().getBooleanConfig("im", "enable_at_profile_prompt", ConfigDefaults.getDefaultSwitchValue(), true);
    }

    public static boolean isThreadMenuImproveEnabled() {
        // The static hook is copied into a local so the support check and the dispatch use the
        // same reference, even if $surgeonFlag changes between the two reads.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1943619467")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1943619467", new Object[0])).booleanValue();
        }
        // ConfigDefaults.isDefaultOn() supplies the second argument and is evaluated per call;
        // isOpenConvIdMenuEnabled and isFileAiButtonDirectSummaryEnabled use the same pair.
        return getGaeaBoolConfig("enable_thread_menu_improve_android", ConfigDefaults.isDefaultOn(), true);
    }

    public static boolean isFetchOaMembersRpcForced() {
        ISurgeon iSurgeon = $surgeonFlag;
        // Conditional-expression form of the same gate: the hook's answer when support is true,
        // otherwise the config read.
        return InstrumentAPI.support(iSurgeon, "-852048380") ? ((Boolean) iSurgeon.surgeon$dispatch("-852048380", new Object[0])).booleanValue() : getGaeaBoolConfig("enable_fetch_oa_members_rpc_forced_android", false, false);
    }

    public static boolean isImmerseNavNativeUriEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-654755205") ? ((Boolean) iSurgeon.surgeon$dispatch("-654755205", new Object[0])).booleanValue() : getGaeaBoolConfig("enable_immerse_nav_native_uri_android", false, false);
    }

    public static boolean isOpenConvIdMenuEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "727608133")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("727608133", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_open_conv_id_menu_android", ConfigDefaults.isDefaultOn(), true);
    }

    public static boolean isVoiceInputDualModelV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "1920835200") ? ((Boolean) iSurgeon.surgeon$dispatch("1920835200", new Object[0])).booleanValue() : getGaeaBoolConfig("enable_voice_input_dual_model_v2_android", true, false);
    }

    public static boolean isChatV2InputBottomAlignmentFixed() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "46096625") ? ((Boolean) iSurgeon.surgeon$dispatch("46096625", new Object[0])).booleanValue() : getGaeaBoolConfig("fix_chat_v2_input_activation_bottom_alignment_android", false, false);
    }

    public static boolean isImHalfScreenHeightFixed() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "240413764") ? ((Boolean) iSurgeon.surgeon$dispatch("240413764", new Object[0])).booleanValue() : getGaeaBoolConfig("fix_im_activity_half_screen_height_android", false, false);
    }

    public static boolean isScrollToBottomFixed() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-1321592694") ? ((Boolean) iSurgeon.surgeon$dispatch("-1321592694", new Object[0])).booleanValue() : getGaeaBoolConfig("fix_scroll_to_bottom_1211_android", true, false);
    }

    /**
     * Delegates to DeviceFeature.isGateOpen(); no config key is involved.
     */
    public static boolean isDelegatedGateOpen() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "129404599") ? ((Boolean) iSurgeon.surgeon$dispatch("129404599", new Object[0])).booleanValue() : DeviceFeature.isGateOpen();
    }

    public static boolean isDebugSupportV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "403859482") ? ((Boolean) iSurgeon.surgeon$dispatch("403859482", new Object[0])).booleanValue() : getGaeaBoolConfig("debug_support_v2_android", false, false);
    }

    public static boolean isFavoriteOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-380143387") ? ((Boolean) iSurgeon.surgeon$dispatch("-380143387", new Object[0])).booleanValue() : getGaeaBoolConfig("favorite_opt_android", true, false);
    }

    /**
     * An isFlagEnabled wrapper for kp_message_emotion_guide_v2_android, independent of the from_v2
     * key read by isKpMessageEmotionGuideEnabled.
     */
    public static boolean isKpMessageEmotionGuideV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-1981616588") ? ((Boolean) iSurgeon.surgeon$dispatch("-1981616588", new Object[0])).booleanValue() : isFlagEnabled("kp_message_emotion_guide_v2_android");
    }

    public static boolean isPublicAccountInputOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-1718228305") ? ((Boolean) iSurgeon.surgeon$dispatch("-1718228305", new Object[0])).booleanValue() : getGaeaBoolConfig("public_account_input_opt_android", true, false);
    }

    /**
     * Reads module im through getModuleSwitch with true and true, rather than through
     * getGaeaBoolConfig.
     */
    public static boolean isO2oCoolAppEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-866961535") ? ((Boolean) iSurgeon.surgeon$dispatch("-866961535", new Object[0])).booleanValue() : GaeaConfigInterface.getInstance().getModuleSwitch("im", "o2o_cool_app_android", true, true);
    }

    /**
     * Returns the config string for the list cursor index, passing "0" and false. The value stays
     * a String, so any numeric use needs parsing by the caller.
     */
    public static String getListCategoryCursorIndex() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-1517679758") ? (String) iSurgeon.surgeon$dispatch("-1517679758", new Object[0]) : getConfigString("list_category_cursor_index_android", "0", false);
    }

    public static boolean isRealmBannerV3Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-145318594") ? ((Boolean) iSurgeon.surgeon$dispatch("-145318594", new Object[0])).booleanValue() : getGaeaBoolConfig("realm_and_show_banner_V3", false, false);
    }

    /**
     * Passes true and true.
     */
    public static boolean isActivityShowDingkitTabEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-278341950") ? ((Boolean) iSurgeon.surgeon$dispatch("-278341950", new Object[0])).booleanValue() : getGaeaBoolConfig("use_activity_show_dingkit_tab_android", true, true);
    }

    /**
     * First of three switches behind the HomeSessionV7Gray gate, together with
     * isCategorySessionSwitchV7Enabled and isCommonSecondSessionSwitchV7Enabled.
     */
    public static boolean isBurnChatSessionSwitchV7Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        // && binds tighter than ?:, so the whole HomeSessionV7Gray && key expression is the
        // non-hook branch. When HomeSessionV7Gray.getInstance().isGrayEnabled() is false, the key
        // is never read.
        return InstrumentAPI.support(iSurgeon, "-141127733") ? ((Boolean) iSurgeon.surgeon$dispatch("-141127733", new Object[0])).booleanValue() : HomeSessionV7Gray.getInstance().isGrayEnabled() && getGaeaBoolConfig("burn_chat_session_switch_v7_android", true, false);
    }

    /**
     * Reads only its own handoff key, with true and false; it does not check
     * isAtProfilePromptEnabled.
     */
    public static boolean isAtProfilePromptKeyboardHandoffEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "311117534") ? ((Boolean) iSurgeon.surgeon$dispatch("311117534", new Object[0])).booleanValue() : getGaeaBoolConfig("enable_at_profile_prompt_keyboard_handoff_android", true, false);
    }

    public static boolean isConvThreadRootLayoutNoAvatarCardEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "139179052") ? ((Boolean) iSurgeon.surgeon$dispatch("139179052", new Object[0])).booleanValue() : getGaeaBoolConfig("enable_conv_thread_root_layout_for_no_avatar_card_android", false, false);
    }

    /**
     * ConfigDefaults.isDefaultOn() with true.
     */
    public static boolean isFileAiButtonDirectSummaryEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "105206094")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("105206094", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_file_ai_button_direct_summary_android", ConfigDefaults.isDefaultOn(), true);
    }

    /**
     * Uses getModuleBoolean for module im with false; unlike the getModuleSwitch calls elsewhere,
     * it takes no fourth argument.
     */
    public static boolean isGetFilePathFromUriOptimizeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-514920267")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-514920267", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getModuleBoolean("im", "get_file_path_from_uri_optimize_android", false);
    }

    /**
     * ConfigDefaults.isDefaultOn() with true, recomputed each call.
     */
    public static boolean isVoiceInputTranscribeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1518841424")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1518841424", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("en_voice_input_transcribe_0909_android", ConfigDefaults.isDefaultOn(), true);
    }

    /**
     * The key has no _android suffix. The second argument is ConfigDefaults.isDefaultOn(), with
     * false as the third.
     */
    public static boolean isChatV2NewMessageFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1759312990")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1759312990", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_chat_v2_new_message", ConfigDefaults.isDefaultOn(), false);
    }

    public static boolean isImageBackgroundFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-269500916")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-269500916", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_image_background_0925_android", true, false);
    }

    public static boolean isSearchMsgReplayFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "814590357")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("814590357", new Object[0])).booleanValue();
        }
        // The second argument is true for every Doraemon running mode other than 4 and false for
        // mode 4; it is recomputed on every call.
        return getGaeaBoolConfig("fix_search_msg_replay_android", Doraemon.getRunningMode() != 4, true);
    }

    /**
     * An isFlagEnabled wrapper for the share-to-chat key.
     */
    public static boolean isAliYunpanShareToChatEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-1113806671") ? ((Boolean) iSurgeon.surgeon$dispatch("-1113806671", new Object[0])).booleanValue() : isFlagEnabled("ali_yunpan_share_to_chat_android");
    }

    /**
     * ConfigDefaults.isWideDefaultOn() with true. isShowMyGroupNickEnabled and
     * isImageViewHolderTopicFixEnabled use the same source but pass false.
     */
    public static boolean isDelMenuOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "142416095") ? ((Boolean) iSurgeon.surgeon$dispatch("142416095", new Object[0])).booleanValue() : getGaeaBoolConfig("del_menu_opt_0828_android", ConfigDefaults.isWideDefaultOn(), true);
    }

    /**
     * getBoolean with a GaeaConfigKey constant and false, instead of a module and key pair.
     */
    public static boolean isFileExpiredEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "1442662712") ? ((Boolean) iSurgeon.surgeon$dispatch("1442662712", new Object[0])).booleanValue() : GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.FILE_EXPIRED, false);
    }

    public static boolean isKeywordCombineOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1424383135")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1424383135", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("keyword_combine_opt_0706_android", false, true);
    }

    /**
     * An isFlagEnabled wrapper for the 1007 recommend key.
     */
    public static boolean isSingleChatRecommendEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-274479520") ? ((Boolean) iSurgeon.surgeon$dispatch("-274479520", new Object[0])).booleanValue() : isFlagEnabled("single_chat_recommend_1007_android");
    }

    /**
     * ConfigDefaults.isDefaultOn() with true.
     */
    public static boolean isLoadSubThreadOnTooLong2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1316236813")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1316236813", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("load_sub_thread_on_toolong2_android", ConfigDefaults.isDefaultOn(), true);
    }

    public static boolean isRefineGroupManagePermissionEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1951180076")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1951180076", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("refine_group_manage_permission_0605_android", false, false);
    }

    /**
     * getModuleSwitch on module im with false and true.
     */
    public static boolean isHttpDownloadEmoEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1811307763")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1811307763", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getModuleSwitch("im", "use_http_download_emo_1107_android", false, true);
    }

    /**
     * Same HomeSessionV7Gray gate as isBurnChatSessionSwitchV7Enabled; its own category key is
     * read only when the gray check passes.
     */
    public static boolean isCategorySessionSwitchV7Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "1457543298") ? ((Boolean) iSurgeon.surgeon$dispatch("1457543298", new Object[0])).booleanValue() : HomeSessionV7Gray.getInstance().isGrayEnabled() && getGaeaBoolConfig("category_session_switch_v7_android", true, false);
    }

    /**
     * The second argument comes from isSwitchDefaultOn(), which is itself hookable, so this result
     * can depend on two hooks and the key. isAtProfilePromptEnabled, isAtTypeXiaoDingEnabled and
     * enableToolbarAgentUi all build on this method.
     */
    public static boolean isAtProfilePromptV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-744531969")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-744531969", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_at_profile_prompt_v2_android", isSwitchDefaultOn(), true);
    }

    /**
     * The second argument is true when ConfigDefaults.isDefaultOn() or isExtraDefaultOn() is true;
     * isExtraDefaultOn runs only if isDefaultOn returned false.
     */
    public static boolean isTeamInviteGuideV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2124024884")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2124024884", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_team_invite_guide_v2_android", ConfigDefaults.isDefaultOn() || ConfigDefaults.isExtraDefaultOn(), false);
    }

    public static boolean isEmotionSearchLatchFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1129404929")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1129404929", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_fix_emotion_search_latch_android", false, false);
    }

    public static boolean isInactiveUserCheckAlignEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-412201236")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-412201236", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("inactive_user_check_align_ios_android", false, false);
    }

    public static boolean isOrgEmotionServerSortEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1311667227")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1311667227", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_org_emotion_server_sort_android", false, false);
    }

    /**
     * ConfigDefaults.isWideDefaultOn() with false, the same pair as
     * isImageViewHolderTopicFixEnabled.
     */
    public static boolean isShowMyGroupNickEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-283466692")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-283466692", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("en_show_my_group_nick_0819_android", ConfigDefaults.isWideDefaultOn(), false);
    }

    public static boolean isVoiceLowAdoptionFeedbackEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1923491166")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1923491166", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_voice_low_adoption_feedback_android", false, false);
    }

    public static boolean isConversationItemClickFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2045661334")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2045661334", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_conversation_item_click_1112_android", true, false);
    }

    public static boolean isImageTranslateSizeJumpFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-208102021")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-208102021", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_image_translate_size_jump_android", false, false);
    }

    public static boolean isSearchVideoClickFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-297912024")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-297912024", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("is_fix_search_video_click_android", true, true);
    }

    /**
     * Shared reader for boolean keys that use false and true. The key goes into the dispatch
     * array, so one hook on this id can answer for every wrapper that calls it and can tell them
     * apart by key. Without a hook, the key is passed straight to getGaeaBoolConfig.
     */
    public static boolean isFlagEnabled(String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2079793224")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2079793224", new Object[]{key})).booleanValue();
        }
        return getGaeaBoolConfig(key, false, true);
    }

    /**
     * Reads a GaeaConfigKey constant through getBoolean with false.
     */
    public static boolean isAlipayGroupSettingEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2121198520")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2121198520", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.IM_ALIPAY_GROUP_SETTING_ENABLE, false);
    }

    /**
     * getModuleSwitch on module general with false and true.
     */
    public static boolean isFinanceTravelHeaderEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "165513176")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("165513176", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getModuleSwitch("general", "enable_finance_travel_header_android", false, true);
    }

    /**
     * Delegates to ContactInterface.getInstance().isContactSwitchOn(); no key is read here.
     */
    public static boolean isContactFlagEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1049461274")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1049461274", new Object[0])).booleanValue();
        }
        return ContactInterface.getInstance().isContactSwitchOn();
    }

    /**
     * An isFlagEnabled wrapper for the trace key.
     */
    public static boolean isRcDebugTraceEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "836404467") ? ((Boolean) iSurgeon.surgeon$dispatch("836404467", new Object[0])).booleanValue() : isFlagEnabled("is_rc_debug_trace_android");
    }

    /**
     * Reads through ConfigReader2 by the resource id R.string.is_smart_category_enable with true,
     * not through GaeaConfigInterface.
     */
    public static boolean isSmartCategoryEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-1258241486") ? ((Boolean) iSurgeon.surgeon$dispatch("-1258241486", new Object[0])).booleanValue() : ConfigReader2.getBoolean(R.string.is_smart_category_enable, true);
    }

    /**
     * Same either-default rule as isTeamInviteGuideV2Enabled, but with true as the third argument.
     */
    public static boolean isImMessageDivideEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-1797546673") ? ((Boolean) iSurgeon.surgeon$dispatch("-1797546673", new Object[0])).booleanValue() : getGaeaBoolConfig("im_message_divide_android", ConfigDefaults.isDefaultOn() || ConfigDefaults.isExtraDefaultOn(), true);
    }

    /**
     * Third switch behind the HomeSessionV7Gray gate; its own key is read only when the gray check
     * passes.
     */
    public static boolean isCommonSecondSessionSwitchV7Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-1894175607") ? ((Boolean) iSurgeon.surgeon$dispatch("-1894175607", new Object[0])).booleanValue() : HomeSessionV7Gray.getInstance().isGrayEnabled() && getGaeaBoolConfig("common_second_session_switch_v7_android", true, false);
    }

    /**
     * Requires isAtProfilePromptV2Enabled(); the at-type key is read only after that returns true.
     */
    public static boolean isAtTypeXiaoDingEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-103599181") ? ((Boolean) iSurgeon.surgeon$dispatch("-103599181", new Object[0])).booleanValue() : isAtProfilePromptV2Enabled() && getGaeaBoolConfig("enable_at_type_xiao_ding_android", true, true);
    }

    public static boolean isCopyMsgInChatDetailListEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-415236003")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-415236003", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_copy_msg_in_chat_detail_list_1128_android", true, false);
    }

    public static boolean isGroupMemberChooseViewDescFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-81477844")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-81477844", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_fix_group_member_choose_view_desc_android", true, true);
    }

    /**
     * Requires FeatureSwitch2's isToolbarShowTypeEnabled(); the report key is skipped when that is
     * false.
     */
    public static boolean isInnerTipReportEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-11056380")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-11056380", new Object[0])).booleanValue();
        }
        return isToolbarShowTypeEnabled() && getGaeaBoolConfig("enable_inner_tip_report_android", true, true);
    }

    public static boolean isParseRichTextMediasFallbackEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1427198840")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1427198840", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_parse_rich_text_medias_fallback_android", true, false);
    }

    /**
     * An isFlagEnabled wrapper for the file-storage tip key.
     */
    public static boolean isEmbraceFileStorageSendFileTipEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1023929610")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1023929610", new Object[0])).booleanValue();
        }
        return isFlagEnabled("is_embrace_file_storage_send_file_tip_android");
    }

    /**
     * Without a hook the answer is the constant true; only a dispatched value can make it false.
     */
    public static boolean isGrayFeatureAlwaysOn() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1625133158")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1625133158", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Chains through isAtProfilePromptEnabled, which checks isAtProfilePromptV2Enabled first. Up
     * to four hooks (this one, both prompt switches and isSwitchDefaultOn) and three config reads
     * can take part. The im getModuleSwitch key is read last, and only when the prompt switch is
     * on.
     */
    public static boolean isCloseKeyboardBeforeTextChangeFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "972872649") ? ((Boolean) iSurgeon.surgeon$dispatch("972872649", new Object[0])).booleanValue() : isAtProfilePromptEnabled() && GaeaConfigInterface.getInstance().getModuleSwitch("im", "fix_close_keyboard_before_text_change_nav2_at_page_rollback_android", true, true);
    }

    public static boolean isImmerseInnerScrollChannelFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "597600173")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("597600173", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_immerse_inner_scroll_channel_android", false, false);
    }

    /**
     * MainModuleInterface.getInstance().isHeaderPanelEnabled() must be true first; only then is
     * ConfigDefaults.isDefaultOn() computed and the background fix key read.
     */
    public static boolean isSecondHeaderPanelBackgroundFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-438341628") ? ((Boolean) iSurgeon.surgeon$dispatch("-438341628", new Object[0])).booleanValue() : MainModuleInterface.getInstance().isHeaderPanelEnabled() && getGaeaBoolConfig("fix_second_header_panel_background_android", ConfigDefaults.isDefaultOn(), true);
    }

    /**
     * Reads a GaeaConfigKey constant through getBoolean with false.
     */
    public static boolean isLeaveEncryptOrgKeepChatHistoryEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-518536730") ? ((Boolean) iSurgeon.surgeon$dispatch("-518536730", new Object[0])).booleanValue() : GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.LEAVE_ENCRYPT_ORG_KEEP_CHAT_HISTORY, false);
    }

    public static boolean isDingControlEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-1914218422") ? ((Boolean) iSurgeon.surgeon$dispatch("-1914218422", new Object[0])).booleanValue() : getGaeaBoolConfig("enable_ding_control_android", false, false);
    }

    /**
     * ConfigDefaults.isWideDefaultOn() with false.
     */
    public static boolean isImageViewHolderTopicFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-431567772") ? ((Boolean) iSurgeon.surgeon$dispatch("-431567772", new Object[0])).booleanValue() : getGaeaBoolConfig("fix_image_view_holder_topic_android", ConfigDefaults.isWideDefaultOn(), false);
    }

    /**
     * Unlike the getGaeaBoolConfig switches, this reads through getGrayBoolean with an explicit
     * module.
     */
    public static boolean isShowRobotInRecentContactEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "994799964")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("994799964", new Object[0])).booleanValue();
        }
        // This calls GaeaConfigInterface directly with "general" as the first argument instead of
        // going through getGaeaBoolConfig. FeatureSwitches.isSpecialRunningMode() is evaluated on
        // every call, because Java evaluates arguments before the lookup runs.
        return GaeaConfigInterface.getInstance().getGrayBoolean("general", "enable_show_robot_in_recent_contact_android", FeatureSwitches.isSpecialRunningMode(), true);
    }

    /**
     * Module conf through getBoolean, with ConfigDefaults.isFeatureDefaultOn() as the last
     * argument.
     */
    public static boolean isFlashMinutesShortcutEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-824090040")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-824090040", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("conf", "enable_flash_minutes_shortcut_android", ConfigDefaults.isFeatureDefaultOn());
    }

    /**
     * ConfigDefaults.isNavigationDefaultOn() with false. isReplayAvatarHomeTabChangeEnabled and
     * isMenuWindowCrashFixEnabled use the same pair.
     */
    public static boolean isJumpOrgHomepageEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1918998159")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1918998159", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_jump_org_homepage_android", ConfigDefaults.isNavigationDefaultOn(), false);
    }

    public static boolean isQuickPraiseStylePickerEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "860289479")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("860289479", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_quick_praise_style_picker_android", false, false);
    }

    /**
     * The key ends in _android_v2, with the version after the platform suffix.
     */
    public static boolean isSpaceFileCardV6Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "450010275")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("450010275", new Object[0])).booleanValue();
        }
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

    /**
     * Returns the group-admin limit from getConfigString as an unparsed String, so any numeric use
     * needs parsing by the caller.
     */
    public static String getGroupAdminMaxCount() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "370411811")) {
            return (String) iSurgeon.surgeon$dispatch("370411811", new Object[0]);
        }
        return getConfigString("group_admin_max_count_0515_android", "", false);
    }

    /**
     * An isFlagEnabled wrapper for the nick-combine key.
     */
    public static boolean isDisplayNickCombineEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1282851164")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1282851164", new Object[0])).booleanValue();
        }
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

    /**
     * getBooleanByKey with a GaeaConfigKey constant and false.
     */
    public static boolean isRedPacketMsgCanShield() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1256570475")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1256570475", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.RED_PACKET_MSG_CAN_SHIELD, false);
    }

    public static boolean isSuperImageDeleteOptV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-859185804")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-859185804", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("super_image_delete_opt_v2_android", true, true);
    }

    /**
     * ConfigDefaults.isFeatureDefaultOn() with true, recomputed per call.
     */
    public static boolean isOpenLinkWithFullScreenByDefault() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-411537939")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-411537939", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("open_link_with_full_screen_by_default_android", ConfigDefaults.isFeatureDefaultOn(), true);
    }

    /**
     * Needs AbTestFlags.isUiV8BubbleEnabled(); the icon key is read only when that flag is on.
     */
    public static boolean isReplaceEmptyIconEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2097702898")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2097702898", new Object[0])).booleanValue();
        }
        return AbTestFlags.isUiV8BubbleEnabled() && getGaeaBoolConfig("replace_empty_icon_android", true, true);
    }

    /**
     * ConfigDefaults.isFeatureDefaultOn() with false.
     */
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

    /**
     * Encrypted-image control read through getGaeaBoolConfig. The non-encrypted counterpart,
     * isCspaceImageDownloadControlEnabled, reads a different key through getGrayBoolean on module
     * general, so the two are set separately.
     */
    public static boolean isCspaceEncryptImageDownloadControlEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1530474864")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1530474864", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("cspace_encrypt_image_download_control", false, true);
    }

    /**
     * ConfigDefaults.isFeatureDefaultOn() with true.
     */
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

    /**
     * getGrayBoolean on module im with true and true.
     */
    public static boolean isStopBroadcastOnLogoutEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6500237")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("6500237", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "enable_stop_broadcast_on_logout_android", true, true);
    }

    public static boolean isVoiceRealtimeReuseDictationModelEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1296055292")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1296055292", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_voice_realtime_reuse_dictation_model_android", false, false);
    }

    /**
     * One of three conv-nav-tab fixes. This one passes true and true, while the input-panel focus
     * and sticky-avatar fixes pass ConfigDefaults.isFeatureDefaultOn() and false.
     */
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

    /**
     * An isFlagEnabled wrapper for the 0316 unread key.
     */
    public static boolean isRemoveConvResetUnreadFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-990768027")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-990768027", new Object[0])).booleanValue();
        }
        return isFlagEnabled("remove_conv_reset_unread_fix_0316_android");
    }

    /**
     * Passes the literal 1200 to FeatureSwitch2.isReplyCfgWhitelisted. isSwitchAt1201Enabled
     * applies the same rule with 1201, each behind its own hook.
     */
    public static boolean isSwitchAt1200Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-371810857")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-371810857", new Object[0])).booleanValue();
        }
        return isReplyCfgWhitelisted(1200);
    }

    /**
     * ConfigDefaults.isFeatureDefaultOn() with true.
     */
    public static boolean isAiLinkSummaryLogicOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1424718629")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1424718629", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("opt_ai_link_summary_logic_android", ConfigDefaults.isFeatureDefaultOn(), true);
    }

    /**
     * ConfigDefaults.isNavigationDefaultOn() with false.
     */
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

    /**
     * getGrayBoolean on module general with false and true.
     */
    public static boolean isCustomLayoutSettingsEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1577860449")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1577860449", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean("general", "enable_custom_layout_settings_android", false, true);
    }

    /**
     * Reads through DoraemonSwitch.isFeatureOpen for module im with false, bypassing
     * GaeaConfigInterface.
     */
    public static boolean isForceClearDefaultEmotionEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1208470583")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1208470583", new Object[0])).booleanValue();
        }
        return DoraemonSwitch.isFeatureOpen("im", "force_clear_default_emotion_109_android", false);
    }

    /**
     * Paired with isLinkAiSummaryBtnV2Enabled. Both use ConfigDefaults.isFeatureDefaultOn() and
     * true on separate keys, and neither checks the other.
     */
    public static boolean isLinkAiSummaryBtnOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-967525766")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-967525766", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_link_ai_summary_btn_opt_android", ConfigDefaults.isFeatureDefaultOn(), true);
    }

    /**
     * getGrayBoolean on module general with false and false; this key has no _android suffix.
     */
    public static boolean isCspaceImageDownloadControlEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1656834153")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1656834153", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean("general", "enable_cspace_image_download_control", false, false);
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

    /**
     * ConfigDefaults.isFeatureDefaultOn() with false; see isConvNavTabDbCrashFixEnabled for the
     * related fixes.
     */
    public static boolean isConvNavTabInputPanelFocusFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-379011683")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-379011683", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("fix_conv_nav_tab_input_panel_focus_android", ConfigDefaults.isFeatureDefaultOn(), false);
    }

    /**
     * ConfigDefaults.isNavigationDefaultOn() with false.
     */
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
     * Returns the string from getGrayString on module im, passing "27" and true. The value is not
     * parsed here, so numeric use falls to the caller.
     */
    public static String getVideoSendFfCrf() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1934044728")) {
            return (String) iSurgeon.surgeon$dispatch("-1934044728", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getGrayString("im", "video_send_ff_crf_android", "27", true);
    }

    /**
     * An isFlagEnabled wrapper for the 0506 width key.
     */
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
     * Without a hook the answer is the constant false.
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

    /**
     * Same isReplyCfgWhitelisted rule as isSwitchAt1200Enabled, with 1201.
     */
    public static boolean isSwitchAt1201Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2115701976")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2115701976", new Object[0])).booleanValue();
        }
        return isReplyCfgWhitelisted(1201);
    }

    /**
     * getGrayBoolean on module im with ConfigDefaults.isFeatureDefaultOn() and true.
     */
    public static boolean isAiTextEmotionOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1520391635")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1520391635", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "opt_ai_text_emotion_android", ConfigDefaults.isFeatureDefaultOn(), true);
    }

    public static boolean isReportEmotionStatisticsEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "350005096")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("350005096", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("report_emotion_statistics_android", false, true);
    }

    /**
     * ConfigDefaults.isFeatureDefaultOn() with false.
     */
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

    /**
     * V2 member of the link summary button pair described at isLinkAiSummaryBtnOptEnabled.
     */
    public static boolean isLinkAiSummaryBtnV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-580855191")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-580855191", new Object[0])).booleanValue();
        }
        return getGaeaBoolConfig("enable_link_ai_summary_btn_v2_android", ConfigDefaults.isFeatureDefaultOn(), true);
    }

    /**
     * getBooleanByKey with a GaeaConfigKey constant and false.
     */
    public static boolean isRealmForwardAccurateRange() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1317351198")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1317351198", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.REALM_FORWARD_ACCURATE_RANGE, false);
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

    /**
     * Sticky-avatar member of the conv-nav-tab fixes, with ConfigDefaults.isFeatureDefaultOn() and
     * false.
     */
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

    /**
     * Returns the JSON text from getConfigString. The second argument is a JSON object whose
     * contentTypes array holds five integers, and the text is handed back unparsed.
     */
    public static String getMessageThreadContentTypes() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "914310943")) {
            return (String) iSurgeon.surgeon$dispatch("914310943", new Object[0]);
        }
        return getConfigString("message_thread_content_types_android", "{\"contentTypes\":[1,1200,1205,2950,3100]}", false);
    }

    public static boolean isAutoAudio2TextReminderEnabled() {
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

    /**
     * volatile makes a write from one thread visible to later reads from other threads. The field
     * is public and starts as null.
     */
    public static volatile String host;

    /**
     * Returns false unless FeatureSwitch2's isDingkitBarStickerEnabled() and the drop-down key are
     * both true, so the if/return pair is equivalent to a plain &&.
     * ConfigDefaults.primaryDefault() is computed only after the sticker check passes.
     */
    public static boolean enableTabDropDownFloat() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "701888985")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("701888985", new Object[0])).booleanValue();
        }
        if (!isDingkitBarStickerEnabled() || !getGaeaBoolConfig("en_tab_drop_down_float_android", ConfigDefaults.primaryDefault(), true)) {
            return false;
        }
        return true;
    }

    /**
     * The if/return true/return false shape returns exactly the value the lookup yields.
     */
    public static boolean enableWukongBotOrg() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "753794597")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("753794597", new Object[0])).booleanValue();
        }
        // The second argument comes from FeatureSwitches.isSpecialRunningMode(), so it is evaluated at
        // call time rather than fixed as it is in the literal-argument switches.
        if (getGaeaBoolConfig("enable_wukong_bot_org_android", FeatureSwitches.isSpecialRunningMode(), false)) {
            return true;
        }
        return false;
    }

    /**
     * Equivalent to returning the lookup directly, with true and true.
     */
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

    /**
     * Equivalent to returning the lookup directly, with false and true.
     */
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
     * The result comes straight from ImGrayConfig.isMsgBackupRequestOptV2(); no key is read here.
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

    /**
     * getBooleanByKey with a GaeaConfigKey constant and false; the if/return pair passes that
     * value through.
     */
    public static boolean closeAccountPushSysMsg() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1292150204")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1292150204", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.FUNC_ACCOUNT_CLOSE_PUSH_SYS_MSG, false)) {
            return true;
        }
        return false;
    }

    /**
     * Needs FeatureSwitch2's isFeatureGateEnabled() and
     * AbTestFlags.isRichInputMarkdownPasteEnabled(); the A/B flag is not queried when the gate is
     * closed.
     */
    public static boolean enableRichInputMarkdownPaste() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1059056797")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1059056797", new Object[0])).booleanValue();
        }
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
        if (GaeaConfigInterface.getInstance().getGrayBoolean("im", "enable_full_screen_emotion_anim_android", false, false)) {
            return true;
        }
        return false;
    }

    /**
     * A veto key is checked first: when disable_manual_mode_cancel_auto_close is on, the method
     * returns false without reading the enable key.
     */
    public static boolean enableManualSummaryOpt() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-859193814")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-859193814", new Object[0])).booleanValue();
        }
        // For example, disable true with enable true gives false, and disable false with enable
        // true gives true.
        if (getGaeaBoolConfig("disable_manual_mode_cancel_auto_close", false, true)) {
            return false;
        }
        if (getGaeaBoolConfig("enable_manual_summary_opt_android", true, true)) {
            return true;
        }
        return false;
    }

    /**
     * Needs FeatureSwitch2's isDefaultSwitchOn() first; ConfigDefaults.secondaryDefault() and the
     * remember-tab key are evaluated only when it is true.
     */
    public static boolean enableRememberTempTab() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2075353473")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2075353473", new Object[0])).booleanValue();
        }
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

    /**
     * The second argument comes from isSwitchDefaultOn(), so that method's hook also steers this
     * switch.
     */
    public static boolean enableWukongChatAwareV2() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1392118930")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1392118930", new Object[0])).booleanValue();
        }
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
     * String from getGrayString on module general with an empty string and false.
     * getAiAgentAutoReplySaveText reads the sibling key the same way.
     */
    public static String getAiAgentAutoReplySaveTextSuccess() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "991608096")) {
            return (String) iSurgeon.surgeon$dispatch("991608096", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getGrayString("general", "ai_agent_auto_reply_save_text_success", "", false);
    }

    /**
     * The result comes straight from ImGrayConfig.isSessionCategoryFriend().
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

    /**
     * ConfigDefaults.primaryDefault() with true.
     */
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

    /**
     * One of three account-V3 switches, with isAccountV3OfflineWork and isAccountV3Org, each
     * reading its own GaeaConfigKey constant through getBooleanByKey with false.
     */
    public static boolean isAccountV3NoticeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1622050277")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1622050277", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.FUNC_ACCOUNT_V3_NOTICE, false)) {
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
     * The correction A/B flag acts as a veto: when AbTestFlags.isRichInputCorrectionEnabled() is
     * true, the method returns false and the prediction key is never read.
     */
    public static boolean richInputPredictionV2() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1146566884")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1146566884", new Object[0])).booleanValue();
        }
        if (AbTestFlags.isRichInputCorrectionEnabled()) {
            return false;
        }
        if (getGaeaBoolConfig("rich_input_prediction_v2_android", false, false)) {
            return true;
        }
        return false;
    }

    /**
     * getBooleanByKey with true, unlike the false passed by most GaeaConfigKey switches here.
     */
    public static boolean isSystemShareToDingtalkOpt() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1913733458")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1913733458", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.IM_SYSTEM_SHARE_TO_DINGTALK_OPT, true)) {
            return true;
        }
        return false;
    }

    /**
     * ConfigDefaults.primaryDefault() with false.
     */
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

    /**
     * getGrayBoolean on module im with ConfigDefaults.primaryDefault() and true.
     */
    public static boolean showAiSummaryIn2950Card() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1903938214")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1903938214", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.getInstance().getGrayBoolean("im", "show_ai_summary_in_2950_card_1211_android", ConfigDefaults.primaryDefault(), true)) {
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

    /**
     * getGrayBoolean on module im with false and true.
     */
    public static boolean enableMemberDigitalEmployeeTagV2() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "621348047")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("621348047", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.getInstance().getGrayBoolean("im", "enable_member_digital_employee_tag_v2_android", false, true)) {
            return true;
        }
        return false;
    }

    /**
     * getGrayBoolean on module general with false and false.
     */
    public static boolean enableRemoveLuckyTime() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-990939279")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-990939279", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.getInstance().getGrayBoolean("general", "realm_and_enable_remove_lucky_time", false, false)) {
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

    /**
     * The second argument comes from isSwitchDefaultOn(), shared with enableWukongChatAwareV2.
     */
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
     * String from getGrayString on module general, the sibling of
     * getAiAgentAutoReplySaveTextSuccess.
     */
    public static String getAiAgentAutoReplySaveText() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1035975021")) {
            return (String) iSurgeon.surgeon$dispatch("-1035975021", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getGrayString("general", "ai_agent_auto_reply_save_text", "", false);
    }

    /**
     * An isFlagEnabled wrapper for the avatar double-click key.
     */
    public static boolean enableChatAvatarDoubleClick() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1459809012")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1459809012", new Object[0])).booleanValue();
        }
        return isFlagEnabled("chat_avatar_double_click_1007_android");
    }

    /**
     * Inverts a disable key: false from emotion_store_disabled_android gives true here, so the
     * store is reported on unless that key is set.
     */
    public static boolean isEmotionStoreEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1211987251")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1211987251", new Object[0])).booleanValue();
        }
        if (!getGaeaBoolConfig("emotion_store_disabled_android", false, false)) {
            return true;
        }
        return false;
    }

    /**
     * Offline-work member of the account-V3 trio.
     */
    public static boolean isAccountV3OfflineWork() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "305931525")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("305931525", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.FUNC_ACCOUNT_V3_OFFLINE_WORK, false)) {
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

    /**
     * getBooleanByKey with a GaeaConfigKey constant and false.
     */
    public static boolean isRichTextAtEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1705635927")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1705635927", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.RICH_TEXT_AT_ENABLE, false)) {
            return true;
        }
        return false;
    }

    public static boolean isTaopaiCompositorDowngrade() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "693956629")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("693956629", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.TAOPAI_COMPOSITOR_DOWNGRADE, false)) {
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

    /**
     * ConfigDefaults.secondaryDefault() with true.
     */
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
     * Needs FeatureSwitch2's isDingKitV3RemoveDingEnabled(); only then is the old-style key read
     * through getGrayBoolean on module general with true and true.
     */
    public static boolean enableDingKitOldStyleRemoveDing() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "912910897")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("912910897", new Object[0])).booleanValue();
        }
        if (!isDingKitV3RemoveDingEnabled() || !GaeaConfigInterface.getInstance().getGrayBoolean("general", "enable_ding_kit_old_style_remove_ding_android", true, true)) {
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
     * Needs isAtProfilePromptV2Enabled(), so every hook and key behind that switch also affects
     * this one.
     */
    public static boolean enableToolbarAgentUi() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2077111169")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2077111169", new Object[0])).booleanValue();
        }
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

    /**
     * ConfigDefaults.secondaryDefault() with true.
     */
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
        if (GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.SEARCH_IS_ENABLE_AI_SEARCH, false)) {
            return true;
        }
        return false;
    }

    /**
     * Org member of the account-V3 trio.
     */
    public static boolean isAccountV3Org() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1041423691")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1041423691", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.FUNC_ACCOUNT_V3_ORG, false)) {
            return true;
        }
        return false;
    }

    /**
     * An isFlagEnabled wrapper for the 0907 archive key.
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
     * Delegates to AtAllPolicy.isEnabled with true; no key is read here.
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

    /**
     * Module conf through getBoolean with false; this key lacks the _android suffix.
     */
    public static boolean showConfChatInputTools() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2059985686")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2059985686", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.getInstance().getBoolean("conf", "show_conf_chat_input_tools_260407", false)) {
            return true;
        }
        return false;
    }

    /**
     * getGrayBoolean on module im with false and true.
     */
    public static boolean createGroupReportOpt() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1028781564")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1028781564", new Object[0])).booleanValue();
        }
        if (GaeaConfigInterface.getInstance().getGrayBoolean("im", "create_group_report_opt_android", false, true)) {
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

    /**
     * Same three-state Boolean as the earlier fields; with no initializer it starts as null.
     */
    public static Boolean cachedFlagA2;

    /**
     * Explicitly null, which matches the default for a static Boolean.
     */
    public static Boolean cachedFlagB3 = null;

    public static Boolean cachedFlagC2 = null;

    public static Boolean cachedFlagD = null;

    public static boolean isTranslateHiddenInNativeTopic() {
        ISurgeon surgeon = $surgeonFlag;
        // The id is kept in a local so the same string reaches both support and surgeon$dispatch.
        // The (boolean) cast unboxes through Boolean, so the hook must return a non-null Boolean,
        // as with the earlier booleanValue() form.
        String dispatchId = "579604505";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "hide_translate_in_native_topic_android", ConfigDefaults.primaryDefault(), true);
    }

    public static boolean isAudioConflictCheckEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1959063053")) {
            return (boolean) surgeon.surgeon$dispatch("-1959063053", new Object[0]);
        }
        return getGaeaBoolConfig("check_audio_conflict_android", false, true);
    }

    /**
     * Delegates to isMemberListItemViewOptEnabled(), which has its own hook; either hook can
     * decide the result, this method's first.
     */
    public static boolean isMemberItemViewOptimized() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "1362204761";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return isMemberListItemViewOptEnabled();
    }

    public static boolean isHarmonyNotificationRingInspectEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "1759693184";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("harmony_notification_ring_inspect_android", true, false);
    }

    public static boolean isNewSelfBuildGroupOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-1411937216";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.NEW_SELF_BUILD_GROUP_OPT, false);
    }

    /**
     * Reads screen geometry, not config: true on a large screen, and otherwise true only when
     * DensityUtils.isFoldableScreen() is true.
     */
    public static boolean isCompatFlagEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "1342914568";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return DensityUtils.isLargeScreen() || DensityUtils.isFoldableScreen();
    }

    /**
     * Module general through getBooleanConfig with false and true.
     */
    public static boolean isTaopaiCameraV2UpgradeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "1162500418";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "taopai_camera_v2_upgrade_v2_android", false, true);
    }

    public static boolean isLongClickUnderAndroidREnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "1603901168";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("opt_long_click_under_android_r_0908_android", true, false);
    }

    public static boolean isPrivateChatConvFilterDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-1032968668";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("support_filter_disable_private_chat_conv_0626_android", true, false);
    }

    public static boolean isCategoryManagerUiFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "461235758";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("category_manager_ui_fix_android", false, true);
    }

    public static boolean isChatRichInputDragEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "301826155";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        // The default is FeatureSwitches.isSpecialRunningMode(), evaluated on each call. Without a
        // remote value, the result tracks that mode.
        return getGaeaBoolConfig("enable_chat_rich_input_drag_android", FeatureSwitches.isSpecialRunningMode(), false);
    }

    /**
     * Module general through getBooleanConfig with false and false.
     */
    public static boolean isRealmRemoveTeleconfEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "1162702453";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "realm_and_enable_remove_teleconf", false, false);
    }

    /**
     * Module im through getBooleanConfig with ConfigDefaults.primaryDefault() and true.
     */
    public static boolean isRichTextToScheduleEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "842564226";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "enable_rich_text_to_schedule_android", ConfigDefaults.primaryDefault(), true);
    }

    /**
     * Reads its own 0206 key with ConfigDefaults.primaryDefault(). It is separate from
     * FeatureSwitch2.isUnreadAutoSummaryEnabled, which isHideToolTipWhenSummaryEnabled uses
     * through the static import.
     */
    public static boolean isUnreadAutoSummaryEnabled2() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-108008207";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("enable_unread_auto_summary_0206_android", ConfigDefaults.primaryDefault(), false);
    }

    public static boolean isMsgCategoryDndSettingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-1439014810";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("dt_im_enable_msg_category_dnd_setting", false, false);
    }

    public static boolean isEnergyEmotionDuplicateToastFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-1452161082";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("fix_energy_emotion_duplicate_toast_android", false, false);
    }

    public static boolean isRvMarkdownWidthFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-825247646";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("fix_rv_markdown_width_1120_android", true, false);
    }

    /**
     * Module im through getBoolean, with ConfigDefaults.secondaryDefault() as the last argument.
     */
    public static boolean isVoiceTranscribeCancelCommitFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-1399893027";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("im", "fix_voice_transcribe_cancel_commit_android", ConfigDefaults.secondaryDefault());
    }

    public static boolean isVoiceToTextPoweredByTagHidden() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-75487365";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("hide_voice_to_text_powered_by_tag_android", false, true);
    }

    /**
     * getBooleanByKey with a GaeaConfigKey constant and false.
     */
    public static boolean isOnlineClassroomOfflineEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "1081982758";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.ONLINE_CLASSROOM_OFFLINE, false);
    }

    /**
     * Also reached through isMemberItemViewOptimized, whose hook is checked before this one.
     */
    public static boolean isMemberListItemViewOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-1775531588";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("member_list_item_view_opt_android", true, false);
    }

    /**
     * getBooleanByKey with a GaeaConfigKey constant and true.
     */
    public static boolean isHeaderDocBadgeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-452724173";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.HEADER_DOC_BADGE, true);
    }

    /**
     * Without a hook the answer is the constant true.
     */
    public static boolean isFeatureAlwaysOn2() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "539565315";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return true;
    }

    /**
     * Needs AbTestFlags.isEmotionMultiSkinEnabled(); the im gray key is read through getBoolean
     * only when that flag is on.
     */
    public static boolean isSelectEmotionMultiSkinGrayEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "26222596";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return AbTestFlags.isEmotionMultiSkinEnabled()
                && GaeaConfigInterface.getInstance().getBoolean("im", "select_emotion_dialog_multi_skin_gray_android", false);
    }

    /**
     * An isFlagEnabled wrapper for the group upgrade v2 key.
     */
    public static boolean isUpgradeNormalGroupToExtGroupV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-1390094911";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return isFlagEnabled("is_upgrade_normal_group_to_ext_group_v2_android");
    }

    public static boolean isLongClickOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-846846906";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("opt_long_click_0908_android", true, false);
    }

    /**
     * The result comes straight from ImGrayConfig.isSupportImgEmoReply().
     */
    public static boolean isImgEmoReplyEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "484214680";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return ImGrayConfig.isSupportImgEmoReply();
    }

    /**
     * Module general through getBooleanConfig with ConfigDefaults.primaryDefault() and true.
     */
    public static boolean isCompatPadChatMenuEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-2093172592";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "compat_pad_chat_menu_android", ConfigDefaults.primaryDefault(), true);
    }

    public static boolean isActivityHalfScreenSystemBarInsetEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-1931722602";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("enable_activity_half_screen_system_bar_inset_android", false, false);
    }

    public static boolean isChatUnreadClearMonitorEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "2076721161";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("enable_chat_unread_clear_monitor_android", false, false);
    }

    /**
     * Module contact through getBooleanConfig with true and true.
     */
    public static boolean isEcologicalBadgeSyncInitRollbackEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-1177909285";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("contact", "ecological_badge_sync_init_rollback", true, true);
    }

    /**
     * Needs the static-imported FeatureSwitch2.isUnreadAutoSummaryEnabled(), not
     * isUnreadAutoSummaryEnabled2 from this class; the tooltip key is read only when that returns
     * true.
     */
    public static boolean isHideToolTipWhenSummaryEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-295176469";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return isUnreadAutoSummaryEnabled()
                && getGaeaBoolConfig("enable_hide_tool_tip_when_summary_android", true, true);
    }

    /**
     * FeatureSwitches.isSpecialRunningMode() is recomputed on each call and passed with false.
     */
    public static boolean isNavConvActivityFallbackEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "471902381";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("enable_nav_conv_activity_fallback_android", FeatureSwitches.isSpecialRunningMode(), false);
    }

    public static boolean isRimetMenuHeaderTabEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "1663864377";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("enable_rimet_menu_header_tab_android", false, true);
    }

    public static boolean isUnreadMemberListRevampEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-1503532011";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("enable_unread_member_list_revamp_android", false, true);
    }

    /**
     * ConfigDefaults.primaryDefault() with true.
     */
    public static boolean isCardWidthFitInThreadEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-182733268";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("fit_card_width_in_thread_android", ConfigDefaults.primaryDefault(), true);
    }

    public static boolean isEnterpriseOaListFilterVocFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "457325556";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("fix_enterprise_oa_list_filter_voc_android", true, false);
    }

    public static boolean isRealmMemoryFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-1170814863";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("fix_realm_memory_0403_android", false, false);
    }

    /**
     * ConfigDefaults.secondaryDefault() with false.
     */
    public static boolean isVoiceTranscribeSentenceEndOrderFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "1531236831";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("fix_voice_transcribe_complete_sentence_end_order_android",
                ConfigDefaults.secondaryDefault(), false);
    }

    public static boolean isCameraUnifyWatermarkEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "1574059315";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("im_camera_use_unify_watermark_v4_android", false, true);
    }

    /**
     * Module im through getBooleanConfig with true and true.
     */
    public static boolean isRpGroupShowMainOrgNameEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "1796103793";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "rp_group_c_show_main_org_name_1207_android", true, true);
    }

    public static boolean isMenuHeightChangeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "2103447133";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("enable_menu_height_change_0403_android", false, false);
    }

    public static boolean isHeaderDocStickerV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "155061185";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("header_doc_sticker_v2_android", false, true);
    }

    public static boolean isEntranceDenoiseEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "1259530254";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        // ConfigDefaults.secondaryDefault() with true.
        return getGaeaBoolConfig("entrance_denoise_0704_android", ConfigDefaults.secondaryDefault(), true);
    }

    public static boolean isSendCommentByInputDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-1882569808";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("send_comment_by_input_disable_android", true, false);
    }

    /**
     * Paired with isSearchMarkdownUi0605Enabled: both pass ConfigDefaults.secondaryDefault() and
     * true but read different keys, so one can be on without the other.
     */
    public static boolean isSearchMarkdownUiExEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "185260834";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("upgrade_search_markdown_ui_ex_0807_android",
                ConfigDefaults.secondaryDefault(), true);
    }

    public static boolean isNavToNativeTopicPageOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-314512202";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("opt_nav_to_native_topic_page_0925_android",
                ConfigDefaults.secondaryDefault(), false);
    }

    /**
     * Module im through getBooleanConfig with true and true.
     */
    public static boolean isMsgItemHighLightInChatV2Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-710428310";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "support_msg_item_high_light_in_chat_v2_android", true, true);
    }

    /**
     * Module im through getBooleanConfig with false and true.
     */
    public static boolean isCreateGroupUrlOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "1309387403";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "create_group_url_opt_android", false, true);
    }

    /**
     * The second argument comes from isSwitchDefaultOn(), so its hook applies here too.
     */
    public static boolean isAddRobotToGroupEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-1230737990";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("enable_add_robot_to_group_android", isSwitchDefaultOn(), true);
    }

    /**
     * Module im through getBooleanConfig with ConfigDefaults.primaryDefault() and true.
     */
    public static boolean isEditGroupMailEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "1973338103";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "enable_edit_group_mail_android", ConfigDefaults.primaryDefault(), true);
    }

    public static boolean isNavConvByStaffIdEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "1357277936";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("enable_nav_conv_by_staff_id_android", false, false);
    }

    /**
     * True when either robot-grid key is on. FeatureSwitches.isSpecialRunningMode() is recomputed
     * for the v2 key only when the first key returned false.
     */
    public static boolean isRobotGridInSettingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-812479678";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("enable_robot_grid_in_setting_android", FeatureSwitches.isSpecialRunningMode(), false)
                || getGaeaBoolConfig("enable_robot_grid_in_setting_v2_android", FeatureSwitches.isSpecialRunningMode(), false);
    }

    public static boolean isUnreadMemberPanelCloseInputEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "852075848";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("enable_unread_member_panel_close_input_android", false, false);
    }

    public static boolean isAnchorToTopicMessageFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-372802603";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("fix_anchor_to_topic_message_0925_android", true, false);
    }

    public static boolean isExpiredSpaceFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "405986065";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("fix_expired_space_do_android", true, true);
    }

    /**
     * Module general through getBooleanConfig with true and false.
     */
    public static boolean isRealmDingKitMoreFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-7455587";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "realm_and_fix_ding_kit_more", true, false);
    }

    public static boolean isVoiceTranscribeStopBeforePreSuccessFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-1302913971";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("fix_voice_transcribe_stop_before_pre_success_android", false, false);
    }

    /**
     * getBooleanByKey with a GaeaConfigKey constant and false.
     */
    public static boolean isImChatCloudDraftEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "822256679";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.IM_CHAT_CLOUD_DRAFT_ENABLE, false);
    }

    public static boolean isRealmFileHistoryHidden() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "257061867";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("is_hide_realm_file_history_android", false, true);
    }

    /**
     * getBooleanByKey with a GaeaConfigKey constant and true.
     */
    public static boolean isNotificationDesSupportMoreMsgEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-749602742";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.NOTIFICATION_DES_SUPPORT_MORE_MSG, true);
    }

    /**
     * Without a hook the answer is the constant false.
     */
    public static boolean isLegacyFeatureDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "1186391810";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return false;
    }

    /**
     * 0605 member of the markdown search pair described at isSearchMarkdownUiExEnabled.
     */
    public static boolean isSearchMarkdownUi0605Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "1501791253";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("upgrade_search_markdown_ui_0605_android",
                ConfigDefaults.secondaryDefault(), true);
    }

    public static boolean isNotificationInspectBannerShowEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "-1435369439";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("opt_notification_inspect_banner_show_android", true, false);
    }

    public static boolean isCustomizeTyqwPlusMenuEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "1446740914";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("customize_tyqw_plus_menu_android", ConfigDefaults.secondaryDefault(), true);
    }

    /**
     * ConfigDefaults.secondaryDefault() with false.
     */
    public static boolean isEnAdminTagEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        String dispatchId = "265932341";
        if (InstrumentAPI.support(surgeon, dispatchId)) {
            return (boolean) surgeon.surgeon$dispatch(dispatchId, new Object[0]);
        }
        return getGaeaBoolConfig("en_admin_tag_0819_android", ConfigDefaults.secondaryDefault(), false);
    }

    /**
     * From here to the end of the class, methods skip the hook check, so only the config lookup
     * can change them. Each reads its own key through getGaeaBoolConfig with false and false,
     * except isHomeSessionSupported, which passes true and false, and the two non-boolean getters
     * that follow.
     */
    public static boolean isWukongTabSyncOnLoginEnabled() {
        return getGaeaBoolConfig("enable_wukong_tab_sync_on_login_android", false, false);
    }

    public static boolean centerIconInParent() {
        return getGaeaBoolConfig("enable_center_icon_in_parent_android", false, false);
    }

    /**
     * Separate from isWukongTabSyncOnLoginEnabled; the init and sync keys are read independently.
     */
    public static boolean isWukongTabInitOnLoginEnabled() {
        return getGaeaBoolConfig("enable_wukong_tab_init_on_login_android", false, false);
    }

    /**
     * Reads voice_background_start_mode_android as a string, passing an empty string, and converts
     * it with BooleanUtils.parseInt, giving 0 as that call's second argument.
     */
    public static int getBackgroundStartMode() {
        return BooleanUtils.parseInt(getConfigString("voice_background_start_mode_android", "", false), 0);
    }

    /**
     * Delegates entirely to FeatureSwitch2.getSendPicLimitBytes(); the return type is long, so
     * limits beyond the int range fit.
     */
    public static long getImageSizeLimit() {
        return FeatureSwitch2.getSendPicLimitBytes();
    }

    public static boolean isA2uiBubbleEnabled() {
        return getGaeaBoolConfig("enable_a2ui_bubble_android", false, false);
    }

    public static boolean isAddAppMarkdownEnabled() {
        return getGaeaBoolConfig("enable_add_app_markdown_android", false, false);
    }

    public static boolean isAiConversationEnabled() {
        return getGaeaBoolConfig("enable_ai_conversation_android", false, false);
    }

    public static boolean isAiEntryHidden() {
        return getGaeaBoolConfig("hide_ai_entry_android", false, false);
    }

    public static boolean isAiGeneratingEnabled() {
        return getGaeaBoolConfig("enable_ai_generating_android", false, false);
    }

    public static boolean isAiWorkerSkipEnabled() {
        return getGaeaBoolConfig("enable_ai_worker_skip_android", false, false);
    }

    public static boolean isAiWorkerVoiceModeEnabled() {
        return getGaeaBoolConfig("enable_ai_worker_voice_mode_android", false, false);
    }

    public static boolean isAiWorkerVoiceToTextEnabled() {
        return getGaeaBoolConfig("enable_ai_worker_voice_to_text_android", false, false);
    }

    /**
     * isAsrEnabled, isBubbleEnabled and the three voice_input_allow switches read keys under the
     * voice_input_ prefix rather than enable_.
     */
    public static boolean isAsrEnabled() {
        return getGaeaBoolConfig("voice_input_enable_asr_android", false, false);
    }

    public static boolean isAtReadStatusStrictEnabled() {
        return getGaeaBoolConfig("enable_at_read_status_strict_android", false, false);
    }

    public static boolean isAudioStartEnabled() {
        return getGaeaBoolConfig("enable_audio_start_android", false, false);
    }

    public static boolean isAudioToTextTipHidden() {
        return getGaeaBoolConfig("hide_audio_to_text_tip_android", false, false);
    }

    public static boolean isAutoPolishEnabled() {
        return getGaeaBoolConfig("enable_auto_polish_android", false, false);
    }

    public static boolean isAutoSpeedReadingEnabled() {
        return getGaeaBoolConfig("enable_auto_speed_reading_android", false, false);
    }

    /**
     * A separate gray key from isAutoSpeedReadingEnabled; neither switch reads the other.
     */
    public static boolean isAutoSpeedReadingGrayEnabled() {
        return getGaeaBoolConfig("enable_auto_speed_reading_gray_android", false, false);
    }

    public static boolean isAutoStartVoiceEnabled() {
        return getGaeaBoolConfig("enable_auto_start_voice_android", false, false);
    }

    public static boolean isAutoSubmitEnabled() {
        return getGaeaBoolConfig("enable_auto_submit_android", false, false);
    }

    public static boolean isAutoTidyEnabled() {
        return getGaeaBoolConfig("enable_auto_tidy_android", false, false);
    }

    public static boolean isAutoTranslateStatusFallback() {
        return getGaeaBoolConfig("enable_auto_translate_status_fallback_android", false, false);
    }

    public static boolean isBadgeIconAdjustEnabled() {
        return getGaeaBoolConfig("enable_badge_icon_adjust_android", false, false);
    }

    public static boolean isBadgeSyncEnabled() {
        return getGaeaBoolConfig("enable_badge_sync_android", false, false);
    }

    public static boolean isBubbleEnabled() {
        return getGaeaBoolConfig("voice_input_enable_bubble_android", false, false);
    }

    public static boolean isBubbleVariantEnabled() {
        return getGaeaBoolConfig("enable_bubble_variant_android", false, false);
    }

    public static boolean isBurstModeEnabled() {
        return getGaeaBoolConfig("enable_burst_mode_android", false, false);
    }

    public static boolean isCardDoubleTapZoomEnabled() {
        return getGaeaBoolConfig("enable_card_double_tap_zoom_android", false, false);
    }

    public static boolean isCardFoldEnabled() {
        return getGaeaBoolConfig("enable_card_fold_android", false, false);
    }

    public static boolean isCardTextSelectionEnabled() {
        return getGaeaBoolConfig("enable_card_text_selection_android", false, false);
    }

    public static boolean isCategoryManagementEnabled() {
        return getGaeaBoolConfig("enable_category_management_android", false, false);
    }

    public static boolean isChannelDiscoveryEnabled() {
        return getGaeaBoolConfig("enable_channel_discovery_android", false, false);
    }

    public static boolean isChannelSearchableEnabled() {
        return getGaeaBoolConfig("enable_channel_searchable_android", false, false);
    }

    public static boolean isChatPlusSettingsEnabled() {
        return getGaeaBoolConfig("enable_chat_plus_settings_android", false, false);
    }

    public static boolean isCloseInputOnBurnChatEnabled() {
        return getGaeaBoolConfig("enable_close_input_on_burn_chat_android", false, false);
    }

    public static boolean isContactTagDisabled() {
        return getGaeaBoolConfig("disable_contact_tag_android", false, false);
    }

    public static boolean isCreateGroupMonitorEnabled() {
        return getGaeaBoolConfig("enable_create_group_monitor_android", false, false);
    }

    public static boolean isCreateGroupV9Enabled() {
        return getGaeaBoolConfig("enable_create_group_v9_android", false, false);
    }

    public static boolean isCustomizeGroupTipEnabled() {
        return getGaeaBoolConfig("enable_customize_group_tip_android", false, false);
    }

    public static boolean isDefaultEmojiMonitorEnabled() {
        return getGaeaBoolConfig("enable_default_emoji_monitor_android", false, false);
    }

    public static boolean isDefaultSndFeatureEnabled() {
        return getGaeaBoolConfig("enable_default_snd_feature_android", false, false);
    }

    public static boolean isDestroyOnConfigChangeEnabled() {
        return getGaeaBoolConfig("enable_destroy_on_config_change_android", false, false);
    }

    public static boolean isDirectSendTimingEnabled() {
        return getGaeaBoolConfig("enable_direct_send_timing_android", false, false);
    }

    public static boolean isDocLinkDisplayEnabled() {
        return getGaeaBoolConfig("enable_doc_link_display_android", false, false);
    }

    public static boolean isDoubleTapCopyEnabled() {
        return getGaeaBoolConfig("enable_double_tap_copy_android", false, false);
    }

    public static boolean isDrawableBackgroundEnabled() {
        return getGaeaBoolConfig("enable_drawable_background_android", false, false);
    }

    public static boolean isDrawerReattachEnabled() {
        return getGaeaBoolConfig("enable_drawer_reattach_android", false, false);
    }

    public static boolean isDropDownEnabled() {
        return getGaeaBoolConfig("enable_drop_down_android", false, false);
    }

    public static boolean isEmbedLinkCardEnabled() {
        return getGaeaBoolConfig("enable_embed_link_card_android", false, false);
    }

    public static boolean isEmojiTrimEnabled() {
        return getGaeaBoolConfig("enable_emoji_trim_android", false, false);
    }

    public static boolean isEmotionMonitorEnabled() {
        return getGaeaBoolConfig("enable_emotion_monitor_android", false, false);
    }

    public static boolean isEmotionReplyEnabled() {
        return getGaeaBoolConfig("enable_emotion_reply_android", false, false);
    }

    public static boolean isEmptyHeaderGuideEnabled() {
        return getGaeaBoolConfig("enable_empty_header_guide_android", false, false);
    }

    public static boolean isEntryEnabled() {
        return getGaeaBoolConfig("enable_entry_android", false, false);
    }

    public static boolean isFileVerificationReportEnabled() {
        return getGaeaBoolConfig("enable_file_verification_report_android", false, false);
    }

    public static boolean isFixImageSizeEnabled() {
        return getGaeaBoolConfig("enable_fix_image_size_android", false, false);
    }

    public static boolean isFlashMinutesFromEnabled() {
        return getGaeaBoolConfig("enable_flash_minutes_from_android", false, false);
    }

    public static boolean isFragTraceEnabled() {
        return getGaeaBoolConfig("enable_frag_trace_android", false, false);
    }

    public static boolean isGifPathCompatEnabled() {
        return getGaeaBoolConfig("enable_gif_path_compat_android", false, false);
    }

    public static boolean isGlobalCategoryStyleEnabled() {
        return getGaeaBoolConfig("enable_global_category_style_android", false, false);
    }

    public static boolean isGroupPhotoOnlyEnabled() {
        return getGaeaBoolConfig("enable_group_photo_only_android", false, false);
    }

    public static boolean isGroupTitleClickEnabled() {
        return getGaeaBoolConfig("enable_group_title_click_android", false, false);
    }

    public static boolean isHeaderOptEnabled() {
        return getGaeaBoolConfig("enable_header_opt_android", false, false);
    }

    public static boolean isHintClickDisabled() {
        return getGaeaBoolConfig("disable_hint_click_android", false, false);
    }

    /**
     * The only switch in this unhooked group that passes true as the second argument.
     */
    public static boolean isHomeSessionSupported() {
        return getGaeaBoolConfig("support_home_session_android", true, false);
    }

    public static boolean isImageFormatNormalizeEnabled() {
        return getGaeaBoolConfig("enable_image_format_normalize_android", false, false);
    }

    public static boolean isInputToolbarV2Enabled() {
        return getGaeaBoolConfig("enable_input_toolbar_v2_android", false, false);
    }

    public static boolean isInputTriggerEnabled() {
        return getGaeaBoolConfig("enable_input_trigger_android", false, false);
    }

    public static boolean isIntelligentInputEnabled() {
        return getGaeaBoolConfig("enable_intelligent_input_android", false, false);
    }

    public static boolean isKeyMatchReportEnabled() {
        return getGaeaBoolConfig("enable_key_match_report_android", false, false);
    }

    public static boolean isLinkCardCompatEnabled() {
        return getGaeaBoolConfig("enable_link_card_compat_android", false, false);
    }

    public static boolean isLogoutCleanEnabled() {
        return getGaeaBoolConfig("enable_logout_clean_android", false, false);
    }

    public static boolean isLongClickMenuEnabled() {
        return getGaeaBoolConfig("enable_long_click_menu_android", false, false);
    }

    public static boolean isLongClickPassThrough() {
        return getGaeaBoolConfig("enable_long_click_pass_through_android", false, false);
    }

    public static boolean isLongMessageFoldEnabled() {
        return getGaeaBoolConfig("enable_long_message_fold_android", false, false);
    }

    public static boolean isLongPressSelectEnabled() {
        return getGaeaBoolConfig("enable_long_press_select_android", false, false);
    }

    public static boolean isLongReplyDelayEnabled() {
        return getGaeaBoolConfig("enable_long_reply_delay_android", false, false);
    }

    public static boolean isMentionTrackEnabled() {
        return getGaeaBoolConfig("enable_mention_track_android", false, false);
    }

    public static boolean isMenuIconEnabled() {
        return getGaeaBoolConfig("enable_menu_icon_android", false, false);
    }

    public static boolean isMessageDragSwitchOn() {
        return getGaeaBoolConfig("enable_message_drag_switch_android", false, false);
    }

    public static boolean isNativeTopicPageMdMsgFixEnabled() {
        return getGaeaBoolConfig("enable_native_topic_page_md_msg_fix_android", false, false);
    }

    public static boolean isNewDingKitItemEnabled() {
        return getGaeaBoolConfig("enable_new_ding_kit_item_android", false, false);
    }

    public static boolean isNewImageLayoutEnabled() {
        return getGaeaBoolConfig("enable_new_image_layout_android", false, false);
    }

    public static boolean isNewItemLayoutEnabled() {
        return getGaeaBoolConfig("enable_new_item_layout_android", false, false);
    }

    public static boolean isNewMsgViewHolderEnabled() {
        return getGaeaBoolConfig("enable_new_msg_view_holder_android", false, false);
    }

    public static boolean isNewVideoRecordEnabled() {
        return getGaeaBoolConfig("enable_new_video_record_android", false, false);
    }

    public static boolean isNoAvatarCardWidthFixEnabled() {
        return getGaeaBoolConfig("enable_no_avatar_card_width_fix_android", false, false);
    }

    public static boolean isOptionalTextEnabled() {
        return getGaeaBoolConfig("enable_optional_text_android", false, false);
    }

    public static boolean isOrgEntranceSettingEnabled() {
        return getGaeaBoolConfig("enable_org_entrance_setting_android", false, false);
    }

    public static boolean isPackageUrlDownloadEnabled() {
        return getGaeaBoolConfig("enable_package_url_download_android", false, false);
    }

    public static boolean isPaddingAdjustEnabled() {
        return getGaeaBoolConfig("enable_padding_adjust_android", false, false);
    }

    public static boolean isPageVisibilityEnabled() {
        return getGaeaBoolConfig("enable_page_visibility_android", false, false);
    }

    public static boolean isPairTempTabEnabled() {
        return getGaeaBoolConfig("enable_pair_temp_tab_android", false, false);
    }

    public static boolean isPartialQuoteRefreshEnabled() {
        return getGaeaBoolConfig("enable_partial_quote_refresh_android", false, false);
    }

    public static boolean isPartialReplyEnabled() {
        return getGaeaBoolConfig("enable_partial_reply_android", false, false);
    }

    public static boolean isPartialSourceTextEnabled() {
        return getGaeaBoolConfig("enable_partial_source_text_android", false, false);
    }

    public static boolean isPayloadLimitEnabled() {
        return getGaeaBoolConfig("enable_payload_limit_android", false, false);
    }

    public static boolean isPayloadV2ByteLimitEnabled() {
        return getGaeaBoolConfig("enable_payload_v2_byte_limit_android", false, false);
    }

    public static boolean isPhotoOnlyPermissionEnabled() {
        return getGaeaBoolConfig("enable_photo_only_permission_android", false, false);
    }

    public static boolean isPickerEditEnabled() {
        return getGaeaBoolConfig("enable_picker_edit_android", false, false);
    }

    public static boolean isPostOpenDrawerEnabled() {
        return getGaeaBoolConfig("enable_post_open_drawer_android", false, false);
    }

    public static boolean isPraiseIconConfigEnabled() {
        return getGaeaBoolConfig("enable_praise_icon_config_android", false, false);
    }

    public static boolean isPreNullFailCallbackEnabled() {
        return getGaeaBoolConfig("enable_pre_null_fail_callback_android", false, false);
    }

    public static boolean isPreviewConversationIdEnabled() {
        return getGaeaBoolConfig("enable_preview_conversation_id_android", false, false);
    }

    /**
     * isPrimaryOn and isPrimarySwitchEnabled read two different keys, and neither calls
     * ConfigDefaults.primaryDefault().
     */
    public static boolean isPrimaryOn() {
        return getGaeaBoolConfig("enable_primary_android", false, false);
    }

    public static boolean isPrimarySwitchEnabled() {
        return getGaeaBoolConfig("enable_primary_switch_android", false, false);
    }

    public static boolean isQuickReplyMarkdownEnabled() {
        return getGaeaBoolConfig("enable_quick_reply_markdown_android", false, false);
    }

    public static boolean isQuoteDoubleTapEnabled() {
        return getGaeaBoolConfig("enable_quote_double_tap_android", false, false);
    }

    public static boolean isRealmEntryEnabled() {
        return getGaeaBoolConfig("enable_realm_entry_android", false, false);
    }

    public static boolean isRealmMiniAppCheckEnabled() {
        return getGaeaBoolConfig("enable_realm_mini_app_check_android", false, false);
    }

    public static boolean isRecallQuoteEnabled() {
        return getGaeaBoolConfig("enable_recall_quote_android", false, false);
    }

    public static boolean isRecommendLineSpacingEnabled() {
        return getGaeaBoolConfig("enable_recommend_line_spacing_android", false, false);
    }

    public static boolean isReleaseSidePanelListenerEnabled() {
        return getGaeaBoolConfig("enable_release_side_panel_listener_android", false, false);
    }

    public static boolean isReplyImageEnabled() {
        return getGaeaBoolConfig("enable_reply_image_android", false, false);
    }

    public static boolean isReplyInfoHostEnabled() {
        return getGaeaBoolConfig("enable_reply_info_host_android", false, false);
    }

    public static boolean isReplyTextDoubleTapEnabled() {
        return getGaeaBoolConfig("enable_reply_text_double_tap_android", false, false);
    }

    public static boolean isReplyTextLongClickMenuEnabled() {
        return getGaeaBoolConfig("enable_reply_text_long_click_menu_android", false, false);
    }

    public static boolean isRichTextPicSupportForwardEnabled() {
        return getGaeaBoolConfig("enable_rich_text_pic_support_forward_android", false, false);
    }

    public static boolean isRichTextViewPoolGrayEnabled() {
        return getGaeaBoolConfig("enable_rich_text_view_pool_gray_android", false, false);
    }

    public static boolean isRobotMemberEnabled() {
        return getGaeaBoolConfig("enable_robot_member_android", false, false);
    }

    public static boolean isScreenshotSelectFixEnabled() {
        return getGaeaBoolConfig("enable_screenshot_select_fix_android", false, false);
    }

    /**
     * Distinct from the hooked isScreenshotWatermarkFixEnabled, which reads
     * fix_screenshot_watermark_1120_android with true and false.
     */
    public static boolean isScreenshotWatermarkEnabled() {
        return getGaeaBoolConfig("enable_screenshot_watermark_android", false, false);
    }

    public static boolean isSearchHintDisabled() {
        return getGaeaBoolConfig("disable_search_hint_android", false, false);
    }

    public static boolean isSecondHeaderEnabled() {
        return getGaeaBoolConfig("enable_second_header_android", false, false);
    }

    public static boolean isSecondaryOn() {
        return getGaeaBoolConfig("enable_secondary_android", false, false);
    }

    public static boolean isSecondarySwitchEnabled() {
        return getGaeaBoolConfig("enable_secondary_switch_android", false, false);
    }

    public static boolean isSegmentDiffEnabled() {
        return getGaeaBoolConfig("enable_segment_diff_android", false, false);
    }

    public static boolean isSegmentTabEnabled() {
        return getGaeaBoolConfig("enable_segment_tab_android", false, false);
    }

    public static boolean isSentenceEndDoubleCheckEnabled() {
        return getGaeaBoolConfig("enable_sentence_end_double_check_android", false, false);
    }

    public static boolean isSessionListCategoryEnabled() {
        return getGaeaBoolConfig("enable_session_list_category_android", false, false);
    }

    public static boolean isSessionViewModelEnabled() {
        return getGaeaBoolConfig("enable_session_view_model_android", false, false);
    }

    public static boolean isSidePanelEnabled() {
        return getGaeaBoolConfig("enable_side_panel_android", false, false);
    }

    public static boolean isSkipEmptyTabListEnabled() {
        return getGaeaBoolConfig("enable_skip_empty_tab_list_android", false, false);
    }

    /**
     * A separate key from isDefaultSndFeatureEnabled; the two are not combined here.
     */
    public static boolean isSndFeatureEnabled() {
        return getGaeaBoolConfig("enable_snd_feature_android", false, false);
    }

    public static boolean isSpanTagEnabled() {
        return getGaeaBoolConfig("enable_span_tag_android", false, false);
    }

    public static boolean isSpeedReadingForced() {
        return getGaeaBoolConfig("enable_speed_reading_forced_android", false, false);
    }

    public static boolean isSpeedReadingTrialEnabled() {
        return getGaeaBoolConfig("enable_speed_reading_trial_android", false, false);
    }

    public static boolean isSpeedReadingTrialExcluded() {
        return getGaeaBoolConfig("enable_speed_reading_trial_excluded_android", false, false);
    }

    public static boolean isStylePickerEnabled() {
        return getGaeaBoolConfig("enable_style_picker_android", false, false);
    }

    /**
     * The switch, switch2 and switch3 keys are three independent lookups.
     */
    public static boolean isSwitch2Allowed() {
        return getGaeaBoolConfig("voice_input_allow_switch2_android", false, false);
    }

    public static boolean isSwitch3Allowed() {
        return getGaeaBoolConfig("voice_input_allow_switch3_android", false, false);
    }

    public static boolean isSwitchAllowed() {
        return getGaeaBoolConfig("voice_input_allow_switch_android", false, false);
    }

    public static boolean isTabIndicatorEnabled() {
        return getGaeaBoolConfig("enable_tab_indicator_android", false, false);
    }

    public static boolean isTabItemLayoutModeEnabled() {
        return getGaeaBoolConfig("enable_tab_item_layout_mode_android", false, false);
    }

    public static boolean isTabPanelFloatEnabled() {
        return getGaeaBoolConfig("enable_tab_panel_float_android", false, false);
    }

    public static boolean isTextColorFixEnabled() {
        return getGaeaBoolConfig("enable_text_color_fix_android", false, false);
    }

    public static boolean isTopicSessionPassEnabled() {
        return getGaeaBoolConfig("enable_topic_session_pass_android", false, false);
    }

    public static boolean isTranslateFilterEnabled() {
        return getGaeaBoolConfig("enable_translate_filter_android", false, false);
    }

    public static boolean isTranslateLongClickMenuEnabled() {
        return getGaeaBoolConfig("enable_translate_long_click_menu_android", false, false);
    }

    public static boolean isTranslateOnBindEnabled() {
        return getGaeaBoolConfig("enable_translate_on_bind_android", false, false);
    }

    public static boolean isTranslateTipHidden() {
        return getGaeaBoolConfig("hide_translate_tip_android", false, false);
    }

    /**
     * isU2fEnabled and isU2fFeatureEnabled read different keys and can disagree.
     */
    public static boolean isU2fEnabled() {
        return getGaeaBoolConfig("enable_u2f_android", false, false);
    }

    public static boolean isU2fFeatureEnabled() {
        return getGaeaBoolConfig("enable_u2f_feature_android", false, false);
    }

    public static boolean isUnifiedCameraEnabled() {
        return getGaeaBoolConfig("enable_unified_camera_android", false, false);
    }

    public static boolean isUniformBadgeWidthEnabled() {
        return getGaeaBoolConfig("enable_uniform_badge_width_android", false, false);
    }

    /**
     * Distinct from isCameraUnifyWatermarkEnabled, which reads
     * im_camera_use_unify_watermark_v4_android behind a hook with false and true.
     */
    public static boolean isUnifyWatermarkEnabled() {
        return getGaeaBoolConfig("enable_unify_watermark_android", false, false);
    }

    public static boolean isUnknownErrorSilent() {
        return getGaeaBoolConfig("enable_unknown_error_silent_android", false, false);
    }

    public static boolean isV2LayoutEnabled() {
        return getGaeaBoolConfig("enable_v2_layout_android", false, false);
    }

    public static boolean isViewLifecycleOwnerEnabled() {
        return getGaeaBoolConfig("enable_view_lifecycle_owner_android", false, false);
    }

    public static boolean isVipBenefitCheckEnabled() {
        return getGaeaBoolConfig("enable_vip_benefit_check_android", false, false);
    }

    public static boolean isVoiceAssistantEnabled() {
        return getGaeaBoolConfig("enable_voice_assistant_android", false, false);
    }

    public static boolean isVoiceLongClickEnabled() {
        return getGaeaBoolConfig("enable_voice_long_click_android", false, false);
    }

    public static boolean isVoiceTranslateEnabled() {
        return getGaeaBoolConfig("enable_voice_translate_android", false, false);
    }

    public static boolean isVoiceTypingAlarmEnabled() {
        return getGaeaBoolConfig("enable_voice_typing_alarm_android", false, false);
    }

    public static boolean isChatUsageStatisticsEnabled() {
        return getGaeaBoolConfig("enable_chat_usage_statistics_android", false, false);
    }

    public static boolean preferAuthMediaId() {
        return getGaeaBoolConfig("enable_prefer_auth_media_id_android", false, false);
    }

    public static boolean useDynamicEmotionSpan() {
        return getGaeaBoolConfig("use_dynamic_emotion_span_android", false, false);
    }

    /**
     * Also invoked from isLegacyDisabled, so that method triggers this lookup each time it runs
     * without a hook.
     */
    public static boolean isLegacySwitchEnabled() {
        return getGaeaBoolConfig("enable_legacy_switch_android", false, false);
    }
}
