/*
 * Collects the IM module's feature switches and numeric limits behind static getters. Many getters
 * pass a key and two booleans to isGrayEnabled or isFlagEnabled. Others call GaeaConfigInterface,
 * DoraemonSwitch or PrefManager directly, and some take an argument from the current running mode.
 * A subset caches its first answer in static Boolean or Integer fields, where null means not read
 * yet. Two of these, isNormalGroupThreadReplyInGroup and isNormalGroupThreadConvMask, use volatile
 * fields with double-checked locking on their own lock objects. isTopicGroup gates several other
 * switches, either directly or through isTopicGroupV3 or isTopicGroupEnabled.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.fastjson.JSON;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.ConvThreadExpiredTimeLine;
import com.alibaba.wukong.im.IMEngine;

import java.util.List;

// IM 动态配置开关
public class ImGrayConfig {

    /**
     * Cached per-user aggregation flag. null means the preference has not been read since class
     * load or since resetMsgAggregationCache last ran.
     */
    public static Boolean msgAggregationEnable;
    /**
     * Monitor for the one-time setup in isNormalGroupThreadReplyInGroup. convMaskLock plays the
     * same role for isNormalGroupThreadConvMask, so the two initializations never wait on each
     * other.
     */
    public static final Object normalGroupLock = new Object();
    public static final Object convMaskLock = new Object();
    /**
     * Both of these return a constant true and read no configuration.
     */
    public static boolean isAlwaysEnabled() {
        return true;
    }

    @Deprecated
    public static boolean isDeprecatedAlwaysTrue() {
        return true;
    }

    /**
     * Lazily filled caches where null means not read yet. Once set, each keeps its first value for
     * the rest of the process, because nothing in this class clears them. The exception is
     * clearRecoverMsgEnable, which setClearRecoverMsgEnabled updates.
     */
    public static Boolean conversationCategoryEnable;
    public static Boolean conversationCategoryVersionCheck;
    public static Boolean sessionCategoryTopic;
    public static Boolean conversationAlias;
    public static Boolean clearRecoverMsgEnable;
    public static Boolean convThreadAggregation;
    public static Boolean supportImgEmoReply;
    public static Integer largeGroupThreshold;
    /**
     * These four fields are volatile, so a value written by one thread is visible to others. The
     * two normal-group fields are also read once outside a lock and then re-read under it.
     */
    public static volatile Boolean topicGroup;
    public static volatile Boolean topicGroupV3;
    public static volatile Boolean normalGroupThreadReply;
    public static volatile Boolean normalGroupThreadConvMask;

    /**
     * Returns false while topic groups are off; the split-entrance key is read only after
     * isTopicGroup returns true. The module is given as the literal "im" string rather than
     * Module.IM.
     */
    public static boolean isSplitTopicGroupCreateEntrance() {
        if (!isTopicGroupEnabled()) {
            return false;
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "split_topic_group_create_entrance_android",
                isRunningMode1(), true);
    }

    /**
     * Compares the running mode with a fixed number. Many getters below pass this result, or its
     * mode-2 twin, as the defaultValue argument, so the same key can resolve differently per mode.
     */
    public static boolean isRunningMode1() {
        return Doraemon.getRunningMode() == 1;
    }

    public static boolean isRunningMode2() {
        return Doraemon.getRunningMode() == 2;
    }

    public static boolean isRunningModeOneOrTwo() {
        return isRunningMode1() || isRunningMode2();
    }

    public static boolean isGapOpt() {
        return isGrayEnabled("is_gap_opt_0717_android",
                isRunningMode1(), true);
    }

    public static boolean isBatchReplenishThreadEnabled() {
        return isGrayEnabled("enable_batch_replenish_thread_android",
                false, false);
    }

    public static boolean isListMsgV2() {
        return isGrayEnabled("is_list_msg_v2_0717_android",
                false, true);
    }

    public static boolean isMsgPriExtVersionEnabled() {
        return isGrayEnabled("msg_pri_ext_version_android",
                false,true);
    }

    public static boolean isUserMarkRedPointFix() {
        return isGrayEnabled("is_user_mark_red_point_fix_0827_android",
                true, true);

    }

    public static boolean isPushGapFix() {
        return isGrayEnabled("push_gap_fix_0829_android",
                isRunningModeOneOrTwo(), true);
    }

    public static boolean isSystemSingleChatExist() {
        return isGrayEnabled("system_single_chat_exist_0829_android",
                isRunningModeOneOrTwo(), true);
    }

    public static boolean isFixKickedRejoinMsgGap() {
        return isGrayEnabled("fix_kicked_rejoin_msg_gap_android",
                false, false);
    }

    public static boolean isFixConversationInstanceConsistency() {
        return isGrayEnabled("fix_conversation_instance_consistency_android",
                isRunningModeOneOrTwo(), false);
    }

    /**
     * isFlagEnabled fixes the third argument to true, so this call matches isGrayEnabled with
     * false and true.
     */
    public static boolean isEmbraceFileStorageSendMsgCtx() {
        return isFlagEnabled("is_embrace_file_storage_send_msg_ctx_android",
                false);
    }

    public static boolean isQuitSilentOpt() {
        return isGrayEnabled("quit_silent_opt_0727_android",
                false,true);
    }

    /**
     * Returns false whenever isTopicGroup is true, without reading the key. The first successful
     * isTopicGroup call may itself query configuration and update ConvThreadExpiredTimeLine.
     */
    public static boolean isFilterThreadConf() {
        return !isTopicGroup() && isGrayEnabled("filter_thread_conf_0717_android",
                true, true);
    }

    public static boolean isAuthNameServiceNullFix() {
        return isGrayEnabled("is_auth_name_service_null_fix_0915_android",
                false, true);
    }

    public static boolean isMoveConversationInSingleChat() {
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "move_zzd_conversation_in_single_chat_android",
                isRunningModeOneOrTwo(), true);
    }

    public static boolean isMsgLocalTime() {
        return isGrayEnabled("msg_local_time_0403_android",
                false, false);
    }

    public static boolean isOssOriginVideo() {
        return GaeaConfigInterface.getInstance().getGrayBoolean("im",
                "enable_oss_origin_video_android",
                isRunningModeOneOrTwo(),true);
    }

    public static boolean isUpdateToViewStatistic() {
        return isGrayEnabled("enable_update_to_view_statistic_android",
                true, true);
    }

    public static boolean isMsgUpdaterPerformanceAlarm() {
        return GaeaConfigInterface.getInstance().getGrayBoolean("im",
                "msg_updater_performance_alarm_android", false, true);
    }

    public static boolean isFixUnreadStateReliability() {
        return DoraemonSwitch.isFeatureOpen("im","fix_unread_state_reliability_android", false);
    }

    /**
     * A plain getBoolean lookup with true as its default, not a gray lookup; the running mode
     * plays no part.
     */
    public static boolean isPretransferCoverSafeModel() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "is_pretransfer_cover_safe_model", true);
    }

    public static boolean isFixGroupOwnerQuitRefreshMemberRole() {
        return isGrayEnabled("fix_group_owner_quit_refresh_member_role",
                false, false);
    }

    public static boolean isListConvOpt() {
        return isGrayEnabled("list_conv_opt_0614_android",
                isRunningModeOneOrTwo(), true);
    }

    public static boolean isInputTranslate() {
        return isGrayEnabled("input_translate_android", true, true);
    }

    public static boolean isSearchEmbeddedLinkCardOpt() {
        return DoraemonSwitch.isFeatureOpen("im",
                "opt_search_embedded_link_card_0605_android",
                isRunningMode1());
    }

    public static boolean isConversationCategoryVersionCheck() {
        // Caches on the first call, and the running mode is consulted only then, as the
        // defaultValue for the lookup.
        if (conversationCategoryVersionCheck == null) {
            conversationCategoryVersionCheck = isGrayEnabled(
                    "enable_conversation_category_version_check_0807_android",
                    isRunningMode1(), true);
        }
        return conversationCategoryVersionCheck;
    }

    // 消息聚合，内存缓存标记
    public static boolean isMsgAggregationEnable() {
        // The preference key is the current IMEngine.getUid() followed by a fixed suffix; for uid
        // 42 it is "42_pref_key_msg_aggregation_enable". The cache is not keyed by uid, so after
        // the uid changes, resetMsgAggregationCache must run before the new user's value is read.
        if (msgAggregationEnable == null) {
            msgAggregationEnable = PrefManager.getInstance().getBoolean(IMEngine.getUid() + "_pref_key_msg_aggregation_enable", false);
        }
        return msgAggregationEnable;
    }

    // 消息聚合，设置控制开关
    public static void setMsgAggregationEnabled(boolean enable) {
        // Writes only the preference. A value already cached by isMsgAggregationEnable is still
        // returned until resetMsgAggregationCache clears it.
        PrefManager.getInstance().putBoolean(IMEngine.getUid() + "_pref_key_msg_aggregation_enable", enable);
    }

    public static void resetMsgAggregationCache() {
        // The next isMsgAggregationEnable call re-reads the preference for the uid current at that
        // moment.
        msgAggregationEnable = null;
    }

    public static boolean isConversationCategoryEnabled() {
        if (conversationCategoryEnable == null) {
            // The three dated keys are combined with short-circuit OR, so a later key is read only
            // while the earlier ones are false. Each key gets a defaultValue of true in every
            // running mode except 4, and the combined result is cached.
            conversationCategoryEnable =
                    isGrayEnabled("opt_conversation_category_0626_android",
                            Doraemon.getRunningMode() != 4, true)
                    || isGrayEnabled("opt_conversation_category_0717_android",
                            Doraemon.getRunningMode() != 4, true)
                    || isGrayEnabled("opt_conversation_category_0807_android",
                            Doraemon.getRunningMode() != 4, true);
        }

        return conversationCategoryEnable;
    }

    public static boolean isConvCategoryRpcLog() {
        return isGrayEnabled("enable_conv_category_rpc_log_1010_android", isRunningModeOneOrTwo(), false);
    }

    public static boolean isSessionCategoryTopic() {
        if (sessionCategoryTopic == null) {
            // isTopicGroupEnabled only delegates to isTopicGroup. When it is true, the dated
            // switch is never queried. The cached result reflects isTopicGroup as it was on the
            // first call.
            sessionCategoryTopic = isTopicGroupEnabled() ||
                    DoraemonSwitch.isFeatureOpen("im",
                            "session_category_topic_0807_android",
                            isRunningMode1());
        }
        return sessionCategoryTopic;
    }

    public static boolean isSessionCategoryFriend() {
        return isGrayEnabled("session_category_friend_0817_android",
                false, true);
    }

    public static boolean isConvHideWhiteList() {
        return isFlagEnabled("enable_conv_hide_white_list_android", false);
    }

    public static boolean isConversationAlias() {
        if (conversationAlias == null) {
            conversationAlias = isGrayEnabled("enable_conversation_alias_0109_android",
                    false, true);
        }
        return conversationAlias;
    }

    public static boolean isFixAggrConvUnreadCount() {
        return isGrayEnabled("fix_aggr_conv_unread_count_0109_android",
                false, false);
    }

    public static boolean isEditMsgOpt() {
        // A true isTopicGroup short-circuits the gray lookup, so this is true for every
        // topic-group user.
        return isTopicGroup() || isGrayEnabled("is_edit_msg_opt_0717_android",
                        isRunningMode1(), true);
    }

    public static boolean isFixForwardSourceMsgId() {
        return DoraemonSwitch.isFeatureOpen(
                "im",
                "fix_forward_source_msg_id_android",
                false);
    }

    public static boolean isFuncAccountV3Notice() {
        // Looks the flag up through a GaeaConfigKey constant and getBooleanByKey instead of a
        // module name and key string.
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.FUNC_ACCOUNT_V3_NOTICE, false);
    }

    public static boolean isCacheDeleteLockFix() {
        return GaeaConfigInterface.getInstance().getGrayBoolean("im",
                "enable_cache_delete_lock_fix_login_android",
                isRunningModeOneOrTwo(), true);
    }

    public static boolean isFixCombineForwardContentSave() {
        return DoraemonSwitch.isFeatureOpen("im",
                "fix_combine_forward_content_save_android", true);
    }

    public static boolean isFixListSameTimeMsg() {
        return isGrayEnabled("fix_list_same_time_msg_android",
                false, true);
    }

    public static boolean isRichTextPicSupportForward() {
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.RICH_TEXT_PIC_SUPPORT_FORWARD, true);
    }

    public static boolean isChatGeoPostUploadMediaIdV2() {
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.CHAT_GEO_POST_UPLOAD_MEDIAID_V2_ENABLE, true);
    }

    public static boolean isDegradeCacheCompensate() {
        return isGrayEnabled("degrade_cache_compensate_flag_android",
                false, false);
    }

    public static boolean isRealmAndPictureReduce() {
        // Reads from the "general" module rather than the IM module, with defaultValue true in
        // running mode 1 or 2.
        return GaeaConfigInterface.getInstance().getGrayBoolean("general", "realm_and_enable_picture_reduce",
                isRunningMode1() || isRunningMode2(),false);
    }

    public static boolean isFuncAccountV3Org() {
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.FUNC_ACCOUNT_V3_ORG, false);
    }

    public static boolean isResetUnreadDeprecated() {
        return isGrayEnabled("reset_unread_deprecated_0727_android",
                false, true);
    }

    public static boolean isMsgBackupRequestOptV2() {
        return isFlagEnabled("msg_backup_request_opt_v2_android",
                false);
    }

    public static boolean isFixLastMsgGap() {
        return DoraemonSwitch.isFeatureOpen("im",
                "fix_last_msg_gap_0213_android", false);
    }

    public static boolean isTraceMsgInsert() {
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "trace_msg_insert_android", false, true);
    }

    public static boolean isImageAlbumShowOrigin() {
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "enable_image_album_show_origin_android",
                isRunningModeOneOrTwo(), true);
    }

    public static boolean isBurnChatDeleteSafety() {
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.IM_BURN_CHAT_DELETE_SAFETY, false);
    }

    public static boolean isSmallCacheForHugeSpacePhoto() {
        return GaeaConfigInterface.getInstance().getGrayBoolean("im",
                "enable_small_cache_for_huge_space_photo_v2_android",
                false, true);
    }

    public static boolean isLoadMemoryOptSubdomain() {
        return isGrayEnabled("load_memory_opt_subdomain_android",
                false, true);
    }

    public static boolean isMarkdownToRichText() {
        // The first two keys are the same pair that isMarkdownToRichTextV2 reads, so this returns
        // true whenever that method does. The v3 key, whose defaultValue is true, is read only
        // when both are false.
        return GaeaConfigInterface.getInstance().getGrayBoolean(Module.IM.getValue(), "is_enable_markdown_to_rich_text_0915_android",
                false, true)
                || GaeaConfigInterface.getInstance().getGrayBoolean(Module.IM.getValue(), "is_enable_markdown_to_rich_text_0626_android",
                false, true)
                || isGrayEnabled("is_enable_markdown_to_rich_text_v3_android",
                true, true);
    }

    public static boolean isAppendVoiceToTextContent() {
        return isGrayEnabled("append_voice_2_text_content_into_reply_extension",
                true, true);
    }

    public static boolean isWithCidInterfaceReplace() {
        return isFlagEnabled("with_cid_interface_replace_enable_android",
                true);
    }

    /**
     * A plain getBoolean lookup in the IM module, defaulting to true. It supplies the second
     * condition of isLongTextTransferToDoc.
     */
    public static boolean isImModuleFlagEnabled(String key) {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), key, true);
    }

    public static boolean isImgMsgUrlCheck() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(),
                "img_msg_url_check_android", true);
    }

    public static boolean isOriginVideoSendDataReportV2() {
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "enable_origin_video_send_data_report_v2_android",
                isRunningModeOneOrTwo(), true);
    }

    public static boolean isFixImageAlbumUploadMapLocalExtra() {
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "fix_image_album_upload_map_local_extra_android",
                false, true);
    }

    public static boolean isJiRongPreCheck() {
        // DoraemonSwitch.isJiRongEnable is checked first; the gray key is read only when it
        // returns true.
        return DoraemonSwitch.isJiRongEnable()
                && isGrayEnabled("is_ji_rong_pre_check_android", false, true);
    }

    public static boolean isListMsgServerAvailable() {
        return isGrayEnabled("list_msg_server_available_1107_android",
                isRunningMode1(), true);
    }

    public static boolean isImGroupGuide() {
        // Either key enables the guide. The first key receives isRunningMode1() and the second
        // receives mode 1 or 2 as the third argument.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "im_Group_Guide_android",
                isRunningMode1(), true)
                || GaeaConfigInterface.getInstance().getGrayBoolean("im", "im_Group_Guide_v2_android",
                isRunningMode1() || isRunningMode2(), true);
    }

    public static boolean isAudioTranslateEnabled() {
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "audio_translate_biz_enabled_android",
                true, true);
    }

    public static boolean isListConvByPage() {
        return DoraemonSwitch.isFeatureOpen("im", "enable_list_conv_by_page_android", false);
    }

    public static boolean isNotifyOtherDeviceConversationViewed() {
        return isGrayEnabled("enable_notify_other_device_conversation_viewed_android",
                true, true);
    }

    public static boolean isBatchUpdateToView() {
        return isGrayEnabled("is_batch_update_to_view_android",
                true, true);
    }

    public static boolean isAggregatedMsgNotificationOff() {
        return isGrayEnabled("aggregated_msg_notification_off_enable_android",
                isRunningMode1(), true);
    }

    public static boolean isCombineForwardBugFix() {
        return isGrayEnabled("combine_forward_v2_bug_fix_android",
                true, true);
    }

    public static long getThreadDetailRpcCheckInterval() {
        // Reads the value as a gray string with an empty default and parses it as a long, handing
        // -1L to parseLongOrDefault as its fallback.
        return BooleanUtils.parseLongOrDefault(GaeaConfigInterface.getInstance().getGrayString("im",
                "thread_detail_rpc_check_internal_0717_android", "", true), -1L);
    }

    public static boolean isBanWordFilterOpt() {
        return isGrayEnabled("ban_word_filter_opt_0202",
                false, false);
    }

    public static boolean isReplyPartOfText() {
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.REPLY_PART_OF_TEXT, false);
    }

    public static boolean isRichEditUploadMedia() {
        return isGrayEnabled("enable_rich_edit_upload_media_android",
                true, false);
    }

    public static boolean isDocLinkCardV2() {
        return isGrayEnabled("opt_doc_link_card_v2_0626_android",
                false, true)
                || isGrayEnabled("opt_doc_link_card_v2_1225_android",
                true, true);
    }

    public static boolean isMsgRecvStats() {
        return DoraemonSwitch.isFeatureOpen("im", "enable_msg_recv_stats_0403_android", false);
    }

    public static boolean isWkRpcMonitor() {
        return isGrayEnabled("wk_rpc_monitor_1219_android",
                false, true);
    }

    public static boolean isMsgSendBackupRequestOpt() {
        return isFlagEnabled("msg_send_backup_request_opt_android",
                false);
    }

    // 未配置或配置不大于 0 时不限制
    public static int getConvSegLoadLimit() {
        // The gray string defaults to empty and 0 is the parse fallback. Examples: a configured 50
        // returns 50, while 0 or -3 returns Integer.MAX_VALUE.
        int limit = BooleanUtils.parseIntOrDefault(GaeaConfigInterface.getInstance().getGrayString("im",
                "conv_seg_load_limit_0403_android", "", true), 0);
        return limit > 0 ? limit : Integer.MAX_VALUE;
    }

    public static int getConvAsyncLoadMax() {
        // Running mode 1 returns 3000 without reading configuration.
        if (isRunningMode1()) {
            return 3000;
        }
        int max = BooleanUtils.parseIntOrDefault(GaeaConfigInterface.getInstance().getGrayString("im",
                "conv_async_load_max_0422_android", "", true), 0);
        // Values below 1000 are replaced with 2147483646. For example, a configured 500 gives
        // 2147483646, while 1500 is returned as is.
        return max >= 1000 ? max : 2147483646;
    }

    public static boolean isLongTextTransferToDoc() {
        // Both the GaeaConfigKey flag and the "send_long_text_enable" module flag must be on. The
        // second is read only when the first is true.
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.LONG_TEXT_TRANSFER_TO_DOC, false)
                && isImModuleFlagEnabled("send_long_text_enable");
    }

    public static boolean isGrayEnabled(String key, boolean defaultValue, boolean fallback) {
        // TextUtils.isEmpty is true for null as well as "", so a missing key gives false without
        // querying configuration. Otherwise the lookup is scoped to the IM module, and
        // defaultValue and fallback are passed through unchanged.
        if (TextUtils.isEmpty(key)) {
            return false;
        } else {
            return GaeaConfigInterface.getInstance().getGrayBoolean(Module.IM.getValue(), key, defaultValue, fallback);
        }
    }

    public static boolean isFlagEnabled(String key, boolean defaultValue) {
        return isGrayEnabled(key, defaultValue, true);
    }

    // 仅接受 0 到 20 之间的值，否则使用默认值
    public static int clampOrDefault(int value, int defaultVal) {
        // Math.max(0, Math.min(value, 20)) equals value only for 0 to 20 inclusive. For example, 7
        // stays 7; 25 clamps to 20, which differs, so defaultVal is returned; -1 becomes 0, which
        // also differs.
        return Math.max(0, Math.min(value, 20)) == value ? value : defaultVal;
    }

    public static boolean isClearRecoverMsgEnabled() {
        if (clearRecoverMsgEnable == null) {
            // Unlike the aggregation flag, this preference key has no uid prefix, so one value is
            // shared by every user of the app.
            clearRecoverMsgEnable = PrefManager.getInstance().getBoolean("pref_key_clear_recover_msg_enable", false);
        }
        return clearRecoverMsgEnable;
    }

    public static void setClearRecoverMsgEnabled(boolean enable) {
        // Writes the preference and updates the cached clearRecoverMsgEnable to match.
        PrefManager.getInstance().putBoolean("pref_key_clear_recover_msg_enable", enable);
        clearRecoverMsgEnable = enable;
    }

    public static boolean isTopicGroup() {
        if (topicGroup == null) {
            // A zero open id returns false without setting topicGroup, so later calls retry the
            // lookup until a non-zero id is seen.
            if (AuthService.getInstance().getOpenId() == 0) {
                return false;
            }

            topicGroup = isGrayEnabled("is_topic_group_0807_android",
                    true, false);

            // This runs only when topicGroup was null on entry. It sets the timeline's gray enable
            // time to the current time if topic groups are on, or to 0 if not.
            ConvThreadExpiredTimeLine.INSTANCE.checkToUpdateGrayEnableTime(topicGroup ?
                    EmotionParamsBuilder.getCurrentTime() : 0);
        }
        return topicGroup;
    }

    public static boolean isTopicGroupIdlChange() {
        return isGrayEnabled("is_topic_group_idl_change_android",
                true, true);
    }

    public static boolean isTopicGroupV3() {
        // isTopicGroup is checked before the cache. While it is false, this returns false and
        // topicGroupV3 stays null, so the v3 key is first read after topic groups turn on.
        if (!isTopicGroup()) {
            return false;
        }

        if (topicGroupV3 == null) {
            topicGroupV3 = isGrayEnabled("is_topic_group_v3_android",
                    true, false);
        }
        return topicGroupV3;
    }

    public static boolean isNormalGroupThreadReplyInGroup() {
        // Fast path: the volatile field is read once without locking. It is re-read under
        // normalGroupLock, so only one thread queries the switch and updates the timeline.
        Boolean it = normalGroupThreadReply;
        if (it != null) {
            return it.booleanValue();
        }
        synchronized (normalGroupLock) {
            it = normalGroupThreadReply;
            if (it == null) {
                boolean z = false;
                boolean b = DoraemonSwitch.isFeatureOpen(Module.IM.getValue(),
                        "enable_conv_thread_reply_in_normal_group_android", false);
                ConvThreadExpiredTimeLine convThreadExpiredTimeLine = ConvThreadExpiredTimeLine.INSTANCE;
                // z always ends equal to b. The normal-group gray enable time is set to the
                // current time when the switch is on, or to 0 when it is off.
                if (b) {
                    z = true;
                }
                convThreadExpiredTimeLine.checkToUpdateNormalGroupGrayEnableTime(z ?
                        EmotionParamsBuilder.getCurrentTime() : 0);
                it = Boolean.valueOf(b);
                // The field is written only after the timeline update, so the log line that
                // follows reports the enable time that was just set.
                normalGroupThreadReply = it;
                ChatLogger.log("GrayUtils", "normalGroupThread snapshot=" + b + ", " +
                        "grayEnableTime=" + ConvThreadExpiredTimeLine.getNormalGroupGrayEnableTime() +", " +
                        "thread=" + Thread.currentThread().getName());
            }
        }
        return normalGroupThreadReply;
    }

    public static boolean isTopicGroupEnabled() {
        return isTopicGroup();
    }

    public static boolean isTopicGroupOrNormalThread() {
        // Short-circuits: the normal-group switch, its lock and its timeline update are touched
        // only when isTopicGroup is false.
        return isTopicGroup() || isNormalGroupThreadReplyInGroup();
    }

    public static boolean isConvThreadAggregation() {
        if (convThreadAggregation == null) {
            // Cached from the first call. The feature switch is read only when isTopicGroupV3 is
            // true, and its third argument comes from isRunningMode1().
            convThreadAggregation = isTopicGroupV3() && DoraemonSwitch.isFeatureOpen("im",
                "conv_thread_aggregation_1010_android", isRunningMode1());
        }
        return convThreadAggregation;
    }

    public static boolean isNormalGroupThreadConvMask() {
        Boolean it = normalGroupThreadConvMask;
        if (it != null) {
            return it.booleanValue();
        }
        // Same double-checked pattern as isNormalGroupThreadReplyInGroup, but with its own lock,
        // no timeline update and no logging.
        synchronized (convMaskLock) {
            it = normalGroupThreadConvMask;
            if (it == null) {
                boolean b = DoraemonSwitch.isFeatureOpen(Module.IM.getValue(),
                        "enable_normal_group_thread_conv_mask_android", false);
                normalGroupThreadConvMask = Boolean.valueOf(b);
                it = Boolean.valueOf(b);
            }
        }
        return normalGroupThreadConvMask;
    }

    public static int getMaxDisMsgCountOfGroupThread() {
        // The "5" default string, the parse fallback 5 and the clampOrDefault default 5 agree. So
        // an absent value, or any parsed value outside 0 to 20 such as 30, ends as 5.
        int value = BooleanUtils.parseIntOrDefault(GaeaConfigInterface.getInstance().getGrayString(
        "im", "max_dis_msg_count_of_group_thread_android", "5", true), 5);
        return clampOrDefault(value, 5);
    }

    public static int getMaxDisMsgCountOfTopic() {
        // Same scheme as the group-thread count, with 2 throughout. For example, a configured -1
        // gives 2, while 0 stays 0.
        int value = BooleanUtils.parseIntOrDefault(GaeaConfigInterface.getInstance().getGrayString(
        "im", "max_dis_msg_count_of_topic_0717_android", "2", true), 2);
        return clampOrDefault(value, 2);
    }

    public static int getLargeGroupThreshold() {
        // Cached once, with 1000 as both the default string and the parse fallback. Unlike the two
        // counts above, the value has no range check.
        if (largeGroupThreshold == null) {
            largeGroupThreshold = BooleanUtils.parseIntOrDefault(GaeaConfigInterface.getInstance().getGrayString(
                    "im", "conv_thread_large_group_threshold", "1000",
                    true), 1000);
        }
        return largeGroupThreshold;
    }

    public static List<Integer> getPassModeCorrectedMsgTypes() {
        try {
            String jsonArrayString = GaeaConfigInterface.getInstance().getString(
                    Module.IM.getValue(), "pass_mode_corrected_msg_types_android", "");
            // JSON.parseArray turns a JSON array string such as [1,2] into a List of Integer. Any
            // exception yields null, so callers must be ready for a null result.
            return JSON.parseArray(jsonArrayString, Integer.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isSupportImgEmoReply() {
        // The field is copied to a local before the test. On a miss the field is filled without a
        // lock and read back for the result.
        Boolean bool = supportImgEmoReply;
        if (bool != null) {
            return bool.booleanValue();
        }
        supportImgEmoReply = Boolean.valueOf(GaeaConfigInterface.getInstance().getGrayBoolean("im",
                "support_img_emo_reply_android", false, true));
        return supportImgEmoReply.booleanValue();
    }

    public static void setReplyRichTextEnabled(boolean enable) {
        PrefManager.getInstance().putBoolean("pref_key_reply_richText_enable", enable);
    }

    public static boolean isMessageReplyFlagV2() {
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "message_reply_flag_v2_android", true, true);
    }

    public static boolean isRedPacketNotificationEnabled() {
        return isGrayEnabled("red_packet_notification_enable_android",
                isRunningMode1(), true);
    }

    public static boolean isScheduleMessageReplyEnabled() {
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "schedule_message_reply_enable_android", false, false);
    }

    public static boolean isVisitorSubscribe() {
        // Returns false without reading the subscribe key unless isTopicGroupV3 is true.
        if (!isTopicGroupV3()) {
            return false;
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "enable_visitor_subscribe_android", isRunningMode1(), true);
    }

    // 卡片消息支持markdown转富文本消息
    public static boolean isActionCardMarkdownToRichText() {

        // Either of the two dated keys enables the feature. Each receives isRunningMode1() as its
        // third argument, and the second key is read only when the first is false.
        return GaeaConfigInterface.getInstance().getGrayBoolean(
                Module.IM.getValue(),
                "enable_action_card_markdown_to_rich_text_0915_android",
                isRunningMode1(),
                true)
                || GaeaConfigInterface.getInstance().getGrayBoolean(
                Module.IM.getValue(),
                "enable_action_card_markdown_to_rich_text_0626_android",
                isRunningMode1(),
                true);
    }

    public static boolean isMarkdownToRichTextV2() {
        return GaeaConfigInterface.getInstance().getGrayBoolean(Module.IM.getValue(), "is_enable_markdown_to_rich_text_0915_android",
                false, true)
                || GaeaConfigInterface.getInstance().getGrayBoolean(Module.IM.getValue(), "is_enable_markdown_to_rich_text_0626_android",
                false, true);
    }

    public static boolean isLaunchEntranceCheck() {
        return DoraemonSwitch.isFeatureOpen(
                "im",
                "enable_launch_entrance_check_android",
                false);
    }

    public static boolean isConvThreadMockFix() {
        return isGrayEnabled("is_conv_thread_mock_fix_0922_android", true, true);
    }

    public static boolean isMsgForwardToThread() {
        // The forward key is read only when isTopicGroupV3 is true.
        return isTopicGroupV3() && isGrayEnabled("is_msg_forward_to_thread_android",
                isRunningModeOneOrTwo(), true);
    }

    public static boolean isFixUserMarkUnreadRefreshInAttention() {
        return isGrayEnabled("fix_user_mark_unread_refresh_in_attention_0515_android",
                false, false);
    }

    public static boolean isHideNormalGroupThreadConv() {
        return DoraemonSwitch.isFeatureOpen("im", "hide_normal_group_thread_conv_android", true);
    }

    public static boolean isInsertLastMsgGapV2() {
        return isGrayEnabled("insert_last_msg_gap_v2_0213_android",
                isRunningMode1(), false);
    }

    public static boolean isOptRichTextExtension() {
        return isGrayEnabled("opt_rich_text_extension_1209_android",
                false, false);
    }

    public static boolean isLargeGroupThreadRpc() {
        return isGrayEnabled("is_large_group_thread_rpc_android",
                isRunningMode1(), false);
    }

    /**
     * From here on, each switch is a single uncached isGrayEnabled call with constant booleans, so
     * it is re-queried on every call.
     */
    public static boolean isAIReplyEnabled() {
        return isGrayEnabled("enable_ai_reply_android", false, false);
    }

    public static boolean isAppendLocalExtraEnabled() {
        return isGrayEnabled("enable_append_local_extra_android", false, false);
    }

    public static boolean isCardMaxHeightEnabled() {
        return isGrayEnabled("enable_card_max_height_android", false, false);
    }

    public static boolean isCardMaxHeightGrayEnabled() {
        return isGrayEnabled("enable_card_max_height_gray_android", false, false);
    }

    public static boolean isDraftEnabled() {
        return isGrayEnabled("chat_input_enable_draft_android", true, false);
    }

    public static boolean isEmojiAllowed() {
        return isGrayEnabled("chat_input_allow_emoji_android", true, false);
    }

    public static boolean isForwardCombineSummaryEnabled() {
        return isGrayEnabled("enable_forward_combine_summary_android", false, false);
    }

    public static boolean isGroupModeEnabled() {
        return isGrayEnabled("enable_group_mode_android", false, false);
    }

    public static boolean isHideThreadMsgEnabled() {
        return isGrayEnabled("enable_hide_thread_msg_android", false, false);
    }

    public static boolean isNewQuoteEnabled() {
        return isGrayEnabled("enable_new_quote_android", false, false);
    }

    public static boolean isReferMessageFetchEnabled() {
        return isGrayEnabled("enable_refer_message_fetch_android", false, false);
    }

    public static boolean isSendAdapterEnabled() {
        return isGrayEnabled("enable_send_adapter_android", false, false);
    }

    public static boolean isSpecificModeEnabled() {
        return isGrayEnabled("enable_specific_mode_android", false, false);
    }

    public static boolean isVoiceQuoteEnabled() {
        return isGrayEnabled("enable_voice_quote_android", false, false);
    }
}
