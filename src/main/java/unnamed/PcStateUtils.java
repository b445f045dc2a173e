package unnamed;

/** Where the title shows whether the user is signed in on a computer. */
public final class PcStateUtils {
    private PcStateUtils() {
    }

    /** Only a page that shows its title bar and does not hide the computer state shows it. */
    public static boolean isSupported(ChatConfig config) {
        return config != null && !config.isHidePcState() && !config.isHideTitleBar();
    }
}
