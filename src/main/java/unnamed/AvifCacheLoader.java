package unnamed;

import com.alibaba.doraemon.image.ImageInputStream;
import com.alibaba.doraemon.image.ImageMagician;

import java.io.InputStream;

/**
 * Reads pictures (AVIF ones among them) from the image loader's cache, for decoding.
 */
public class AvifCacheLoader {
    private final ImageMagician imageMagician;

    public AvifCacheLoader(ImageMagician imageMagician) {
        this.imageMagician = imageMagician;
    }

    /** Whether the loader's cache holds the picture. */
    public boolean canLoad(String uri) {
        return imageMagician != null && uri != null && imageMagician.hasImageCache(uri);
    }

    /** The cached picture as a rewindable stream, or null. */
    public ImageInputStream open(String uri) {
        if (!canLoad(uri)) {
            return null;
        }
        InputStream in = imageMagician.getImageCache(uri);
        return in == null ? null : new ImageInputStream(in);
    }
}
