package com.alibaba.android.dingtalkim.chat.watermark;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.R;

/**
 * Draws a chat watermark over a view: the user's name and a text (the group and its organization)
 * repeated in slanted rows across the view. A safe chat draws it stronger. The conversation's
 * watermark settings (JSON) may change the strength ("alpha", 0-255) and the text size
 * ("textSize", in sp).
 */
public final class WatermarkHelper {
    private static final int ALPHA_NORMAL = 0x60;
    private static final int ALPHA_SAFE = 0x99;
    private static final float TEXT_SIZE_SP = 14f;

    private WatermarkHelper() {
    }

    /** What to draw and where. */
    public static final class Params {
        final View view;
        final String text;
        final String userName;
        final Activity activity;
        final boolean safeMode;
        final String config;

        Params(Builder builder) {
            view = builder.view;
            text = builder.text;
            userName = builder.userName;
            activity = builder.activity;
            safeMode = builder.safeMode;
            config = builder.config;
        }

        public static final class Builder {
            private View view;
            private String text;
            private String userName;
            private Activity activity;
            private boolean safeMode;
            private String config;

            public Builder setView(View view) {
                this.view = view;
                return this;
            }

            public Builder setText(String text) {
                this.text = text;
                return this;
            }

            public Builder setUserName(String userName) {
                this.userName = userName;
                return this;
            }

            public Builder setActivity(Activity activity) {
                this.activity = activity;
                return this;
            }

            public Builder setSafeMode(boolean safeMode) {
                this.safeMode = safeMode;
                return this;
            }

            /** The conversation's watermark settings as JSON; null keeps the defaults. */
            public Builder setConfig(String config) {
                this.config = config;
                return this;
            }

            public Params build() {
                return new Params(this);
            }
        }
    }

    public static void draw(View view, String text, String userName, Activity activity, boolean safeMode) {
        draw(new Params.Builder().setView(view).setText(text).setUserName(userName)
                .setActivity(activity).setSafeMode(safeMode).build());
    }

    public static void draw(Params params) {
        if (params == null || params.view == null) {
            return;
        }
        View view = params.view;
        if (params.activity != null && (params.activity.isFinishing() || params.activity.isDestroyed())) {
            return;
        }
        String line = TextUtils.isEmpty(params.userName) ? params.text
                : TextUtils.isEmpty(params.text) ? params.userName : params.userName + " " + params.text;
        if (TextUtils.isEmpty(line)) {
            return;
        }
        int alpha = params.safeMode ? ALPHA_SAFE : ALPHA_NORMAL;
        float textSizeSp = TEXT_SIZE_SP;
        if (!TextUtils.isEmpty(params.config)) {
            try {
                JSONObject config = new JSONObject(params.config);
                alpha = Math.max(0, Math.min(255, config.optInt("alpha", alpha)));
                textSizeSp = (float) config.optDouble("textSize", textSizeSp);
            } catch (JSONException e) {
                // Bad settings keep the defaults.
            }
        }
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                view.getResources().getDisplayMetrics());
        WatermarkDrawable drawable = new WatermarkDrawable(line, textSize,
                ContextCompat.getColor(view.getContext(), R.color.chat_bg_water_color), alpha);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setForeground(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /** The watermark drawn over the view, or null when none is. */
    public static WatermarkDrawable getWatermark(View view) {
        if (view == null) {
            return null;
        }
        Drawable drawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? view.getForeground() : view.getBackground();
        return drawable instanceof WatermarkDrawable ? (WatermarkDrawable) drawable : null;
    }

    /** A text repeated in rows slanted by 20 degrees across the bounds. */
    public static final class WatermarkDrawable extends Drawable {
        private final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int textAlpha;

        WatermarkDrawable(String text, float textSize, int color, int alpha) {
            this.text = text;
            this.textAlpha = alpha;
            paint.setTextSize(textSize);
            setColor(color);
        }

        public String getText() {
            return text;
        }

        public void setColor(int color) {
            paint.setColor(color);
            paint.setAlpha(textAlpha);
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            if (bounds.isEmpty()) {
                return;
            }
            float stepX = paint.measureText(text) + paint.getTextSize() * 3;
            float stepY = paint.getTextSize() * 6;
            canvas.save();
            canvas.clipRect(bounds);
            canvas.rotate(-20, bounds.exactCenterX(), bounds.exactCenterY());
            int diagonal = (int) Math.hypot(bounds.width(), bounds.height());
            for (float y = bounds.centerY() - diagonal; y < bounds.centerY() + diagonal; y += stepY) {
                for (float x = bounds.centerX() - diagonal; x < bounds.centerX() + diagonal; x += stepX) {
                    canvas.drawText(text, x, y, paint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
