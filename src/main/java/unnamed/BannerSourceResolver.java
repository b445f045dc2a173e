package unnamed;

/**
 * Picks where the exclusive home's banner comes from: 1 the growth (trial) resource, which comes
 * first when its switch is on and a resource is there, 2 the operation tasks when theirs is on and
 * they have items, 0 neither.
 */
public final class BannerSourceResolver {
    private BannerSourceResolver() {
    }

    public static int resolve(boolean plgAvailable, boolean hasPlgResource, boolean bannerAvailable, boolean hasBannerItems) {
        if (plgAvailable && hasPlgResource) {
            return 1;
        }
        if (bannerAvailable && hasBannerItems) {
            return 2;
        }
        return 0;
    }
}
