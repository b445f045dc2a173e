/*
 * Static null, equality, hash and index checks; the private constructor keeps the class from being
 * instantiated.
 */
package unnamed;

public final class ObjectUtils {
    public static boolean isNull(Object target) {
        return null == target;
    }

    public static <T> T requireNonNull(T t) {
        // throws NullPointerException when t is null
        t.getClass();
        return t;
    }

    public static <T> T requireNonNullWithMessage(T t, String message) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException(message);
    }

    private ObjectUtils() {
    }

    /**
     * Accepts 0 through length-1; checkIndex(3, 3) throws with the message "Index 3 out-of-bounds
     * for length 3".
     */
    public static int checkIndex(int index, int length) {
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException(String.format("Index %d out-of-bounds for length %d", new Object[]{Integer.valueOf(index), Integer.valueOf(length)}));
        }
        return index;
    }

    /**
     * Two nulls are equal; otherwise a non-null a decides through its own equals.
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Null hashes to 0.
     */
    public static int hashCodeOf(Object o) {
        return o != null ? o.hashCode() : 0;
    }
}
