package unnamed;

import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

/** Shows icons given by the server (a media id of an uploaded image) in the app's views. */
public final class IconFontHelper {

    private static final String BIZ_TYPE = "im_icon";

    private IconFontHelper() {
    }

    /** Loads the image behind the media id into the view through the app's image loader. */
    public static void loadMediaImage(String mediaId, ImageView view) {
        if (view == null) {
            return;
        }
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact(ImageMagician.IMAGE_ARTIFACT);
        if (magician != null) {
            magician.setImageDrawable(view, mediaId, BIZ_TYPE);
        }
    }
}
