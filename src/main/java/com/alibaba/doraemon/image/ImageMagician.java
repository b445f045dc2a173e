package com.alibaba.doraemon.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.Map;

/**
 * Loads images into views. An image is addressed by a key: an http(s) URL, a media id, a file
 * path or file/content/resource uri, or a key that was filled into the cache. Loaded images are
 * kept in a memory cache and downloaded ones in a disk cache, both by key.
 * <p>
 * Common parameters: {@code bizType} names the business that shows the image (used for logging);
 * {@code imageType} is the kind of image (thumbnail, avatar, background ...), passed along with the
 * request; {@code cacheInMemory} keeps the decoded bitmap in the memory cache; {@code fitView}
 * decodes the image no larger than the view (else no larger than the screen); {@code circle}
 * crops it to a circle; {@code requestParams} are sent as request headers when the image is
 * downloaded; {@code trackParams} are logged with the request. Results arrive on the main thread.
 */
public interface ImageMagician {
    String IMAGE_ARTIFACT = "IMAGE";

    /** Told on the main thread when {@link #loadImageDrawable} finishes. */
    interface DrawableLoadCallback {
        void onSuccess(Drawable drawable);

        void onException(String code, String reason);
    }

    /** Shows the image in the view; a null key clears the view. */
    void setImageDrawable(ImageView view, String key, String bizType);

    void setImageDrawable(ImageView view, String key, String bizType, Map<String, String> requestParams,
            Map<String, String> trackParams);

    void setImageDrawable(ImageView view, String key, String bizType, int imageType, boolean cacheInMemory,
            boolean fitView, Map<String, String> requestParams);

    void setImageDrawable(ImageView view, String key, String bizType, int imageType, boolean cacheInMemory,
            boolean fitView, Map<String, String> requestParams, Map<String, String> trackParams);

    void setImageDrawable(ImageView view, String key, String bizType, int imageType, boolean cacheInMemory,
            boolean fitView, boolean circle, Map<String, String> requestParams, Map<String, String> trackParams);

    /**
     * Shows the image of a list row in the view: the placeholder drawable shows until it has
     * loaded; the list is not needed (views only show their latest request).
     */
    default void setImageDrawable(ImageView view, String key, android.widget.AbsListView listView, int placeholder,
            Map<String, String> requestParams) {
        if (view != null && placeholder != 0) {
            view.setImageResource(placeholder);
        }
        setImageDrawable(view, key, null, requestParams, null);
    }

    /** Shows the image as the view's background; a null key clears the background. */
    void setImageBackground(View view, String key, String bizType);

    void setImageBackground(View view, String key, String bizType, int imageType, boolean cacheInMemory,
            boolean fitView, Map<String, String> requestParams);

    /** Loads the image and hands it to the callback instead of a view. */
    void loadImageDrawable(String key, int imageType, boolean cacheInMemory, Map<String, String> requestParams,
            Map<String, String> trackParams, DrawableLoadCallback callback);

    /** Downloads the image into the disk cache without showing it. */
    void preDownloadImage(String key, boolean cacheInMemory, Map<String, String> requestParams);

    void preDownloadImage(String key, String bizType, boolean cacheInMemory, Map<String, String> requestParams);

    /** True when the image of the key is in the memory or disk cache. */
    boolean hasImageCache(String key);

    /** The cached (encoded) image of the key, or null; the caller closes the stream. */
    InputStream getImageCache(String key);

    void removeImageCache(String key);

    /** Puts the image file at the path into the disk cache under the key. */
    void fillImage2Cache(String key, String path);

    /**
     * Puts an image into the caches under the key: the bitmap, when given, into the memory cache
     * and the file at the path, when given, into the disk cache. The mime type and image type
     * describe the image and may be null or 0.
     */
    void fillImage2Cache(Bitmap bitmap, String key, String path, String mimeType, int imageType);
}
