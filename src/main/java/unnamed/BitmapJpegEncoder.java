package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Compresses a bitmap to JPEG bytes at the given quality (0-100). */
public final class BitmapJpegEncoder {

    private BitmapJpegEncoder() {
    }

    public static byte[] encode(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
