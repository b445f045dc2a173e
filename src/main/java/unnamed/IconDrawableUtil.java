package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Drawables of the app's icon font glyphs (given as the string resource holding the glyph), for
 * menus and toolbars: 24dp, in the primary icon colour.
 */
public final class IconDrawableUtil {
    private IconDrawableUtil() {
    }

    public static Drawable getIconDrawable(int glyphResId) {
        Context context = AppContextHolder.getInstance().getContext();
        int size = DensityUtils.dp2px(context, 24f);
        EmojiDrawable drawable = new EmojiDrawable(context.getString(glyphResId),
                ContextCompat.getColor(context, R.color.ui_common_level1_base_color));
        drawable.setWidth(size);
        drawable.setHeight(size);
        return drawable;
    }
}
