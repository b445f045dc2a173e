/*
 * Shows a bitmap decoded from a file path, clipped to a rounded rectangle whose four corners each
 * take their own radius. setCornerRadius fills the radii array and redraws. onDraw rebuilds the
 * clip path from the current size and radii on every draw, then lets the image view paint inside
 * it.
 */
package com.alibaba.android.teleconf.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;

/**
 * A picture with rounded corners (each corner its own radius), loaded from a file on the device.
 */
public class RoundedMediaImageView extends AppCompatImageView {
    /**
     * Corner radii in the order Path.addRoundRect reads them: an x and y pair each for top-left,
     * top-right, bottom-right and bottom-left. They are all zero until set, which gives square
     * corners.
     */
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundedMediaImageView(Context context) {
        super(context);
    }

    public RoundedMediaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedMediaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidate();
    }

    /** Shows the picture of the file path; a missing or unreadable file clears the view. */
    public void loadImage(String path) {
        Bitmap bitmap = null;
        // isFile is false for a missing path or a directory. decodeFile returns null for a file it
        // cannot decode. In every such case null is passed on, which clears the view.
        if (path != null && new File(path).isFile()) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        setImageBitmap(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        // Restoring to the saved count after drawing keeps the clip from reaching anything drawn
        // after this view.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
