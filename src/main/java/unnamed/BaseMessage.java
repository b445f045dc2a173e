package unnamed;

/**
 * A message of the long-link channel: its priority and type, read first from its packet, and the
 * tags its log line starts with.
 */
public abstract class BaseMessage {
    public int priority;
    public int type;

    public void decode(PacketReader in) {
        priority = in.readInt();
        type = in.readInt();
    }

    /** The channel's mark at the start of every message line. */
    public String prefixTag() {
        return "[LWP]";
    }

    /** The kind of message. */
    public String headerTag() {
        return "[" + getClass().getSimpleName() + "]";
    }

    /** Extra tags of a subclass; none by default. */
    public String extraTag() {
        return "";
    }
}
