package com.alibaba.android.dingtalk.wave.card;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view a wave card is rendered into: it holds the frame of the card's root node (a
 * {@link com.alibaba.android.dingtalk.wave.card.durbo.DurboNativeFrameLayout}) as its first child.
 */
public class DurboSchemaWidget extends FrameLayout {

    public DurboSchemaWidget(Context context) {
        super(context);
    }
}
