package com.alibaba.android.dingtalkim.chat.toolbar.bean;

/** The count a toolbar entry shows on its badge (unhandled items of its plug-in); 0 shows none. */
public class PluginNumberObject {
    public long pluginId;
    public int number;
}
