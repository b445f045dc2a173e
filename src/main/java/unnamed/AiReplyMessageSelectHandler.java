package unnamed;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.models.MessagesSelectManager;
import com.alibaba.android.dingtalkim.models.messageselecthandler.MessageSelectHandler;
import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * "AI reply" on the selected messages: asks the chat page, by the same local broadcast as the
 * message menu's AI reply, for a reply to the last picked message and leaves select mode. With
 * nothing picked it only says so.
 */
public class AiReplyMessageSelectHandler extends MessageSelectHandler {
    public static final String ACTION_SHOW_AI_REPLY = "intent_action_show_ai_reply_response";

    public final DingtalkBaseActivity activity;
    public final MessagesSelectManager selectManager;

    public AiReplyMessageSelectHandler(DingtalkBaseActivity activity, MessagesSelectManager selectManager) {
        this.activity = activity;
        this.selectManager = selectManager;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.un1_ai_reply);
    }

    @Override
    public void handle() {
        List<Message> selected = selectManager == null ? null : selectManager.getSelectedMessages();
        if (selected == null || selected.isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.un1_ai_reply_select_message));
            return;
        }
        Intent intent = new Intent(ACTION_SHOW_AI_REPLY);
        intent.putExtra("message", selected.get(selected.size() - 1));
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        selectManager.exitSelectMode();
    }
}
