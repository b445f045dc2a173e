package com.alibaba.android.search.fragment;

/**
 * A search tab served by a mini app: its search page is opened by the tab's link, shown like a
 * web tab, with the keyword passed on each search.
 */
public class SearchEAppFragment extends SearchH5Fragment {
}
