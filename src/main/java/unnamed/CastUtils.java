package unnamed;

/** Casts that answer null instead of failing. */
public final class CastUtils {
    private CastUtils() {
    }

    /** The object as the type, or null when it is null or of another type. */
    public static <T> T safeCast(Object object, Class<T> type) {
        return type.isInstance(object) ? type.cast(object) : null;
    }
}
