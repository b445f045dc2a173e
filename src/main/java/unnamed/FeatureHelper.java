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

    /** The card's extension as JSON; null when it has none. */
    public static com.alibaba.fastjson.JSONObject parseExtension(java.util.Map extension) {
        return toJson(extension);
    }

    /** The card's map from @-mention ids to user ids as JSON; null when it has none. */
    public static com.alibaba.fastjson.JSONObject parseAtIdMapping(java.util.Map atIdMapping) {
        return toJson(atIdMapping);
    }

    @SuppressWarnings("unchecked")
    private static com.alibaba.fastjson.JSONObject toJson(java.util.Map map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        java.util.Map<String, Object> copy = new java.util.HashMap<>();
        for (Object e : map.entrySet()) {
            java.util.Map.Entry<Object, Object> entry = (java.util.Map.Entry<Object, Object>) e;
            copy.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        return new com.alibaba.fastjson.JSONObject(copy);
    }
}
