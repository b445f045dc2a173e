package com.alibaba.alimei.cmail.widget.webview;

/**
 * The settings of the mail web view, whatever browser core shows its pages.
 */
public interface APWebSettings {

    /** Text sizes of a page. */
    enum TextSize {
        SMALLEST, SMALLER, NORMAL, LARGER, LARGEST
    }

    /** How a page's text is laid out. */
    enum LayoutAlgorithm {
        NORMAL, SINGLE_COLUMN, NARROW_COLUMNS, TEXT_AUTOSIZING
    }

    void setSupportZoom(boolean support);

    void setBuiltInZoomControls(boolean enabled);

    void setJavaScriptEnabled(boolean enabled);

    void setTextSize(TextSize size);

    void setUseWideViewPort(boolean use);

    void setSavePassword(boolean save);

    void setLoadsImagesAutomatically(boolean load);

    void setLayoutAlgorithm(LayoutAlgorithm algorithm);

    void setAllowFileAccess(boolean allow);

    void setAllowFileAccessFromFileURLs(boolean allow);

    void setAllowUniversalAccessFromFileURLs(boolean allow);
}
