package unnamed;

import android.widget.ImageView;

/** Sizes a picture's view for a media row before the picture loads (its box keeps the aspect). */
public final class ImageLoadHelper {
    private ImageLoadHelper() {
    }

    /** width and height are the media's size; maxWidth the row's limit; inQuote leaves room for a quote frame. */
    public static void load(ImageView imageView, int width, int height, int maxWidth, boolean inQuote) {
        ImageSizeHelper.adjustImageSize(imageView, width, height, maxWidth, inQuote);
    }
}
