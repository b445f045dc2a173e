package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.doraemon.image.ImageMagician;

/**
 * Loads the icons of templated search results.
 */
public final class TemplateIconLoader {

    private TemplateIconLoader() {
    }

    /** The picture of the icon; false when it has none or there is no loader. */
    public static boolean loadImage(ImageView view, TemplateIconObject icon, ImageMagician imageMagician) {
        return icon != null && ImageBinder.loadImage(view, icon.url, imageMagician);
    }

    /** The person's avatar of the icon; false when it has no person. */
    public static boolean loadAvatar(AvatarImageView view, TemplateIconObject icon, String fallbackMediaId) {
        if (view == null || icon == null || icon.userIcon == null) {
            return false;
        }
        String mediaId = TextUtils.isEmpty(icon.userIcon.mediaId) ? fallbackMediaId : icon.userIcon.mediaId;
        view.setAvatar(icon.userIcon.name, mediaId);
        return true;
    }
}
