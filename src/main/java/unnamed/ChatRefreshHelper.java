package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.wukong.im.Conversation;

/**
 * Chat actions that open another page and bring the chat back up to date afterwards.
 */
public final class ChatRefreshHelper {
    private static final ChatRefreshHelper INSTANCE = new ChatRefreshHelper();

    private ChatRefreshHelper() {
    }

    public static ChatRefreshHelper getInstance() {
        return INSTANCE;
    }

    /** Opens the location page to share the live location in the conversation. */
    public void navToShareLocation(Activity activity, Conversation conversation) {
        if (activity == null || activity.isFinishing() || conversation == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("share_location", true);
        bundle.putString("conversation_id", conversation.conversationId());
        LightAppRuntimeReverseInterface runtime = LightAppRuntimeReverseInterface.getInterfaceImpl();
        if (runtime != null) {
            runtime.navToLocationPage(activity, bundle);
        }
    }
}
