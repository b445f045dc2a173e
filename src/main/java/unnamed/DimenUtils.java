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
}
