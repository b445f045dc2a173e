package unnamed;

/**
 * Opens a page of a conversation's settings: the conversation and the key of the page.
 */
public class ConversationNavParams {
    private final String conversationId;
    private final String navKey;

    public ConversationNavParams(String conversationId, String navKey) {
        this.conversationId = conversationId;
        this.navKey = navKey;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getNavKey() {
        return navKey;
    }
}
