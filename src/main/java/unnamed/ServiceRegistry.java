package unnamed;

/**
 * Finds a module service by its class, the way ServiceLocator does: the plug-in registered for it,
 * or the offline client of a server interface.
 */
public final class ServiceRegistry {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> service) {
        return ServiceLocator.getInstance().getService(service);
    }
}
