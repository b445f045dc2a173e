package unnamed;

import android.widget.ImageView;

import com.alibaba.doraemon.image.ImageDrawableRequest;

/**
 * Takes part in the image loads of a list: may load a request itself, and hears of cancels.
 */
public interface ImageRequestHandler {

    /** True when the handler loads the request itself, so the default loader must not. */
    boolean interceptLoad(ImageView imageView, ImageDrawableRequest request);

    void onCancel(ImageView imageView, ImageDrawableRequest request);
}
