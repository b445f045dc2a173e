package unnamed;

/**
 * When the full-screen input panel lays itself out again after a size change: only while the
 * keyboard covers it and no footer takes the keyboard's place.
 */
public final class ImeRelayoutPolicy {

    private ImeRelayoutPolicy() {
    }

    public static boolean shouldRelayout(boolean keyboardShowing, boolean inputFooterShowing) {
        return keyboardShowing && !inputFooterShowing;
    }
}
