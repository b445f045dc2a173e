package com.alibaba.android.dingtalk.doccore.toolbar.model;

/**
 * The icon of a toolbar entry of the document editor (an icon-font glyph, a string resource) and
 * whether it carries a red dot.
 */
public class ToolbarIcon {
    private final int iconRes;
    private boolean showRedDot;

    public ToolbarIcon(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }
}
