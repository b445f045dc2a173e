package unnamed;

import android.net.Uri;

import com.laiwang.protocol.media.MediaType;

import java.util.Locale;

/**
 * What a media id tells about the image it names: its URL and its pixel size (0 when the id does
 * not carry it).
 */
public class ImageInfo {
    private final String url;
    private final int width;
    private final int height;

    public ImageInfo(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** What kind of image it is, told by the URL's file name: GIF for ".gif", else a still image. */
    public MediaType getMediaType() {
        String path = url == null ? "" : Uri.parse(url).getPath();
        return path != null && path.toLowerCase(Locale.US).endsWith(".gif") ? MediaType.IMAGE_GIF : MediaType.IMAGE;
    }
}
