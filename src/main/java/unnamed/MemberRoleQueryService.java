package unnamed;

/**
 * Asks the server for the roles and scene data of a group (custom member roles, the navigation
 * bar of a chat ...). No server is reachable here: each query answers on the main thread through
 * the callback's error path.
 */
public final class MemberRoleQueryService {
    private static volatile MemberRoleQueryService instance;

    private MemberRoleQueryService() {
    }

    /** Set up with the IM business at start. */
    public static void init() {
        getInstance();
    }

    public static MemberRoleQueryService getInstance() {
        if (instance == null) {
            synchronized (MemberRoleQueryService.class) {
                if (instance == null) {
                    instance = new MemberRoleQueryService();
                }
            }
        }
        return instance;
    }

    /** query: the role query built by the caller (a RoleQueryBuilder). */
    public void query(Object query, final PageCallback<?> callback) {
        if (callback == null) {
            return;
        }
        MainThreadHandler.getInstance().post(
                () -> callback.onException(ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON));
    }
}
