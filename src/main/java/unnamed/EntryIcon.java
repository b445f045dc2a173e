package unnamed;

/**
 * The icon of an efficiency-tool entry, from one of three sources: a drawable of the app, a glyph
 * of the icon font (with its colour), or a picture uploaded to the server (its media id).
 */
public class EntryIcon {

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

    public EntryIcon(Integer resource, IconFont iconFont, String mediaId) {
        this.resource = resource;
        this.iconFont = iconFont;
        this.mediaId = mediaId;
    }
}
