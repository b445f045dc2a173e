package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;

import java.util.List;

/**
 * Sends files of the device into a chat through the space, and says whether a text too long for
 * a message may go as a file instead.
 */
public final class SpaceFileSender {

    private SpaceFileSender() {
    }

    /** Whether a long text may go as a file; when not, and showToast, the user is told why. */
    public static boolean checkCanSendLongText(boolean showToast, boolean canSendFile) {
        if (!canSendFile && showToast) {
            DensityUtils.showToast(R.string.dt_im_reply_text_too_long);
        }
        return canSendFile;
    }

    /** Sends each local file while the page is alive; uris that name no local file are skipped. */
    public static void sendLocalFiles(Activity activity, LifecycleOwner owner, ChatMessageSender sender, List<Uri> uris) {
        if (activity == null || sender == null || uris == null || activity.isFinishing()) {
            return;
        }
        if (owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        for (Uri uri : uris) {
            String path = uri == null ? null : ("file".equals(uri.getScheme()) ? uri.getPath()
                    : MediaStoreUtils.getLocalUrlFromUri(uri));
            if (!TextUtils.isEmpty(path)) {
                sender.sendLocalFileThroughSpace(path, false, false, null);
            }
        }
    }
}
