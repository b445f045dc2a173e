package unnamed;

/**
 * A circle (moments) address waiting to be opened: the next entry into moments from the mine page
 * opens it instead of the circle's home, and clears it.
 */
public final class CircleRouteCache {
    private static volatile String pendingUrl;

    private CircleRouteCache() {
    }

    public static String getPendingUrl() {
        return pendingUrl;
    }

    public static void setPendingUrl(String url) {
        pendingUrl = url;
    }
}
