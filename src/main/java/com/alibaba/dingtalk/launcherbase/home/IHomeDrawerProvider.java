package com.alibaba.dingtalk.launcherbase.home;

import com.alibaba.android.dingtalkbase.widgets.views.drawerlayout.IDtDrawer;

/** Gives the home screen's side drawer, if it has one. */
public interface IHomeDrawerProvider {
    IDtDrawer getDrawerLayout();
}
