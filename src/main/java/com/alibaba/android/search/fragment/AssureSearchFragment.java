/*
 * A search result fragment for the assure group. After base setup it hides the tip and no-result
 * views, shows itself when the result is flagged empty or items are present, and supplies its tip
 * string, its group type and no header.
 */
package com.alibaba.android.search.fragment;

import android.view.View;

import com.alibaba.android.search.SearchGroupType;

import unnamed.CollectionUtils;
import unnamed.R;

public class AssureSearchFragment extends BaseSearchFragment {
    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Runs after super so the inherited views have been set up; if either is null, neither is
        // hidden.
        if (tipView != null && noResultView != null) {
            tipView.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean getVisibility() {
        // Hidden only when the result is not flagged empty and items is empty; either condition
        // alone is enough to keep it visible.
        return isResultEmpty() || !CollectionUtils.isEmpty(items);
    }

    @Override
    public int getTipResId() {
        return R.string.dt_search_assure_tip;
    }

    @Override
    public boolean hasHeaderView() {
        return false;
    }

    @Override
    public SearchGroupType getSearchGroupType() {
        return SearchGroupType.ASSURE;
    }
}
