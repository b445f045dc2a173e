package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

/**
 * The user's mail conversation in the chat list (where mail notices arrive).
 */
public final class ConversationUtils {
    private ConversationUtils() {
    }

    /** The id of the user's mail conversation. */
    public static String conversationId(long uid) {
        return "mail:" + uid;
    }

    public static void getMailConversation(Activity activity, final ApiEventListener<Conversation> listener) {
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        if (service == null) {
            if (listener != null) {
                listener.onException("-1", "no conversation service");
            }
            return;
        }
        service.getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                if (listener != null) {
                    listener.onDataReceived(result);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (listener != null) {
                    listener.onException(code, reason);
                }
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, conversationId(AppContextHolder.getInstance().getCurrentUid()));
    }

    /** The conversation a cloud drive file is viewed in: the one given, else the file's own. */
    public static String resolveConversationId(String conversationId, com.alibaba.alimei.cspace.model.DentryModel dentry) {
        if (conversationId != null && !conversationId.isEmpty()) {
            return conversationId;
        }
        return dentry == null ? conversationId : dentry.getCid();
    }

    /** Whether screenshots are forbidden in the conversation: a group in safe mode ("safeMode" is "1"). */
    public static boolean isForbidScreenShot(Conversation conversation) {
        return conversation != null && "1".equals(conversation.extension("safeMode"));
    }
}
