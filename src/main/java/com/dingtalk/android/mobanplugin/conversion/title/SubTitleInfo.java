package com.dingtalk.android.mobanplugin.conversion.title;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The subtitle an organization sets for its groups, kept as JSON in the conversation extension
 * "realmSubtitle": the text put before the chat's own subtitle, and its color ("#RRGGBB").
 */
public class SubTitleInfo {
    @JSONField(name = "subTitle")
    public String mSubTitleString;
    @JSONField(name = "subTitleColor")
    public String mSubTitleColor;
}
