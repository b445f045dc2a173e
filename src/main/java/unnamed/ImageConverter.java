/*
 * convert() queues work on one daemon thread, while convertNow() does the work and can also be
 * called directly, blocking its caller. Sources starting with content: or file: are opened through
 * the content resolver and anything else as a plain path. The source is decoded to a Bitmap and
 * written at quality 90 into converted_image under the app cache. The outcome, COMPLETED with the
 * new path or FAIL with null, goes to ConvertEventHub.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.laiwang.photokit.convert.ConvertEventType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Converts pictures (such as HEIF ones) to another encoding in the background: decodes the file,
 * writes it again into the cache's converted_image folder and posts the outcome to
 * {@link ConvertEventHub}.
 */
public final class ImageConverter {
    private static final String TAG = "ImageConverter";
    private static final ImageConverter INSTANCE = new ImageConverter();

    /**
     * A single thread runs conversions one at a time in submit order; as a daemon it does not keep
     * the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        java.lang.Thread thread = new java.lang.Thread(r, "image-convert");
        thread.setDaemon(true);
        return thread;
    });

    private ImageConverter() {
    }

    public static ImageConverter getInstance() {
        return INSTANCE;
    }

    public void convert(final String sourceUrl, final Bitmap.CompressFormat format) {
        executor.execute(() -> {
            String converted = convertNow(sourceUrl, format);
            ConvertEventType type = converted != null ? ConvertEventType.COMPLETED : ConvertEventType.FAIL;
            ConvertEventHub.getInstance().post(new ConvertEvent(type, new ConvertEvent.Item(sourceUrl, converted)));
        });
    }

    /** The path of the converted file, or null when the source cannot be decoded or written. */
    public String convertNow(String sourceUrl, Bitmap.CompressFormat format) {
        Context context = Doraemon.getContext();
        if (context == null || sourceUrl == null || sourceUrl.isEmpty()) {
            return null;
        }
        Bitmap bitmap;
        // Try-with-resources closes the stream; a null stream from the resolver yields no bitmap.
        try (InputStream in = sourceUrl.startsWith("content:") || sourceUrl.startsWith("file:")
                ? context.getContentResolver().openInputStream(Uri.parse(sourceUrl))
                : new java.io.FileInputStream(sourceUrl)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot read " + sourceUrl, e);
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "converted_image");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The name comes from the URI path when there is one; for example "/sdcard/a.heic" gives
        // name "a.heic" and base "a". A name starting with its only dot, such as ".x", is kept
        // whole.
        String name = new File(Uri.parse(sourceUrl).getPath() == null ? sourceUrl : Uri.parse(sourceUrl).getPath()).getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String suffix = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        // The absolute hash of the source URL tells apart sources that share a base name;
        // converting the same source again overwrites its earlier output.
        File target = new File(dir, base + "_" + Math.abs(sourceUrl.hashCode()) + suffix);
        try (FileOutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(format, 90, out)) {
                return null;
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + target, e);
            return null;
        } finally {
            // The bitmap is recycled in every case, including a failed compress or write, so it is
            // unusable after this method returns.
            bitmap.recycle();
        }
        return target.getAbsolutePath();
    }
}
