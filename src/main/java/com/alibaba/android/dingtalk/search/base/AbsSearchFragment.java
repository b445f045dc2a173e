package com.alibaba.android.dingtalk.search.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

/**
 * Base of the fragments of the search pages. The host feeds it the keyword as the user types
 * (onKeywordChanged) and commits (onQueryTextCommit), and hands it launch intents. searchExtras
 * holds a copy of the arguments the fragment was created with; rootView is the inflated layout.
 */
public class AbsSearchFragment extends DingtalkBaseFragment {
    public View rootView;
    public Bundle searchExtras;
    public SearchCallback searchCallback;
    public SearchListener searchListener;

    /** Told by a search fragment when a search of it has finished. */
    public interface SearchCallback {
        void onSearchFinished(String keyword, int resultCount);
    }

    /** Told by a search fragment when a keyword was committed in it. */
    public interface SearchListener {
        void onKeywordCommitted(String keyword);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchExtras = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    public void setSearchCallback(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /** Takes a launch intent (keyword, tab ...); returns whether a search was started. */
    public boolean handleIntent(Intent intent) {
        return false;
    }

    public boolean handleLaunchIntent(Intent intent) {
        return handleIntent(intent);
    }

    /** Sets the keyword from the host, as if the user had typed it. */
    public void applyKeyword(String keyword) {
        onKeywordChanged(keyword);
    }

    /** The keyword of the host's search box changed. */
    public void onKeywordChanged(String keyword) {
        onQueryTextChange(keyword);
    }

    public void onQueryTextChange(String keyword) {
    }

    /** The user submitted the keyword (the search key). */
    public void onQueryTextCommit(String keyword) {
    }

    /** The user left the page with the return button. */
    public void onReturnClick() {
    }

    /** Whether the page takes the focus from the search box when the user comes back to it. */
    public boolean shouldClearInputFocus() {
        return true;
    }

    /** Whether the page shows the extended tabs, which the server lists; without it there are none. */
    public boolean isExtendedTabEnabled() {
        return false;
    }

    /** Whether back should reach the fragment before it closes the page. */
    public boolean shouldInterceptBack() {
        return false;
    }

    /**
     * Builds the fragment's view again (detached and attached), which runs its setup and its
     * search anew with the state it holds.
     */
    public void reload() {
        FragmentManager manager = isAdded() ? getParentFragmentManager() : null;
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        manager.beginTransaction().detach(this).commitNow();
        manager.beginTransaction().attach(this).commitNow();
    }
}
