package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A chat bubble: a filled rounded box with a small tail near its top, on the end side for the
 * user's own messages and on the start side for others'. The tail sits in a strip of tailOutset
 * pixels beside the box; without the tail the strip stays empty, so bubbles of a run line up.
 */
public class BubbleDrawable extends Drawable {
    private static final float TAIL_TOP_DP = 12f;
    private static final float TAIL_HEIGHT_DP = 10f;

    private final boolean isOwn;
    private final float radius;
    private final int tailOutset;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final Path tail = new Path();
    private boolean showTail;

    public BubbleDrawable(boolean isOwn, int color, float radius, int tailOutset, float density, boolean showTail) {
        this.isOwn = isOwn;
        this.radius = radius;
        this.tailOutset = Math.max(0, tailOutset);
        this.density = density;
        this.showTail = showTail;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setShowTail(boolean showTail) {
        if (this.showTail != showTail) {
            this.showTail = showTail;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        box.set(bounds);
        if (isOwn) {
            box.right -= tailOutset;
        } else {
            box.left += tailOutset;
        }
        canvas.drawRoundRect(box, radius, radius, paint);
        if (showTail && tailOutset > 0) {
            float top = bounds.top + TAIL_TOP_DP * density;
            float height = TAIL_HEIGHT_DP * density;
            if (top + height > bounds.bottom) {
                return;
            }
            tail.reset();
            if (isOwn) {
                tail.moveTo(box.right, top);
                tail.lineTo(bounds.right, top + height / 2f);
                tail.lineTo(box.right, top + height);
            } else {
                tail.moveTo(box.left, top);
                tail.lineTo(bounds.left, top + height / 2f);
                tail.lineTo(box.left, top + height);
            }
            tail.close();
            canvas.drawPath(tail, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
