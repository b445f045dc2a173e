package unnamed;

/**
 * Sizes from the app's resources and dp values, in pixels.
 */
public final class DimenUtils {
    private DimenUtils() {
    }

    /** The dimension resource in pixels. */
    public static float getDimension(int resId) {
        return ResourceUtils.getDimension(resId);
    }

    /** dp to whole pixels of the screen. */
    public static int dip(int dp) {
        return DensityUtils.dp2px(ResourceUtils.getContext(), (float) dp);
    }

    /**
     * Height of a bottom sheet on a screen of the given height: the screen less the status bar
     * and a toolbar's height above the sheet.
     */
    public static int resolve(android.content.Context context, int screenHeight) {
        int statusBar = 0;
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBar = context.getResources().getDimensionPixelSize(id);
        }
        int toolbar = DensityUtils.dp2px(context, 56f);
        return Math.max(0, screenHeight - statusBar - toolbar);
    }
}
