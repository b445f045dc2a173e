package unnamed;

/** Limits of what one message may carry. */
public final class MessageLimits {
    private static final int MAX_TEXT_LENGTH = 5000;

    private MessageLimits() {
    }

    /** The longest text one message may carry, in characters. */
    public static int getMaxTextLength() {
        return MAX_TEXT_LENGTH;
    }
}
