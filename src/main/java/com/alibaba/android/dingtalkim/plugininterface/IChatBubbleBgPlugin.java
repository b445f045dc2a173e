package com.alibaba.android.dingtalkim.plugininterface;

import android.graphics.drawable.Drawable;

import unnamed.BubbleInfo;

/**
 * A plug-in that gives chat bubbles another look (a theme). While it is valid, its drawables
 * replace the app's; a null drawable keeps the app's own.
 */
public interface IChatBubbleBgPlugin {
    /** Whether the plug-in's look is in force now. */
    boolean isValid();

    /** The background of a Ding message bubble, own or received. */
    Drawable getDingBubbleBgDrawable(boolean isOwn);

    /** The background of an ordinary message bubble in the given state. */
    Drawable getCommonChatBubbleBgDrawable(boolean isOwn, boolean pressed, BubbleInfo bubbleInfo);

    /** The pressed-state selector of a bubble, own or received. */
    Drawable getChatBgSelectorDrawable(boolean isOwn);
}
