/*
 * Sends counters, rate results, elapsed times and custom measures to the "realm" module, plus one
 * crash metric under "exclusive_app", through a statistics artifact looked up on each call. The
 * fixed metric schemas are registered when the class loads. Each commit must use the same point,
 * dimension and measure names that were registered for it, such as "arrive_time" or "hitCount".
 * Methods that use the artifact skip reporting when the lookup returns null, and gray-config flags
 * gate the gray-hit report and the custom-argument injection.
 */
package unnamed;

import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RealmStatistics {

    public static boolean enabled;

    static {
        // This runs once at class load, so the fixed schemas exist before the first commit. If the
        // artifact is not available yet, nothing is registered here, but registerMetrics is public
        // and can be called again.
        registerMetrics();
    }

    public static void countRealmEvent(String event) {
        Statistics stats = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (stats != null) {
            stats.commitCountEvent("realm", event, 1.0);
        }
    }

    public static void reportCrashResult(int result) {
        commitCrashReport(result);
    }

    /**
     * Result 0 is the success code: commitCrashReport turns it into a success measure of 1.0.
     */
    public static void reportCrashSuccess() {
        commitCrashReport(0);
    }

    /**
     * Commits a crash_report point only when isTraineeTipShown is true. "type" holds the raw
     * result and "success" is 1.0 only for result 0, so result 3 sends type "3" with success 0.0,
     * and "exclusive" is "1" when isDockDrawerShown is true.
     */
    public static void commitCrashReport(int result) {
        if (!RealmInterface.getInstance().isTraineeTipShown()) {
            return;
        }
        Statistics stats = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (stats == null) {
            return;
        }

        DimensionValueSet dimension = DimensionValueSet.create();
        boolean traineeMode = RealmInterface.getInstance().isDockDrawerShown();
        dimension.setValue("exclusive", String.valueOf(traineeMode ? 1 : 0));
        dimension.setValue("type", String.valueOf(result));

        MeasureValueSet measure = MeasureValueSet.create();
        measure.setValue("mainOrgId", RealmInterface.getInstance().getLastUpdateTime());
        measure.setValue("success", result == 0 ? 1.0 : 0.0);

        stats.commit("exclusive_app", "crash_report", dimension, measure);
    }

    /**
     * If the gray-hit flag is off, this only logs. Otherwise it reports a usability success for
     * the action, with a single gray_key dimension and the caller's result map.
     */
    public static void reportGrayHit(String actionName, String grayKey, Map<String, String> resultMap) {
        if (!GrayConfig.isGrayHitCommitEnabled()) {
            AppLogger6.log("gray hit commit abort, gray key disabled");
            return;
        }

        Map<String, String> dimens = new HashMap<>();
        dimens.put("gray_key", grayKey);
        ZeroUsability.reportSuccess("realm", actionName, dimens, resultMap);
    }

    /**
     * The six sync_time_* points share one measure set that holds only arrive_time, which
     * commitArriveTime fills. Any Throwable during registration is printed and swallowed, so
     * loading the class does not fail.
     */
    public static void registerMetrics() {
        Statistics stats = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (stats != null) {
            try {
                // register measure set
                MeasureSet measureSet = MeasureSet.create();
                measureSet.addMeasure("arrive_time");
                stats.register("realm", "sync_time_global", null, measureSet);
                stats.register("realm", "sync_time_realm", null, measureSet);
                stats.register("realm", "sync_time_app", null, measureSet);
                stats.register("realm", "sync_time_custom_app", null, measureSet);
                stats.register("realm", "sync_time_theme", null, measureSet);
                stats.register("realm", "sync_time_config", null, measureSet);

                DimensionSet dimensionSet = DimensionSet.create();
                dimensionSet.addDimension("exclusive");
                dimensionSet.addDimension("type");
                MeasureSet measureSet1 = MeasureSet.create();
                measureSet1.addMeasure("mainOrgId");
                measureSet1.addMeasure("success");
                stats.register("exclusive_app", "crash_report", dimensionSet, measureSet1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers a caller-named realm point with a single hitCount measure. When CollectionUtils4
     * reports the dimensions empty, the point is registered with a null dimension set.
     */
    public static void registerDimensions(String dimensionsType, Collection<String> dimensions) {
        Statistics stats = (Statistics) Doraemon.getArtifact("STATISTICS");
        DimensionSet dimensionSet = null;
        if (!CollectionUtils4.isEmpty(dimensions)) {
            dimensionSet = DimensionSet.create();
            for (String dimension : dimensions) {
                dimensionSet.addDimension(dimension);
            }
        }
        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure("hitCount");
        if (stats != null) {
            stats.register("realm", dimensionsType, dimensionSet, measureSet);
        }
    }

    /**
     * Map keys should match the names registered through registerDimensions. A null or empty map
     * sends a null dimension set, and null entries are skipped.
     */
    public static void commitHitCount(String dimensionsType, Map<String, String> dimensionMap, int hintCount) {
        Statistics stats = (Statistics) Doraemon.getArtifact("STATISTICS");
        DimensionValueSet dimensionValueSet = null;
        if (dimensionMap != null && dimensionMap.size() > 0) {
            dimensionValueSet = DimensionValueSet.create();
            Set<Map.Entry<String, String>> entry = dimensionMap.entrySet();
            for (Map.Entry<String, String> entry1 : entry) {
                if (entry1 == null) {
                    continue;
                }
                dimensionValueSet.setValue(entry1.getKey(), entry1.getValue());
            }
        }
        MeasureValueSet measureValue = MeasureValueSet.create();
        measureValue.setValue("hitCount", hintCount);

        if (stats != null) {
            stats.commit("realm", dimensionsType, dimensionValueSet, measureValue);
        }
    }

    public static void commitRateFailureDetail(String key, String subKey, String description) {
        Statistics stats = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (stats != null) stats.commitRateFail("realm", key, subKey, description);
    }

    public static void commitRateSuccess(String key) {
        Statistics stats = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (stats != null) stats.commitRateSuccess("realm", key);
    }

    public static void commitRateFailure(String key, String subKey) {
        commitRateFailureDetail(key, subKey, "");
    }

    /**
     * startTime must come from the System.currentTimeMillis clock; a start 1500 ms ago commits
     * 1500. The value goes out with no dimensions, normally to one of the sync_time_* points.
     */
    public static void commitArriveTime(String key, long startTime) {
        Statistics stats = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (stats != null) {
            MeasureValueSet measureValueSet = MeasureValueSet.create();
            measureValueSet.setValue("arrive_time", System.currentTimeMillis() - startTime);

            stats.commit("realm", key, null, measureValueSet);
        }
    }

    /**
     * Installs a new AppMonitorArgsFetcher as the artifact's custom-argument provider. It logs
     * when the gray flag stops it and when it installs the fetcher, and it returns quietly if the
     * artifact is missing.
     */
    public static void injectAppMonitorArgs() {
        if (!GrayConfig.isAppMonitorArgsInjectEnabled()) {
            AppLogger6.logWithTag("appmonitor", "init, skip realm appMonitor custom args fetcher inject, gray key disabled");
            return;
        }

        Statistics stats = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (stats == null) {
            return;
        }
        AppLogger6.logWithTag("appmonitor", "init, set realm appMonitor custom args fetcher");
        stats.setAppMonitorCustomArgs(new AppMonitorArgsFetcher());
    }
}
