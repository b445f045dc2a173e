package com.alibaba.dingtalk.launcherbase.home;

import com.alibaba.android.dingtalkbase.widgets.views.drawerlayout.DtDrawerLayout;

/** Gives the home screen's side drawer, if it has one. */
public interface IHomeDrawerProvider {
    DtDrawerLayout getDrawerLayout();
}
