package com.alibaba.android.teleconf.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Shows a picture blurred (scaled far down and back up), as a dialog's background. */
public class BlurImageView extends AppCompatImageView {
    private static final int BLUR_FACTOR = 16;

    public BlurImageView(Context context) {
        this(context, null);
    }

    public BlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Shows the picture blurred; null clears it. */
    public void setImage(Bitmap bitmap) {
        if (bitmap == null) {
            setImageDrawable(null);
            return;
        }
        int width = Math.max(1, bitmap.getWidth() / BLUR_FACTOR);
        int height = Math.max(1, bitmap.getHeight() / BLUR_FACTOR);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        setImageBitmap(Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true));
    }
}
