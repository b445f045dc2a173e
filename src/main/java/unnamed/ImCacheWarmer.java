package unnamed;

/**
 * Fills the conversation cache in the background once the application is created, so that the
 * first session list does not wait for it.
 */
public final class ImCacheWarmer {
    public static final ImCacheWarmer instance = new ImCacheWarmer();

    private ImCacheWarmer() {
    }

    public void warmUp() {
        ImResourceManager.getInstance().executor().execute(() -> ImCache.getInstance().preload());
    }
}
