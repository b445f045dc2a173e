package com.alibaba.android.search.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.search.base.AbsSearchFragment;
import com.alibaba.android.dingtalk.search.base.model.MsgNarrowModel;
import com.alibaba.android.search.SearchGroupType;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.template.adapter.SearchSectionAdapter;
import com.alibaba.android.searchengine.LocalSearchEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.R;

/**
 * One section of the search results: the results of one group type (from the argument
 * "search_group_type", ALL by default) under a header, with a tip above them and a no-result hint
 * below. The section hides itself while it has nothing to show (see getVisibility).
 */
public class BaseSearchFragment extends AbsSearchFragment {
    public static final String ARG_GROUP_TYPE = "search_group_type";

    public TextView tipView;
    public View noResultView;
    public final List<BaseModel> items = new ArrayList<>();
    private SearchSectionAdapter adapter;
    private boolean searched;
    /** False when the subclass hid the no-result view in onViewCreated(View); it stays hidden then. */
    private boolean noResultShown = true;
    private String searchedKeyword;

    /** Told when a search of the section has finished. */
    public interface OnSectionSearchedListener {
        void onSectionSearched(BaseSearchFragment section);
    }

    public static BaseSearchFragment newInstance(SearchGroupType type) {
        BaseSearchFragment fragment = new BaseSearchFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_GROUP_TYPE, type.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_section;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipView = view.findViewById(R.id.tv_section_tip);
        noResultView = view.findViewById(R.id.tv_section_no_result);
        RecyclerView list = view.findViewById(R.id.rv_section_result);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setNestedScrollingEnabled(false);
        adapter = new SearchSectionAdapter(requireActivity());
        list.setAdapter(adapter);
        int tipResId = getTipResId();
        if (tipResId != 0) {
            tipView.setText(tipResId);
        } else {
            tipView.setVisibility(View.GONE);
        }
        onViewCreated(view);
        noResultShown = noResultView.getVisibility() == View.VISIBLE;
        render();
    }

    /** Called once the section's views are found; subclasses adjust them here. */
    public void onViewCreated(View view) {
    }

    public SearchGroupType getSearchGroupType() {
        int value = getArguments() != null ? getArguments().getInt(ARG_GROUP_TYPE, SearchGroupType.ALL.getValue())
                : SearchGroupType.ALL.getValue();
        for (SearchGroupType type : SearchGroupType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return SearchGroupType.ALL;
    }

    /** The tip above the results, 0 for none. */
    public int getTipResId() {
        return 0;
    }

    /** Whether the results have a header naming their group. */
    public boolean hasHeaderView() {
        return true;
    }

    /** Whether the section shows: only while it holds results. */
    public boolean getVisibility() {
        return !items.isEmpty();
    }

    /** Whether the last search came back without results. */
    public boolean isResultEmpty() {
        return searched && items.isEmpty();
    }

    /**
     * Searches the keyword in the section's group type (messages narrowed by the model, when given)
     * and shows the results; the listener hears when done.
     */
    public void search(final String keyword, int chooseMode, MsgNarrowModel narrow,
                       final OnSectionSearchedListener listener) {
        LocalSearchEngine.getInstance().search(keyword, getSearchGroupType(), chooseMode, narrow,
                (String searchedFor, List<BaseModel> results) -> {
                    searched = true;
                    searchedKeyword = searchedFor;
                    items.clear();
                    items.addAll(results);
                    render();
                    if (listener != null) {
                        listener.onSectionSearched(BaseSearchFragment.this);
                    }
                });
    }

    /** Empties the section, as before any search. */
    public void clear() {
        searched = false;
        searchedKeyword = null;
        items.clear();
        render();
    }

    public String getSearchedKeyword() {
        return searchedKeyword;
    }

    private void render() {
        if (rootView == null || adapter == null) {
            return;
        }
        String title = hasHeaderView() ? getString(titleOf(getSearchGroupType())) : null;
        adapter.setSections(items.isEmpty() ? Collections.<SearchSectionAdapter.Section>emptyList()
                : Collections.singletonList(new SearchSectionAdapter.Section(title, new ArrayList<>(items))));
        if (noResultShown) {
            noResultView.setVisibility(isResultEmpty() ? View.VISIBLE : View.GONE);
        }
        rootView.setVisibility(getVisibility() ? View.VISIBLE : View.GONE);
    }

    private static int titleOf(SearchGroupType type) {
        switch (type) {
            case CONTACT:
                return R.string.dt_search_section_contact;
            case GROUP:
                return R.string.dt_search_section_group;
            case MESSAGE:
                return R.string.dt_search_section_message;
            case ASSURE:
                return R.string.dt_search_assure_tip;
            default:
                return R.string.global_search;
        }
    }
}
