package unnamed;

import com.alibaba.android.dingtalk.interactivecard.datacenter.models.InteractiveCardObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The interactive cards of a screen: those already read (kept in memory) and the device's card
 * store behind them.
 */
public class InteractiveCardManager {
    private final Map<Long, InteractiveCardObject> cache = new ConcurrentHashMap<>();
    private final InteractiveCardStore cardStore;

    public InteractiveCardManager(InteractiveCardStore cardStore) {
        this.cardStore = cardStore;
    }

    /** Keeps a card read or received, in memory and in the store. */
    public void putCard(InteractiveCardObject card) {
        if (card != null) {
            cache.put(card.cardInstanceId, card);
            cardStore.saveCard(card);
        }
    }

    public InteractiveCardObject getCachedCard(long cardId) {
        return cache.get(cardId);
    }

    public InteractiveCardStore getCardStore() {
        return cardStore;
    }
}
