package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the events of picture conversions to the listeners registered for them.
 */
public final class ConvertEventHub {
    private static final ConvertEventHub INSTANCE = new ConvertEventHub();

    private final CopyOnWriteArrayList<ConvertEventListener> listeners = new CopyOnWriteArrayList<>();

    private ConvertEventHub() {
    }

    public static ConvertEventHub getInstance() {
        return INSTANCE;
    }

    public void register(ConvertEventListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void unregister(ConvertEventListener listener) {
        listeners.remove(listener);
    }

    /** Tells every registered listener, on the calling thread. */
    public void post(ConvertEvent event) {
        for (ConvertEventListener listener : listeners) {
            listener.onConvertEvent(event);
        }
    }
}
