package unnamed;

/**
 * The IM module's store for conversation events.
 * Created once by {@link ImCacheManager} and shared through its getter.
 */
public class EventStore {
}
