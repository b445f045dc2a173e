package unnamed;

import com.alibaba.laiwang.photokit.convert.ConvertEventType;

/**
 * Waits for picture conversions registered with {@link ConvertEventHub}. Every conversion event
 * reaches every registered listener, which tells the outcomes apart by the event's type; the
 * listener's own type names the outcome it is waiting for.
 */
public abstract class ConvertEventListener {
    private volatile ConvertEventType eventType;

    public ConvertEventListener(ConvertEventType eventType) {
        this.eventType = eventType;
    }

    public ConvertEventType getEventType() {
        return eventType;
    }

    public void setEventType(ConvertEventType eventType) {
        this.eventType = eventType;
    }

    public abstract void onConvertEvent(ConvertEvent event);
}
