package unnamed;

/**
 * A conversation as a query of conversations hands it out.
 */
public class ConversationModel {
    public String conversationId;
    public String title;
    public int unreadCount;
}
