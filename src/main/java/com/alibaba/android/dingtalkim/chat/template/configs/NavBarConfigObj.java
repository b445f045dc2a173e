package com.alibaba.android.dingtalkim.chat.template.configs;

/**
 * How a chat template dresses the navigation bar of its chats: a title and its colours.
 */
public class NavBarConfigObj {
    public String title;
    public String titleColor;
    public String backgroundColor;
}
