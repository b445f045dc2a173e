package com.alibaba.android.search.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalk.search.base.AbsSearchFragment;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.widget.SearchFooterCarouselTips;
import com.alibaba.android.search.widget.SearchFooterInputTips;
import com.alibaba.android.search.widget.searchview.Companion;
import com.alibaba.android.search.widget.searchview.ISearchView;

import unnamed.ActionSearchView;
import unnamed.ActivityRegistry;
import unnamed.AiSearchView;
import unnamed.R;
import unnamed.SearchHintView;

/**
 * Base of the search pages: the page's layout, its search box (in the layout's search bar with
 * the single layout, else in the toolbar) and the footer tips. The box reports each change of the
 * query to onKeywordChanged and the search key to the page's search fragments. The keyword the
 * page was opened with is held back until the box exists and then shown in it (sendLocked).
 */
public class BaseSearchActivity extends DingtalkBaseActivity {
    public ISearchView searchView;
    public String queryKeyword;
    public int chooseMode;
    private SearchFooterInputTips footerInputTips;
    private SearchFooterCarouselTips footerCarouselTips;
    private boolean keywordSent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ActivityRegistry.getInstance().add(this);
        if (isLightTheme() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && getWindow().getInsetsController() != null) {
            getWindow().getInsetsController().setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        }
        if (SearchParams.isFooterTipsEnabled()) {
            ViewGroup footer = findViewById(R.id.search_footer_container);
            if (footer != null) {
                footerInputTips = new SearchFooterInputTips(this);
                footerCarouselTips = new SearchFooterCarouselTips(this);
                footer.addView(footerInputTips);
                footer.addView(footerCarouselTips);
            }
        }
    }

    /** The page's layout; it holds ll_root_fragment_container and, for the single layout, search_bar_container. */
    public int getLayoutId() {
        return R.layout.activity_global_search_one;
    }

    /** Whether the search box sits in the page's own bar instead of the toolbar. */
    public boolean useSingleLayout() {
        return true;
    }

    /** Whether the page has a light background, with dark status bar icons. */
    public boolean isLightTheme() {
        return false;
    }

    public int getHintResId() {
        return R.string.global_search;
    }

    public ISearchView getSearchView() {
        return searchView;
    }

    public SearchFooterInputTips getFooterInputTips() {
        return footerInputTips;
    }

    public SearchFooterCarouselTips getFooterCarouselTips() {
        return footerCarouselTips;
    }

    /** The search box of the page's switches: more entries, assistant, tab hint, or the action button. */
    public ISearchView createSearchView() {
        if (SearchParams.isMoreEntryEnabled()) {
            return new Companion(this);
        }
        if (SearchParams.isSuggestionEnabled()) {
            return new AiSearchView(this);
        }
        if (SearchParams.isSearchHintEnabled()) {
            return new SearchHintView(this);
        }
        return new ActionSearchView(this);
    }

    /** Creates the search box once and places it; later calls keep the box that exists. */
    public void setupSearchView() {
        if (searchView == null) {
            searchView = createSearchView();
            View box = searchView.getSearchView();
            ViewGroup bar = useSingleLayout() ? findViewById(R.id.search_bar_container) : null;
            if (bar != null) {
                bar.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayShowTitleEnabled(false);
                    actionBar.setDisplayShowCustomEnabled(true);
                    actionBar.setCustomView(box, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            searchView.setQueryHint(getString(getHintResId()));
            searchView.setOnQueryTextListener(new ISearchView.OnQueryTextListener() {
                @Override
                public void onQueryTextChange(String query) {
                    onKeywordChanged(query);
                }

                @Override
                public void onQueryTextSubmit(String query) {
                    onKeywordCommit(query);
                }
            });
        }
        sendLocked();
    }

    /** Shows the keyword the page was opened with in the search box, once, when the box exists. */
    public void sendLocked() {
        if (keywordSent || searchView == null) {
            return;
        }
        keywordSent = true;
        if (!TextUtils.isEmpty(queryKeyword)) {
            searchView.setQuery(queryKeyword, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!useSingleLayout()) {
            setupSearchView();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /** The query in the search box changed. */
    public void onKeywordChanged(String keyword) {
        queryKeyword = keyword;
    }

    /** The user pressed the search key: the page's search fragments get the keyword committed. */
    public void onKeywordCommit(String keyword) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AbsSearchFragment && fragment.isAdded()) {
                ((AbsSearchFragment) fragment).onQueryTextCommit(keyword);
            }
        }
    }
}
