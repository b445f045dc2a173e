package unnamed;

/**
 * Sizes of blurred shadows drawn with a Gaussian blur of a given sigma.
 */
public final class ShadowUtils {

    private ShadowUtils() {
    }

    /** The radius BlurMaskFilter takes for the sigma (the inverse of its sigma = 0.57735 r + 0.5). */
    public static float sigmaToBlurRadius(float sigma) {
        return sigma > 0.5f ? (sigma - 0.5f) / 0.57735f : 0f;
    }

    /**
     * How far past a shape its shadow reaches, in whole pixels: three sigmas of blur plus the
     * vertical offset.
     */
    public static int getShadowExtent(float sigma, float offsetY) {
        return (int) Math.ceil(3 * sigma + Math.abs(offsetY));
    }
}
