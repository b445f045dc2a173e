package unnamed;

/** Reads the sender names that NameCacheWriter recorded. */
public final class NameCacheReader {
    public static final NameCacheReader instance = new NameCacheReader();

    private NameCacheReader() {
    }

    /** The recorded name of the sender in the conversation, or null when none was recorded. */
    public NameWrapper read(String conversationId, long uid) {
        if (conversationId == null) {
            return null;
        }
        String name = NameCacheWriter.instance.names.get(NameCacheWriter.key(conversationId, uid));
        return name == null ? null : new NameWrapper(uid, name);
    }
}
