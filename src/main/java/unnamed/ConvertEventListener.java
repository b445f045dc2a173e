package unnamed;

import com.alibaba.laiwang.photokit.convert.ConvertEventType;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Waits for picture conversions registered with {@link ConvertEventHub}. Every conversion event
 * reaches every registered listener, which tells the outcomes apart by the event's type; the
 * listener's own type names the outcome it is waiting for.
 */
public abstract class ConvertEventListener {
    private volatile ConvertEventType eventType;
    /** The other outcomes the listener waits for besides its own type. */
    private final Set<ConvertEventType> otherTypes = new CopyOnWriteArraySet<>();

    public ConvertEventListener(ConvertEventType eventType) {
        this.eventType = eventType;
    }

    public ConvertEventType getEventType() {
        return eventType;
    }

    public void setEventType(ConvertEventType eventType) {
        this.eventType = eventType;
    }

    /** Marks one more outcome the listener waits for; the hub still hands it every event. */
    public void listenFor(ConvertEventType type) {
        if (type != null && type != eventType) {
            otherTypes.add(type);
        }
    }

    public abstract void onConvertEvent(ConvertEvent event);
}
