package unnamed;

/**
 * The emotions the app knows: a key that names a built-in emoji picture gives its entry.
 */
public final class EmotionCatalog {

    /** One known emotion: its key and the key of its picture resource. */
    public static final class Entry {

        public final String key;

        public final String resourceKey;

        public Entry(String key, String resourceKey) {
            this.key = key;
            this.resourceKey = resourceKey;
        }

        public String getResourceKey() {
            return resourceKey;
        }
    }

    private static final EmotionCatalog INSTANCE = new EmotionCatalog();

    private EmotionCatalog() {
    }

    public static EmotionCatalog getInstance() {
        return INSTANCE;
    }

    /** The entry of the key, or null when no built-in picture has it. */
    public Entry getEmotion(String key) {
        if (EmotionDrawables.getInstance().getResId(key) == 0) {
            return null;
        }
        return new Entry(key, EmotionDrawables.resourceName(key));
    }
}
