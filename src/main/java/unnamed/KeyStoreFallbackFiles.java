package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.core.content.pm.PackageInfoCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The marker file that turns Keystore use off after a Keystore failure. Its name ends with the
 * app's version code, so a new version of the app tries the Keystore again.
 */
public final class KeyStoreFallbackFiles {
    private static final String DIR = "doraemon_encrypt";
    private static final String TAG = "KeyStoreFallback";

    private KeyStoreFallbackFiles() {
    }

    /** The marker file of this app version: files/doraemon_encrypt/&lt;prefix&gt;&lt;versionCode&gt;. */
    public static File createFallbackFile(Context context, String prefix) {
        return new File(new File(context.getFilesDir(), DIR), prefix + versionCode(context));
    }

    /** Whether the marker exists; a missing file (or none) means the Keystore is in use. */
    public static Boolean readFallback(File file) {
        return file != null && file.exists();
    }

    /** Writes the marker with the time it was set; a failed write is logged and leaves no marker. */
    public static void markFallback(Context context, File file) {
        if (file == null || file.exists()) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            AppLogger.warn(TAG, "cannot create " + parent);
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(String.valueOf(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
            AppLogger.log(TAG, "Keystore fallback set for " + context.getPackageName());
        } catch (IOException e) {
            AppLogger.warn(TAG, "cannot write " + file + ": " + e);
            file.delete();
        }
    }

    private static long versionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return PackageInfoCompat.getLongVersionCode(info);
        } catch (Exception e) {
            return 0L;
        }
    }
}
