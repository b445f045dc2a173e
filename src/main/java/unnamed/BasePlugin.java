package unnamed;

/**
 * Base of the module interfaces that PluginManager hands out (getInstance() of each module). The
 * flag marks an instance made by hand rather than by the plugin registry.
 */
public class BasePlugin {
    public final boolean manual;

    public BasePlugin() {
        this(false);
    }

    public BasePlugin(boolean manual) {
        this.manual = manual;
    }
}
