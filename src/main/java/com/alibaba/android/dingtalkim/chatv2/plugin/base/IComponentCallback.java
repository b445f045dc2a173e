package com.alibaba.android.dingtalkim.chatv2.plugin.base;

import unnamed.BaseComponent;

/** The chat page as its parts see it when the room they take changes. */
public interface IComponentCallback {
    void onComponentMarginChanged(BaseComponent component, LayoutChangeModel model);
}
