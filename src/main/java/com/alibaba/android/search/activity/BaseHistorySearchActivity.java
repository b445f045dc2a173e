package com.alibaba.android.search.activity;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.dingtalk.search.base.model.MsgNarrowModel;

import unnamed.BooleanUtils;

/**
 * A search page that opens entries of the search history. A history entry is the search route
 * with "from=history", the keyword and optionally the tab; when such a link reaches the open page
 * it goes to onHistorySelected (an entry the page leaves alone is searched from the search box)
 * and its data is cleared, so the page does not treat it as a plain link afterwards.
 */
public class BaseHistorySearchActivity extends BaseSearchActivity {

    /** Opens the history entry; returns whether the page took it. */
    public boolean onHistorySelected(String keyword, int tabCode, MsgNarrowModel msgNarrowModel) {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent != null ? intent.getData() : null;
        if (data == null || !data.isHierarchical() || !"history".equals(data.getQueryParameter("from"))) {
            return;
        }
        intent.setData(null);
        String keyword = data.getQueryParameter("keyword");
        if (!onHistorySelected(keyword, BooleanUtils.parseInt(data.getQueryParameter("tab"), 0), null)
                && searchView != null) {
            searchView.setQuery(keyword, false);
        }
    }
}
