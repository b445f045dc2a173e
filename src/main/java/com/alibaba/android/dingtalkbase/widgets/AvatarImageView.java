package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.AbsListView;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

/**
 * A person's (or org's) avatar: the picture named by a media id or URL, cropped to a circle (or a
 * rounded square), and while there is no picture a colored disc with the last two characters of
 * the name. An inactive account can be shown dimmed, with a status text over it.
 */
public class AvatarImageView extends AppCompatImageView {
    private static final String BIZ_TYPE = "avatar";
    private static final int IMAGE_TYPE_AVATAR = 2;
    private static final int[] TEXT_BACKGROUNDS = {
            Color.rgb(0x3B, 0x8C, 0xFF), Color.rgb(0x17, 0xB2, 0x8A), Color.rgb(0xF5, 0x9A, 0x23),
            Color.rgb(0x8B, 0x6B, 0xE8), Color.rgb(0xF0, 0x6A, 0x5A), Color.rgb(0x3E, 0xA7, 0xC9)};

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    private CharSequence name;
    private String avatarKey;
    private float cornerRadius = -1f;
    private boolean showBorder;
    private boolean showInactiveMask;
    private boolean showInactiveWithText;
    private String inactiveStatusText;
    private int tfsImageSize;

    public AvatarImageView(Context context) {
        this(context, null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Shows the avatar of the name: the picture of the media id or URL when there is one, else
     * the name's text avatar.
     */
    public void setAvatar(String name, String mediaIdOrUrl) {
        setAvatar(name, mediaIdOrUrl, null);
    }

    /**
     * Like {@link #setAvatar(String, String)}; the list the view sits in is accepted for callers
     * binding list rows.
     */
    public void setAvatar(String name, String mediaIdOrUrl, AbsListView list) {
        this.name = name;
        load(mediaIdOrUrl, true);
    }

    public void loadAvatar(String name, String mediaIdOrUrl) {
        setAvatar(name, mediaIdOrUrl);
    }

    /**
     * Like {@link #loadAvatar(String, String)}, but the picture is decoded at full size, for
     * large avatars.
     */
    public void loadLargeAvatar(String name, String mediaIdOrUrl) {
        this.name = name;
        load(mediaIdOrUrl, false);
    }

    private void load(String key, boolean fitView) {
        avatarKey = TextUtils.isEmpty(key) ? null : key;
        setImageDrawable(null);
        if (avatarKey != null) {
            ImageMagician magician = (ImageMagician) Doraemon.getArtifact(ImageMagician.IMAGE_ARTIFACT);
            if (magician != null) {
                boolean fit = fitView || tfsImageSize > 0;
                magician.setImageDrawable(this, avatarKey, BIZ_TYPE, IMAGE_TYPE_AVATAR, true, fit, null);
            }
        }
        invalidate();
    }

    /**
     * The name of the text avatar, shown while there is no picture.
     */
    public void setText(CharSequence name) {
        this.name = name;
        invalidate();
    }

    /**
     * The size of the text avatar's text, in sp.
     */
    public void setTextSize(float sizeSp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp,
                getResources().getDisplayMetrics()));
        invalidate();
    }

    /**
     * The pixel size the picture is requested at; 0 leaves it to the view's size.
     */
    public void setTFSImageSize(int size) {
        tfsImageSize = size;
    }

    public void setBorder(boolean show, int color, int widthPx) {
        showBorder = show;
        borderPaint.setColor(color);
        borderPaint.setStrokeWidth(widthPx);
        invalidate();
    }

    /**
     * Rounds the corners by the radius in pixels instead of cropping to a circle.
     */
    public void setViewCornerRadius(float radiusPx) {
        cornerRadius = radiusPx;
        invalidate();
    }

    public void setShowInactiveMask(boolean show) {
        showInactiveMask = show;
        invalidate();
    }

    public void setShowInactiveWithText(boolean show) {
        showInactiveWithText = show;
        invalidate();
    }

    public void setInactiveStatusText(String text) {
        inactiveStatusText = text;
        invalidate();
    }

    /**
     * Clears picture, name and marks, for a view about to be bound again.
     */
    public void reset() {
        name = null;
        avatarKey = null;
        showInactiveMask = false;
        showInactiveWithText = false;
        inactiveStatusText = null;
        setImageDrawable(null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        bounds.set(0, 0, width, height);
        clipPath.reset();
        if (cornerRadius >= 0) {
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        } else {
            clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        if (getDrawable() != null) {
            super.onDraw(canvas);
        } else {
            drawTextAvatar(canvas, width, height);
        }
        if (showInactiveMask || showInactiveWithText) {
            fillPaint.setColor(Color.argb(0x80, 0xFF, 0xFF, 0xFF));
            canvas.drawRect(bounds, fillPaint);
        }
        if (showInactiveWithText && !TextUtils.isEmpty(inactiveStatusText)) {
            fillPaint.setColor(Color.argb(0x99, 0, 0, 0));
            float bandTop = height * 0.7f;
            canvas.drawRect(0, bandTop, width, height, fillPaint);
            Paint statusPaint = new Paint(textPaint);
            statusPaint.setTextSize(Math.min(textPaint.getTextSize(), height * 0.18f));
            float baseline = (bandTop + height) / 2f - (statusPaint.descent() + statusPaint.ascent()) / 2f;
            canvas.drawText(inactiveStatusText, width / 2f, baseline, statusPaint);
        }
        canvas.restoreToCount(save);
        if (showBorder && borderPaint.getStrokeWidth() > 0) {
            float inset = borderPaint.getStrokeWidth() / 2f;
            if (cornerRadius >= 0) {
                RectF inner = new RectF(inset, inset, width - inset, height - inset);
                canvas.drawRoundRect(inner, cornerRadius, cornerRadius, borderPaint);
            } else {
                canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f - inset, borderPaint);
            }
        }
    }

    private void drawTextAvatar(Canvas canvas, int width, int height) {
        String text = shortName(name);
        fillPaint.setColor(TEXT_BACKGROUNDS[Math.abs(String.valueOf(name).hashCode() % TEXT_BACKGROUNDS.length)]);
        canvas.drawRect(bounds, fillPaint);
        if (!text.isEmpty()) {
            float baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, width / 2f, baseline, textPaint);
        }
    }

    /**
     * The last two characters of the name (its first letter for a name of Latin letters).
     */
    private static String shortName(CharSequence name) {
        if (name == null) {
            return "";
        }
        String trimmed = name.toString().trim();
        if (trimmed.isEmpty()) {
            return "";
        }
        char first = trimmed.charAt(0);
        if (first < 0x3000) {
            return String.valueOf(Character.toUpperCase(first));
        }
        int count = trimmed.codePointCount(0, trimmed.length());
        int from = trimmed.offsetByCodePoints(0, Math.max(0, count - 2));
        return trimmed.substring(from);
    }
}
