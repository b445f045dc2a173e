/*
 * Draws soft drop shadows around a set of rounded rectangles without painting over the rectangles
 * themselves. updateRects copies the rectangles, rebuilds a clip path from them and sets the
 * bounds. draw then clips to the bounds minus that path and stamps one cached, pre-blurred bitmap
 * per rectangle. Bitmaps are keyed by size, so rectangles of equal size share one. Each method
 * first asks InstrumentAPI whether the surgeon flag supports its id, and if so hands the call to
 * surgeon$dispatch instead of running its body.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

public final class CardShadowDrawable extends Drawable {
    private static transient ISurgeon $surgeonFlag;

    /**
     * bitmapPaint stamps the cached bitmaps and carries the alpha and color filter. shadowPaint,
     * with its blur mask, is used only while a new bitmap is rendered.
     */
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float offsetY;
    public final float cornerRadius;
    /**
     * Margin in pixels that the blurred and offset shadow can spread past a rectangle's edges,
     * computed by ShadowUtils from sigma and offsetY.
     */
    public final int shadowSize;
    public final Path clipPath = new Path();
    public final RectF tempRect = new RectF();
    public final List<Rect> rects = new ArrayList<>();
    /**
     * LruCache counts entries by default, so at most 12 sizes of shadow bitmap are kept; the least
     * recently used one is dropped first.
     */
    public final android.util.LruCache<Long, Bitmap> bitmapCache = new LruCache<>(12);

    public CardShadowDrawable(Resources resources) {

        float sigma = resources.getDimension(R.dimen.search_young_phase2_pin_shadow_sigma);
        offsetY = resources.getDimension(R.dimen.search_young_phase2_pin_shadow_offset_y);
        // 30 dp in pixels, e.g. 90 px at density 3.0. The clip path and the shadow shape both use
        // it, so their corners line up.
        cornerRadius = resources.getDisplayMetrics().density * 30.0f;
        shadowSize = ShadowUtils.getShadowExtent(sigma, offsetY);

        shadowPaint.setColor(resources.getColor(R.color.search_young_phase2_pin_shadow_color));
        shadowPaint.setMaskFilter(new BlurMaskFilter(ShadowUtils.sigmaToBlurRadius(sigma), BlurMaskFilter.Blur.NORMAL));
    }

    public void clearCache() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "999293459")) {
            surgeon.surgeon$dispatch("999293459", new Object[]{this});
            return;
        }
        // Emptying rects makes draw paint nothing until updateRects supplies rectangles again.
        rects.clear();
        bitmapCache.evictAll();
        invalidateSelf();
    }

    public final Bitmap getShadowBitmap(int width, int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2012887388")) {
            return (Bitmap) surgeon.surgeon$dispatch("2012887388", new Object[]{this, width, height});
        }
        // Pack width and height into a single cache key
        long key = (((long) width) << 32) | (height & 0xffffffffL);
        // Example: width 100 and height 40 give key 100 << 32 | 40 = 429496729640. Masking height
        // keeps a negative height from filling the upper 32 bits.
        Bitmap bitmap = bitmapCache.get(key);
        if (bitmap != null) return bitmap;
        // The bitmap is shadowSize larger on every side so the blur is not cut off, e.g. 100x40
        // with shadowSize 12 gives 124x64. The shape inside is then shifted down by offsetY.
        bitmap = com.alibaba.wireless.security.aopsdk.replace.android.graphics.Bitmap.createBitmap(
                shadowSize * 2 + width, shadowSize * 2 + height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        tempRect.set(shadowSize, shadowSize + offsetY, width + shadowSize, height + shadowSize + offsetY);
        canvas.drawRoundRect(tempRect, cornerRadius, cornerRadius, shadowPaint);
        bitmapCache.put(key, bitmap);
        return bitmap;
    }

    public void updateRects(List<Rect> newRects, int width, int height, int left, int top) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-203111918")) {
            surgeon.surgeon$dispatch("-203111918", new Object[]{this, newRects, width, height, left, top});
            return;
        }
        // Skips the rebuild when the same rectangles and bounds arrive again. List.equals compares
        // Rect values, so a new list holding equal rectangles also counts as unchanged.
        if (rects.equals(newRects)
                && getBounds().width() == width
                && getBounds().height() == height
                && getBounds().left == left
                && getBounds().top == top) return;
        rects.clear();
        clipPath.reset();
        for (Rect r : newRects) {
            // Copies are stored so later edits to the caller's Rect objects don't change what is
            // drawn without another updateRects call.
            rects.add(new Rect(r));
            tempRect.set(r);
            clipPath.addRoundRect(tempRect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // width and height are sizes, so right is left + width and bottom is top + height.
        setBounds(left, top, width + left, height + top);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1947007521")) {
            surgeon.surgeon$dispatch("-1947007521", new Object[]{this, canvas});
            return;
        }
        if (rects.isEmpty()) return;
        int count = canvas.save();
        canvas.clipRect(getBounds());
        // DIFFERENCE cuts the union of the rounded rectangles out of the clip. Shadows therefore
        // show only outside the cards and never darken their interiors.
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        Rect bounds = getBounds();
        for (Rect rect : rects) {
            // Skips a rectangle whose shadow-extended box lies entirely outside the bounds, so no
            // bitmap is built for it.
            if (rect.right + shadowSize <= bounds.left || rect.left - shadowSize >= bounds.right
                    || rect.bottom + shadowSize <= bounds.top || rect.top - shadowSize >= bounds.bottom)
                continue;
            Bitmap bitmap = getShadowBitmap(rect.width(), rect.height());
            // Drawing at the origin minus shadowSize lines the bitmap's inner shape up with the
            // rectangle, lowered by offsetY.
            canvas.drawBitmap(bitmap, rect.left - shadowSize, rect.top - shadowSize, bitmapPaint);
        }
        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int alpha) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "520956117")) {
            surgeon.surgeon$dispatch("520956117", new Object[]{this, alpha});
            return;
        }
        // Only a changed alpha triggers a redraw.
        if (bitmapPaint.getAlpha() != alpha) {
            bitmapPaint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public int getOpacity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "885280328")) {
            return (Integer) surgeon.surgeon$dispatch("885280328", new Object[]{this});
        }
        // Shadows are partly transparent and cover only part of the bounds.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setColorFilter(ColorFilter colorfilter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1650454327")) {
            surgeon.surgeon$dispatch("-1650454327", new Object[]{this, colorfilter});
            return;
        }
        bitmapPaint.setColorFilter(colorfilter);
        invalidateSelf();
    }
}
