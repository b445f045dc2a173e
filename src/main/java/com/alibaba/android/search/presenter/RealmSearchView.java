package com.alibaba.android.search.presenter;

/**
 * The page part that shows the org's custom contact search entry.
 */
public interface RealmSearchView {
    /** Shows or hides the entry with its title. */
    void setCustomSearchView(String title, boolean needShow);
}
