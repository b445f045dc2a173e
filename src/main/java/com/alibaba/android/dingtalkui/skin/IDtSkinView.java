package com.alibaba.android.dingtalkui.skin;

/**
 * A view that follows the skin (the organisation's colors) chosen for the app.
 */
public interface IDtSkinView {
    /** Repaints the view in the current skin. */
    void renderSkin();

    boolean isSupportSkin();

    void setSupportSkin(boolean isSupportSkin);
}
