/*
 * Tracks, per key, how many refresh requests follow the first one and reports that count as a
 * usability measure once enough time has passed. The order is startTracking to register a key,
 * markRequest on each request, reportRefresh to report, and stopTracking to drop the key. All
 * state is static and shared across callers, and each method defers to surgeon$dispatch when
 * InstrumentAPI reports a handler for its key.
 */
package unnamed;

import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProfileRefreshTracker {
    private static transient ISurgeon $surgeonFlag;
    public static int defaultTimeWindow = 1500;
    public static long dirtyDataTimeWindow = 1500;
    public static long refreshOptTimeWindow = 0;
    /**
     * Created lazily by startTracking; until then every other method finds it null and does
     * nothing.
     */
    public static Map<String, RefreshRecord> timestamps;

    /**
     * Reports only for a registered key whose record has a nonzero count and whose first request
     * is at least dirtyDataTimeWindow old. Example: first request at 10000 ms and window 1500; a
     * call at 11600 reports the count, one at 11200 does not. The record is not reset after
     * reporting.
     */
    public static void reportRefresh(String str, boolean isRefreshOpt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "849913063")) {
            surgeon.surgeon$dispatch("849913063", new Object[]{str, Boolean.valueOf(isRefreshOpt)});
            return;
        }
        long now = System.currentTimeMillis();
        Map<String, RefreshRecord> map = timestamps;
        if (map != null && map.containsKey(str)) {
            RefreshRecord refreshRecord = timestamps.get(str);
            if (refreshRecord != null && refreshRecord.getCount() != 0) {
                long timestamp = refreshRecord.getTimestamp();
                if (now - timestamp >= dirtyDataTimeWindow) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("isRefreshOpt", isRefreshOpt ? "true" : "false");
                    hashMap.put("dirtyDataTimeWindow", String.valueOf(dirtyDataTimeWindow));
                    hashMap.put("refreshOptTimeWindow", String.valueOf(refreshOptTimeWindow));
                    ZeroUsability.reportCustomMeasure("User", "profile_refresh_utils", refreshRecord.getCount(), hashMap, null);
                }
            }
        }
    }

    /**
     * Registering a key again replaces its record with a fresh RefreshRecord(0), discarding any
     * earlier count and time.
     */
    public static void startTracking(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1896443234")) {
            surgeon.surgeon$dispatch("-1896443234", new Object[]{str});
            return;
        }
        if (timestamps == null) {
            timestamps = new ConcurrentHashMap();
        }
        timestamps.put(str, new RefreshRecord(0));
    }

    /**
     * After removal the key is ignored by markRequest and reportRefresh until it is registered
     * again.
     */
    public static void stopTracking(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1149873810")) {
            surgeon.surgeon$dispatch("-1149873810", new Object[]{str});
            return;
        }
        Map<String, RefreshRecord> map = timestamps;
        if (map != null) {
            map.remove(str);
        }
    }

    /**
     * Unregistered keys are ignored, so a request only counts after startTracking.
     */
    public static void markRequest(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1168237268")) {
            surgeon.surgeon$dispatch("-1168237268", new Object[]{str});
            return;
        }
        Map<String, RefreshRecord> map = timestamps;
        if (map != null && map.containsKey(str)) {
            RefreshRecord refreshRecord = timestamps.get(str);
            if (refreshRecord != null) {
                // The first request of a series sets the start time
                if (refreshRecord.getCount() == 0) {
                    refreshRecord.setTimestamp(System.currentTimeMillis());
                }
                refreshRecord.setCount(refreshRecord.getCount() + 1);
                // The record was changed in place; put stores the same object under the same key
                // again.
                timestamps.put(str, refreshRecord);
            }
        }
    }

    /**
     * Both windows are static and shared, so a change affects every tracked key, and the values go
     * into later reports as parameters.
     */
    public static void setDirtyDataTimeWindow(long window) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-803692105")) {
            surgeon.surgeon$dispatch("-803692105", new Object[]{Long.valueOf(window)});
            return;
        }
        dirtyDataTimeWindow = window;
    }

    public static void setRefreshOptTimeWindow(long window) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "213699317")) {
            surgeon.surgeon$dispatch("213699317", new Object[]{Long.valueOf(window)});
            return;
        }
        refreshOptTimeWindow = window;
    }
}
