/*
 * Each method writes one line under the "monitor" tag of the given module. The line is the event
 * name followed by start, success or fail, and adds the step name and the error code and message
 * where given.
 */
package unnamed;

/**
 * Writes the monitor log of a multi-step IM task: its start, each step's outcome and the end.
 */
public final class ImLogUtils {
    private ImLogUtils() {
    }

    public static void reportStart(String module, String event) {
        AppLogger.log(module, "monitor", event + " start");
    }

    public static void reportSuccess(String module, String event) {
        AppLogger.log(module, "monitor", event + " success");
    }

    /**
     * Code and message are appended as given, so a null shows as the text null. Nothing checks
     * that a start was logged before.
     */
    public static void reportFail(String module, String event, String code, String message) {
        AppLogger.log(module, "monitor", event + " fail code=" + code + " msg=" + message);
    }

    public static void reportStepSuccess(String module, String event, String step) {
        AppLogger.log(module, "monitor", event + " step " + step + " success");
    }

    public static void reportStepFail(String module, String event, String step, String code, String message) {
        AppLogger.log(module, "monitor", event + " step " + step + " fail code=" + code + " msg=" + message);
    }
}
