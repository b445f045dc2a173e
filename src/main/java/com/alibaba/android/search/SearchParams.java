/*
 * Static switches read from the config interface under the SEARCH module. Each boolean switch
 * passes its own key to isOn, which asks for a boolean that falls back to false. getSearchFlag
 * instead reads a string whose fallback is empty. Nothing is cached here, so every call asks the
 * config interface again and sees whatever value it holds at that moment.
 */
package com.alibaba.android.search;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;

/**
 * The search page's feature switches, read from the "search" config group. Each is off unless
 * turned on, as no config server answers.
 */
public final class SearchParams {

    /**
     * The private constructor leaves only the static methods to call.
     */
    private SearchParams() {
    }

    /** The search abilities flag sent with search logs; empty when none is set. */
    public static String getSearchFlag() {
        // The empty fallback passed here lets callers append the flag without a null check when no
        // value is set.
        return GaeaConfigInterface.getInstance().getString(Module.SEARCH.getValue(), "search_flag", "");
    }

    public static boolean isAiSearchIconEnabled() {
        // The key is "search_" followed by the method name in snake case, a pattern most switches
        // below share.
        return isOn("search_ai_search_icon_enabled");
    }

    public static boolean isAiTabEnabled() {
        return isOn("search_ai_tab_enabled");
    }

    public static boolean isAiTabManagerEnabled() {
        return isOn("search_ai_tab_manager_enabled");
    }

    public static boolean isAskButtonEnabled() {
        return isOn("search_ask_button_enabled");
    }

    public static boolean isBackInterceptEnabled() {
        return isOn("search_back_intercept_enabled");
    }

    public static boolean isCloudSearchEnabled() {
        return isOn("search_cloud_search_enabled");
    }

    public static boolean isContactExplainStyle() {
        return isOn("search_contact_explain_style");
    }

    public static boolean isDeptNameAlwaysExpanded() {
        return isOn("search_dept_name_always_expanded");
    }

    public static boolean isDocFloatEnabled() {
        return isOn("search_doc_float_enabled");
    }

    public static boolean isDocumentMetadataCollapsible() {
        return isOn("search_document_metadata_collapsible");
    }

    public static boolean isFavoriteTabEnabled() {
        return isOn("search_favorite_tab_enabled");
    }

    public static boolean isFeedAuthEnabled() {
        return isOn("search_feed_auth_enabled");
    }

    public static boolean isFeedBottomPaddingEnabled() {
        return isOn("search_feed_bottom_padding_enabled");
    }

    public static boolean isFeedCollapseEnabled() {
        return isOn("search_feed_collapse_enabled");
    }

    public static boolean isFeedCompactEnabled() {
        return isOn("search_feed_compact_enabled");
    }

    public static boolean isFeedFoldedEnabled() {
        return isOn("search_feed_folded_enabled");
    }

    public static boolean isFeedHideEnabled() {
        return isOn("search_feed_hide_enabled");
    }

    public static boolean isFeedLongPressMenuEnabled() {
        return isOn("search_feed_long_press_menu_enabled");
    }

    public static boolean isFeedPicEnabled() {
        return isOn("search_feed_pic_enabled");
    }

    public static boolean isFeedRefreshEnabled() {
        return isOn("search_feed_refresh_enabled");
    }

    public static boolean isFeedSectionV2Enabled() {
        // A digit after "v" in a method name becomes "v_" plus the digit in the key. For example,
        // V2 is spelled "v_2", so a value stored as "search_feed_section_v2_enabled" would not be
        // read here.
        return isOn("search_feed_section_v_2_enabled");
    }

    public static boolean isFeedSectionV3Enabled() {
        return isOn("search_feed_section_v_3_enabled");
    }

    public static boolean isFilterPanelV2Enabled() {
        return isOn("search_filter_panel_v_2_enabled");
    }

    public static boolean isFilterPanelV3Enabled() {
        return isOn("search_filter_panel_v_3_enabled");
    }

    public static boolean isFilterPanelV4Enabled() {
        return isOn("search_filter_panel_v_4_enabled");
    }

