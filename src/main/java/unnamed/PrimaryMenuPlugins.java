package unnamed;

/** The frequent menus of the picture browser (config "im_chat_photo_browser_high_frequency"). */
public final class PrimaryMenuPlugins extends MenuPluginList {
    private static final PrimaryMenuPlugins INSTANCE = new PrimaryMenuPlugins();

    private PrimaryMenuPlugins() {
        super("im_chat_photo_browser_high_frequency");
    }

    public static PrimaryMenuPlugins getInstance() {
        return INSTANCE;
    }
}
