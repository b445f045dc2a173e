package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Whether tasks trace their timing (see TaskTracer). Off unless configured.
 */
public final class TraceSwitch {

    private TraceSwitch() {
    }

    public static boolean isEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "task_trace_enabled", false);
    }
}
