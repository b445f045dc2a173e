package unnamed;

import android.text.TextUtils;
import android.util.LruCache;

/**
 * The height (dp) cards of a template were last laid out at, so a new card of the same template
 * starts at a likely height. Holds the most recent 200 templates for the app's run.
 */
public final class CardHeightCache {
    private static final CardHeightCache INSTANCE = new CardHeightCache();

    private final LruCache<String, Float> heights = new LruCache<>(200);

    private CardHeightCache() {
    }

    public static CardHeightCache getInstance() {
        return INSTANCE;
    }

    /** Keeps the height of the template; a missing template or a height of 0 or less is ignored. */
    public void putHeight(String templateId, float height) {
        if (!TextUtils.isEmpty(templateId) && height > 0f) {
            heights.put(templateId, height);
        }
    }

    /** The height kept for the template, 0 when none is. */
    public float getHeight(String templateId) {
        if (TextUtils.isEmpty(templateId)) {
            return 0f;
        }
        Float height = heights.get(templateId);
        return height == null ? 0f : height;
    }
}
