package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens a chat page at a message: the page scrolls to the message with the id given (0 opens it
 * at the latest messages).
 */
public final class ChatPageLauncher {

    private ChatPageLauncher() {
    }

    public static void open(Context context, final String conversationId, final long messageId) {
        if (context == null || TextUtils.isEmpty(conversationId)) {
            return;
        }
        Navigator navigator = (Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT);
        navigator.from(context).to(ConversationUtils.getConversationRoute(conversationId), intent -> {
            intent.putExtra("conversation_id", conversationId);
            if (messageId > 0L) {
                intent.putExtra("message_id", messageId);
            }
            return intent;
        });
    }
}
