package unnamed;

/**
 * Immutable holder of an int that may be absent. empty() always returns the shared EMPTY instance.
 */
public final class IntOptional {

    /**
     * Common instance for {@code empty()}.
     */
    public static final IntOptional EMPTY = new IntOptional();

    /**
     * If true then the value is present, otherwise indicates no value is present
     */
    public final boolean present;
    /**
     * Holds 0 when no value is present, so check present before reading it.
     */
    public final int value;

    /**
     * Constructs an empty instance.
     */
    private IntOptional() {
        this.present = false;
        this.value = 0;
    }

    /**
     * Returns the shared empty instance.
     *
     * @return an empty {@code IntOptional}.
     */
    public static IntOptional empty() {
        return EMPTY;
    }

    /**
     * Constructs an instance with the value present.
     *
     * @param value the int value to be present
     */
    public IntOptional(int value) {
        // This public constructor always allocates and bypasses the cache used by of().
        this.present = true;
        this.value = value;
    }

    /**
     * Returns an {@code IntOptional} with the specified present value.
     *
     * @param value the value to be present
     * @return an {@code IntOptional} with the value present
     */
    public static IntOptional of(int value) {
        // Values from -128 to 127 return shared instances, so of(5) == of(5) by reference. Index
        // is value + 128, e.g. -128 -> 0, 127 -> 255. Other values get a new instance per call, so
        // compare with equals.
        if (-128 <= value && value <= 127) { // must cache
            return IntOptional.Cache2.CACHE[value + 128];
        }
        return new IntOptional(value);
    }

    /**
     * Return {@code true} if there is a value present, otherwise {@code false}.
     *
     * @return {@code true} if there is a value present, otherwise {@code false}
     */
    public boolean isPresent() {
        return present;
    }

    /**
     * Indicates whether some other object is "equal to" this one. The
     * other object is considered equal if:
     * <ul>
     * <li>it is also an {@code IntOptional} and;
     * <li>both instances have no value present or;
     * <li>the present values are "equal to" each other via {@code ==}.
     * </ul>
     *
     * @param obj an object to be tested for equality
     * @return {@code true} if the other object is "equal to" this object
     * otherwise {@code false}
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof IntOptional)) {
            return false;
        }

        IntOptional other = (IntOptional) obj;
        // Two empty instances are equal. An empty instance never equals a present one, even when
        // the present value is 0.
        return (present && other.present)
                ? value == other.value
                : present == other.present;
    }

    /**
     * Returns the hash code value of the present value, if any, or 0 (zero) if
     * no value is present.
     *
     * @return hash code value of the present value or 0 if no value is present
     */
    @Override
    public int hashCode() {
        // The hash is the value itself, so of(0) and empty() both hash to 0 without being equal.
        return present ? value : 0;
    }

    /**
     * Returns a string representation of this instance.
     *
     * @return the string representation of this instance
     */
    @Override
    public String toString() {
        return present
                ? String.format("OptionalInt[%s]", value)
                : "OptionalInt.empty";
    }

    /**
     * Cached instances for the values -128 to 127.
     */
    public static final class Cache2 {
        public static final IntOptional[] CACHE;

        static {
            // 256 slots; slot i holds i - 128, covering exactly the range of() checks.
            CACHE = new IntOptional[256];
            for(int i = 0; i < CACHE.length; i++) {
                CACHE[i] = new IntOptional(i - 128);
            }
        }

        private Cache2() { }
    }
}
