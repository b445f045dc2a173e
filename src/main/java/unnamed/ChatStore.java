package unnamed;

/**
 * The IM module's store for chats.
 * Created once by {@link ImCacheManager} and shared through its getter.
 */
public class ChatStore {
}
