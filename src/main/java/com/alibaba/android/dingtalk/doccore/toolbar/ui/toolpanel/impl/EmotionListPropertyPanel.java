package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The panel the emotion-list entry of the document toolbar opens.
 */
public class EmotionListPropertyPanel extends FrameLayout {
    public EmotionListPropertyPanel(Context context) {
        super(context);
    }
}
