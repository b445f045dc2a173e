/*
 * Paints its text lines as a block that is tiled over a grid rotated about the centre of the
 * bounds, so the copies run diagonally over the whole area. Setters change the stored lines,
 * colour, size or angle and call invalidateSelf. Each draw measures the widest line again to size
 * the grid.
 */
package com.alibaba.android.dingtalkbase.widgets.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A watermark over a whole page: its lines of text repeated in a grid, turned by the rotation,
 * in a light colour.
 */
public class WaterMarkDrawableV2 extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final List<String> texts = new ArrayList<>();
    /**
     * The default tilt is 30 degrees counter-clockwise, since Canvas.rotate turns clockwise for
     * positive angles.
     */
    private double rotateRadians = Math.toRadians(-30);

    public WaterMarkDrawableV2(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(0x1A000000);
        paint.setTextSize(14 * density);
    }

    public void setTexts(List<String> lines) {
        texts.clear();
        if (lines != null) {
            for (String line : lines) {
                // Null and empty lines are dropped, so an all-blank list leaves nothing and draw
                // returns at once.
                if (line != null && !line.isEmpty()) {
                    texts.add(line);
                }
            }
        }
        invalidateSelf();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    /** The text size in dp. */
    public void setTextSize(int size) {
        paint.setTextSize(size * density);
        invalidateSelf();
    }

    public void setRotateRadians(double radians) {
        this.rotateRadians = radians;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (texts.isEmpty()) {
            return;
        }
        Rect bounds = getBounds();
        float lineHeight = paint.getTextSize() * 1.4f;
        float width = 0;
        for (String text : texts) {
            width = Math.max(width, paint.measureText(text));
        }
        // One tile is the widest line plus 60 dp across, and all lines plus 80 dp down.
        float stepX = width + 60 * density;
        float stepY = lineHeight * texts.size() + 80 * density;
        // The grid spans the centre plus and minus the diagonal on both axes, so no corner is left
        // bare after rotation. A 300 by 400 bound gives a diagonal of 500.
        int diagonal = (int) Math.hypot(bounds.width(), bounds.height());
        canvas.save();
        canvas.rotate((float) Math.toDegrees(rotateRadians), bounds.centerX(), bounds.centerY());
        for (float y = bounds.centerY() - diagonal; y < bounds.centerY() + diagonal; y += stepY) {
            for (float x = bounds.centerX() - diagonal; x < bounds.centerX() + diagonal; x += stepX) {
                for (int i = 0; i < texts.size(); i++) {
                    // Each line of a tile sits one line height (1.4 times the text size) below the
                    // one before it, starting at the tile's y.
                    canvas.drawText(texts.get(i), x, y + i * lineHeight, paint);
                }
            }
        }
        canvas.restore();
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
