/*
 * Provides card tracing helpers: a tagged log line writer, a switch that a remote command can
 * flip, and checks for whether tracing or a particular running mode is active.
 * registerForceRefreshListener must be called before remote commands can change traceForced, and
 * isTraceEnabled reads that flag alongside the feature flag. Each method first offers its call to
 * the ISurgeon in $surgeonFlag, and returns that result when supported.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.WKManager;

public class CardTraceUtil {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Written in this class only by the ForceRefreshCard listener; it starts false.
     */
    public static boolean traceForced;

    /**
     * Joins contents into one string and wraps it, so logCard("Feed", "id=", "7") builds "[CARD]
     * [Feed] id=7" and passes it to AppLogger.log with "card" and the tag.
     */
    public static void logCard(String tag, String... contents) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "387533660")) {
            surgeon.surgeon$dispatch("387533660", new Object[]{tag, contents});
            return;
        }
        String content = StringUtils.concat(contents);
        String str = StringUtils.concat("[CARD] [", tag, "] ", content);
        AppLogger.log("card", tag, str);
    }

    /**
     * Each call builds and registers with WKManager a new RemoteCommandListener created with
     * "ForceRefreshCard".
     */
    public static void registerForceRefreshListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2095871485")) {
            surgeon.surgeon$dispatch("-2095871485", new Object[0]);
            return;
        }
        RemoteCommandListener listener = new RemoteCommandListener("ForceRefreshCard") {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onReceived(RemoteCommand cmd) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1124608569")) {
                    surgeon.surgeon$dispatch("1124608569", new Object[]{this, cmd});
                } else if (cmd == null) {
                } else {
                    // A params value of force_trace_t turns forced tracing on and force_trace_f
                    // turns it off; any other value, including null, leaves it unchanged. A null
                    // cmd is ignored before anything is logged.
                    CardTraceUtil.logCard("CardTraceUtil", "receive cmd, name:", cmd.name, ", params:", cmd.params);
                    if ("force_trace_t".equals(cmd.params)) {
                        CardTraceUtil.traceForced = true;
                    } else if ("force_trace_f".equals(cmd.params)) {
                        CardTraceUtil.traceForced = false;
                    }
                }
            }
        };
        WKManager.registerListener(listener);
    }

    public static boolean isTraceEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "368327833")) {
            return ((Boolean) surgeon.surgeon$dispatch("368327833", new Object[0])).booleanValue();
        }
        // True if either the feature flag or the remote override is set, so the override cannot
        // switch off an enabled feature flag.
        if (FeatureHelper.isCardTraceEnabled() || traceForced) {
            return true;
        }
        return false;
    }

    public static boolean isDevMode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2143152731")) {
            return ((Boolean) surgeon.surgeon$dispatch("-2143152731", new Object[0])).booleanValue();
        }
        // Compares the running mode to 4 exactly; no other mode value makes this true.
        if (Doraemon.getRunningMode() == 4) {
            return true;
        }
        return false;
    }
}
