package unnamed;

import android.widget.ImageView;

import com.alibaba.doraemon.image.ImageMagician;

/**
 * Loads the small icon of a document card; the view keeps its default icon when there is none.
 */
public final class DocumentIconLoader {

    private DocumentIconLoader() {
    }

    public static void loadIcon(ImageView view, IconObject icon, ImageMagician imageMagician) {
        if (icon != null) {
            ImageBinder.loadImage(view, icon.getUrl(), imageMagician);
        }
    }
}
