package unnamed;

/**
 * Holds the long-link service that runs, for the parts of the link that ask it about the
 * connection; null while no service runs.
 */
public final class LwpServiceManager {
    private static final LwpServiceManager INSTANCE = new LwpServiceManager();

    /** The running long-link service. */
    public interface LwpService {
        boolean isConnected();

        /** The link needs a signed-in account to register. */
        void notifyAccountRequired();

        /** Drops the connection of the given kind (1: the master connection). */
        void disconnect(int type);
    }

    private volatile LwpService service;

    private LwpServiceManager() {
    }

    public static LwpServiceManager getInstance() {
        return INSTANCE;
    }

    public LwpService getService() {
        return service;
    }

    public void setService(LwpService service) {
        this.service = service;
    }
}
