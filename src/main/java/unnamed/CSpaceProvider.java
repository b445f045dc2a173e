package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cloud drive of each account on this device, with its local cache: the folder
 * cspace/<account> under the app's cache directory.
 */
public final class CSpaceProvider {
    private static final Map<String, CSpace> SPACES = new ConcurrentHashMap<>();

    private CSpaceProvider() {
    }

    public static CSpace getCSpace(String accountName) {
        String key = accountName == null ? "" : accountName;
        CSpace space = SPACES.get(key);
        if (space == null) {
            space = new CSpace(key);
            SPACES.put(key, space);
        }
        return space;
    }

    /** One account's cloud drive on the device. */
    public static final class CSpace {
        private final String accountName;

        CSpace(String accountName) {
            this.accountName = accountName;
        }

        public File getCacheDir() {
            Context context = AppContextHolder.getAppContext();
            return context == null ? null : new File(new File(context.getCacheDir(), "cspace"), accountName);
        }

        /** Deletes the cached files of the account. */
        public void clearCache() {
            delete(getCacheDir());
        }

        private static void delete(File file) {
            if (file == null || !file.exists()) {
                return;
            }
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
            file.delete();
        }
    }
}
