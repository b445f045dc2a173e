package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;


/**
 * The bars of an immersive chat page drawn over the group theme's picture: the part of the
 * picture behind a bar, scaled down and up again (a blur), becomes the bar's background.
 */
public final class ImmersiveBackgroundUtils {
    /** How much the picture is scaled down before it is scaled back up. */
    private static final int BLUR_FACTOR = 8;

    private ImmersiveBackgroundUtils() {
    }

    /** The one box view takes part in the immersive look: it draws no background of its own. */
    public static void attachOneBoxView(Activity activity, View oneBoxView) {
        if (oneBoxView != null) {
            oneBoxView.setBackground(null);
        }
    }

    /** The view the theme picture is shown in: the activity's content. */
    public static View getBlurSourceView(Activity activity) {
        return activity == null ? null : activity.findViewById(android.R.id.content);
    }

    /** Puts the blurred part of the picture behind the target; the callback hears how it went. */
    public static void loadBlurredBackground(BlurImageParam param, BlurImageParam.Callback callback, String viewId) {
        Bitmap image = param == null ? null : param.image;
        View target = param == null ? null : param.target;
        if (image == null || target == null || image.getWidth() <= 0 || image.getHeight() <= 0) {
            if (callback != null) {
                callback.onBitmapLoadFail(viewId);
            }
            return;
        }
        int sourceWidth = param.source != null && param.source.getWidth() > 0 ? param.source.getWidth() : target.getWidth();
        int height = target.getHeight() > 0 ? target.getHeight() : 1;
        // The strip of the picture behind the target, in the picture's own pixels.
        int stripHeight = sourceWidth > 0 ? Math.max(1, Math.min(image.getHeight(), height * image.getWidth() / sourceWidth))
                : image.getHeight();
        Bitmap strip = Bitmap.createBitmap(image, 0, 0, image.getWidth(), stripHeight);
        Bitmap small = Bitmap.createScaledBitmap(strip, Math.max(1, strip.getWidth() / BLUR_FACTOR),
                Math.max(1, strip.getHeight() / BLUR_FACTOR), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, strip.getWidth(), strip.getHeight(), true);
        target.setBackground(new BitmapDrawable(target.getResources(), blurred));
        if (callback != null) {
            callback.onBitmapLoadSuccess(viewId);
        }
    }
}
