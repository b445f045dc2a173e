package unnamed;

import com.alibaba.android.dingtalkim.base.IMInterface;

/**
 * Makes sure the IM module's plug-in is created when the application starts, so that the first
 * caller does not pay for it.
 */
public final class ImModuleLoader {
    private static final ImModuleLoader INSTANCE = new ImModuleLoader();

    private volatile boolean loaded;

    private ImModuleLoader() {
    }

    public static ImModuleLoader getInstance() {
        return INSTANCE;
    }

    public void load() {
        if (loaded) {
            return;
        }
        loaded = PluginManager.getInstance().getPlugin(IMInterface.class) != null;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
