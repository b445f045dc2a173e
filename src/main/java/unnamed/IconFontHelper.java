package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.List;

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

    /** Loads the image of the URL or media id into the view. */
    public static void loadImage(String url, ImageView view) {
        loadMediaImage(url, view);
    }

    /**
     * Shows the icon behind the media id as the view's background; a null or empty id clears the
     * background.
     */
    public static void bindIconFont(String mediaId, View view) {
        if (view == null) {
            return;
        }
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact(ImageMagician.IMAGE_ARTIFACT);
        if (magician != null) {
            magician.setImageBackground(view, TextUtils.isEmpty(mediaId) ? null : mediaId, BIZ_TYPE);
        } else if (TextUtils.isEmpty(mediaId)) {
            view.setBackground(null);
        }
    }

    /** Shows the icon at the path (the media id of an icon) as the view's background. */
    public static void bindIconPath(String iconPath, View view) {
        bindIconFont(iconPath, view);
    }

    /** Downloads the icons into the disk cache, so a later bind shows them at once. */
    public static void preloadIconPaths(List<String> iconPaths) {
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact(ImageMagician.IMAGE_ARTIFACT);
        if (magician == null || iconPaths == null) {
            return;
        }
        for (String path : iconPaths) {
            if (!TextUtils.isEmpty(path)) {
                magician.preDownloadImage(path, BIZ_TYPE, false, null);
            }
        }
    }
}
