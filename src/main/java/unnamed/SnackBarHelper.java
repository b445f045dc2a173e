package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;
import com.google.android.material.snackbar.Snackbar;

/** Tells the user, in a snack bar at the foot of the page, where something was sent. */
public final class SnackBarHelper {
    private SnackBarHelper() {
    }

    /**
     * Shows "Sent to <conversation>" on the page; count is how many items went. With canOpen the
     * bar offers to open the conversation.
     */
    public static void show(Activity activity, boolean canOpen, Conversation conversation, int count) {
        if (activity == null || activity.isFinishing() || conversation == null) {
            return;
        }
        View root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        String title = conversation.title() == null ? "" : conversation.title();
        Snackbar bar = Snackbar.make(root, activity.getString(R.string.im_sent_to, title), Snackbar.LENGTH_SHORT);
        if (canOpen) {
            bar.setAction(R.string.im_open_chat, v -> ConversationUtils.openConversation(activity, conversation.conversationId()));
        }
        bar.show();
    }
}
