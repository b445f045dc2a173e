package unnamed;

/**
 * Whether documents open in the floating half panel: the half panel and the document float must
 * both be on.
 */
public final class DocFloatSwitch {

    private DocFloatSwitch() {
    }

    public static boolean isEnabled(boolean halfPanelEnabled, boolean docFloatEnabled) {
        return halfPanelEnabled && docFloatEnabled;
    }
}
