/*
 * Turns one recovery event into a fixed field map and commits it to a Sink, along with the long
 * that ReportSanitizer.verifyBudget returns for those fields and the elapsed time. Enums give
 * fixed strings, status codes shrink to 404, 410 or other, and limiter decisions are checked
 * against knownValues. knownValues is built once from the names of the access, resource refresh,
 * limiter and executor enums. Sink errors never reach the caller; they are counted, and only the
 * first is traced. RuntimeStatisticsSink forwards both commit forms to RuntimeStatistics.
 */
package com.alibaba.lightapp.runtime.webview.recovery;

import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics;
import com.alibaba.lightapp.runtime.monitor.RuntimeTrace;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class H5CacheBlankReporter {

    public enum Phase {
        NAVIGATION("navigation"),
        CLASSIFY("classify"),
        LIMIT("limit"),
        REFRESH("refresh"),
        RECOVER("recover"),
        VERIFY("verify");

        /**
         * The lowercase string written into the phase field; the enum name is not used.
         */
        public final String value;

        Phase(String value) {
            this.value = value;
        }
    }

    public enum ResourceType {
        JS("js"),
        MJS("mjs"),
        UNKNOWN("unknown");

        public final String value;

        ResourceType(String value) {
            this.value = value;
        }
    }

    public enum Result {
        OBSERVED("observed"),
        ALLOWED("allowed"),
        BLOCKED("blocked"),
        STARTED("started"),
        REFRESHED("refreshed"),
        FAILED("failed"),
        CANCELLED("cancelled"),
        TIMEOUT("timeout"),
        NOT_ATTEMPTED("not_attempted"),
        RENDERED_UNVERIFIED("rendered_unverified");

        /**
         * Written as the result field in lowercase, unlike classifierReason and mode, which use
         * name().
         */
        public final String value;

        Result(String value) {
            this.value = value;
        }
    }

    public enum AccessDecision {
        ACCESS_DENIED,
        ACCESS_TIMEOUT,
        ACCESS_EXCEPTION,
        ENVIRONMENT_CHANGED
    }

    /**
     * report calls only the two-argument commit.
     */
    public interface Sink {
        void commit(Map<String, String> fields);
        void commit(Map<String, String> fields, long cumulativeElapsedMs);
    }

    /**
     * Built during class initialisation, so loading this class also loads every enum it reads.
     */
    public static final Set<String> knownValues = buildKnownValues();
    public final Sink sink;
    /**
     * Counts failed commits up to Integer.MAX_VALUE; atomic because reports may come from several
     * threads.
     */
    public final AtomicInteger sinkFailures = new AtomicInteger();

    public H5CacheBlankReporter(Sink sink) {
        this.sink = sink;
    }

    public void report(Phase phase,
                       H5CacheBlankClassifier.Reason classifierReason,
                       H5CacheBlankSelfHealGate.Mode mode,
                       String statusCode,
                       ResourceType resourceType,
                       String limiterDecision,
                       Result result,
                       long cumulativeElapsedMs,
                       boolean attempted) {
        // A missing required field drops the event silently. statusCode and limiterDecision may be
        // null because they are normalized below.
        if (sink == null || phase == null || classifierReason == null || mode == null
                || resourceType == null || result == null) {
            return;
        }
        // LinkedHashMap keeps the fields in this order for the sink.
        Map<String, String> values = new LinkedHashMap<>();
        values.put("phase", phase.value);
        values.put("classifierReason", classifierReason.name());
        values.put("mode", mode.name());
        values.put("statusBucket", bucketStatus(statusCode));
        values.put("resourceType", resourceType.value);
        values.put("limiterDecision", normalizeDecision(limiterDecision));
        values.put("result", result.value);
        // Fixed schema marker sent with every event.
        values.put("schemaVersion", "2");
        values.put("attempted", attempted ? "1" : "0");
        try {
            // verifyBudget runs inside the try, so an exception from it is counted like a sink
            // failure.
            sink.commit(Collections.unmodifiableMap(values),
                    ReportSanitizer.verifyBudget(values, cumulativeElapsedMs));
        } catch (RuntimeException | LinkageError ignored) {
            // Count sink failures, saturating at Integer.MAX_VALUE; only the first one is traced.
            int failures = sinkFailures.get();
            // Retries until this call adds one, or stops once the count reached Integer.MAX_VALUE.
            // failures ends as the value seen just before this call's increment.
            while (failures < Integer.MAX_VALUE && !sinkFailures.compareAndSet(failures, failures + 1)) {
                failures = sinkFailures.get();
            }
            // Only the call that moved the count from 0 to 1 sees 0, so the trace fires at most
            // once per reporter.
            if (failures == 0) {
                try {
                    RuntimeTrace.trace("H5", "", "CacheBlankRecovery", "sink_failed");
                } catch (RuntimeException | LinkageError traceIgnored) {
                    // Trace failures are ignored.
                }
            }
        }
    }

    /**
     * Entries include "none", "ACCESS_DENIED" and "RESOURCE_REFRESH_" joined to each refresh
     * Outcome name. A name shared by several enums becomes one entry.
     */
    public static Set<String> buildKnownValues() {
        Set<String> values = new HashSet<>();
        values.add("none");
        for (AccessDecision value : AccessDecision.values()) {
            values.add(value.name());
        }
        for (H5CacheBlankResourceRefresh.Outcome value : H5CacheBlankResourceRefresh.Outcome.values()) {
            values.add("RESOURCE_REFRESH_" + value.name());
        }
        for (H5CacheBlankLimiter.Reason value : H5CacheBlankLimiter.Reason.values()) {
            values.add(value.name());
        }
        for (H5CacheBlankRecoveryExecutor.StartResult value : H5CacheBlankRecoveryExecutor.StartResult.values()) {
            values.add(value.name());
        }
        for (H5CacheBlankRecoveryExecutor.FinishReason value : H5CacheBlankRecoveryExecutor.FinishReason.values()) {
            values.add(value.name());
        }
        return Collections.unmodifiableSet(values);
    }

    /**
     * For example, null or "" gives "none", and "allowed" gives the limiter's ALLOWED name.
     * "TIMEOUT" passes through because FinishReason declares it, while "Allowed" or any other
     * unknown text gives "invalid".
     */
    public static String normalizeDecision(String decision) {
        if (decision == null || decision.isEmpty()) {
            return "none";
        }
        if ("allowed".equals(decision)) {
            return H5CacheBlankLimiter.Reason.ALLOWED.name();
        }
        return knownValues.contains(decision) ? decision : "invalid";
    }

    /**
     * Only the exact strings "404" and "410" pass through; "200", "500", " 404" and null all
     * become "other".
     */
    public static String bucketStatus(String statusCode) {
        if ("404".equals(statusCode) || "410".equals(statusCode)) {
            return statusCode;
        }
        return "other";
    }

    /**
     * Holds no state and passes each call straight to the static RuntimeStatistics methods.
     */
    public static final class RuntimeStatisticsSink implements Sink {
        @Override
        public void commit(Map<String, String> fields) {
            RuntimeStatistics.commitH5CacheBlankRecovery(fields);
        }

        @Override
        public void commit(Map<String, String> fields, long cumulativeElapsedMs) {
            RuntimeStatistics.commitH5CacheBlankRecovery(fields, cumulativeElapsedMs);
        }
    }
}
