package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A small square picture of what an avatar view shows now (photo or name initials), drawn with
 * rounded corners, for use inside text, with a small gap after it (a quarter of its size). It
 * draws the view each time, so it follows the avatar once the view has been updated and the text
 * is redrawn.
 */
public class AvatarIconDrawable extends Drawable {
    private final View avatarView;
    private final int size;
    private final float cornerRadius;
    private final Path clip = new Path();
    private final RectF rect = new RectF();

    public AvatarIconDrawable(View avatarView, int size, int cornerRadius) {
        this.avatarView = avatarView;
        this.size = size;
        this.cornerRadius = cornerRadius;
        setBounds(0, 0, size + size / 4, size);
    }

    @Override
    public void draw(Canvas canvas) {
        int width = avatarView.getWidth();
        int height = avatarView.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        rect.set(getBounds());
        rect.right = rect.left + rect.height();
        clip.reset();
        clip.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        canvas.translate(rect.left, rect.top);
        canvas.scale(rect.width() / width, rect.height() / height);
        avatarView.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public int getIntrinsicWidth() {
        return size + size / 4;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
