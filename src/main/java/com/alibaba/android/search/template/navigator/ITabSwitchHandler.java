package com.alibaba.android.search.template.navigator;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.model.FilterObject;
import com.alibaba.android.search.presenter.TabContract;

/**
 * A search page with tabs that links and other pages can switch: to a tab by its code, or through
 * a global search link.
 */
public interface ITabSwitchHandler {

    void switchTab(int tabCode);

    boolean containsTab(int tabCode);

    boolean supportsGlobalSearchLink();

    /** Handles a global search link with extras; see LinkResult for the outcomes. */
    LinkResult handleGlobalSearchLink(String link, Bundle extras);

    /** Sets the contact filter the page searches with. */
    void setFilterObject(FilterObject filterObject);

    /** The page's activity, for navigation. */
    Activity getTabSwitchActivity();

    /** Whether the page's tab presenter exists yet. */
    boolean hasTabPresenter();

    /** The presenter of the older tab contract, null when the page has none. */
    @Deprecated
    TabContract.Presenter getLegacyTabPresenter();

    /** What became of a tab link. */
    enum LinkResult {
        /** Not a tab link for this page; the caller handles the link otherwise. */
        NOT_HANDLED,
        /** Kept until the page can switch tabs. */
        PENDING,
        /** The tab is not on this page; another page was opened for it. */
        REDIRECTED,
        /** The tab is not on this page and no other page could be opened. */
        FAILED,
        /** Switched within this page. */
        HANDLED_IN_PAGE
    }
}
