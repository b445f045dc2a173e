package unnamed;

/**
 * The IM module's store for group conversations.
 * Created once by {@link ImCacheManager} and shared through its getter.
 */
public class GroupStore {
}
