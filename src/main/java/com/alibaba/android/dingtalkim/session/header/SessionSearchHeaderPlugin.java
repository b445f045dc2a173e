package com.alibaba.android.dingtalkim.session.header;

import android.app.Activity;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.HeaderTypeIds;
import unnamed.HeaderWrapper;
import unnamed.R;
import unnamed.SearchHeaderHolder;
import unnamed.StickSearchBarHolder;

/**
 * The search bar above the session list: added once the list is ready. Its button opens search
 * and shows the search hint (StickSearchBarHolder); the list refreshes the hint when it changes.
 */
@RegisterPlugin(
    value = "chat_sessionSearch_header",
    cacheType = PluginCacheType.NO_CACHE
)
public class SessionSearchHeaderPlugin extends HeaderWrapper {

    @Override
    public HeaderTypeIds getHeaderItem() {
        return HeaderTypeIds.SEARCH;
    }

    @Override
    public void onSessionReady() {
        host.getSessionHeaderManager().addHeaderView(HeaderTypeIds.SEARCH);
    }

    @Override
    public SearchHeaderHolder createHeaderHolder() {
        return new SearchHeaderHolder() {
            private StickSearchBarHolder searchBar;

            @Override
            public int getLayoutId() {
                return R.layout.layout_session_search_header;
            }

            @Override
            public void initViews() {
                searchBar = new StickSearchBarHolder((Activity) context, rootView);
            }

            @Override
            public void bindData() {
                searchBar.loadHint();
            }

            @Override
            public void refreshHint() {
                searchBar.loadHint();
            }
        };
    }
}
