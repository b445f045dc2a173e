package unnamed;

/**
 * The answer of a check run before a message is sent: whether it passed and, when not, the title
 * and message of the notice shown instead.
 */
public class SendCheckResult {
    public boolean passed;
    public String title;
    public String message;

    public SendCheckResult(boolean passed, String title, String message) {
        this.passed = passed;
        this.title = title;
        this.message = message;
    }
}
