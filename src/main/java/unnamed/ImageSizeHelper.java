package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Fits a chat picture into the row: the picture keeps its aspect, its longer side no larger than
 * the row's maximum width (less the quote frame when the message quotes another).
 */
public final class ImageSizeHelper {
    private ImageSizeHelper() {
    }

    public static void adjustImageSize(ImageView imageView, int width, int height, int maxWidth, boolean inQuote) {
        if (imageView == null || width <= 0 || height <= 0 || maxWidth <= 0) {
            return;
        }
        int limit = inQuote ? Math.min(maxWidth, imageView.getMaxWidth()) : maxWidth;
        float scale = Math.min(1f, limit / (float) Math.max(width, height));
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = Math.max(1, Math.round(width * scale));
        params.height = Math.max(1, Math.round(height * scale));
        imageView.setLayoutParams(params);
    }
}
