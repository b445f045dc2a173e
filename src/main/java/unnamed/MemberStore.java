package unnamed;

/**
 * The IM module's store for members of group conversations.
 * Created once by {@link ImCacheManager} and shared through its getter.
 */
public class MemberStore {
}
