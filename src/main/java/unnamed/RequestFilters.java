package unnamed;

/**
 * The filters service calls get by default.
 */
public final class RequestFilters {

    private RequestFilters() {
    }

    /** A timeout filter keeping the client's own limit. */
    public static TimeoutFilter defaultFilter() {
        return new TimeoutFilter();
    }
}
