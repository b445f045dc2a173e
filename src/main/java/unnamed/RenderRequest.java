package unnamed;

import com.alibaba.android.dingtalkbase.widgets.graphrender.api.GraphType;

/**
 * What to render: the graph type, its source, and the size, scale and look of the picture.
 *
 * <p>The source is also readable as {@code content} and {@code inputPanel}, the width as
 * {@code widthPx} and dark mode as {@code dark}: the names the renderers read.
 */
public final class RenderRequest {

    public final GraphType type;

    public final String source;

    public final String content;

    public final String inputPanel;

    /** Viewport width in pixels. */
    public final int width;

    public final int widthPx;

    /** Viewport height in pixels; 0 lets the renderer choose. */
    public final int height;

    /** Widest bitmap a native renderer returns; 0 for no limit. */
    public final int maxWidth;

    public final float density;

    /** Factor from page size to bitmap size. */
    public final float scale;

    public final boolean darkMode;

    public final boolean dark;

    public final boolean interactive;

    public final boolean scalable;

    /** Capture exactly width x height instead of the whole page. */
    public final boolean fixedSize;

    /** HTML pages rendered with scripts and styles enhanced. */
    public final boolean htmlEnhanced;

    /** Whether the rendered bitmap may be kept in the bitmap cache. */
    public final boolean cacheable;

    /** Rendered for the full-screen detail page. */
    public final boolean detail;

    RenderRequest(Builder b) {
        this.type = b.type;
        this.source = b.source;
        this.content = b.source;
        this.inputPanel = b.source;
        this.width = b.width;
        this.widthPx = b.width;
        this.height = b.height;
        this.maxWidth = b.maxWidth;
        this.density = b.density;
        this.scale = b.scale;
        this.darkMode = b.darkMode;
        this.dark = b.darkMode;
        this.interactive = b.interactive;
        this.scalable = b.scalable;
        this.fixedSize = b.fixedSize;
        this.htmlEnhanced = b.htmlEnhanced;
        this.cacheable = b.cacheable;
        this.detail = b.detail;
    }

    public static Builder builder(GraphType type, String source) {
        return new Builder(type, source);
    }

    /** A builder for an interactive, zoomable request (the detail page's). */
    public static Builder of(GraphType type, String source) {
        return builder(type, source).setInteractive(true).setScalable(true);
    }

    /** Builds a request; the scale follows the density unless set. */
    public static final class Builder {

        final GraphType type;

        final String source;

        int width;

        int height;

        int maxWidth;

        float density = 1f;

        float scale;

        boolean darkMode;

        boolean interactive = true;

        boolean scalable;

        boolean fixedSize;

        boolean htmlEnhanced;

        boolean cacheable = true;

        boolean detail;

        Builder(GraphType type, String source) {
            this.type = type;
            this.source = source;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setDensity(float density) {
            this.density = density;
            return this;
        }

        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder setDarkMode(boolean darkMode) {
            this.darkMode = darkMode;
            return this;
        }

        public Builder setInteractive(boolean interactive) {
            this.interactive = interactive;
            return this;
        }

        public Builder setScalable(boolean scalable) {
            this.scalable = scalable;
            return this;
        }

        public Builder setFixedSize(boolean fixedSize) {
            this.fixedSize = fixedSize;
            return this;
        }

        public Builder setHtmlEnhanced(boolean htmlEnhanced) {
            this.htmlEnhanced = htmlEnhanced;
            return this;
        }

        public Builder width(int width) {
            return setWidth(width);
        }

        public Builder height(int height) {
            return setHeight(height);
        }

        public Builder density(float density) {
            return setDensity(density);
        }

        public Builder cache(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        public Builder detail(boolean detail) {
            this.detail = detail;
            return this;
        }

        public RenderRequest build() {
            if (scale <= 0f) {
                scale = density > 0f ? density : 1f;
            }
            return new RenderRequest(this);
        }
    }
}
