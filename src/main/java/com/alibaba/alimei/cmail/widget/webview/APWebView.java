package com.alibaba.alimei.cmail.widget.webview;

/**
 * The mail web view, whatever browser core shows its pages; the chrome client's callbacks name
 * the view they come from.
 */
public interface APWebView {
}
