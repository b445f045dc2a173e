/*
 * Shows a search tab as a bare WebView that reloads the tab's url with the keyword appended on
 * each search. The url set through setUrl survives recreation through the saved state. The first
 * search runs once the view exists, using the "keyword" argument. Searches made before the view
 * exists, or without a url, do nothing.
 */
package com.alibaba.android.search.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.dingtalk.search.base.AbsSearchFragment;

/**
 * A search tab served by a web page: the tab's url, loaded with the keyword in its "keyword"
 * parameter, again for each search. The url is kept with the fragment's saved state.
 */
public class SearchH5Fragment extends AbsSearchFragment {
    private static final String STATE_URL = "search_tab_url";

    private WebView webView;
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A url set by setUrl before onCreate wins over the restored one; the saved value only
        // fills a fragment recreated without a url.
        if (savedInstanceState != null && url == null) {
            url = savedInstanceState.getString(STATE_URL);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_URL, url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        rootView = webView;
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        search(getArguments() != null ? getArguments().getString("keyword") : null);
    }

    /** Loads the tab's page for the keyword. */
    public void search(String keyword) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (!TextUtils.isEmpty(keyword)) {
            builder.appendQueryParameter("keyword", keyword);
        }
        webView.loadUrl(builder.build().toString());
    }

    @Override
    public void onDestroyView() {
        // Clearing the field after destroying the view makes later search calls return early until
        // onCreateView builds a new one.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
