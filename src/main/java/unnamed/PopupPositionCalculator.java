package unnamed;

/**
 * Places a popup next to its anchor within the visible frame.
 */
public final class PopupPositionCalculator {

    private PopupPositionCalculator() {
    }

    /**
     * The popup's top: below the anchor with the gap when it fits above the frame's bottom margin,
     * else above the anchor; kept inside the frame's margins either way.
     */
    public static int calcAnchorY(int anchorY, int anchorHeight, int popupHeight, int frameTop, int frameBottom,
                                  int margin, int gap) {
        int y = anchorY + anchorHeight + gap;
        if (y + popupHeight > frameBottom - margin) {
            y = anchorY - gap - popupHeight;
        }
        int max = frameBottom - margin - popupHeight;
        return Math.max(frameTop + margin, Math.min(y, max));
    }
}
