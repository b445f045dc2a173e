package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * The runtime permissions that reading the user's pictures and files needs: the media read
 * permissions on Android 13 and later (for an app that targets it), else external storage.
 */
public final class StoragePermissions {
    private static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";
    private static final String READ_MEDIA_VIDEO = "android.permission.READ_MEDIA_VIDEO";
    private static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final int TIRAMISU = 33;

    private StoragePermissions() {
    }

    /** Whether the system asks for the media read permissions in place of external storage. */
    public static boolean useMediaPermissions(Context context) {
        return Build.VERSION.SDK_INT >= TIRAMISU && context != null
                && context.getApplicationInfo().targetSdkVersion >= TIRAMISU;
    }

    /** To read pictures and videos and write files. */
    public static String[] getStoragePermissions(Context context) {
        if (useMediaPermissions(context)) {
            return new String[]{READ_MEDIA_IMAGES, READ_MEDIA_VIDEO};
        }
        return new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
    }

    /** To save pictures and files: the same as {@link #getStoragePermissions}. */
    public static String[] getPermissions(Context context) {
        return getStoragePermissions(context);
    }

    /** To read pictures. */
    public static String[] getImagePermissions(Context context) {
        if (useMediaPermissions(context)) {
            return new String[]{READ_MEDIA_IMAGES};
        }
        return new String[]{READ_EXTERNAL_STORAGE};
    }
}
