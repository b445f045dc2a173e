/*
 * Stand-in for the agent container SDK's fragment creation context (outside code, not served by
 * any registry): what the container hands a fragment provider, here the callback that repaints
 * the container's skin when the hosted page's theme changes (none unless the container sets one).
 */
package com.alibaba.odyssey.factory;

public interface IFragmentCreateContext {

    /** Repaints the container for a theme: dark or light, with the solid and the start colour. */
    interface SkinThemeCallback {
        void onOAThemeChanged(boolean isDark, int solidColor, int startColor);
    }

    SkinThemeCallback getSkinThemeCallback();
}
