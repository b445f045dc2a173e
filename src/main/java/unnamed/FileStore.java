package unnamed;

/**
 * The IM module's store for files sent in conversations.
 * Created once by {@link ImCacheManager} and shared through its getter.
 */
public class FileStore {
}
