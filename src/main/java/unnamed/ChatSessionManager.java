package unnamed;

/** SHELL-TODO */
public class ChatSessionManager {
}
