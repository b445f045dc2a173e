package com.alibaba.android.rimet.tab.model;

/**
 * Place of one app in the user's custom tab bar: the app, the app it follows, and whether it sits
 * in the "more" list instead of the bar. Stored as JSON.
 */
public class TabSortObject {

    public String appId;

    public String behindAppId;

    public boolean isInMore;
}
