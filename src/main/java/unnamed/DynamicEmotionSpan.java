package unnamed;

import android.graphics.drawable.Drawable;

/** An emotion picture in text that may move (GIF, WebP); cached pictures are shared between texts. */
public class DynamicEmotionSpan extends EmotionImageSpan {
    private final boolean fromCache;

    public DynamicEmotionSpan(Drawable drawable, boolean fromCache) {
        super(drawable);
        this.fromCache = fromCache;
    }

    public boolean isFromCache() {
        return fromCache;
    }
}
