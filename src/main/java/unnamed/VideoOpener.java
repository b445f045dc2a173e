package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.wukong.im.Message;

/**
 * Plays a video of a message in the app that handles videos.
 */
public final class VideoOpener {
    private VideoOpener() {
    }

    public static void open(Activity activity, Message message, String videoUrl) {
        if (activity == null || TextUtils.isEmpty(videoUrl)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(videoUrl), "video/*"));
        } catch (ActivityNotFoundException e) {
            // No installed app takes the intent, so the open is dropped after logging the url.
            Logger.e("VideoOpener", "no player for " + videoUrl);
        }
    }
}
