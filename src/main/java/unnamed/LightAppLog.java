/*
 * Forwards formatted log lines to ArTraceLogger under a shared, reassignable tag.
 */
package unnamed;

public class LightAppLog {
    public static String tag = "LightAppIntent";

    public static void log(String format, Object... args) {
        ArTraceLogger.log(tag, format, args);
    }

}
