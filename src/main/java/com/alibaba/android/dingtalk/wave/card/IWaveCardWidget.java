package com.alibaba.android.dingtalk.wave.card;

import android.view.View;

/** A rendered wave card view that a controller creates and rebinds. */
public interface IWaveCardWidget {

    /** The view to add to the screen. */
    View getWaveCardView();

    /** The view the card is rendered into (a {@link DurboSchemaWidget} for rendered cards). */
    View getMiniWidget();
}
