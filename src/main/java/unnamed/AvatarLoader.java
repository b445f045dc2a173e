package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.doraemon.image.ImageMagician;

/**
 * Loads the icons of filter options into avatar views.
 */
public final class AvatarLoader {

    private AvatarLoader() {
    }

    /** Shows the icon (a media id or URL); false when there is none. */
    public static boolean loadAvatar(AvatarImageView view, String icon, String name) {
        if (view == null || TextUtils.isEmpty(icon)) {
            return false;
        }
        view.setAvatar(name, icon);
        return true;
    }

    /** The young layout's icon: the picture itself, as a circle; false when there is none. */
    public static boolean loadYoungAvatar(AvatarImageView view, String icon, ImageMagician imageMagician) {
        if (view == null || TextUtils.isEmpty(icon) || imageMagician == null) {
            return false;
        }
        imageMagician.setImageDrawable(view, icon, "search", 0, true, true, true, null, null);
        return true;
    }
}
