/*
 * Draws a round avatar in onDraw. The canvas is first clipped to a circle. The coloured disc with
 * the shortened name is drawn when there is no picture or overlay is on, and the ImageView's own
 * picture is drawn on top whenever one is set. load stores the shortened name, clears the old
 * picture and asks the image loader for the new one. Text size and colour live on textPaint, and
 * changing them forces a redraw.
 */
package com.alibaba.android.flash.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

/**
 * A round avatar of a minutes speaker: a disc in the avatar colour with the last two characters
 * of the name, or the picture at the given address. loadAvatar shows the picture instead of the
 * disc; loadOverlayAvatar keeps the disc and draws the picture over it once it is loaded.
 * Subclasses choose the disc colour through getAvatarColor.
 */
public class RoundAvatarImageView extends AppCompatImageView {
    /**
     * Six colours; getAvatarColor maps each name to one of them by its hash.
     */
    private static final int[] PALETTE = {
            Color.rgb(0x3B, 0x8C, 0xFF), Color.rgb(0x17, 0xB2, 0x8A), Color.rgb(0xF5, 0x9A, 0x23),
            Color.rgb(0x8B, 0x6B, 0xE8), Color.rgb(0xF0, 0x6A, 0x5A), Color.rgb(0x3E, 0xA7, 0xC9)};

    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    /**
     * Empty until a load, in which case the disc is drawn with no text.
     */
    private String twoWordNick = "";
    /**
     * Set false by loadAvatar and true by loadOverlayAvatar; read in onDraw.
     */
    private boolean overlay;
    private float textSizeSp = 14f;

    public RoundAvatarImageView(Context context) {
        this(context, null);
    }

    public RoundAvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Center-crop fills the circle with the middle of the picture; the edges fall outside the
        // clip.
        setScaleType(ScaleType.CENTER_CROP);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        applyTextSize();
    }

    /** The disc colour for the shortened name; by default picked from the name. */
    public int getAvatarColor(String twoWordNick) {
        // Null and empty names all get the first colour.
        if (TextUtils.isEmpty(twoWordNick)) {
            return PALETTE[0];
        }
        // Modulo comes before abs, so the index stays in 0..5 even for Integer.MIN_VALUE. For
        // example, a hash of -7 gives -7 % 6 = -1, abs 1, the second colour.
        return PALETTE[Math.abs(twoWordNick.hashCode() % PALETTE.length)];
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /** Size of the disc's text, in sp. */
    public float getTextSize() {
        return textSizeSp;
    }

    public void setTextSize(float sizeSp) {
        textSizeSp = sizeSp;
        applyTextSize();
        invalidate();
    }

    public void loadAvatar(String name, String url) {
        overlay = false;
        load(name, url);
    }

    public void loadOverlayAvatar(String name, String url) {
        overlay = true;
        load(name, url);
    }

    private void load(String name, String url) {
        twoWordNick = shorten(name);
        // The old picture is dropped first, so the disc of the new name shows until the loader
        // sets the new picture.
        setImageDrawable(null);
        if (!TextUtils.isEmpty(url)) {
            // The loader is looked up on each load. Without a loader, or without a url, only the
            // disc is drawn.
            ImageMagician magician = (ImageMagician) Doraemon.getArtifact(ImageMagician.IMAGE_ARTIFACT);
            if (magician != null) {
                magician.setImageDrawable(this, url, null);
            }
        }
        invalidate();
    }

    private static String shorten(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String trimmed = name.trim();
        // Counts code points, so a character outside the Basic Multilingual Plane is never split.
        int count = trimmed.codePointCount(0, trimmed.length());
        if (count <= 2) {
            return trimmed;
        }
        // Keeps the last two code points. "Zhang Wei" has 9, so the cut starts at code point 7 and
        // "ei" remains.
        return trimmed.substring(trimmed.offsetByCodePoints(0, count - 2));
    }

    private void applyTextSize() {
        // Converts sp to pixels for this display, so the text follows the user's font scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Before layout there is nothing to clip or centre.
        if (width == 0 || height == 0) {
            return;
        }
        // Half the shorter side, so the circle fits inside a non-square view.
        float radius = Math.min(width, height) / 2f;
        clipPath.reset();
        clipPath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW);
        int save = canvas.save();
        // The clip also applies to super.onDraw, which is what makes the picture round.
        canvas.clipPath(clipPath);
        boolean hasPicture = getDrawable() != null;
        if (!hasPicture || overlay) {
            discPaint.setColor(getAvatarColor(twoWordNick));
            canvas.drawCircle(width / 2f, height / 2f, radius, discPaint);
            // Centres the text vertically. Ascent is negative, so with ascent -30 and descent 8
            // the baseline is 11 px below the centre.
            float baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(twoWordNick, width / 2f, baseline, textPaint);
        }
        if (hasPicture) {
            super.onDraw(canvas);
        }
        // Undoes the circle clip by restoring the canvas saved before it.
        canvas.restoreToCount(save);
    }
}
