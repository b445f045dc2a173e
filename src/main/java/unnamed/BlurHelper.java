package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

/**
 * Blurs the part of the immersive theme picture behind a view (the picture scaled down and up
 * again), and trims a blurred picture's edges.
 */
public final class BlurHelper {
    private static final int BLUR_FACTOR = 8;

    private BlurHelper() {
    }

    /** The view the theme picture shows in: the activity's content. */
    public static View createSource(Activity activity) {
        return activity == null ? null : activity.findViewById(android.R.id.content);
    }

    /** The blurred part of the picture behind the task's target; the callback gets it, or why not. */
    public static void blur(BlurTask task, PageCallback<Bitmap> callback, String tag) {
        Bitmap picture = task == null || task.config == null ? null : task.config.getImage();
        View target = task == null ? null : task.target;
        if (picture == null || target == null || target.getWidth() <= 0 || target.getHeight() <= 0) {
            if (callback != null) {
                callback.onException("blur_no_source", tag + ": no picture or no target size");
            }
            return;
        }
        int[] targetAt = new int[2];
        int[] sourceAt = new int[2];
        target.getLocationInWindow(targetAt);
        int sourceWidth = target.getWidth();
        if (task.source != null && task.source.getWidth() > 0) {
            task.source.getLocationInWindow(sourceAt);
            sourceWidth = task.source.getWidth();
        }
        float scale = picture.getWidth() / (float) sourceWidth;
        int top = Math.max(0, Math.min(picture.getHeight() - 1, Math.round((targetAt[1] - sourceAt[1]) * scale)));
        int height = Math.max(1, Math.min(picture.getHeight() - top, Math.round(target.getHeight() * scale)));
        Bitmap part = Bitmap.createBitmap(picture, 0, top, picture.getWidth(), height);
        Bitmap small = Bitmap.createScaledBitmap(part, Math.max(1, part.getWidth() / BLUR_FACTOR),
                Math.max(1, part.getHeight() / BLUR_FACTOR), true);
        if (callback != null) {
            callback.onSuccess(Bitmap.createScaledBitmap(small, target.getWidth(), target.getHeight(), true));
        }
    }

    /** The bitmap less spacing pixels at both ends (top and bottom when vertical, else left and right). */
    public static Bitmap process(Bitmap bitmap, boolean vertical, int spacing) {
        if (bitmap == null || spacing <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (vertical && height > spacing * 2) {
            return Bitmap.createBitmap(bitmap, 0, spacing, width, height - spacing * 2);
        }
        if (!vertical && width > spacing * 2) {
            return Bitmap.createBitmap(bitmap, spacing, 0, width - spacing * 2, height);
        }
        return bitmap;
    }
}
