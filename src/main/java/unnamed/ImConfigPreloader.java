package unnamed;

/**
 * Reads the IM module's switches once in the background at start, so that the stored config is
 * loaded before the first screen asks for it.
 */
public final class ImConfigPreloader {
    public static final ImConfigPreloader instance = new ImConfigPreloader();

    private volatile boolean preloaded;

    private ImConfigPreloader() {
    }

    public void preload() {
        if (preloaded) {
            return;
        }
        ImResourceManager.getInstance().executor().execute(() -> {
            ImFeatureSwitches.isImDingkitConfigEnabled();
            ImFeatureSwitches.isOaBadgeEnabled();
            ImFeatureSwitches.isOneInputInFeedEnabled();
            ImFeatureSwitches.isMiniAppShareCardInCurrentEnabled();
            preloaded = true;
        });
    }

    public boolean isPreloaded() {
        return preloaded;
    }
}
