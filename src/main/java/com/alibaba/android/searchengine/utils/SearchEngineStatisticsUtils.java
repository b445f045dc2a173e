/*
 * Logging and timing helpers for the search engine. logDebug writes to Logcat only when both
 * enabled and the environment's debug switch are on. logTrace hands formatted text to the
 * environment logger, and logAll does both. measureDuration and its two wrappers start or stop a
 * named duration in the environment's statistics. Each public method first asks InstrumentAPI
 * whether the $surgeonFlag handle supports its key; if it does, the arguments go to
 * surgeon$dispatch and the rest of the method is skipped.
 */
package com.alibaba.android.searchengine.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.SearchEngineEnv;

/**
 * 业务统计工具类
 */
public class SearchEngineStatisticsUtils {

    // 运行时补丁的分发句柄
    private static transient ISurgeon $surgeonFlag;

    /**
     * Checked only by logDebug; logTrace and the measure methods do not read it.
     */
    public static boolean enabled = true;
    /**
     * setLogLevel keeps this within -1 to 2, and resetLogLevel restores the default of 2.
     */
    public static int    logLevel = 2;

    public static void logDebug(String template, Object... objs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "278256150")) {
            surgeon.surgeon$dispatch("278256150", new Object[]{template, objs});
            return;
        }
        if (!enabled) {
            return;
        }

        // A null or empty template is dropped before String.format, which would throw on null. A
        // template whose specifiers do not match objs still throws from String.format.
        if (SearchEngineEnv.isDebugEnabled()) {
            if (TextUtils.isEmpty(template)) {
                return;
            }
            Log.d("SearchEngine", String.format(template, objs));
        }
    }

    public static void measureDuration(String tag, MeasureType measureType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2126645104")) {
            surgeon.surgeon$dispatch("-2126645104", new Object[]{tag, measureType});
            return;
        }
        // Only the two enum values act; a null measureType matches neither branch and records
        // nothing.
        if (measureType == MeasureType.Start) {
            SearchEngineEnv.getStatistics().startDurationStatistics(tag);
        } else if (measureType == MeasureType.End) {
            SearchEngineEnv.getStatistics().endDurationStatistics(tag);
        }
    }

    public static void logAll(String template, Object... objs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1654430757")) {
            surgeon.surgeon$dispatch("-1654430757", new Object[]{template, objs});
            return;
        }
        // Trace output is written before the Logcat line. Unlike logDebug, logTrace does not
        // consult enabled, so logAll still reaches the logger when enabled is false.
        logTrace(template, objs);
        logDebug(template, objs);
    }

    public static void logTrace(String template, Object... objs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1205399973")) {
            surgeon.surgeon$dispatch("1205399973", new Object[]{template, objs});
            return;
        }
        if (TextUtils.isEmpty(template)) {
            return;
        }
        String logInfo = String.format(template, objs);
        SearchEngineEnv.getLogger().trace("SearchEngine", "SearchEngine", logInfo);
    }

    public static void resetLogLevel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "421302451")) {
            surgeon.surgeon$dispatch("421302451", new Object[0]);
            return;
        }
        setLogLevel(2);
    }

    public static void setLogLevel(int infoLevel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "175503536")) {
            surgeon.surgeon$dispatch("175503536", new Object[]{infoLevel});
            return;
        }
        // Out-of-range values are ignored rather than clamped; for example, setLogLevel(5) leaves
        // the current level unchanged.
        if (infoLevel < -1 || infoLevel > 2) {
            return;
        }
        SearchEngineStatisticsUtils.logLevel = infoLevel;
    }

    public static void measureSearchIndex(MeasureType measureType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-624569604")) {
            surgeon.surgeon$dispatch("-624569604", new Object[]{measureType});
            return;
        }
        // Both phases use the fixed tag search_index, so callers pass only Start or End.
        measureDuration("search_index", measureType);
    }

    public static void measureSearchTable(MeasureType measureType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "756720256")) {
            surgeon.surgeon$dispatch("756720256", new Object[]{measureType});
            return;
        }
        measureDuration("search_table", measureType);
    }

    public enum MeasureType {
        Start,
        End
    }
}
