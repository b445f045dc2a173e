package unnamed;

/** SHELL-TODO */
public class ConversationIdUtils {
}
