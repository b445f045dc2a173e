package com.alibaba.android.dingtalkbase.tools;

/**
 * One entry of an options menu: its id, the string resource of its title, an optional icon
 * font glyph, and data the menu's handler reads when the entry is clicked.
 */
public class MenuObject {
    public int id;
    public int title;
    public String icon;
    public Object extra;
    public Object data;

    public MenuObject() {
    }

    public MenuObject(int id, int title) {
        this(id, title, null, null);
    }

    public MenuObject(int id, int title, String icon, Object extra) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.extra = extra;
    }
}
