package unnamed;

import android.content.Context;

import java.io.File;

/** Folders where the chat keeps files it makes. */
public final class StorageDirs {
    private StorageDirs() {
    }

    /** The folder of images taken or saved for sending; made when missing. */
    public static String getImageDir() {
        Context context = AppContextHolder.getAppContext();
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), "im_images");
        if (!dir.exists() && !dir.mkdirs()) {
            AppLogger.warn("StorageDirs", "cannot create " + dir);
        }
        return dir.getAbsolutePath();
    }
}
