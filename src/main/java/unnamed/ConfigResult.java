package unnamed;

/**
 * Whether a policy switch lets a feature run, and the text to show the user when it does not.
 */
public class ConfigResult {
    public final boolean enabled;
    public final String message;

    public ConfigResult(boolean enabled, String message) {
        this.enabled = enabled;
        this.message = message;
    }
}
