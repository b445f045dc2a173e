package com.alibaba.android.dingtalkbase.models;

import unnamed.NameWrapper;

/**
 * The nick badge that comes with a member's name: an icon and the page a tap on it opens. Names
 * read from this device's contacts come without one.
 */
public class NameNickInfo {
    private final String icon;
    private final String iconJumpSchema;

    public NameNickInfo(String icon, String iconJumpSchema) {
        this.icon = icon;
        this.iconJumpSchema = iconJumpSchema;
    }

    /** The badge that came with the name, or null when it has none. */
    public static NameNickInfo getNameNickInfo(NameWrapper nameWrapper) {
        return null;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconJumpSchema() {
        return iconJumpSchema;
    }
}
