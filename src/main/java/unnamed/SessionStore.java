package unnamed;

/**
 * The IM module's store for sessions of the conversation list.
 * Created once by {@link ImCacheManager} and shared through its getter.
 */
public class SessionStore {
}
