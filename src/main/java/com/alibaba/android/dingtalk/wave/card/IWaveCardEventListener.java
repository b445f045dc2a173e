package com.alibaba.android.dingtalk.wave.card;

/** Told of events that happen on a wave card widget. */
public interface IWaveCardEventListener {

    /** The error view of a card that failed to render was tapped (to retry). */
    void onErrorViewClicked();

    /** The card with the render key was laid out at the given size (dp). */
    void onSizeChanged(String renderKey, float width, float height);

    /** Rendering failed; isFallBack tells whether a fallback view is shown instead. */
    void onException(String error, int code, String moduleName, boolean isFallBack);

    /** Whether the card's width now follows its content instead of filling its container. */
    void onWidthAdaptiveChanged(String renderKey, boolean widthAdaptive);
}
