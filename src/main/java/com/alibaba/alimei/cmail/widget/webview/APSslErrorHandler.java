package com.alibaba.alimei.cmail.widget.webview;

/**
 * The mail web view's answer to an SSL error, whatever browser core shows the page: go on loading
 * or stop.
 */
public interface APSslErrorHandler {
    void proceed();

    void cancel();
}
