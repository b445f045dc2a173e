package unnamed;

import java8.util.function.BiConsumer;

public final class LongArrayMerger implements BiConsumer<long[], long[]> {
    /**
     * Stateless singleton. The constructor is private, so all callers share INSTANCE.
     */
    public static final LongArrayMerger INSTANCE = new LongArrayMerger();

    private LongArrayMerger() {
    }

    public static BiConsumer<long[], long[]> getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(long[] stream1, long[] stream2) {
        java8.util.stream.i.I(stream1, stream2);
    }
}
