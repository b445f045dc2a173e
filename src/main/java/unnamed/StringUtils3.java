package unnamed;

/**
 * Checks on ids.
 */
public final class StringUtils3 {

    private StringUtils3() {
    }

    /** An id is invalid when missing or not positive. */
    public static boolean isInvalidId(Long id) {
        return id == null || id <= 0L;
    }
}
