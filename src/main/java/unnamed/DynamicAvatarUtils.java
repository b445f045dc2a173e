package unnamed;

import android.text.TextUtils;

/**
 * Facts about moving avatars.
 */
public final class DynamicAvatarUtils {
    private DynamicAvatarUtils() {
    }

    /** Whether the media id names a moving avatar (a person without one has none set). */
    public static boolean isDynamicMediaId(String mediaId) {
        return !TextUtils.isEmpty(mediaId);
    }
}
