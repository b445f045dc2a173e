/*
 * Writes two DDLog lines for each interpretation-language switch: one when the switch starts, and
 * one with the outcome, elapsed time, optional error and conference id.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDLog;

/** Logs the listener's interpretation-language switches and their outcome. */
public final class LanguageTelemetry {
    private static final String TAG = "LanguageTelemetry";

    private LanguageTelemetry() {
    }

    public static void logSelectionStart(LanguageItem from, LanguageItem to) {
        // Language labels (codes) are logged rather than display names, and a null item is written
        // as "source".
        DDLog.info(TAG, "select language from ", from == null ? "source" : from.label,
                " to ", to == null ? "source" : to.label);
    }

    public static void logSelectionResult(boolean success, long costMs, LanguageItem target,
                                          ErrorInfo error, IConfSession session) {
        // A null error or session adds an empty string, so that part is simply left out of the
        // line.
        DDLog.info(TAG, "select language ", target == null ? "source" : target.label,
                success ? " success" : " fail", " cost:", costMs, "ms",
                error == null ? "" : " error:" + ErrorInfo.describe(error),
                session == null ? "" : " conf:" + session.getConfId());
    }
}
