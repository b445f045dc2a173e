package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkbase.tools.MenuObject;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgTranslateService;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.android.dingtalkim.models.VoiceTranslateManager;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * The retry of a voice message's failed transcript: its state goes back to "not translated" and
 * the chat page redraws, so the row offers the transcript again.
 */
public class RetryContext implements ChatMenuHandler {

    @Override
    public void handle(Context context, Conversation conversation, Message message, long msgType,
                       ChatContext2 chatContext, MenuObject menuObject) {
        if (message == null) {
            return;
        }
        ChatMsgContext msgContext = chatContext == null ? null : chatContext.msgContext;
        ChatMsgTranslateService service = msgContext == null ? null : msgContext.getService(ChatMsgTranslateService.class);
        VoiceTranslateManager manager = service == null ? null : service.getVoiceTranslateManager();
        if (manager != null) {
            manager.resetTranslateInfo(message);
        }
        if (context != null) {
            IntentFactory.refreshChat(context);
        }
    }
}
