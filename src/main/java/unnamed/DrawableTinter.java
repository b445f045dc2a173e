package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Drawables of icon-font glyphs (given as the string resource holding the glyph) in a colour. */
public final class DrawableTinter {

    private DrawableTinter() {
    }

    /** The glyph drawn in the colour resource at the given size in pixels. */
    public static Drawable tint(int glyphResId, int colorResId, int width, int height) {
        Context context = AppContextHolder.getInstance().getContext();
        EmojiDrawable drawable = new EmojiDrawable(context.getString(glyphResId),
                ContextCompat.getColor(context, colorResId));
        drawable.setWidth(width);
        drawable.setHeight(height);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
