package unnamed;

import android.app.Activity;

import com.alibaba.wukong.im.Message;

/**
 * Records how rendering rich-text messages goes: failures by code (1: the message holds no valid
 * rich text, 2: its rich text does not parse, 3: it measured empty) and the time a success took,
 * in the app log.
 */
public final class LongMessageRecorder {
    private static final String TAG = "LongMessageRecorder";

    private LongMessageRecorder() {
    }

    public static void recordRenderFailure(Activity activity, Message message, int code) {
        Logger.e(TAG, "render failed code=" + code + " mid=" + (message == null ? 0L : message.messageId()));
    }

    public static void recordRenderSuccess(Activity activity, Message message, long startTime) {
        Logger.i(TAG, "rendered mid=" + (message == null ? 0L : message.messageId())
                + " cost=" + (System.currentTimeMillis() - startTime) + "ms");
    }
}
