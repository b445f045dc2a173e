package com.alibaba.android.search.presenter;

import com.alibaba.android.search.SearchGroupType;

/**
 * The older contract of a search page's tabs, switched by the kind of result they list.
 */
public interface TabContract {

    interface Presenter {
        void switchTab(SearchGroupType type);
    }
}
