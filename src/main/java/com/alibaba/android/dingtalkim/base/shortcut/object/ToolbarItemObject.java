package com.alibaba.android.dingtalkim.base.shortcut.object;

/**
 * One entry of a chat's toolbar (the row above the input): the plug-in it opens, its name and
 * icon, where it goes, whether it may show, and the tip (text, or a picture by media id) it
 * shows once to point at itself.
 */
public class ToolbarItemObject {
    public long pluginId;
    public String name;
    public String iconUrl;
    public String actionUrl;
    /** Shown in the toolbar (a hidden entry is kept for its tip state only). */
    public boolean visible = true;
    /** The "more" entry that opens the full list; it sticks to the toolbar's end. */
    public boolean isMore;
    public String tipsText;
    public String tipsMediaId;
}
