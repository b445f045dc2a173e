package unnamed;

/** The other menus of the picture browser (config "im_chat_photo_browser_low_frequency"). */
public final class SecondaryMenuPlugins extends MenuPluginList {
    private static final SecondaryMenuPlugins INSTANCE = new SecondaryMenuPlugins();

    private SecondaryMenuPlugins() {
        super("im_chat_photo_browser_low_frequency");
    }

    public static SecondaryMenuPlugins getInstance() {
        return INSTANCE;
    }
}
