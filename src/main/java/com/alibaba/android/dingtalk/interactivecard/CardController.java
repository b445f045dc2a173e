package com.alibaba.android.dingtalk.interactivecard;

/**
 * The interactive card module's controller of rendered cards; a card's holder hears how its card
 * renders through {@link CardEventListener}.
 */
public final class CardController {
    private CardController() {
    }

    /** What a rendered card tells its holder. */
    public interface CardEventListener {
        /** The card failed to render; recoverable when a retry may succeed. */
        void onException(String cardId, int errorCode, String errMsg, boolean recoverable);

        /** The card's size changed (px). */
        void onSizeChanged(float cardWidthPx, float cardHeightPx);

        /** The user tapped the card's error view to retry. */
        void onErrorViewClicked();
    }
}
