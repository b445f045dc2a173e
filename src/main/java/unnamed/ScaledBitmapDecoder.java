/*
 * Shrinks decoded images to fit screen-derived bounds and never enlarges them. computeScaledSize
 * asks computeScale for one factor and applies it to both sides, which keeps the aspect ratio.
 * computeScale uses the full screen as bounds when useFullScreenMetrics is true, and half of each
 * screen side otherwise. That flag comes from isCompressionEnabled, evaluated at most once per
 * decoder instance and kept in cachedFlag.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.laiwang.photokit.PhotoGrayUtils;
import com.alibaba.laiwang.photokit.decoder.BaseBitmapDecoder;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ScaledBitmapDecoder extends BaseBitmapDecoder {
    public volatile Boolean cachedFlag;
    private static transient ISurgeon $surgeonFlag;

    @Override
    public ImageSize computeScaledSize(final int n, final int n2) {
        final ISurgeon instance$ = $surgeonFlag;
        if (InstrumentAPI.support(instance$, "-636196628")) {
            return (ImageSize)instance$.surgeon$dispatch("-636196628", new Object[] { this, n, n2 });
        }
        // Zero or negative sides give null, which also keeps computeScale from dividing by zero.
        if (n <= 0 || n2 <= 0) {
            return null;
        }
        final float computeScale = this.computeScale(n, n2);
        return new ImageSize((int)(n * computeScale), (int)(computeScale * n2));
    }
    
    @Override
    public Bitmap processBitmap(final Bitmap bitmap) {
        final ISurgeon instance$ = $surgeonFlag;
        if (InstrumentAPI.support(instance$, "-57633952")) {
            return (Bitmap)instance$.surgeon$dispatch("-57633952", new Object[] { this, bitmap });
        }
        return super.processBitmap(bitmap);
    }
    
    // Scale factor that fits the image into the (full or halved) screen bounds without upscaling.
    public final float computeScale(final int n, final int n2) {
        final ISurgeon instance$ = $surgeonFlag;
        if (InstrumentAPI.support(instance$, "1216311931")) {
            return (float)instance$.surgeon$dispatch("1216311931", new Object[] { this, n, n2 });
        }
        final DisplayMetrics displayMetrics = Doraemon.getContext().getResources().getDisplayMetrics();
        int n3;
        int n4;
        if (this.useFullScreenMetrics()) {
            n3 = displayMetrics.widthPixels;
            n4 = displayMetrics.heightPixels;
        }
        else {
            // Integer division: a 1080 x 1920 screen gives 540 x 960 bounds.
            n3 = displayMetrics.widthPixels / 2;
            n4 = displayMetrics.heightPixels / 2;
        }
        final float min = Math.min(n3, n);
        final float min2 = Math.min(n4, n2);
        // Each ratio is at most 1 because the bound is clamped to the image side, and the smaller
        // ratio wins so both sides fit. With 540 x 960 bounds and a 2000 x 1000 image, the ratios
        // are 540/2000 = 0.27 and 960/1000 = 0.96. The factor is 0.27, giving 540 x 270.
        return Math.min(min / n, min2 / n2);
    }
    
    public final boolean useFullScreenMetrics() {
        final ISurgeon instance$ = $surgeonFlag;
        if (InstrumentAPI.support(instance$, "-1046409154")) {
            return (boolean)instance$.surgeon$dispatch("-1046409154", new Object[] { this });
        }
        Boolean cachedFlag;
        // Double-checked locking on the volatile field: the lock is taken only while the value is
        // still unknown, and the second check stops two threads from both computing it.
        if ((cachedFlag = this.cachedFlag) == null) {
            synchronized (this) {
                if ((cachedFlag = this.cachedFlag) == null) {
                    cachedFlag = isCompressionEnabled();
                    this.cachedFlag = cachedFlag;
                }
            }
        }
        return cachedFlag;
    }
    
    public static boolean isCompressionEnabled() {
        final ISurgeon instance$ = $surgeonFlag;
        if (InstrumentAPI.support(instance$, "1526662726")) {
            return (boolean)instance$.surgeon$dispatch("1526662726", new Object[0]);
        }
        // True if the photo plugin enables full-screen decoding, or if local preview clarity is on
        // and the device counts as low-end.
        return PluginManager.getInstance().getPlugin(PhotoPluginConfig.class).isFullScreenDecodeEnabled() || (PhotoGrayUtils.isLocalImagePreviewClarityEnabled() && LowEndHolder.isLowEnd());
    }
    
    public static final class LowEndHolder
    {
        public static final boolean lowEnd;
        
        static {
            // Fixed at class initialization, so a grade that changes later is not seen.
            lowEnd = (DeviceGrade.getGrade() == 2);
        }
        
        private LowEndHolder() {
        }
        
        public static boolean isLowEnd() {
            return LowEndHolder.lowEnd;
        }
    }
}
