package com.alibaba.android.dingtalkim.chatv2.plugin.base;

/**
 * A change of the room a part of the chat page takes that the other parts lay themselves out
 * around: which edge (position) and its new size in pixels.
 */
public class LayoutChangeModel {
    public enum POSITION {
        /** The height the top menu takes under the title bar, over the message list. */
        TOP_MENU_HEIGHT
    }

    public final POSITION position;
    public final int value;

    public LayoutChangeModel(POSITION position, int value) {
        this.position = position;
        this.value = value;
    }
}
