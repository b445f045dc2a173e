package unnamed;

/**
 * The IM module's store for message threads.
 * Created once by {@link ImCacheManager} and shared through its getter.
 */
public class ThreadStore {
}
