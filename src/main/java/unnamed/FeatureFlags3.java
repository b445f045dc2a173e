/*
 * Answers on/off switches and one string setting for the profile, settings and mine pages, each
 * read from the config lookup under the module "user". Every boolean getter passes a fixed key to
 * the private on helper. That helper asks GaeaConfigInterface for the key with false as the
 * default, and also gives false when no config instance exists. Nothing is cached, so each call
 * reads the value stored at that moment. The class holds no state and cannot be instantiated, so
 * callers only use its static methods.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Switches of the profile, settings and "mine" pages (config module "user"). No config server is
 * reachable, so each answers a value stored on the device through the config lookup, and is off
 * without one.
 */
public final class FeatureFlags3 {
    /**
     * Config group passed with every key; all getters here, the string one included, read under
     * this single module.
     */
    private static final String MODULE = "user";

    /**
     * Private constructor, so the class is only used through its static lookups.
     */
    private FeatureFlags3() {
    }

    private static boolean on(String key) {
        // The instance is checked for null here instead of being chained, so a missing config
        // instance reads as off rather than throwing.
        GaeaConfigInterface config = GaeaConfigInterface.getInstance();
        // False is both the default passed for a missing key and the answer without an instance,
        // so every switch built on this helper is off unless a true value is stored.
        return config != null && config.getBoolean(MODULE, key, false);
    }

    /** The page of the avatar maker; empty until one is configured. */
    public static String getMakeAvatarUrl() {
        GaeaConfigInterface config = GaeaConfigInterface.getInstance();
        // Same null handling as on: an empty string when the instance is null, and empty passed as
        // the default when no URL is stored.
        return config == null ? "" : config.getString(MODULE, "make_avatar_url", "");
    }

    public static boolean isAiSkinFreeHintHidden() {
        // Names ending in Hidden or Disabled are negative switches: reading false without a stored
        // value means the item is not hidden or disabled.
        return on("ai_skin_free_hint_hidden");
    }

    public static boolean isAuthCheckEnabled() {
        return on("auth_check_enabled");
    }

    public static boolean isAvatarActionSheetEnabled() {
        return on("avatar_action_sheet_enabled");
    }

    public static boolean isBenefitsAdsEnabled() {
        return on("benefits_ads_enabled");
    }

    public static boolean isBenefitsEntryEnabled() {
        return on("benefits_entry_enabled");
    }

    public static boolean isBounceAnimationResetEnabled() {
        return on("bounce_animation_reset_enabled");
    }

    public static boolean isCardEntryEnabled() {
        return on("card_entry_enabled");
    }

    public static boolean isCloudLayoutEnabled() {
        return on("cloud_layout_enabled");
    }

    public static boolean isContactUsEnabled() {
        return on("contact_us_enabled");
    }

    /**
     * Negative switch, so the cover guide is not hidden until a true value is stored.
     */
    public static boolean isCoverGuideHidden() {
        return on("cover_guide_hidden");
    }

    public static boolean isCustomShareInfoUrlEnabled() {
        return on("custom_share_info_url_enabled");
    }

    public static boolean isDigitalTwinEnabled() {
        return on("digital_twin_enabled");
    }

    public static boolean isDisbandEnabled() {
        return on("disband_enabled");
    }

    public static boolean isDiscoveryEntryHidden() {
        return on("discovery_entry_hidden");
    }

    public static boolean isDiyAvatarEnabled() {
        return on("diy_avatar_enabled");
    }

    /**
     * Dressing center has two independent keys, this one and dressing_center_enabled below; both
     * read false by default, and nothing here reconciles them if both are set true.
     */
    public static boolean isDressingCenterDisabled() {
        return on("dressing_center_disabled");
    }

    /**
     * Read separately from the disabled key above; a caller checking only this one sees false
     * without a stored value.
     */
    public static boolean isDressingCenterEnabled() {
        return on("dressing_center_enabled");
    }

    public static boolean isDynamicAvatarEnabled() {
        return on("dynamic_avatar_enabled");
    }

    public static boolean isDynamicAvatarSettingEnabled() {
        return on("dynamic_avatar_setting_enabled");
    }

    public static boolean isDynamicAvatarWhiteListed() {
        return on("dynamic_avatar_white_listed");
    }

