package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkbase.tools.MenuObject;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * Runs the "resend" entry of a failed message's menu: the message is sent again to its
 * conversation (the one the menu was opened in when the message has none of its own).
 */
public class ResendMenuHandler implements ChatMenuHandler {

    @Override
    public void handle(Context context, Conversation conversation, Message message, long msgType,
            ChatContext2 chatContext, MenuObject menuObject) {
        if (message == null) {
            return;
        }
        Conversation target = message.conversation() != null ? message.conversation() : conversation;
        message.sendTo(target, null);
    }
}
