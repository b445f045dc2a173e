package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Makes icon-font glyphs into drawables.
 */
public final class IconDrawableFactory {

    private IconDrawableFactory() {
    }

    /**
     * The glyph of the icon-font string at the given size; its colour follows the view's state
     * (pressed, disabled) through the colour list.
     */
    public static EmojiDrawable create(Context context, int iconFontRes, final ColorStateList colors, int width, int height) {
        EmojiDrawable drawable = new EmojiDrawable(context.getString(iconFontRes), colors.getDefaultColor()) {
            @Override
            public boolean isStateful() {
                return colors.isStateful();
            }

            @Override
            protected boolean onStateChange(int[] state) {
                setColorFilter(new PorterDuffColorFilter(colors.getColorForState(state, colors.getDefaultColor()), PorterDuff.Mode.SRC_IN));
                return true;
            }
        };
        drawable.setWidth(width);
        drawable.setHeight(height);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /** Builds the drawable an icon description asks for. */
    public static final class Builder {
        private Builder() {
        }

        /** The icon at the size in pixels, with its bounds set. */
        public static android.graphics.drawable.Drawable build(Context context, IconDrawables.IconDrawableConfig config, float sizePx) {
            int size = Math.max(1, Math.round(sizePx));
            EmojiDrawable drawable = new EmojiDrawable(context.getString(config.glyphResId),
                    androidx.core.content.ContextCompat.getColor(context, config.colorResId));
            drawable.setWidth(size);
            drawable.setHeight(size);
            drawable.setBounds(0, 0, size, size);
            return drawable;
        }
    }
}
