package unnamed;

/**
 * Sets up the chat module once per process, before the IM services are configured: the chat
 * configuration is loaded first so every later step reads it.
 */
public final class ChatModuleInitializer {
    private static final ChatModuleInitializer INSTANCE = new ChatModuleInitializer();

    private volatile boolean initialized;

    private ChatModuleInitializer() {
    }

    public static ChatModuleInitializer getInstance() {
        return INSTANCE;
    }

    /** Later calls do nothing. */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        ChatConfig.getInstance();
        Logger.info("ChatModuleInitializer", "chat module initialized");
    }
}
