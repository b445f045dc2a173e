/*
 * Static guard helpers that throw NullPointerException or IllegalStateException when a condition
 * fails; the private constructor blocks instantiation.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * 前置条件校验
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T requireNonNull(@Nullable T obj) {
        if (obj == null) {
            throw new NullPointerException();
        } else {
            return obj;
        }
    }

    public static void checkState(boolean expression, @Nullable Object errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into the text "null".
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

}
