package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures from files and content uris, scaled down by a power of two until neither side
 * is longer than twice the size asked for, so large photos fit in memory.
 */
public final class BitmapDecoder {
    /** A decoded picture. */
    public static class DecodedBitmap {
        public final Bitmap bitmap;

        public DecodedBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    private BitmapDecoder() {
    }

    /** The picture of the file, or null when it cannot be decoded. */
    public static DecodedBitmap decodeFile(File file, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds, maxSide);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return bitmap == null ? null : new DecodedBitmap(bitmap);
    }

    /** The picture behind the uri, or null when it cannot be decoded. */
    public static DecodedBitmap decodeUri(Context context, Uri uri, int maxSide) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds, maxSide);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in, null, options);
            return bitmap == null ? null : new DecodedBitmap(bitmap);
        }
    }

    private static int sampleSize(BitmapFactory.Options bounds, int maxSide) {
        int sample = 1;
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        while (maxSide > 0 && longest / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        return sample;
    }
}
