package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.wukong.CallbackUtils;

/**
 * An emotion picture that is decoded from its file in the background: it draws nothing until the
 * picture is in, then asks to be redrawn. The load callback hears whether decoding worked.
 */
public class AsyncEmotionDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Bitmap bitmap;
    private volatile boolean loaded;
    private volatile String error;
    private com.alibaba.wukong.Callback<Void> loadCallback;

    private AsyncEmotionDrawable() {
    }

    /** Starts decoding the file; the callback hears the outcome. */
    public static Drawable create(final String path, com.alibaba.wukong.Callback<Void> callback) {
        final AsyncEmotionDrawable drawable = new AsyncEmotionDrawable();
        drawable.loadCallback = callback;
        TaskRunner.post(() -> {
            Bitmap decoded = path == null ? null : BitmapFactory.decodeFile(path);
            drawable.main.post(() -> drawable.finish(decoded));
        });
        return drawable;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Replaces the callback; told at once when loading already failed. */
    public void setLoadCallback(com.alibaba.wukong.Callback<Void> callback) {
        loadCallback = callback;
        if (error != null) {
            CallbackUtils.onException(callback, "-1", error);
        }
    }

    private void finish(Bitmap decoded) {
        if (decoded == null) {
            error = "cannot decode emotion picture";
            CallbackUtils.onException(loadCallback, "-1", error);
            return;
        }
        bitmap = decoded;
        loaded = true;
        invalidateSelf();
        CallbackUtils.onSuccess(loadCallback, null);
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap b = bitmap;
        if (b != null && !b.isRecycled()) {
            Rect bounds = getBounds();
            canvas.drawBitmap(b, null, bounds, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
