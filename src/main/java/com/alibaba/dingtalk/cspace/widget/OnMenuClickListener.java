package com.alibaba.dingtalk.cspace.widget;

import unnamed.SpaceMenuItem;

/** Told which menu of the cloud drive's bottom bar (or its More dialog) was clicked. */
public interface OnMenuClickListener {
    void onMenuClick(SpaceMenuItem menuItem);
}
