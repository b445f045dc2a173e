package unnamed;

/**
 * A conversation to load, known by its id.
 */
public class ConversationInfo {
    public String conversationId;

    public ConversationInfo(String conversationId) {
        this.conversationId = conversationId;
    }
}
