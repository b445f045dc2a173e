package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws a view into a bitmap and keeps it as a JPEG file of the app's image cache, or deletes
 * such a file again.
 */
public final class ScreenshotUtils {
    private static final String TAG = "ScreenshotUtils";

    private ScreenshotUtils() {
    }

    /** The view as drawn now, at its laid-out size; null when it has no size yet. */
    public static Bitmap captureView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the bitmap as a new JPEG in the cache's image_copy folder; null when it cannot. */
    public static Uri saveBitmap(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File dir = new File(FileCopier.getCacheDir(context), "image_copy");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                return null;
            }
        } catch (IOException e) {
            Log.w(TAG, "save capture failed", e);
            file.delete();
            return null;
        }
        return Uri.fromFile(file);
    }

    public static Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        return saveBitmap(context, bitmap);
    }

    /** Deletes the picture behind a file or content uri. */
    public static boolean deleteUri(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try {
                return context.getContentResolver().delete(uri, null, null) > 0;
            } catch (RuntimeException e) {
                Log.w(TAG, "delete " + uri + " failed", e);
                return false;
            }
        }
        String path = uri.getPath();
        return path != null && new File(path).delete();
    }
}
