package unnamed;

/** When a tap outside the chat's open input panel closes it. */
public final class OutsideTapPolicy {
    private OutsideTapPolicy() {
    }

    /**
     * A tap that ends outside the shown panel closes it, unless the panel fills the screen (then
     * there is no outside to tap).
     */
    public static boolean shouldCloseInputPanel(boolean activeFullScreen, boolean panelVisible, boolean tapInside) {
        return !activeFullScreen && panelVisible && !tapInside;
    }
}
