package unnamed;

import java8.util.function.ToLongFunction;

/**
 * Maps a {@link Long} to a primitive long.
 */
public final class UnboxLongFunction implements ToLongFunction<Long> {

    /**
     * Stateless, so one shared instance serves every caller; the private constructor keeps it the
     * only instance.
     */
    public static final UnboxLongFunction INSTANCE = new UnboxLongFunction();

    private UnboxLongFunction() {
    }

    /**
     * Returns a shared instance of the UnboxLongFunction.
     * @return a shared instance of the UnboxLongFunction
     */
    public static ToLongFunction<Long> getInstance() {
        return INSTANCE;
    }

    @Override
    public long applyAsLong(Long value) {
        return value;
    }
}
