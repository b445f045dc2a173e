/*
 * A shared base for global search tab fragments. It holds the group type, a filter and a one-shot
 * pending keyword and query. Tab switches by index go through a presenter that subclasses supply,
 * global search links go to a support helper, page resumes are reported to the router, and back
 * handling is left to subclasses.
 */
package com.alibaba.android.search.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.dingtalk.search.base.AbsSearchFragment;
import com.alibaba.android.dingtalk.userbase.model.FilterObject;
import com.alibaba.android.search.SearchGroupType;
import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.presenter.TabContract;
import com.alibaba.android.search.template.navigator.ITabSwitchHandler;
import com.alibaba.android.search.utils.log.SearchLogConsts;

import unnamed.GlobalSearchLinkSupport;
import unnamed.RouterManager;

public abstract class BaseGlobalSearchFragment extends AbsSearchFragment implements ITabSwitchHandler {

    public SearchGroupType groupType = SearchGroupType.ALL;
    public FilterObject filterObject;
    public String pendingKeyword;
    public String pendingQuery;

    /**
     * Returns the pending value and clears it, so a second call returns null until the field is
     * set again; the query taker below works the same way.
     */
    public String takePendingKeyword() {
        String ret = pendingKeyword;
        pendingKeyword = null;
        return ret;
    }

    public String takePendingQuery() {
        String ret = pendingQuery;
        pendingQuery = null;
        return ret;
    }

    public boolean isLabelTabEnabled() {
        // True only when arguments exist, the global label-tab setting is on, and the arguments
        // carry intent_key_label_tab as true; a missing key counts as false.
        return getArguments() != null && (SearchParams.isLabelTabOn() && getArguments().getBoolean("intent_key_label_tab", false));
    }

    public abstract boolean onBackPressed();

    @Override
    public void onResume() {
        super.onResume();
        RouterManager.onPageResume(this);
    }

    /* ITabSwitchHandler */
    @Override
    public void switchTab(int index) {
        // The default getPresenter returns null, so switching does nothing unless a subclass
        // overrides it.
        TabContract.Presenter presenter = getPresenter();
        if (presenter != null) {
            // The index maps to a tab code and then to a group type; a code with no group type
            // leaves the current tab unchanged.
            SearchLogConsts.SearchTabCode code = SearchLogConsts.SearchTabCode.valueOf(index);
            SearchGroupType type = SearchLogConsts.toGroupType(code);
            if (type != null) {
                presenter.switchTab(type);
            }
        }
    }

    public TabContract.Presenter getPresenter() {
        return null;
    }

    /**
     * By default every tab code is reported as available and switching is allowed.
     */
    public boolean isTabAvailable(int tabCode) {
        return true;
    }

    public boolean allowsTabSwitch() {
        return true;
    }

    @Override
    public boolean supportsGlobalSearchLink() {
        // Both link hooks pass this fragment to the helper, which decides whether links are
        // supported and handles each link with its record bundle.
        return GlobalSearchLinkSupport.isSupported(this);
    }

    @Override
    public LinkResult handleGlobalSearchLink(String link, Bundle record) {
        return GlobalSearchLinkSupport.handleLink(this, link, record);
    }

    @Override
    public String getPageSpmCnt() {
        return "a2o5v.13030289";
    }

    public FilterObject getFilterObject() {
        return filterObject;
    }

    @Override
    public void setFilterObject(FilterObject filterObject) {
        this.filterObject = filterObject;
    }

    /* Overridable */
    public void updateKeyword(String keyword) {
    }

    @Override
    public Activity getTabSwitchActivity() {
        return getActivity();
    }
}
