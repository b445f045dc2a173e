package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Readies the thumbnail of a quoted picture before it loads: the view gets the quote's square
 * box and shows the media placeholder until the picture arrives.
 */
public final class ReplyImageLoader {
    private ReplyImageLoader() {
    }

    public static void load(Activity activity, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        int side = Math.round(ImageQuoteInfoBuilder.QUOTE_THUMB_DP * Resources.getSystem().getDisplayMetrics().density);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null && (params.width != side || params.height != side)) {
            params.width = side;
            params.height = side;
            imageView.setLayoutParams(params);
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.chat_media_placeholder);
    }
}
