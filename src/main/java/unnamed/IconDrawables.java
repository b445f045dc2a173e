package unnamed;

/**
 * Descriptions of icon font drawables that models hand to the views drawing them.
 */
public final class IconDrawables {
    private IconDrawables() {
    }

    /** An icon: the glyph (a string resource of the icon font), its colour resource and size in dp. */
    public static class IconDrawableConfig implements java.io.Serializable {
        private static final long serialVersionUID = 1L;

        public int glyphResId;
        public int colorResId;
        public float sizeDp;

        public IconDrawableConfig(int glyphResId, int colorResId, float sizeDp) {
            this.glyphResId = glyphResId;
            this.colorResId = colorResId;
            this.sizeDp = sizeDp;
        }
    }
}
