package com.alibaba.android.dingtalkim.chatv2.plugin.top;

import android.graphics.drawable.Drawable;

import unnamed.RightMenuData;

/** A title bar menu icon whose spoken description differs from its title. */
public class MenuObjectWrap extends RightMenuData.MenuItem {
    public final CharSequence contentDescription;

    public MenuObjectWrap(Drawable icon, CharSequence title, CharSequence contentDescription) {
        super(icon, title);
        this.contentDescription = contentDescription;
    }
}
