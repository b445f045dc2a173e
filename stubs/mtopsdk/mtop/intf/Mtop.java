/*
 * Stand-in for the mobile gateway SDK's client (not served by any registry). One instance per
 * ttid; it only remembers the environment it was switched to, as no gateway is reachable here.
 */
package mtopsdk.mtop.intf;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.MtopConfig;

public class Mtop {
    private static final Map<String, Mtop> INSTANCES = new HashMap<>();

    private final Context context;
    private final String ttid;
    private final MtopConfig mtopConfig = new MtopConfig();

    private Mtop(Context context, String ttid) {
        this.context = context;
        this.ttid = ttid;
    }

    public static synchronized Mtop instance(Context context, String ttid) {
        String key = ttid != null ? ttid : "";
        Mtop mtop = INSTANCES.get(key);
        if (mtop == null) {
            mtop = new Mtop(context != null ? context.getApplicationContext() : null, ttid);
            INSTANCES.put(key, mtop);
        }
        return mtop;
    }

    public Mtop switchEnvMode(EnvModeEnum mode) {
        if (mode != null) {
            mtopConfig.envMode = mode;
        }
        return this;
    }

    public MtopConfig getMtopConfig() {
        return mtopConfig;
    }
}
