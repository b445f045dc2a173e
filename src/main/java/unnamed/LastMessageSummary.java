package unnamed;

/**
 * What a session list shows of a conversation's last message: the sender's name and the message
 * summed up as plain text.
 */
public class LastMessageSummary {
    public final String senderName;
    public final String summary;

    public LastMessageSummary(String senderName, String summary) {
        this.senderName = senderName;
        this.summary = summary;
    }
}
