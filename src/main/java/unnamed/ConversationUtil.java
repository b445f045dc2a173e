package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.ConvThreadObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * Questions about discussion threads. A thread is a side conversation started from a root message
 * of a parent conversation: it carries a ConvThreadObject, and its id is the thread id,
 * "&lt;parent cid&gt;#&lt;root message id&gt;". A group in topic mode (extension "topic_mode" is
 * "1") keeps its discussions as topics; a conversation can switch threads off (extension
 * "thread_disabled" is "1").
 */
public final class ConversationUtil {
    private static final char THREAD_SEPARATOR = '#';
    private static final String EXT_TOPIC_MODE = "topic_mode";
    private static final String EXT_THREAD_DISABLED = "thread_disabled";
    private static final int TYPE_GROUP = 2;

    private ConversationUtil() {
    }

    public static boolean isThreadConversation(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }
        int index = conversationId.lastIndexOf(THREAD_SEPARATOR);
        return index > 0 && index < conversationId.length() - 1
                && TextUtils.isDigitsOnly(conversationId.substring(index + 1));
    }

    public static boolean isThreadConversation(Conversation conversation) {
        return conversation != null
                && (conversation.getConvThread() != null || isThreadConversation(conversation.conversationId()));
    }

    public static boolean isThread(Conversation conversation) {
        return isThreadConversation(conversation);
    }

    public static boolean isThreadChat(Conversation conversation) {
        return isThreadConversation(conversation);
    }

    public static boolean isSubThread(Conversation conversation) {
        return isThreadConversation(conversation);
    }

    public static boolean isThreadDetailConversation(Conversation conversation) {
        return isThreadConversation(conversation);
    }

    /** A thread whose parent is a group in topic mode. */
    public static boolean isTopicThreadConversation(Conversation conversation) {
        if (!isThreadConversation(conversation)) {
            return false;
        }
        return conversation != null && "1".equals(conversation.extension(EXT_TOPIC_MODE));
    }

    /** A group in topic mode. */
    public static boolean isThreadGroup(Conversation conversation) {
        return conversation != null && conversation.type() == TYPE_GROUP
                && "1".equals(conversation.extension(EXT_TOPIC_MODE));
    }

    public static boolean isThreadDisabled(Conversation conversation) {
        return conversation != null && "1".equals(conversation.extension(EXT_THREAD_DISABLED));
    }

    /** A group (not itself a thread) in which threads can be started. */
    public static boolean isEligibleConversation(Conversation conversation) {
        return conversation != null && conversation.type() == TYPE_GROUP
                && !isThreadConversation(conversation) && !isThreadDisabled(conversation);
    }

    /** Threads show no group tags. */
    public static boolean isTagExcluded(Conversation conversation) {
        return isThreadConversation(conversation);
    }

    /** The conversation a thread hangs off; null for a conversation that is not a thread. */
    public static String getParentCid(String threadId) {
        if (!isThreadConversation(threadId)) {
            return null;
        }
        return threadId.substring(0, threadId.lastIndexOf(THREAD_SEPARATOR));
    }

    public static String getParentCidByThreadId(String threadId) {
        return getParentCid(threadId);
    }

    public static String getCorrespondingGroupId(String conversationId) {
        return getParentCid(conversationId);
    }

    /** Quoting across a thread and its group works only for threads. */
    public static boolean isSupported(String conversationId) {
        return isThreadConversation(conversationId);
    }

    public static String getThreadParentCid(Conversation conversation) {
        if (conversation == null) {
            return null;
        }
        ConvThreadObject thread = conversation.getConvThread();
        if (thread != null && !TextUtils.isEmpty(thread.getParentCid())) {
            return thread.getParentCid();
        }
        return getParentCid(conversation.conversationId());
    }

    /** The outermost conversation: the parent of a thread, or the conversation itself. */
    public static String getRootCid(Conversation conversation) {
        String parent = getThreadParentCid(conversation);
        return parent != null ? parent : (conversation == null ? null : conversation.conversationId());
    }

    /** The id of the thread a root message starts; null for a message that is not sent. */
    public static String getThreadId(Message rootMsg) {
        if (rootMsg == null || rootMsg.messageId() <= 0) {
            return null;
        }
        ConvThreadObject thread = rootMsg.getConvThread();
        String parentCid = thread != null && !TextUtils.isEmpty(thread.getParentCid())
                ? thread.getParentCid() : rootMsg.conversationId();
        if (TextUtils.isEmpty(parentCid)) {
            return null;
        }
        return parentCid + THREAD_SEPARATOR + rootMsg.messageId();
    }

    public static boolean isThreadRootMessage(Message message) {
        if (message == null) {
            return false;
        }
        ConvThreadObject thread = message.getConvThread();
        return thread != null && thread.getRootMsg() != null
                && thread.getRootMsg().messageId() == message.messageId();
    }

    public static boolean isRootMessage(Message message) {
        return isThreadRootMessage(message);
    }

    /** A reply inside a thread. */
    public static boolean isThreadChildMessage(Message message) {
        return message != null && !isThreadRootMessage(message) && isThreadConversation(message.conversation());
    }

    public static boolean isThreadReply(Message message) {
        return isThreadChildMessage(message);
    }

    public static boolean isThreadMessage(Message message) {
        return isThreadRootMessage(message) || isThreadChildMessage(message);
    }

    /** A message of a group in topic mode. */
    public static boolean isTopicMessage(Message message) {
        return message != null && isThreadGroup(message.conversation());
    }

    /** A sent, not recalled message of a conversation that allows threads. */
    public static boolean canCreateMessageThread(Message rootMsg) {
        if (rootMsg == null || rootMsg.messageId() <= 0 || rootMsg.recallStatus() != 0) {
            return false;
        }
        Conversation conversation = rootMsg.conversation();
        return isEligibleConversation(conversation);
    }

    /** A message of a conversation whose messages are end-to-end encrypted. */
    public static boolean isEncryptedMessage(Message message) {
        return message != null && CryptionManager.getInstance().isEncryptEnabled(message.conversation());
    }
}
