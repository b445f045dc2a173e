package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.search.model.idl.objects.SearchTpAvatarObject;
import com.alibaba.doraemon.image.ImageMagician;

/**
 * Binds the pictures of the search home feed: item avatars and images.
 */
public final class ImageBinder {

    private ImageBinder() {
    }

    /** Shows the avatar; false when there is none, so the caller can hide the view. */
    public static boolean bindAvatar(AvatarImageView view, SearchTpAvatarObject avatar, String fallbackMediaId) {
        if (view == null || avatar == null) {
            return false;
        }
        view.setAvatar(avatar.name, TextUtils.isEmpty(avatar.mediaId) ? fallbackMediaId : avatar.mediaId);
        return true;
    }

    /** Loads the picture of the URL or media id; false when there is none or no loader. */
    public static boolean loadImage(ImageView view, String url, ImageMagician imageMagician) {
        if (view == null || TextUtils.isEmpty(url) || imageMagician == null) {
            return false;
        }
        imageMagician.setImageDrawable(view, url, "search");
        return true;
    }
}
