package unnamed;

/**
 * Base of the service interfaces that are looked up through ServiceLocator. The flag marks an
 * instance made by hand rather than by the plug-in registry.
 */
public class BaseServiceInterface extends BasePlugin {
    public BaseServiceInterface() {
    }

    public BaseServiceInterface(boolean manual) {
        super(manual);
    }
}
