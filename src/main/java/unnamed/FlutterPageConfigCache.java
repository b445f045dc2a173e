/*
 * A process-wide cache of FlutterPageConfigObject entries keyed by string. setConfigs fills one
 * static ConcurrentHashMap and getConfig reads it, and any thread can call either.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.flutterimpl.container.config.FlutterPageConfigObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlutterPageConfigCache {
    private static transient ISurgeon $surgeonFlag;
    /**
     * ConcurrentHashMap rejects null keys and values, so maps passed to setConfigs must contain
     * neither.
     */
    public static final Map<String, FlutterPageConfigObject> configs = new ConcurrentHashMap<>();

    public static FlutterPageConfigObject getConfig(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "945204578")) {
            return (FlutterPageConfigObject) surgeon.surgeon$dispatch("945204578", new Object[]{key});
        }
        // Null or empty keys return null before reaching the map, which would throw on a null key.
        if (TextUtils.isEmpty(key)) return null;
        return configs.get(key);
    }

    public static void setConfigs(Map<String, FlutterPageConfigObject> configs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1769362973")) {
            surgeon.surgeon$dispatch("1769362973", new Object[]{configs});
            return;
        }
        // previous entries are dropped unless the flag keeps them
        if (!CardFeatureFlags.isEnabled()) {
            // The field is qualified with the class name because the parameter shadows it.
            FlutterPageConfigCache.configs.clear();
        }

        // When the flag is off, a null argument still clears the cache first, leaving it empty.
        if (null == configs) return;
        FlutterPageConfigCache.configs.putAll(configs);
    }
}
