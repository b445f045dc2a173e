package unnamed;

/** Reads the business result code of a meeting server answer. */
public final class ResultCodeUtils {
    /** The code of a successful answer. */
    public static final int SUCCESS = 200;

    private ResultCodeUtils() {
    }

    public static boolean isSuccess(Integer code) {
        return code != null && code == SUCCESS;
    }
}
