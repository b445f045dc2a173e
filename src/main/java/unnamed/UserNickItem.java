package unnamed;

/**
 * A member's nick as shown in one conversation (any conversation when none is set).
 */
public class UserNickItem {
    public final long uid;
    public final String conversationId;
    public String nick;

    public UserNickItem(long uid, String conversationId, String nick) {
        this.uid = uid;
        this.conversationId = conversationId;
        this.nick = nick;
    }

    /** The nick for the given conversation; null when the item belongs to another one. */
    public String getNickFor(String cid) {
        if (conversationId == null || conversationId.equals(cid)) {
            return nick;
        }
        return null;
    }
}
