package unnamed;

/**
 * Helper for conversations of the IM module.
 * Created once by {@link ImCacheManager} and shared through its getter.
 */
public class ConvHelper {
}
