package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.doraemon.Doraemon;

/** Switches of the interactive cards (remote, answering their defaults). */
public final class FeatureHelper {
    private FeatureHelper() {
    }

    /** Whether every card log line is written, not only in debug builds. */
    public static boolean isCardTraceEnabled() {
        return GaeaConfigInterface.getInstance().getBooleanSwitch("im", "card_trace_android", false, true);
    }

    /** The default of switches that are on in debug builds and off elsewhere. */
    public static boolean isDefaultEnabled() {
        return Doraemon.getRunningMode() == 1;
    }
}
