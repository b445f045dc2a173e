package unnamed;

/**
 * Decides whether a touch inside a scrollable input should keep the bottom sheet from taking the
 * drag.
 */
public final class ScrollTouchHelper {
    private ScrollTouchHelper() {
    }

    /** Whether the point (x, y) lies inside the rectangle, edges included. */
    public static boolean isPointInRect(int left, int top, int right, int bottom, float x, float y) {
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    /**
     * Only in bottom sheet mode, for a touch inside the scroll view, and only if the view can
     * scroll at all.
     */
    public static boolean shouldInterceptScroll(boolean bottomSheetMode, boolean canScrollUp,
            boolean canScrollDown, boolean insideScroll) {
        return bottomSheetMode && insideScroll && (canScrollUp || canScrollDown);
    }
}
