package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports of the diagnosis-file uploads: each report is a set of named fields built with
 * {@link LogBuilder}, written to the log together with the file length.
 */
public final class HolmesLogger {
    private static final String TAG = "HolmesLogger";

    private HolmesLogger() {
    }

    public static void report(Map<String, String> log, long length) {
        AppLogger.log(TAG, log + " length=" + length);
    }

    /** Builds the fields of one report. */
    public static final class LogBuilder {
        private final Map<String, String> fields = new LinkedHashMap<>();

        public LogBuilder tag(String tag) {
            fields.put("tag", tag);
            return this;
        }

        public LogBuilder event(String event) {
            fields.put("event", event);
            return this;
        }

        public LogBuilder errorCode(int errorCode) {
            fields.put("errorCode", String.valueOf(errorCode));
            return this;
        }

        public LogBuilder errorMessage(String errorMessage) {
            fields.put("errorMessage", errorMessage);
            return this;
        }

        public LogBuilder enabled(boolean enabled) {
            fields.put("enabled", String.valueOf(enabled));
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(fields);
        }
    }
}
