package unnamed;

import android.content.res.Resources;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/** Rounds the corners of a quote's thumbnail (a picture, a video cover or a file preview). */
public final class ImageViewStyler {
    private static final float PICTURE_RADIUS_DP = 4f;
    private static final float FILE_RADIUS_DP = 2f;

    private ImageViewStyler() {
    }

    public static void applyCorner(ImageView imageView) {
        clip(imageView, PICTURE_RADIUS_DP);
    }

    /** A file preview keeps a smaller radius, so its frame still reads as a page. */
    public static void applyFileCorner(ImageView imageView) {
        clip(imageView, FILE_RADIUS_DP);
    }

    private static void clip(ImageView imageView, float radiusDp) {
        if (imageView == null) {
            return;
        }
        final float radius = radiusDp * Resources.getSystem().getDisplayMetrics().density;
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        imageView.setClipToOutline(true);
    }
}
