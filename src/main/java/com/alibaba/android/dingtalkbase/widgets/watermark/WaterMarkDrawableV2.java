package com.alibaba.android.dingtalkbase.widgets.watermark;

/** SHELL-TODO */
public class WaterMarkDrawableV2 {
}
