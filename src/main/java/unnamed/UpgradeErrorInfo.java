package unnamed;

/**
 * Why a device firmware upgrade failed: an error code and its message.
 */
public class UpgradeErrorInfo {
    public final int code;
    public final String message;

    public UpgradeErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
