package com.alibaba.android.search.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The root of a feed item's long-press menu: the menu's content sits in it, and a tap on the
 * shadow around the content is reported so the menu can close.
 */
public class SearchHomeFeedLongPressHost extends SearchYoungFilterPanelShadowHost {

    public SearchHomeFeedLongPressHost(Context context) {
        super(context);
    }

    public SearchHomeFeedLongPressHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
