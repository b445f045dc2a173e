/*
 * Routes the broadcasts of a chat page to the host by action. It first drops broadcasts meant for
 * another conversation. Picture broadcasts, meaning the host's camera action or any action
 * starting with "quick_send_pic", go to the picture path. Other known action names map to host
 * calls through a switch, and unknown actions are ignored.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.chat.input.plus.IChatMsgBroadcastHost;
import com.alibaba.wukong.im.Conversation;

/**
 * Acts on the broadcasts a chat page receives. Broadcasts that name a conversation (extra "cid"
 * or "conversation_id") are acted on only for the page's own conversation.
 */
public class ChatBroadcastHandler {
    private final IChatMsgBroadcastHost host;

    public ChatBroadcastHandler(IChatMsgBroadcastHost host) {
        this.host = host;
    }

    public void handle(Intent intent, String action) {
        if (intent == null || action == null || host == null || !isForThisChat(intent)) {
            return;
        }
        // This test runs before the switch because the camera action is only known at run time,
        // and a prefix match cannot be a switch case.
        if (action.equals(host.getImageFromCameraAction())
                || action.startsWith("quick_send_pic")) {
            host.handleSendPicture(intent);
            return;
        }
        switch (action) {
            case "finish_chat":
            case "exit_chat_activity":
                host.popupExitChatActivity(intent.getStringExtra("msg"));
                break;
            case "com.workapp.conversation.title.CHANGED":
                String title = intent.getStringExtra("title");
                // A missing or empty title leaves the current title shown.
                if (!TextUtils.isEmpty(title)) {
                    host.setChatTitle(title);
                }
                break;
            case "com.workapp.msg.at":
            case "com.workapp.choose.people.from.group.member":
            case "com.workapp.choose.people.from.contact":
                host.handleAtUser(intent);
                break;
            case "com.workapp.CONVERSATION_ENTERPRISE_CHANGED":
                // The enterprise flag is false when the extra is absent, and the background is
                // checked only after the host has taken the new flag.
                host.handleEnterprise(intent.getBooleanExtra("is_enterprise", false));
                host.checkEnterpriseBackground();
                break;
            case "com.workapp.msg.update":
            case "com.workapp.msg.sender.update":
            case "action_group_nick_updated":
                Conversation conversation = host.getConversation();
                // The host's own conversation id is passed, or null when the host has no
                // conversation.
                host.notifyDataSetChanged(conversation != null ? conversation.conversationId() : null);
                break;
            case "action_decrypt_msg_in_conversation":
                host.decryptMsgInConversation();
                break;
            case "intent_key_back_to_chat_msg_activity_show_keyboard":
                host.showEmotionBoard();
                break;
            case "intent_action_refresh_setting_red_dot":
                host.initRightMenu();
                break;
            case "com.workapp.msg.send":
                host.listViewForceToBottom("msg_send");
                break;
            default:
                break;
        }
    }

    /**
     * "cid" wins over "conversation_id" when both are set. A broadcast naming neither applies to
     * any chat, while one naming a conversation is dropped when the host has no conversation yet.
     */
    private boolean isForThisChat(Intent intent) {
        String cid = intent.getStringExtra("cid");
        if (cid == null) {
            cid = intent.getStringExtra("conversation_id");
        }
        if (cid == null) {
            return true;
        }
        Conversation conversation = host.getConversation();
        return conversation != null && cid.equals(conversation.conversationId());
    }
}
