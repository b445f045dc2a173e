package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalkbase.multitask.MultiTaskDataProtocol;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

/**
 * Puts an avatar picture on an avatar view.
 */
public final class AvatarBinder {

    private AvatarBinder() {
    }

    /**
     * Shows the picture at mediaIdOrUrl, named by the task's title; false (nothing bound) when
     * there is no view or no picture.
     */
    public static boolean bindAvatar(AvatarImageView view, String mediaIdOrUrl, MultiTaskDataProtocol data) {
        if (view == null || TextUtils.isEmpty(mediaIdOrUrl)) {
            return false;
        }
        view.setVisibility(View.VISIBLE);
        view.setAvatar(data == null ? null : data.getTitle(), mediaIdOrUrl);
        return true;
    }

    /** Shows the person's picture at mediaIdOrUrl, else the initials of the name. */
    public static void bind(AvatarImageView view, String name, String mediaIdOrUrl) {
        if (view != null) {
            view.setAvatar(name, mediaIdOrUrl);
        }
    }
}
