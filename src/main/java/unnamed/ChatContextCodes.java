package unnamed;

/**
 * Codes of the chat's context group, under which scene data of a chat (its navigation bar, say)
 * is queried.
 */
public final class ChatContextCodes {
    /** The context group of chats. */
    public static final String CG_CODE = "im_chat";

    private ChatContextCodes() {
    }
}
