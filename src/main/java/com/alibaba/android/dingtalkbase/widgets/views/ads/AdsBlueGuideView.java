package com.alibaba.android.dingtalkbase.widgets.views.ads;

/** SHELL-TODO */
public class AdsBlueGuideView {
}
