package unnamed;

import com.alibaba.alimei.framework.eventcenter.EventCenter;

/**
 * Hands the mail SDK's tasks the event bus they post to.
 */
public final class EventCenterProvider {
    private EventCenterProvider() {
    }

    public static EventCenter getEventCenter() {
        return EventCenter.getInstance();
    }
}
