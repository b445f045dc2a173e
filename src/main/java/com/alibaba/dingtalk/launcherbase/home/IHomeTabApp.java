package com.alibaba.dingtalk.launcherbase.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import unnamed.TabButtonStyle;

/** An app shown as a tab of the home screen: its button, its content and its lifecycle. */
public interface IHomeTabApp {
    /** What the tab shows: a view or a fragment. */
    class TabContent {
        public final View view;
        public final Fragment fragment;

        public TabContent(View view, Fragment fragment) {
            this.view = view;
            this.fragment = fragment;
        }
    }

    void attach(android.app.Activity activity, IHomeHost host);

    String getAppId();

    Integer getOrder();

    String getSeatType();

    String getContainerAppId();

    TabButtonStyle getTabButtonStyle();

    TabContent getContent();

    boolean isTabVisible();

    boolean isHeaderVisible();

    String getCacheStrategy();

    void onCreate(Bundle savedInstanceState);

    void onSelected(boolean selected);

    boolean onBackPressed();

    void onNewIntent(Intent intent);

    void mustDoAfterEnterHome();

    void open();

    void destroyContent();

    void onDestroy();
}
