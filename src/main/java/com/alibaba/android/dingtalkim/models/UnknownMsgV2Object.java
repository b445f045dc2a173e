package com.alibaba.android.dingtalkim.models;

/**
 * What a message of a kind this version cannot show carries for it in its extension: a title and
 * text to show in its place, and whether to suggest upgrading the app.
 */
public class UnknownMsgV2Object {
    public String title;
    public String content;
    public boolean showUpdateTips;

    public boolean isShowUpdateTips() {
        return showUpdateTips;
    }
}
