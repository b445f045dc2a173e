package com.alibaba.android.dingtalkim.grouptag;

import android.text.TextUtils;

import unnamed.GroupTagStyle;

/**
 * One tag beside a group's name: its text and colour, or a picture instead of text.
 */
public class GroupTagConfig {
    private String tagName;
    private int color;
    private int drawableRes;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    /** A text tag is hidden where the strip shows only icons. */
    public static boolean isTagHidden(GroupTagConfig config, GroupTagStyle style) {
        return style != null && style.showType == GroupTagShowType.ONLY_ICON;
    }

    /** A tag without text cannot be shown as a text tag. */
    public static boolean isTagNameInvalid(GroupTagConfig config) {
        return config == null || TextUtils.isEmpty(config.tagName) || TextUtils.isEmpty(config.tagName.trim());
    }
}
