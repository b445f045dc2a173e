package unnamed;

/**
 * An action on a message that another module asks for (such as "copy" or "forward").
 */
public class MessageActionParam {
    public String action;
}
