package unnamed;

/**
 * The IM module's store for conversation encryption keys.
 * Created once by {@link ImCacheManager} and shared through its getter.
 */
public class KeyStore {
}
