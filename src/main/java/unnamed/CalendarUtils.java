package unnamed;

/**
 * Size arithmetic of calendar views.
 */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    /** Side padding that centres the header's text over a day tile: (tile - icon) / 2, never negative. */
    public static int computeHeaderPadding(int tileWidth, int iconSize) {
        return Math.max(0, (tileWidth - iconSize) / 2);
    }

    /** The width of one of the columns in the width less the padding; 0 for no columns. */
    public static int computeTileWidth(int width, int paddingLeft, int paddingRight, int columns) {
        if (columns <= 0) {
            return 0;
        }
        return (width - paddingLeft - paddingRight) / columns;
    }
}
