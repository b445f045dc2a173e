package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.functions.preview.FilePreviewRootView;
import com.alibaba.dingtalk.cspace.widget.SpaceMenuBottomView;
import com.alibaba.dingtalk.cspace.widget.SpaceNewDetailPageView;

/**
 * Shows a file's online preview: a web view put into the page's root over the file details, which
 * it hides once the viewer's page has loaded. In blank mode the page stays empty until the viewer
 * is ready, then the runnable is told. Back goes back inside the viewer first.
 */
public class FilePreviewWebViewWrapper {
    protected final DentryModel dentryModel;
    protected WebView webView;
    protected SpaceNewDetailPageView detailPageView;
    protected ScrollView scrollView;
    private FilePreviewRootView rootView;
    private SpaceMenuBottomView bottomMenuView;
    private boolean blankMode;
    private Runnable exitBlankRunnable;
    private boolean bottomMenuHidden;

    public FilePreviewWebViewWrapper(DentryModel dentryModel) {
        this.dentryModel = dentryModel;
    }

    /** Makes the web view; false when the device cannot make one. */
    @SuppressLint("SetJavaScriptEnabled")
    public boolean init(Activity activity, FilePreviewRootView rootView, SpaceMenuBottomView bottomMenuView, View toolbar) {
        if (activity == null || rootView == null) {
            return false;
        }
        try {
            webView = new WebView(activity);
        } catch (RuntimeException e) {
            return false;
        }
        this.rootView = rootView;
        this.bottomMenuView = bottomMenuView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                onViewerReady();
            }
        });
        webView.setVisibility(View.INVISIBLE);
        rootView.addView(webView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }

    /** Loads the viewer; with newLoading the viewer draws its own progress, so the details go at once. */
    public void load(Activity activity, String url, SpaceNewDetailPageView detailPageView, ScrollView scrollView,
            boolean newLoading) {
        this.detailPageView = detailPageView;
        this.scrollView = scrollView;
        if (webView == null || url == null) {
            return;
        }
        if (newLoading) {
            showViewer();
        }
        webView.loadUrl(url);
    }

    public void setBlankMode(boolean blankMode, Runnable exitBlankRunnable) {
        this.blankMode = blankMode;
        this.exitBlankRunnable = exitBlankRunnable;
    }

    public void exitBlankMode() {
        blankMode = false;
        exitBlankRunnable = null;
    }

    public void setBottomMenuHidden(boolean hidden) {
        this.bottomMenuHidden = hidden;
        if (bottomMenuView != null) {
            bottomMenuView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    protected void onViewerReady() {
        showViewer();
        if (blankMode && exitBlankRunnable != null) {
            Runnable runnable = exitBlankRunnable;
            exitBlankMode();
            runnable.run();
        }
    }

    private void showViewer() {
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        if (scrollView != null) {
            scrollView.setVisibility(View.GONE);
        }
        if (detailPageView != null) {
            detailPageView.dismissLoading();
        }
    }

    /** Goes back inside the viewer; false when it has no page to go back to. */
    public boolean handleBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (webView != null) {
            webView.requestLayout();
        }
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onDestroy() {
        if (webView != null) {
            if (rootView != null) {
                rootView.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }
}
