package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.im.Message;

import java.util.Collections;

/**
 * Carries out an action on a message: copying its text and forwarding it are done here; the
 * other actions open the chat at the message, naming the action, for the chat page to do.
 */
public final class MessageActionHelper {
    public static final String ACTION_COPY = "copy";
    public static final String ACTION_FORWARD = "forward";

    private MessageActionHelper() {
    }

    /** The menu of the message's actions; loginUserNick is the user's name for a quote. */
    public static void showAction(Context context, Message message, String loginUserNick) {
        if (context != null && message != null) {
            new MessageMenu(context, message, null).show(null);
        }
    }

    public static void handle(Activity activity, Message message, String action) {
        if (activity == null || message == null || TextUtils.isEmpty(action)) {
            return;
        }
        if (ACTION_COPY.equals(action)) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText(null, MessageTextHelper.getText(message)));
                Toast.makeText(activity, R.string.im_msg_copied, Toast.LENGTH_SHORT).show();
            }
        } else if (ACTION_FORWARD.equals(action)) {
            IMInterface.getInstance().forwardMessages(activity, Collections.singletonList(message), 0L, null);
        } else {
            ChatNavigator2.openChatAtMessage(activity, message.conversationId(), message.messageId(), action);
        }
    }
}
