package unnamed;

/**
 * The IM module's store for conversations pinned to the top of the list.
 * Created once by {@link ImCacheManager} and shared through its getter.
 */
public class TopStore {
}
