package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Prepares the IM module's working folders (files/im for kept data, cache/im for what may be
 * thrown away) when the application is created.
 */
public final class ImInitManager {
    private static final String DIR = "im";
    private static final ImInitManager INSTANCE = new ImInitManager();

    private volatile boolean initialized;

    private ImInitManager() {
    }

    public static ImInitManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (initialized) {
            return;
        }
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return;
        }
        getFilesDir(context).mkdirs();
        getCacheDir(context).mkdirs();
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public static File getFilesDir(Context context) {
        return new File(context.getFilesDir(), DIR);
    }

    public static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), DIR);
    }
}
