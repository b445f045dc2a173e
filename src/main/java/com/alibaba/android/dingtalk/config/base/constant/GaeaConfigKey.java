/*
 * Lists remote switches by name: each constant pairs a Module group with the key string looked up
 * under that group. In every constant the key is the constant's name in lower case, and the
 * constants stand in ASCII order of name, so a new one goes at its sorted place with its key
 * spelled the same way. A reader takes getModel().getValue() as the group and getValue() as the
 * key; for CHAT_MSG_HISTORY_RECOVERY that gives "im" and "chat_msg_history_recovery". Both fields
 * are final and set only by the constructor, so a constant's group and key never change.
 */
package com.alibaba.android.dingtalk.config.base.constant;

/**
 * Named remote switches: each constant is a config key together with the group it is filed under.
 */
public enum GaeaConfigKey {
    /**
     * Most constants are filed under Module.IM, and GENERAL, SEARCH and DING hold the rest. No
     * constant here uses CONTACT, SWORK or TELE_CONF.
     */
    CHAT_GEO_POST_UPLOAD_MEDIAID_V2_ENABLE(Module.IM, "chat_geo_post_upload_mediaid_v2_enable"),
    CHAT_GROUP_SETTINGS_BOTS_CACHE_ENABLE(Module.IM, "chat_group_settings_bots_cache_enable"),
    CHAT_MSG_HISTORY_RECOVERY(Module.IM, "chat_msg_history_recovery"),
    CHAT_SCENE_ANIMATOR_ENABLE(Module.IM, "chat_scene_animator_enable"),
    COMMENT_INPUT_SUPPORT_DYNAMIC_EMOTION(Module.IM, "comment_input_support_dynamic_emotion"),
    /**
     * The only constant filed under Module.DING, so its group string is "ding".
     */
    DOWNGRADE_DISABLE_PHONE_SMS_DING(Module.DING, "downgrade_disable_phone_sms_ding"),
    EDU_MSG_ALL_SHOW_READ_DISABLE(Module.IM, "edu_msg_all_show_read_disable"),
    EMOTION_MULTI_SKIN_SELECT(Module.IM, "emotion_multi_skin_select"),
    /**
     * Filed under GENERAL, not IM, although it sits among IM keys; the group comes from the first
     * argument alone, not from the place in the list.
     */
    ENABLE_NEW_STREAM_RPC_BATCH_PROFILE(Module.GENERAL, "enable_new_stream_rpc_batch_profile"),
    ENABLE_PC_STATE_FEATURE_ANDROID(Module.IM, "enable_pc_state_feature_android"),
    ENABLE_SETTING_V3_LAYOUT(Module.GENERAL, "enable_setting_v3_layout"),
    ENABLE_SLASH_COMMAND_FEATURE_ANDROID(Module.IM, "enable_slash_command_feature_android"),
    FILE_EXPIRED(Module.IM, "file_expired"),
    FUNC_ACCOUNT_CLOSE_PUSH_SYS_MSG(Module.IM, "func_account_close_push_sys_msg"),
    FUNC_ACCOUNT_V3_NOTICE(Module.IM, "func_account_v3_notice"),
    FUNC_ACCOUNT_V3_OFFLINE_WORK(Module.IM, "func_account_v3_offline_work"),
    FUNC_ACCOUNT_V3_ORG(Module.IM, "func_account_v3_org"),
    GROUP_ROLE2_WITH_ORG_FEATURE_ENABLE(Module.IM, "group_role2_with_org_feature_enable"),
    GROUP_ROLE_FEATURE_ENABLE(Module.IM, "group_role_feature_enable"),
    GROUP_ROLE_SYS_MSG_COMBINE(Module.IM, "group_role_sys_msg_combine"),
    HEADER_DOC_BADGE(Module.GENERAL, "header_doc_badge"),
    HOME_AUTOLAUNCH_GUIDE_SESSION_HEADER_ENABLE(Module.GENERAL, "home_autolaunch_guide_session_header_enable"),
    HONOR_BUILD_VERSION_EMUI_CHANGED(Module.GENERAL, "honor_build_version_emui_changed"),
    IMAGE_PREVIEW_COMMENT_AND_LIKE_ENTER_CONFIG_ENABLE(Module.IM, "image_preview_comment_and_like_enter_config_enable"),
    IM_ALIPAY_GROUP_SETTING_ENABLE(Module.IM, "im_alipay_group_setting_enable"),
    IM_BURN_CHAT_DELETE_SAFETY(Module.IM, "im_burn_chat_delete_safety"),
    IM_CARD_ANIM_ENABLE(Module.IM, "im_card_anim_enable"),
    IM_CHAT_CLOUD_DRAFT_ENABLE(Module.IM, "im_chat_cloud_draft_enable"),
    IM_CHAT_ENABLE_CHECK_DARK_THEME(Module.IM, "im_chat_enable_check_dark_theme"),
    IM_CHAT_ENABLE_FIX_DARK_THEME(Module.IM, "im_chat_enable_fix_dark_theme"),
    IM_ENTER_GROUP_SECURITY(Module.IM, "im_enter_group_security"),
    IM_SYSTEM_SHARE_TO_DINGTALK_OPT(Module.IM, "im_system_share_to_dingtalk_opt"),
    INTERACTIVE_CARD_LWP_DECENTER_ENABLE(Module.IM, "interactive_card_lwp_decenter_enable"),
    IS_RECALL_MSG_REPLY_MSG_OPT(Module.IM, "is_recall_msg_reply_msg_opt"),
    LEAVE_ENCRYPT_ORG_KEEP_CHAT_HISTORY(Module.IM, "leave_encrypt_org_keep_chat_history"),
    LONG_TEXT_TRANSFER_TO_DOC(Module.IM, "long_text_transfer_to_doc"),
    NEW_CREATE_GROUP_AND_COOL_APP(Module.IM, "new_create_group_and_cool_app"),
    NEW_MESSAGE_FAVORITE_SUPPORT_0422(Module.IM, "new_message_favorite_support_0422"),
    NEW_SELF_BUILD_GROUP_OPT(Module.IM, "new_self_build_group_opt"),
    NOTIFICATION_DES_SUPPORT_MORE_MSG(Module.IM, "notification_des_support_more_msg"),
    NOTIFY_MANAGE_ENTRANCE(Module.GENERAL, "notify_manage_entrance"),
    ONE_IMAGE_UNIFIED_GUIDE(Module.GENERAL, "one_image_unified_guide"),
    ONLINE_CLASSROOM_OFFLINE(Module.GENERAL, "online_classroom_offline"),
    REALM_FORWARD_ACCURATE_RANGE(Module.GENERAL, "realm_forward_accurate_range"),
    REALM_VOICE_ASSISTANT_ENABLE(Module.GENERAL, "realm_voice_assistant_enable"),
    REBOOT_WHEN_LOGOUT(Module.GENERAL, "reboot_when_logout"),
    RED_PACKET_MSG_CAN_SHIELD(Module.IM, "red_packet_msg_can_shield"),
    REMOVE_IMAGE_SENSITIVE_INFO(Module.GENERAL, "remove_image_sensitive_info"),
    REPLY_PART_OF_TEXT(Module.IM, "reply_part_of_text"),
    RICH_TEXT_AT_ENABLE(Module.IM, "rich_text_at_enable"),
    RICH_TEXT_PIC_SUPPORT_FORWARD(Module.IM, "rich_text_pic_support_forward"),
    SCREEN_SHOT_DETECTOR_FILE_CHECK_ENABLE(Module.GENERAL, "screen_shot_detector_file_check_enable"),
    /**
     * One of the two SEARCH constants, with this one and the next giving the group string
     * "search".
     */
    SEARCH_IS_ENABLE_AI_SEARCH(Module.SEARCH, "search_is_enable_ai_search"),
    SEARCH_UPGRADE_MSG_RECALL_TYPE(Module.SEARCH, "search_upgrade_msg_recall_type"),
    SUPPORT_MORE_MSG_TOPIC(Module.IM, "support_more_msg_topic"),
    /**
     * The semicolon ends the constant list. Java numbers constants by position, so inserting one
     * shifts the ordinal() of every constant after it.
     */
    TAOPAI_COMPOSITOR_DOWNGRADE(Module.GENERAL, "taopai_compositor_downgrade");

    private final Module model;
    private final String value;

    /**
     * Enum constructors are private by language rule, so the constants above are the only
     * instances; each one passes a non-null Module and a string literal.
     */
    GaeaConfigKey(Module model, String value) {
        this.model = model;
        this.value = value;
    }

    /** The group the key is filed under. */
    public Module getModel() {
        return model;
    }

    /** The key within its group. */
    public String getValue() {
        return value;
    }
}
