package com.alibaba.doraemon.statistics;

import android.os.SystemClock;
import android.util.Log;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The library's performance statistics: data points registered with their dimensions and
 * measures and then committed, count and rate events, and timed durations. There is no
 * collecting server here: commits of registered points and events are written to the log under
 * the tag "Statistics", and commits of points nobody registered are dropped.
 */
public class Statistics {
    public static final String STATISTICS_ARTIFACT = "STATISTICS";
    private static final String TAG = "Statistics";

    private final Set<String> registeredPoints = ConcurrentHashMap.newKeySet();
    private final Map<String, Long> durationStarts = new ConcurrentHashMap<>();
    private volatile CustomArgsFetcher customArgsFetcher;

    /** Gives the arguments added to every commit of a registered data point. */
    public interface CustomArgsFetcher {
        Map<String, String> fetch();
    }

    /** Declares a data point of the module with its dimension and measure names. */
    public void register(String module, String point, DimensionSet dimensions, MeasureSet measures) {
        registeredPoints.add(key(module, point));
    }

    /** Commits one value set of a registered data point. */
    public void commit(String module, String point, DimensionValueSet dimensions, MeasureValueSet measures) {
        if (registeredPoints.contains(key(module, point))) {
            CustomArgsFetcher fetcher = customArgsFetcher;
            log("commit " + key(module, point) + (fetcher == null ? "" : " " + fetcher.fetch()));
        }
    }

    /** Declares a statistics event with the names of its dimensions and measures. */
    public void registerStatEvent(String module, String point, Set<String> dimensions, Set<String> measures) {
        registeredPoints.add(key(module, point));
    }

    /** Commits one occurrence of a registered statistics event. */
    public void commitStatEvent(String module, String point, Map<String, String> dimensions,
            Map<String, Double> measures) {
        if (registeredPoints.contains(key(module, point))) {
            log("event " + key(module, point) + " " + dimensions + " " + measures);
        }
    }

    public void commitCountEvent(String module, String point, double value) {
        log("count " + key(module, point) + " +" + value);
    }

    /** A count event with an argument that tells the occurrences apart. */
    public void commitCountEvent(String module, String point, String arg, double value) {
        log("count " + key(module, point) + " [" + arg + "] +" + value);
    }

    public void commitRateSuccess(String module, String point) {
        log("rate " + key(module, point) + " success");
    }

    public void commitRateFail(String module, String point, String code, String message) {
        log("rate " + key(module, point) + " fail " + code + " " + message);
    }

    /** A failed try of a rate event, with an argument that tells the tries apart. */
    public void commitRateFail(String module, String point, String arg, String code, String message) {
        log("rate " + key(module, point) + " [" + arg + "] fail " + code + " " + message);
    }

    /** A custom event of a page (the event name may be null for the page itself), with its properties. */
    public void customEvent(String pageName, String eventName, Map<String, String> properties) {
        log("custom " + pageName + "/" + eventName + " " + properties);
    }

    /** Sets what adds arguments to every commit of a registered data point. */
    public void setAppMonitorCustomArgs(CustomArgsFetcher fetcher) {
        customArgsFetcher = fetcher;
    }

    /** Starts timing the measure of a data point (the time since this call). */
    public void startDurationStatistics(String module, String point, String measure) {
        durationStarts.put(key(module, point) + "/" + measure, SystemClock.elapsedRealtime());
    }

    /** Starts timing a named flow that is reported in the offline log. */
    public void startOffLineDurationStatistics(String name) {
        durationStarts.put("offline/" + name, SystemClock.elapsedRealtime());
    }

    private static String key(String module, String point) {
        return module + "/" + point;
    }

    private static void log(String line) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, line);
        }
    }
}
