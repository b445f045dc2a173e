package unnamed;

/**
 * The ids that the identity check is started with: the client of each flow and the target that
 * the check guards.
 */
public final class VerifyConstants {
    public static final Values Companion = new Values();

    private VerifyConstants() {
    }

    /** The ids, read as VerifyConstants.Companion.&lt;name&gt;. */
    public static final class Values {
        public final String changePwdClientId = "user_change_password";
        public final String unregisterClientId = "user_unregister";
        public final String dstId = "account";

        Values() {
        }
    }
}
