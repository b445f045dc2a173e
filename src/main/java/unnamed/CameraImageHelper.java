package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.util.Pair;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Where the camera writes a picture taken from a chat: a new file in the app's picture folder,
 * given to the camera through the app's file provider.
 */
public final class CameraImageHelper {
    private static volatile String lastCapturePath;

    private CameraImageHelper() {
    }

    /** The file path and the uri the camera writes to; null when no file can be made. */
    public static Pair<String, Uri> createCaptureUri(Activity activity) {
        File dir = activity.getExternalFilesDir("Pictures");
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "Pictures");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            if (!file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(file);
        }
        lastCapturePath = file.getAbsolutePath();
        return new Pair<>(file.getAbsolutePath(), uri);
    }

    /** The file of the last capture started, or null. */
    public static String getLastCapturePath() {
        return lastCapturePath;
    }
}
