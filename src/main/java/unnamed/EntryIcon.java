package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * The icon of an efficiency-tool entry, from one of three sources: a drawable of the app, a glyph
 * of the icon font (with its colour), or a picture uploaded to the server (its media id). As a
 * drawable it draws the app drawable (nothing for the other two sources, which views show
 * themselves).
 */
public class EntryIcon extends Drawable {

    /** A glyph of the icon font: the string resource holding it and its colour (0 for the default). */
    public static class IconFont {
        public final int textResId;
        public final int colorResId;

        public IconFont(int textResId, int colorResId) {
            this.textResId = textResId;
            this.colorResId = colorResId;
        }
    }

    public final Integer resource;
    public final IconFont iconFont;
    public final String mediaId;
    private Drawable resolved;

    public EntryIcon(Integer resource, IconFont iconFont, String mediaId) {
        this.resource = resource;
        this.iconFont = iconFont;
        this.mediaId = mediaId;
    }

    private Drawable resolve() {
        if (resolved == null && resource != null && resource != 0) {
            Context context = AppContextHolder.getAppContext();
            if (context != null) {
                resolved = ContextCompat.getDrawable(context, resource);
            }
        }
        return resolved;
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable drawable = resolve();
        if (drawable != null) {
            drawable.setBounds(getBounds());
            drawable.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        Drawable drawable = resolve();
        return drawable != null ? drawable.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        Drawable drawable = resolve();
        return drawable != null ? drawable.getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        Drawable drawable = resolve();
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        Drawable drawable = resolve();
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
