package unnamed;

/** Unboxing that reads a missing number as zero. */
public final class BoxedNumbers {
    private BoxedNumbers() {
    }

    public static long unboxLong(Long value) {
        return value != null ? value : 0L;
    }
}
