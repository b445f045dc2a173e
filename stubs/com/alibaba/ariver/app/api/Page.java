/*
 * Stand-in for a page of the mini-app container (outside code, not served by any registry): the
 * page's app and its address.
 */
package com.alibaba.ariver.app.api;

public class Page {
    private final App app;
    private final String pageUrl;

    public Page(App app, String pageUrl) {
        this.app = app;
        this.pageUrl = pageUrl;
    }

    public App getApp() {
        return app;
    }

    public String getPageURI() {
        return pageUrl;
    }
}
