package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Blurred backgrounds for bars drawn over a chat theme picture: the part of the picture that lies
 * behind a bar, shrunk and stretched back with filtering (a cheap blur), becomes the bar's
 * background.
 */
public final class BlurUtils {
    /** How much the picture is shrunk before it is stretched again: the blur's strength. */
    private static final int SCALE = 8;

    private BlurUtils() {
    }

    /** The view the theme picture fills: the page's content. */
    public static View getBlurBackground(Activity activity) {
        if (activity == null) {
            return null;
        }
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Gives target the blurred part of bitmap that lies behind it, the bitmap filling source.
     * The callback (may be null) gets the blurred picture, or an error when nothing could be made.
     */
    public static void applyBlur(View target, View source, Bitmap bitmap, PageCallback<Bitmap> callback) {
        if (target == null || source == null || bitmap == null || bitmap.isRecycled()
                || source.getWidth() <= 0 || source.getHeight() <= 0) {
            if (callback != null) {
                callback.onException("-1", "no view or picture to blur");
            }
            return;
        }
        int[] targetPos = new int[2];
        int[] sourcePos = new int[2];
        target.getLocationInWindow(targetPos);
        source.getLocationInWindow(sourcePos);
        float sx = bitmap.getWidth() / (float) source.getWidth();
        float sy = bitmap.getHeight() / (float) source.getHeight();
        Rect area = new Rect(
                Math.round((targetPos[0] - sourcePos[0]) * sx),
                Math.round((targetPos[1] - sourcePos[1]) * sy),
                Math.round((targetPos[0] - sourcePos[0] + Math.max(1, target.getWidth())) * sx),
                Math.round((targetPos[1] - sourcePos[1] + Math.max(1, target.getHeight())) * sy));
        if (!area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            if (callback != null) {
                callback.onException("-2", "view lies outside the picture");
            }
            return;
        }
        Bitmap part = Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height());
        Bitmap small = Bitmap.createScaledBitmap(part, Math.max(1, part.getWidth() / SCALE),
                Math.max(1, part.getHeight() / SCALE), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, part.getWidth(), part.getHeight(), true);
        target.setBackground(new BitmapDrawable(target.getResources(), blurred));
        if (callback != null) {
            callback.onSuccess(blurred);
        }
    }
}