    /**
     * Reads the key profile_switch, whose name does not follow the method name as the other
     * getters' keys do, so a search for an is_enabled style key will not find it.
     */
    public static boolean isEnabled() {
        return on("profile_switch");
    }

    public static boolean isEngineListenerIsolated() {
        return on("engine_listener_isolated");
    }

    public static boolean isExhibitionStrategyEnabled() {
        return on("exhibition_strategy_enabled");
    }

    public static boolean isExitOrgEnabled() {
        return on("exit_org_enabled");
    }

    public static boolean isExternalGroupSwitchEnabled() {
        return on("external_group_switch_enabled");
    }

    public static boolean isHelpHidden() {
        return on("help_hidden");
    }

    /**
     * Only shares a name with isStatusRefreshOnIdSetEnabled further down; the two keys are read
     * separately.
     */
    public static boolean isIdSetActionEnabled() {
        return on("id_set_action_enabled");
    }

    public static boolean isInactiveStatusEnabled() {
        return on("inactive_status_enabled");
    }

    public static boolean isInfluenceCertifyEnabled() {
        return on("influence_certify_enabled");
    }

    /**
     * Paired with influence_certify_enabled above and new_influence_certify_enabled below; all
     * three are separate keys, each false by default.
     */
    public static boolean isInfluenceCertifyHidden() {
        return on("influence_certify_hidden");
    }

    public static boolean isInnerGroupSwitchEnabled() {
        return on("inner_group_switch_enabled");
    }

    public static boolean isItemLayoutAdjustEnabled() {
        return on("item_layout_adjust_enabled");
    }

    public static boolean isLabSettingEnabled() {
        return on("lab_setting_enabled");
    }

    public static boolean isLayoutNewTagEnabled() {
        return on("layout_new_tag_enabled");
    }

    public static boolean isLoginDeviceEntryEnabled() {
        return on("login_device_entry_enabled");
    }

    public static boolean isMakeAiAvatarTitleEnabled() {
        return on("make_ai_avatar_title_enabled");
    }

    public static boolean isMakeAvatarActionHidden() {
        return on("make_avatar_action_hidden");
    }

    public static boolean isMakeAvatarOptionHidden() {
        return on("make_avatar_option_hidden");
    }

    public static boolean isMineEntryMergeEnabled() {
        return on("mine_entry_merge_enabled");
    }

    /**
     * Separate from mine_layout_v2_enabled and v3_layout_enabled; each layout key is its own
     * lookup, and none implies another.
     */
    public static boolean isMineLayoutConfigurable() {
        return on("mine_layout_configurable");
    }

    public static boolean isMineLayoutV2Enabled() {
        return on("mine_layout_v2_enabled");
    }

    public static boolean isMinePluginEnabled() {
        return on("mine_plugin_enabled");
    }

    public static boolean isMiniProfileV2Enabled() {
        return on("mini_profile_v2_enabled");
    }

    public static boolean isMyFamilyEnabled() {
        return on("my_family_enabled");
    }

    public static boolean isMyInfoActionTitleEnabled() {
        return on("my_info_action_title_enabled");
    }

    public static boolean isNewFaceSdkEnabled() {
        return on("new_face_sdk_enabled");
    }

    public static boolean isNewInfluenceCertifyEnabled() {
        return on("new_influence_certify_enabled");
    }

    public static boolean isNewSettingLayoutEnabled() {
        return on("new_setting_layout_enabled");
    }

    public static boolean isNewStyleEnabled() {
        return on("new_style_enabled");
    }

    public static boolean isNickCopySheetEnabled() {
        return on("nick_copy_sheet_enabled");
    }

    public static boolean isNickMultiLineEnabled() {
        return on("nick_multi_line_enabled");
    }

    public static boolean isNickVipArrowEnabled() {
        return on("nick_vip_arrow_enabled");
    }

    public static boolean isNormalGroupSwitchEnabled() {
        return on("normal_group_switch_enabled");
    }

    public static boolean isOpenInviteSettingEnabled() {
        return on("open_invite_setting_enabled");
    }

    public static boolean isOrgNameHidden() {
        return on("org_name_hidden");
    }

    public static boolean isOrgTagForAllEnabled() {
        return on("org_tag_for_all_enabled");
    }

    public static boolean isOtherInfoEnabled() {
        return on("other_info_enabled");
    }

