package com.alibaba.android.dingtalkim.context;

/**
 * The kinds of scene data a group's context query asks for.
 */
public final class SceneContextType {
    /** The custom member roles of a group. */
    public static final String CUSTOM_ROLE = "custom_role";
    /** The navigation bar configured for a chat. */
    public static final String CHAT_NAV_BAR = "chat_nav_bar";

    private SceneContextType() {
    }
}
