package unnamed;

/**
 * The 64-bit key under which the template engine knows an expression function: the FNV-1a hash of
 * the name's characters.
 */
public final class DxHashUtils {
    private static final long OFFSET = 0xcbf29ce484222325L;
    private static final long PRIME = 0x100000001b3L;

    private DxHashUtils() {
    }

    public static long hash(String name) {
        long hash = OFFSET;
        for (int i = 0; i < name.length(); i++) {
            hash ^= name.charAt(i);
            hash *= PRIME;
        }
        return hash;
    }
}
