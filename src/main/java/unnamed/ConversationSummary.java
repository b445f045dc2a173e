package unnamed;

/**
 * How many conversations the user has and how many unread messages they hold together.
 */
public class ConversationSummary {
    public final int conversationCount;
    public final int unreadCount;

    public ConversationSummary(int conversationCount, int unreadCount) {
        this.conversationCount = conversationCount;
        this.unreadCount = unreadCount;
    }
}
