package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Temporary files in the app's cache folder.
 */
public final class TempFileUtils {

    private TempFileUtils() {
    }

    /** Writes the bitmap as a PNG into the cache folder; null when it could not be written. */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File dir = new File(AppContextHolder.getInstance().getContext().getCacheDir(), "temp");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "img_" + System.currentTimeMillis() + "_" + System.nanoTime() % 100000 + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            AppLogger.log("TempFileUtils", "saveBitmap failed: " + e);
            return null;
        }
    }

    /**
     * Writes the bytes to a new file named fileName (a generated name when empty) in the cache
     * folder's temp folder, or, without inCache, in the app's files folder; its path, or null when
     * it could not be written.
     */
    public static String saveBytesToFile(String fileName, Context context, boolean inCache, byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        Context ctx = context != null ? context : AppContextHolder.getInstance().getContext();
        File dir = inCache ? new File(ctx.getCacheDir(), "temp") : ctx.getFilesDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String name = fileName == null || fileName.isEmpty()
                ? "file_" + System.currentTimeMillis() + "_" + System.nanoTime() % 100000 : fileName;
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return file.getAbsolutePath();
        } catch (IOException e) {
            AppLogger.log("TempFileUtils", "saveBytesToFile failed: " + e);
            return null;
        }
    }

    /** A new file in the cache folder for a text too long to send as a message. */
    public static String getLongTextFilePath(String content) {
        File dir = new File(AppContextHolder.getInstance().getContext().getCacheDir(), "temp");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return new File(dir, "text_" + System.currentTimeMillis() + ".txt").getAbsolutePath();
    }
}
