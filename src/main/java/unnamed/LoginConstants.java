package unnamed;

/**
 * Values the mail login requests carry.
 */
public final class LoginConstants {
    /** The kind of client asking: an Android phone. */
    public static final int CLIENT_TYPE = 2;

    private LoginConstants() {
    }
}
