package unnamed;

/** Drops the long link's connections through the running long-link service, when one runs. */
public final class ConnectionManager {
    private static final ConnectionManager INSTANCE = new ConnectionManager();

    private ConnectionManager() {
    }

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    /** Drops the connection of the given kind (1: the master connection). */
    public void disconnect(int type) {
        LwpServiceManager.LwpService service = LwpServiceManager.getInstance().getService();
        if (service != null) {
            service.disconnect(type);
        }
    }
}