    public static boolean isOutlinedLogoutIconEnabled() {
        return on("outlined_logout_icon_enabled");
    }

    public static boolean isPersonCertifyHidden() {
        return on("person_certify_hidden");
    }

    /**
     * Person status has both this negative key and person_status_enabled below; each reads false
     * on its own, so with neither stored the status is neither disabled nor enabled.
     */
    public static boolean isPersonStatusDisabled() {
        return on("person_status_disabled");
    }

    public static boolean isPersonStatusEnabled() {
        return on("person_status_enabled");
    }

    public static boolean isPersonTitleTagEnabled() {
        return on("person_title_tag_enabled");
    }

    public static boolean isPersonTitleV2Enabled() {
        return on("person_title_v2_enabled");
    }

    public static boolean isPersonalRecommendEnabled() {
        return on("personal_recommend_enabled");
    }

    /**
     * Negative switch: without a stored value it answers false, so the phone book is not disabled.
     */
    public static boolean isPhoneBookDisabled() {
        return on("phone_book_disabled");
    }

    public static boolean isPrivacySplitEnabled() {
        return on("privacy_split_enabled");
    }

    public static boolean isProfileLikeEnabled() {
        return on("profile_like_enabled");
    }

    public static boolean isProfileV9Enabled() {
        return on("profile_v9_enabled");
    }

    public static boolean isRawNickEnabled() {
        return on("raw_nick_enabled");
    }

    public static boolean isRestMomentEnabled() {
        return on("rest_moment_enabled");
    }

    public static boolean isRoleLabelEnabled() {
        return on("role_label_enabled");
    }

    public static boolean isRosterWithdrawEnabled() {
        return on("roster_withdraw_enabled");
    }

    public static boolean isServiceGroupSwitchEnabled() {
        return on("service_group_switch_enabled");
    }

    public static boolean isSettingAndPrivacyTitleEnabled() {
        return on("setting_and_privacy_title_enabled");
    }

    public static boolean isSettingRedDotEnabled() {
        return on("setting_red_dot_enabled");
    }

    public static boolean isSharePersonalInfoTitleEnabled() {
        return on("share_personal_info_title_enabled");
    }

    public static boolean isSharePersonalInfoWeightEnabled() {
        return on("share_personal_info_weight_enabled");
    }

    /**
     * Each call goes through on again, so a value stored while the app runs is seen at the next
     * call with no restart.
     */
    public static boolean isSsoV2Enabled() {
        return on("sso_v2_enabled");
    }

    public static boolean isStatusCustomIconSizeEnabled() {
        return on("status_custom_icon_size_enabled");
    }

    public static boolean isStatusEllipsizeEnabled() {
        return on("status_ellipsize_enabled");
    }

    public static boolean isStatusLeadingSpaceEnabled() {
        return on("status_leading_space_enabled");
    }

    public static boolean isStatusRefreshOnIdSetEnabled() {
        return on("status_refresh_on_id_set_enabled");
    }

    public static boolean isStatusUnlimitedLinesEnabled() {
        return on("status_unlimited_lines_enabled");
    }

    /**
     * Negative switch: it reads false until true is stored, so theme recreation is not disabled by
     * default.
     */
    public static boolean isThemeRecreateDisabled() {
        return on("theme_recreate_disabled");
    }

    public static boolean isUniqueRequestCodeEnabled() {
        return on("unique_request_code_enabled");
    }

    public static boolean isUnregisterVerifyEnabled() {
        return on("unregister_verify_enabled");
    }

    public static boolean isUserManualEnabled() {
        return on("user_manual_enabled");
    }

    public static boolean isV3LayoutEnabled() {
        return on("v3_layout_enabled");
    }

    /**
     * Independent of vip_icon_enabled just below; storing only this key does not turn on the
     * other.
     */
    public static boolean isVipIconCompactEnabled() {
        return on("vip_icon_compact_enabled");
    }

    public static boolean isVipIconEnabled() {
        return on("vip_icon_enabled");
    }

    public static boolean isWelfareEntryEnabled() {
        return on("welfare_entry_enabled");
    }

    /**
     * Negative switch like the others in the list; it reads false, leaving work archives not
     * disabled, unless a true value is stored under the user module.
     */
    public static boolean isWorkArchivesDisabled() {
        return on("work_archives_disabled");
    }
}
