package com.alibaba.android.teleconf.layout;

import unnamed.LayoutConfig;

/** Knows the meeting page's layout configuration and tells listeners when it changes. */
public interface ILayoutController {
    LayoutConfig getLayoutConfig();

    void registerLayoutConfigChangeListener(OnLayoutConfigChangeListener listener);

    void unregisterLayoutConfigChangeListener(OnLayoutConfigChangeListener listener);

    /** Hears of the layout configuration changing (rotation, window resizing). */
    interface OnLayoutConfigChangeListener {
        void onLayoutConfigChanged(LayoutConfig oldConfig, LayoutConfig newConfig);
    }
}
