package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Questions about IM conversations: kind (single or group), validity, the peer of a single chat
 * and the id a single chat has ("smaller uid:larger uid"), counts over a list, and the avatar a
 * conversation shows.
 */
public final class ConversationHelper {
    private static final int TYPE_SINGLE = 1;
    private static final int TYPE_GROUP = 2;
    /** Local extra marking a conversation the user hid from the list. */
    private static final String EXTRA_HIDDEN = "conversation_hidden";

    private ConversationHelper() {
    }

    public static boolean isValid(Conversation conversation) {
        return conversation != null && !TextUtils.isEmpty(conversation.conversationId());
    }

    public static boolean matches(Conversation conversation) {
        return isValid(conversation);
    }

    public static boolean isSingleChat(Conversation conversation) {
        return conversation != null && conversation.type() == TYPE_SINGLE;
    }

    public static boolean isOneToOne(Conversation conversation) {
        return isSingleChat(conversation);
    }

    public static boolean isOneToOneChat(Conversation conversation) {
        return isSingleChat(conversation);
    }

    public static boolean isGroupChat(Conversation conversation) {
        return conversation != null && conversation.type() == TYPE_GROUP;
    }

    public static boolean isGroupConversation(Conversation conversation) {
        return isGroupChat(conversation);
    }

    public static boolean isHidden(Conversation conversation) {
        return conversation != null && "1".equals(conversation.localExtras(EXTRA_HIDDEN));
    }

    /** A mail can be answered inside the conversation only when it is a single chat. */
    public static boolean canReplyInConversation(Conversation conversation) {
        return isSingleChat(conversation);
    }

    /** An SMS can carry a message only to the one peer of a single chat. */
    public static boolean canSendBySms(Conversation conversation) {
        return isSingleChat(conversation) && getPeerUid(conversation) > 0;
    }

    /** Unread conversations the list jumps to: those whose notifications are on. */
    public static boolean isUnreadNavigable(DingtalkConversation conversation) {
        return conversation != null && conversation.mConversation != null
                && conversation.mConversation.isNotificationEnabled();
    }

    /** The other user of a single chat, from the conversation or its id; 0 when there is none. */
    public static long getPeerUid(Conversation conversation) {
        if (!isSingleChat(conversation)) {
            return 0L;
        }
        if (conversation.getPeerId() > 0) {
            return conversation.getPeerId();
        }
        String cid = conversation.conversationId();
        long self = AppContextHolder.getInstance().getCurrentUid();
        int colon = cid == null ? -1 : cid.indexOf(':');
        if (colon <= 0) {
            return 0L;
        }
        long first = parsePeerUid(cid.substring(0, colon));
        long second = parsePeerUid(cid.substring(colon + 1));
        return first == self ? second : first;
    }

    /** A user id written as digits. */
    public static boolean isValidConversationId(String uid) {
        return !TextUtils.isEmpty(uid) && uid.matches("\\d+");
    }

    public static long parsePeerUid(String uid) {
        return BooleanUtils.parseLong(uid, 0L);
    }

    /** The id of the single chat between two users. */
    public static String getCidFromUid(long uid, long peerUid) {
        return Math.min(uid, peerUid) + ":" + Math.max(uid, peerUid);
    }

    public static int countConversations(List<Conversation> conversations) {
        int count = 0;
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                if (isValid(conversation) && !isHidden(conversation)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The conversations of the list that belong to the org. */
    public static int countOrgConversations(List<DingtalkConversation> conversations, long orgId, String corpId) {
        int count = 0;
        if (conversations != null) {
            for (DingtalkConversation conversation : conversations) {
                if (conversation != null && conversation.mConversation != null
                        && conversation.mConversation.getOrgId() == orgId) {
                    count++;
                }
            }
        }
        return count;
    }

    public static ConversationSummary summarizeConversations(List<Conversation> conversations) {
        int unread = 0;
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                if (conversation != null) {
                    unread += Math.max(0, conversation.unreadMessageCount());
                }
            }
        }
        return new ConversationSummary(countConversations(conversations), unread);
    }

    /** A number as shown in the list: without a fraction when it is whole, else one decimal. */
    public static String formatDisplayText(Activity activity, float value) {
        return new DecimalFormat("0.#").format(value);
    }

    /** The conversation's title and icon on the avatar view. */
    public static void bindAvatar(AvatarImageView avatar, Conversation conversation, AbsListView list) {
        if (avatar == null) {
            return;
        }
        if (conversation == null) {
            avatar.setAvatar(null, null, list);
            return;
        }
        avatar.setAvatar(conversation.title(), conversation.groupIcon(), list);
    }
}
