package unnamed;

/**
 * The IM module's store for conversation tags.
 * Created once by {@link ImCacheManager} and shared through its getter.
 */
public class TagStore {
}