    public static boolean isFilterV2Enabled() {
        return isOn("search_filter_v_2_enabled");
    }

    public static boolean isFoldDefaultEnabled() {
        return isOn("search_fold_default_enabled");
    }

    public static boolean isFooterTipsEnabled() {
        return isOn("search_footer_tips_enabled");
    }

    public static boolean isHalfPanelEnabled() {
        return isOn("search_half_panel_enabled");
    }

    public static boolean isHolderRecycleEnabled() {
        return isOn("search_holder_recycle_enabled");
    }

    public static boolean isImeSearchEnabled() {
        return isOn("search_ime_search_enabled");
    }

    public static boolean isLabelTabOn() {
        // This key ends in "_on" rather than "_enabled", like the method name.
        return isOn("search_label_tab_on");
    }

    public static boolean isLocalizedNameV2Enabled() {
        return isOn("search_localized_name_v_2_enabled");
    }

    public static boolean isMoreEntryEnabled() {
        return isOn("search_more_entry_enabled");
    }

    public static boolean isRefocusOnResumeEnabled() {
        return isOn("search_refocus_on_resume_enabled");
    }

    public static boolean isSearchAndAskEnabled() {
        // Method names that start with Search give keys that repeat the prefix, as in
        // "search_search_and_ask_enabled".
        return isOn("search_search_and_ask_enabled");
    }

    public static boolean isSearchFixEnabled() {
        return isOn("search_search_fix_enabled");
    }

    public static boolean isSearchHintEnabled() {
        return isOn("search_search_hint_enabled");
    }

    public static boolean isSearchHomeEnabled() {
        return isOn("search_search_home_enabled");
    }

    public static boolean isSearchLinkEnabled() {
        return isOn("search_search_link_enabled");
    }

    public static boolean isSearchUiColorEnabled() {
        return isOn("search_search_ui_color_enabled");
    }

    public static boolean isShowMoreEnabled() {
        return isOn("search_show_more_enabled");
    }

    public static boolean isSingleLayoutEnabled() {
        return isOn("search_single_layout_enabled");
    }

    public static boolean isSuggestionEnabled() {
        return isOn("search_suggestion_enabled");
    }

    public static boolean isTabBarV2Enabled() {
        return isOn("search_tab_bar_v_2_enabled");
    }

    public static boolean isTabIconEnabled() {
        return isOn("search_tab_icon_enabled");
    }

    public static boolean isTabLinkEnabled() {
        return isOn("search_tab_link_enabled");
    }

    public static boolean isTabUrlNavEnabled() {
        return isOn("search_tab_url_nav_enabled");
    }

    public static boolean isTagLayoutEnabled() {
        return isOn("search_tag_layout_enabled");
    }

    public static boolean isTelDisabled() {
        // The sense is inverted: true means the phone feature is switched off. The false fallback
        // therefore leaves it available.
        return isOn("search_tel_disabled");
    }

    public static boolean isTodoTabEnabled() {
        return isOn("search_todo_tab_enabled");
    }

    public static boolean isToolbarColorEnabled() {
        return isOn("search_toolbar_color_enabled");
    }

    public static boolean isV5LayoutEnabled() {
        // Two layout switches exist side by side; each reads its own key, and the two are not
        // checked against each other.
        return isOn("search_v_5_layout_enabled");
    }

    public static boolean isV6LayoutEnabled() {
        return isOn("search_v_6_layout_enabled");
    }

    public static boolean isViewPreloadEnabled() {
        return isOn("search_view_preload_enabled");
    }

    public static boolean isYoungMode() {
        // The key is "search_young_mode", with no "_enabled" suffix.
        return isOn("search_young_mode");
    }

    public static boolean shouldHideCallEntry() {
        // This key does not follow the method name. "search_hide_call_entry" drops the "should"
        // and names the hiding, so true hides the call entry.
        return isOn("search_hide_call_entry");
    }

    private static boolean isOn(String key) {
        // Every boolean switch ends here. The module value picks the config group and false is the
        // fallback, so a key that is missing or unreadable reads as off.
        return GaeaConfigInterface.getInstance().getBoolean(Module.SEARCH.getValue(), key, false);
    }
}
