/*
 * A stateless singleton BiConsumer that adds each element of the second long array into the first,
 * in place, over the shorter of the two lengths.
 */
package unnamed;

import java8.util.function.BiConsumer;

public final class LongArrayMerger implements BiConsumer<long[], long[]> {
    public static final LongArrayMerger INSTANCE = new LongArrayMerger();

    private LongArrayMerger() {
    }

    public static BiConsumer<long[], long[]> getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(long[] stream1, long[] stream2) {
        for (int i = 0; i < stream1.length && i < stream2.length; i++) stream1[i] += stream2[i];
    }
}
