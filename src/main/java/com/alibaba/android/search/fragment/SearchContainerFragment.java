package com.alibaba.android.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.search.base.AbsSearchFragment;
import com.alibaba.android.search.SearchGroupType;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.template.adapter.SearchSectionAdapter;
import com.alibaba.android.search.utils.SearchUtils;
import com.alibaba.android.search.utils.log.SearchLogConsts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ProcessLogger;
import unnamed.R;

/**
 * The page of one tab of the search: its result sections (for the ALL tab the exact matches,
 * people, groups and messages; else the tab's own kind), the empty hint when none of them found
 * anything, and, while the keyword is empty, the search home. It reads the keyword, tab and choose
 * mode from its arguments, which the host renews before each query.
 */
public class SearchContainerFragment extends AbsSearchFragment implements BaseSearchFragment.OnSectionSearchedListener {
    private final List<BaseSearchFragment> sections = new ArrayList<>();
    private SearchSectionAdapter emptyAdapter;
    private View homeContainer;
    private View resultContainer;
    private String keyword;
    private int pendingSections;

    @Override
    public int getLayoutId() {
        return R.layout.search_container_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        homeContainer = view.findViewById(R.id.search_home_container);
        resultContainer = view.findViewById(R.id.search_result_container);
        RecyclerView emptyList = view.findViewById(R.id.rv_search_empty);
        emptyList.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyAdapter = new SearchSectionAdapter(requireActivity());
        emptyList.setAdapter(emptyAdapter);
        addSections((ViewGroup) view.findViewById(R.id.ll_search_sections));
        if (getArguments() != null && getArguments().getBoolean("intent_key_show_feed", false)
                && getChildFragmentManager().findFragmentById(R.id.search_home_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.search_home_container, new GlobalSearchHomepageFragmentV3())
                    .commitNowAllowingStateLoss();
        }
        onQueryChange(getArguments() != null ? getArguments().getString("keyword") : null);
    }

    private void addSections(ViewGroup parent) {
        sections.clear();
        List<SearchGroupType> types = new ArrayList<>();
        SearchGroupType tabType = SearchLogConsts.toGroupType(SearchLogConsts.SearchTabCode.valueOf(getTab()));
        if (tabType == null || tabType == SearchGroupType.ALL) {
            types.add(SearchGroupType.ASSURE);
            types.add(SearchGroupType.CONTACT);
            types.add(SearchGroupType.GROUP);
            types.add(SearchGroupType.MESSAGE);
        } else {
            types.add(tabType);
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (SearchGroupType type : types) {
            FrameLayout slot = new FrameLayout(requireContext());
            slot.setId(View.generateViewId());
            parent.addView(slot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            BaseSearchFragment section = type == SearchGroupType.ASSURE
                    ? new AssureSearchFragment() : BaseSearchFragment.newInstance(type);
            transaction.add(slot.getId(), section);
            sections.add(section);
        }
        transaction.commitNowAllowingStateLoss();
    }

    private int getTab() {
        return getArguments() != null ? getArguments().getInt("tab", SearchLogConsts.SearchTabCode.ALL.getValue())
                : SearchLogConsts.SearchTabCode.ALL.getValue();
    }

    private int getChooseMode() {
        return getArguments() != null ? getArguments().getInt("choose_mode", 2) : 2;
    }

    /** The keyword changed: an empty one shows the home, any other is searched in every section. */
    public void onQueryChange(String newKeyword) {
        keyword = newKeyword;
        if (rootView == null) {
            return;
        }
        boolean empty = TextUtils.isEmpty(newKeyword) || newKeyword.trim().isEmpty();
        homeContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
        resultContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyAdapter.setSections(Collections.<SearchSectionAdapter.Section>emptyList());
        if (empty) {
            for (BaseSearchFragment section : sections) {
                section.clear();
            }
            return;
        }
        SearchUtils.markSearchTime();
        pendingSections = sections.size();
        for (BaseSearchFragment section : sections) {
            section.search(newKeyword, getChooseMode(), this);
        }
    }

    /** The keyword was committed: searched as on a change, and the listener is told. */
    public void onQueryCommit(String newKeyword) {
        onQueryChange(newKeyword);
        if (searchListener != null && !TextUtils.isEmpty(newKeyword)) {
            searchListener.onKeywordCommitted(newKeyword);
        }
    }

    @Override
    public void onQueryTextChange(String newKeyword) {
        onQueryChange(newKeyword);
    }

    @Override
    public void onQueryTextCommit(String newKeyword) {
        onQueryCommit(newKeyword);
    }

    /** Searches the current keyword again. */
    public void retry() {
        onQueryChange(keyword);
    }

    /** Whether back has results to leave before it leaves the page. */
    public boolean canGoBack() {
        return !TextUtils.isEmpty(keyword);
    }

    /** Back while results show: the page asks its host to clear the keyword. */
    public boolean onBackPressed() {
        return canGoBack();
    }

    @Override
    public void onSectionSearched(BaseSearchFragment section) {
        if (!TextUtils.equals(section.getSearchedKeyword(), keyword) || pendingSections <= 0) {
            return;
        }
        pendingSections--;
        if (pendingSections > 0) {
            return;
        }
        int count = 0;
        for (BaseSearchFragment each : sections) {
            count += each.items.size();
        }
        ProcessLogger.log("SearchContainerFragment.searched:tab=%s,count=%s", getTab(), count);
        if (count == 0 && emptyAdapter != null) {
            emptyAdapter.setSections(Collections.singletonList(
                    new SearchSectionAdapter.Section(null, Collections.<BaseModel>emptyList())));
        }
        if (searchCallback != null) {
            searchCallback.onSearchFinished(keyword, count);
        }
    }
}
