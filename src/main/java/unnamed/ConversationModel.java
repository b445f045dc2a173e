package unnamed;

/**
 * A conversation as a query of conversations hands it out.
 */
public class ConversationModel {
}
