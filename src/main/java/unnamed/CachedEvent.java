package unnamed;

/**
 * A sticky event kept by the event channel for later subscribers: where and under which name it
 * was published, when (ms, as text) and its data (parsed JSON).
 */
public class CachedEvent {
    public String channel;
    public String eventName;
    public boolean sticky;
    public String cacheTimestamp;
    public Object data;
}
