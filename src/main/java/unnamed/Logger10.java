package unnamed;

/**
 * Log lines of the card expression functions.
 */
public final class Logger10 {
    private Logger10() {
    }

    public static void log(String message) {
        AppLogger.info("expression", "ExpressionFunction", message);
    }
}
