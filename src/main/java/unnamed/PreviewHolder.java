package unnamed;

import com.alibaba.laiwang.photokit.picker.media.ImageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hands the items of the album preview page from the page that opens it: the pictures to page
 * through and the list they were picked from.
 */
public final class PreviewHolder {
    private static final PreviewHolder INSTANCE = new PreviewHolder();

    private volatile List<ImageItem> images = Collections.emptyList();
    private volatile List<ImageItem> source = Collections.emptyList();

    private PreviewHolder() {
    }

    public static PreviewHolder get() {
        return INSTANCE;
    }

    public void setImages(List<ImageItem> items) {
        images = items == null ? Collections.<ImageItem>emptyList() : new ArrayList<>(items);
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void setSource(List<ImageItem> items) {
        source = items == null ? Collections.<ImageItem>emptyList() : new ArrayList<>(items);
    }

    public List<ImageItem> getSource() {
        return source;
    }

    public void clear() {
        images = Collections.emptyList();
        source = Collections.emptyList();
    }
}
