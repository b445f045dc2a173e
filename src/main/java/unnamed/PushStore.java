package unnamed;

/**
 * The IM module's store for pushed IM events.
 * Created once by {@link ImCacheManager} and shared through its getter.
 */
public class PushStore {
}
