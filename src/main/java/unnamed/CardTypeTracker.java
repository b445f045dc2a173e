package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers which rendering engine (DX, WEEX, DURBO, ...) drew the card shown by each view holder,
 * keyed by the holder's hash code.
 */
public final class CardTypeTracker {

    private static final CardTypeTracker INSTANCE = new CardTypeTracker();

    private final Map<Integer, String> cardTypes = new HashMap<>();

    private CardTypeTracker() {
    }

    public static CardTypeTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void recordCardType(int holderHashCode, String cardType) {
        cardTypes.put(holderHashCode, cardType);
    }
}
