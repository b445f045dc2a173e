package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.wukong.im.Message;

/**
 * Sizes of rich-text bubbles: the height a bubble may take before it is clipped (two thirds of
 * the screen), and how far the upload of a picture of a message being sent has got.
 */
public final class RichTextMeasure {
    private static final String KEY_UPLOAD_PROGRESS = "rich_text_upload_progress_";

    private RichTextMeasure() {
    }

    public static int getAvailableHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels * 2 / 3;
    }

    /** The upload progress (0-100) of the picture, kept with the message while it is sent; 100 when done. */
    public static int getUploadProgress(Message message, String url) {
        if (message == null || TextUtils.isEmpty(url)) {
            return 100;
        }
        Object progress = message.getMemoryCache(KEY_UPLOAD_PROGRESS + url);
        return progress instanceof Integer ? (Integer) progress : 100;
    }
}
