/*
 * Decides whether a path names a picture that can be sent. Only the picture's size is read, either
 * through the content resolver or straight from the file. When that yields no size, the file's
 * format is sniffed, and HEIF and AVIF are accepted.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.laiwang.photokit.imageformat.ImageFormat;

import java.io.IOException;
import java.io.InputStream;

/**
 * Tells whether a picked picture can be sent: its file decodes as a picture, or it is a HEIF or
 * AVIF picture (converted or decoded on their own path).
 */
public final class ContentPathValidator {
    private ContentPathValidator() {
    }

    public static boolean isSupportedImage(String path) {
        return isValidImage(path);
    }

    public static boolean isValidImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the width and height, so no pixel memory is used; a failed decode leaves them
        // not positive.
        options.inJustDecodeBounds = true;
        // Content and file URIs go through the content resolver, since decodeFile takes only a
        // plain filesystem path.
        if (path.startsWith("content:") || path.startsWith("file:")) {
            Context context = Doraemon.getContext();
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path))) {
                if (in == null) {
                    return false;
                }
                BitmapFactory.decodeStream(in, null, options);
            } catch (IOException | RuntimeException e) {
                return false;
            }
        } else {
            BitmapFactory.decodeFile(path, options);
        }
        // Both sides must be positive; otherwise the format check below gets a chance.
        if (options.outWidth > 0 && options.outHeight > 0) {
            return true;
        }
        try {
            ImageFormat format = ImageFormatDetector.detect(path);
            // Other formats that failed to decode are refused, and so is a detector error.
            return format == ImageFormat.HEIF || format == ImageFormat.AVIF;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
