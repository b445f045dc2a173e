package unnamed;

/**
 * The IM module's store for conversations.
 * Created once by {@link ImCacheManager} and shared through its getter.
 */
public class ConvStore {
}
