package unnamed;

/**
 * The IM module's store for drafts of unsent messages.
 * Created once by {@link ImCacheManager} and shared through its getter.
 */
public class DraftStore {
}
