package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.laiwang.photokit.browser.IBrowserFragment;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.utils.ImageUtils;
import com.alibaba.wukong.im.Message;

import java.io.File;

/**
 * Saves the browser's picture to the device's album. A picture whose file is on the device is
 * copied there and the user is told; one that would have to be downloaded first cannot be, as
 * the network is not reachable, and the user is told that too.
 */
public final class AlbumSaveUtils {
    private AlbumSaveUtils() {
    }

    /** Whether a picture is saved at once rather than through the page's save flow (remote switch, off). */
    public static boolean isDirectSaveEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "pic_direct_save_android", false);
    }

    public static boolean canSavePhoto(PhotoObject photo) {
        return photo != null && photo.url != null && !photo.url.isEmpty();
    }

    public static boolean canSaveMessage(Message message) {
        return message != null && message.messageId() > 0;
    }

    public static void savePhoto(Activity activity, IBrowserFragment fragment, PhotoObject photo, int index) {
        save(activity, localPath(photo == null ? null : photo.url));
    }

    /** Saves the message's picture (the picture's address is its "url" extension). */
    public static void saveMessage(Activity activity, IBrowserFragment fragment, Message message, int index) {
        save(activity, localPath(message == null ? null : message.extension("url")));
    }

    static void save(Activity activity, String path) {
        if (activity == null) {
            return;
        }
        if (path != null && ImageUtils.saveToAlbum(activity, path)) {
            CommonTools.showToast(R.string.workspace_photo_saved);
        } else {
            CommonTools.showErrorToast(ServiceLocator2.ERROR_CODE, activity.getString(R.string.workspace_photo_save_failed));
        }
    }

    static String localPath(String url) {
        if (url == null) {
            return null;
        }
        String path = url.startsWith("file://") ? Uri.parse(url).getPath() : url;
        return path != null && path.startsWith("/") && new File(path).exists() ? path : null;
    }
}
