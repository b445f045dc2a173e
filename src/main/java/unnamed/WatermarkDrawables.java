/*
 * Builds the drawable that tiles a card's watermark text at a fixed tilt. Any colour or size the
 * watermark leaves unset (0) falls back to a default, and a null watermark yields no lines.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.alibaba.android.dingtalkbase.widgets.watermark.WaterMarkDrawableV2;
import com.alibaba.android.dingtalkim.adapters.CardWatermarkObject;

import java.util.ArrayList;
import java.util.List;

/** Makes the drawables that draw a card's watermark over it. */
public final class WatermarkDrawables {
    /**
     * Black at alpha 0x1f out of 0xff, which gives a faint grey.
     */
    private static final int DEFAULT_COLOR = Color.argb(0x1f, 0, 0, 0);
    private static final float DEFAULT_TEXT_SP = 14f;

    private WatermarkDrawables() {
    }

    /** The watermark's lines, tilted, in its colour and size (faint grey 14 sp by default). */
    public static Drawable create(Context context, CardWatermarkObject watermark) {
        WaterMarkDrawableV2 drawable = new WaterMarkDrawableV2(context);
        List<String> lines = new ArrayList<>();
        if (watermark != null) {
            lines.addAll(watermark.texts);
        }
        drawable.setTexts(lines);
        drawable.setTextColor(watermark != null && watermark.textColor != 0 ? watermark.textColor : DEFAULT_COLOR);
        // With textSize 0 and a scaledDensity of 3.0, the size is round(14 × 3.0) = 42 px.
        int size = watermark != null && watermark.textSize > 0 ? watermark.textSize
                : Math.round(DEFAULT_TEXT_SP * context.getResources().getDisplayMetrics().scaledDensity);
        drawable.setTextSize(size);
        // -π/12 radians is a tilt of -15 degrees.
        drawable.setRotateRadians(-Math.PI / 12);
        return drawable;
    }
}
