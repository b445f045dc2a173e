package unnamed;

import java.util.Arrays;

/** Helpers on arrays. */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * Takes count elements spread evenly over the array, first element included, in their order;
     * an array of count elements or fewer comes back as a copy.
     */
    public static <T> T[] sample(T[] array, int count) {
        if (array.length <= count) {
            return Arrays.copyOf(array, array.length);
        }
        T[] result = Arrays.copyOf(array, Math.max(0, count));
        for (int i = 0; i < result.length; i++) {
            result[i] = array[(int) ((long) i * array.length / count)];
        }
        return result;
    }
}
