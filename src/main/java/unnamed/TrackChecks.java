package unnamed;

/**
 * Checks on what the tracker is handed.
 */
public final class TrackChecks {

    private TrackChecks() {
    }

    /** A missing object is invalid. */
    public static boolean isInvalid(Object object) {
        return object == null;
    }
}
