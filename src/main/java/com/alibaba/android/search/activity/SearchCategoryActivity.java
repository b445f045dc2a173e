/*
 * Builds the search page of one tab. The tab comes from the intent's link, and the keyword comes
 * from the extras or else the data URI. Both go, with a copy of the extras, to FragmentFactory,
 * whose fragment fills the root container. Later keyword changes go to the base class first and
 * then to that fragment while it is attached.
 */
package com.alibaba.android.search.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.search.base.AbsSearchFragment;
import com.alibaba.android.search.fragment.FragmentFactory;
import com.alibaba.android.search.utils.log.SearchLogConsts;

import unnamed.R;
import unnamed.SavedStateHelper;
import unnamed.SearchTabLink;

/**
 * The search page of one category (tab), opened with the category link of the tab ("tab" and
 * "keyword" parameters) and any extras; it searches the keyword of the extras, else of the link.
 */
public class SearchCategoryActivity extends BaseHistorySearchActivity {
    private AbsSearchFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SavedStateHelper.sanitize(savedInstanceState);
        super.onCreate(savedInstanceState);
        SearchTabLink link = SearchTabLink.parse(getIntent().getDataString());
        // A missing link or a tab of 0 or less opens the ALL tab, so a link with tab 0 ends up on
        // ALL.
        int tab = link != null && link.getTab() > 0 ? link.getTab() : SearchLogConsts.SearchTabCode.ALL.getValue();
        // Working on a copy lets the keyword below go into the fragment's arguments without
        // altering the intent's own extras.
        Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        queryKeyword = args.getString("keyword");
        Uri data = getIntent().getData();
        // Android's getQueryParameter throws on opaque URIs, so only hierarchical ones are read.
        if (TextUtils.isEmpty(queryKeyword) && data != null && data.isHierarchical()) {
            queryKeyword = data.getQueryParameter("keyword");
        }
        // The resolved keyword, possibly null, is written back so the fragment reads a single
        // source.
        args.putString("keyword", queryKeyword);
        chooseMode = args.getInt("choose_mode", 2);
        // With a null url, FragmentFactory builds the local result page, a
        // SearchContainerFragment.
        fragment = FragmentFactory.createFragment(this, tab, null, args);
        // The fragment is committed at once, so it is in place before setupSearchView runs.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ll_root_fragment_container, fragment)
                .commitNowAllowingStateLoss();
        setupSearchView();
    }

    @Override
    public void onKeywordChanged(String keyword) {
        super.onKeywordChanged(keyword);
        // Changes arriving before the fragment is attached or after it is removed reach only the
        // base class.
        if (fragment != null && fragment.isAdded()) {
            fragment.onKeywordChanged(keyword);
        }
    }
}
