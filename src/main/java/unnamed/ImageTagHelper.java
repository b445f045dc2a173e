package unnamed;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Marks an image view with the address it is loading, so a late result for an earlier address
 * (the view was recycled meanwhile) can be told apart.
 */
public final class ImageTagHelper {
    private ImageTagHelper() {
    }

    public static void tagUrl(Activity activity, ImageView imageView, String url) {
        if (imageView != null) {
            imageView.setTag(R.id.iv_quote_img, url);
        }
    }

    /** Whether the view still shows the address it was tagged with. */
    public static boolean isTagged(ImageView imageView, String url) {
        return imageView != null && url != null && url.equals(imageView.getTag(R.id.iv_quote_img));
    }
}
