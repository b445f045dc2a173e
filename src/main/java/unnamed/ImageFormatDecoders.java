package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.laiwang.photokit.imageformat.ImageFormat;
import com.alibaba.laiwang.photokit.nativecode.Bitmaps;

import java.io.InputStream;

/**
 * The decoder of each picture encoding. The platform's decoder reads AVIF and HEIF pictures on
 * the systems that support them, so every format decodes through it, at most at the size asked.
 */
public final class ImageFormatDecoders {

    /** Decodes a picture stream; width and height of -1 keep the picture's size. */
    public interface Decoder {
        Bitmap decode(InputStream in, int width, int height, BitmapFactory.Options options);
    }

    private static final Decoder PLATFORM = (in, width, height, options) -> {
        BitmapFactory.Options opts = options != null ? options : new BitmapFactory.Options();
        if (options == null) {
            opts.inPreferredConfig = Bitmaps.PREFERRED_CONFIG;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
        if (bitmap != null && width > 0 && height > 0 && (bitmap.getWidth() > width || bitmap.getHeight() > height)) {
            float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    };

    private ImageFormatDecoders() {
    }

    public static Decoder get(ImageFormat format) {
        return PLATFORM;
    }
}
