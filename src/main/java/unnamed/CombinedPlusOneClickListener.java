package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.animator.BaseConsecutiveClickAnimator;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.wukong.im.Message;

/**
 * A tap on a combined row's +1: plays the tap feedback and sends the row's message once more;
 * the send's result goes to the log.
 */
public abstract class CombinedPlusOneClickListener implements PlusOneClickListener {
    private static final String TAG = "CombinedPlusOne";

    private final ChatMessageSender.ChatSenderListener sendLogger = new ChatMessageSender.ChatSenderListener() {
        @Override
        public void onSuccess(Message message) {
            Logger.i(TAG, "+1 sent, sent before=" + getSendCount());
        }

        @Override
        public void onProgress(Message message, int progress) {
        }

        @Override
        public void onFailed(Message message, String code, String reason) {
            Logger.e(TAG, "+1 failed code=" + code + " reason=" + reason);
        }
    };

    @Override
    public void onClick(View v) {
        if (getCombinedModel() == null) {
            return;
        }
        BaseConsecutiveClickAnimator animator = getClickAnimator();
        if (animator != null) {
            animator.play();
        }
        sendWithListener(sendLogger);
    }

    /** Sends the +1, telling the listener how it went. */
    public abstract void sendWithListener(ChatMessageSender.ChatSenderListener listener);

    public abstract ItemModel getCombinedModel();

    /** How many of the row's messages the user sent already. */
    public abstract int getSendCount();

    public abstract BaseConsecutiveClickAnimator getClickAnimator();
}
