package unnamed;

import android.app.Activity;

import com.alibaba.wukong.im.Message;

/** Counts taps on file and link cards of the chat page. */
public final class DoraemonTrack {
    private DoraemonTrack() {
    }

    public static void onCardClick(Activity activity, Message message) {
        if (message == null) {
            return;
        }
        ChatTrackUtils.trackEvent(message, "chat_card_click");
    }
}
