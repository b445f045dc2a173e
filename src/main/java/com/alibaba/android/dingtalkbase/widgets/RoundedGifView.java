/*
 * Rounds its corners by clipping the view to its outline, not by clipping in onDraw. The outline
 * is a rounded rectangle of the view's current size with a fixed radius. Any Animatable drawable
 * starts playing as soon as it is set.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with rounded corners that also plays animated images (a GIF drawable starts as
 * soon as it is shown).
 */
public class RoundedGifView extends AppCompatImageView {
    private static final float DEFAULT_RADIUS_DP = 8f;

    private final float cornerRadius;

    public RoundedGifView(Context context) {
        this(context, null);
    }

    public RoundedGifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The radius is converted from dp to px; for example, 8 dp on a density-3 screen gives 24
        // px.
        cornerRadius = DEFAULT_RADIUS_DP * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        setClipToOutline(true);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Drawables that are not Animatable are shown unchanged.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
