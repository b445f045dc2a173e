package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.Point;

/** The size of a picture file, read without decoding it. */
public final class ImageSizeUtils {
    private ImageSizeUtils() {
    }

    /** Width and height in pixels; 0 and 0 for a file that is no picture. */
    public static Point getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        VBImageFiles.decode(path, options);
        return new Point(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }
}
