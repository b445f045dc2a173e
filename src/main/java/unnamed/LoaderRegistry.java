package unnamed;

import com.mybank.android.phone.common.initialize.Loader;

import java.util.ArrayList;
import java.util.List;

/**
 * The start-up steps of the bank SDK, run in the order they were registered; a step registered
 * twice runs once.
 */
public final class LoaderRegistry {
    private static final List<Loader> LOADERS = new ArrayList<>();

    private LoaderRegistry() {
    }

    public static synchronized void register(Loader loader) {
        if (loader != null && !LOADERS.contains(loader)) {
            LOADERS.add(loader);
        }
    }

    /** Runs every registered step. */
    public static synchronized void loadAll() {
        for (Loader loader : LOADERS) {
            loader.load();
        }
    }
}
