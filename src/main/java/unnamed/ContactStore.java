package unnamed;

/**
 * The IM module's store for contacts met in conversations.
 * Created once by {@link ImCacheManager} and shared through its getter.
 */
public class ContactStore {
}
