package unnamed;

import com.alibaba.laiwang.photokit.browser.PhotoObject;

/** What a picture's extension says about its menus: hidden comment or like entries, and the editor's tip. */
public final class PhotoExtras {
    private PhotoExtras() {
    }

    public static boolean isCommentDisabled(PhotoObject photo) {
        return has(photo, "comment_enter_hide");
    }

    public static boolean isLikeDisabled(PhotoObject photo) {
        return has(photo, "like_enter_hide");
    }

    /** The tip the editor shows for the picture ("edit_tip"); null when there is none. */
    public static String getEditTip(PhotoObject photo) {
        return photo == null || photo.extension == null ? null : photo.extension.get("edit_tip");
    }

    private static boolean has(PhotoObject photo, String key) {
        return photo != null && photo.extension != null && photo.extension.containsKey(key);
    }
}
