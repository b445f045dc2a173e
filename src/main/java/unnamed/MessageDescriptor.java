package unnamed;

/**
 * A message described for other modules.
 */
public class MessageDescriptor {
    public String conversationId;
    public long messageId;
    public long senderId;
    public int contentType;
    public long createdAt;
    public String text;
}
