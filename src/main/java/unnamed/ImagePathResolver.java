package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/** The URL of a scaled-down copy of an image, as the image server serves it. */
public final class ImagePathResolver {
    private ImagePathResolver() {
    }

    /**
     * The thumbnail URL of the image: the image URL asking for at most width x height pixels
     * (no more than maxWidth x maxHeight). Local paths are returned as they are.
     */
    public static String getThumbnailUrl(String imageUrl, int maxWidth, int maxHeight, int width, int height) {
        if (TextUtils.isEmpty(imageUrl) || !imageUrl.startsWith("http")) {
            return imageUrl;
        }
        int w = maxWidth > 0 ? Math.min(width, maxWidth) : width;
        int h = maxHeight > 0 ? Math.min(height, maxHeight) : height;
        return Uri.parse(imageUrl).buildUpon()
                .appendQueryParameter("w", String.valueOf(w))
                .appendQueryParameter("h", String.valueOf(h))
                .build().toString();
    }
}
