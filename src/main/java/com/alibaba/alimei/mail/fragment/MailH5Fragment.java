package com.alibaba.alimei.mail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.R;

/**
 * Base of the mail pages that show a web page: the page's layout holds a WebView
 * (R.id.mail_h5_webview) that opens the "url" argument, then whatever loadUrl is given. Back goes
 * back in the web page's history first.
 */
public abstract class MailH5Fragment extends MailBaseFragment {
    protected View mFragmentView;
    private String pendingUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = super.onCreateView(inflater, container, savedInstanceState);
        WebView webView = getWebView();
        if (webView != null) {
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
        }
        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = pendingUrl;
        if (url == null && getArguments() != null) {
            url = getArguments().getString("url");
        }
        pendingUrl = null;
        loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        WebView webView = getWebView();
        if (webView != null) {
            webView.destroy();
        }
        mFragmentView = null;
        super.onDestroyView();
    }

    /** Opens the address in the page's WebView; before the view exists it is opened once it does. */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebView webView = getWebView();
        if (webView == null) {
            pendingUrl = url;
            return;
        }
        webView.loadUrl(url);
    }

    /** Goes back in the web page's history; false when there is nothing to go back to. */
    public boolean handleBackPressed() {
        WebView webView = getWebView();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    protected View retrieveView(View root, int id) {
        return findView(root, id);
    }

    /** The page's WebView; null before the view is created. */
    protected WebView getWebView() {
        View view = findView(mFragmentView, R.id.mail_h5_webview);
        return view instanceof WebView ? (WebView) view : null;
    }
}
