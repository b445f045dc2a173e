package unnamed;

/**
 * Heights of bottom sheets.
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    /**
     * The sheet's height: its content's, but at most three quarters of the screen, kept between
     * the minimum and maximum cap, and never taller than the screen.
     */
    public static int resolveHeight(int screenHeight, int minCap, int maxCap, int contentHeight) {
        int cap = Math.min(maxCap, Math.max(minCap, screenHeight * 3 / 4));
        return Math.min(contentHeight, Math.min(cap, screenHeight));
    }
}
