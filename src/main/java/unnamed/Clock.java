package unnamed;

/**
 * A source of time for measuring durations, in nanoseconds.
 */
public abstract class Clock {
    /** The current reading; only differences between two readings mean anything. */
    public abstract long nanoTime();
}
