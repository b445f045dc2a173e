package unnamed;

/**
 * The IM module's store for read states of messages.
 * Created once by {@link ImCacheManager} and shared through its getter.
 */
public class ReadStore {
}
