package unnamed;

import android.app.Activity;

import com.alibaba.wukong.im.Message;

/** Counts opens of a video message from the chat page (a click statistic). */
public final class ViewTracker {
    private ViewTracker() {
    }

    public static void track(Activity activity, Message message) {
        if (message == null) {
            return;
        }
        ControlTracker.getInstance().ctrlClicked("chat_video_click");
    }
}
