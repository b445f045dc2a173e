package unnamed;

/**
 * A tap on a message's toolbar that another module passes on: the conversation and the message
 * (its id as text).
 */
public class ToolbarInteractParam {
    public String cid;
    public String msgId;
}
