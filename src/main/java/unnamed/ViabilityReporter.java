package unnamed;

import com.alibaba.android.dingtalk.anrcanary.base.log.ACLog;
import com.alibaba.android.dingtalk.anrcanary.base.viability.ViabilityResult;
import com.alibaba.android.dingtalk.anrcanary.base.viability.ViabilityType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Records whether each check of the ANR watcher works on this device, and how long finding out
 * took; the last result of each check is kept and logged.
 */
public final class ViabilityReporter {

    private static final ViabilityReporter INSTANCE = new ViabilityReporter();

    private final Map<ViabilityType, ViabilityResult> results = new EnumMap<>(ViabilityType.class);

    private ViabilityReporter() {
    }

    public static ViabilityReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void report(ViabilityType type, ViabilityResult result, long costMs) {
        results.put(type, result);
        ACLog.f("viability " + type + " = " + result + ", cost " + costMs + " ms");
    }
}
