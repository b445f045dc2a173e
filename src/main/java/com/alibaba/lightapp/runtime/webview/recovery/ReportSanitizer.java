/*
 * Builds an outgoing report from a raw string map, passing only known fields with known values and
 * returning null when any check fails. The schema version must be "2", "attempted" must be "0" or
 * "1", the phase, result and resource type must each match a reporter enum value, and the
 * classifier reason and mode must name enum constants. verifyBudget separately decides how much of
 * the global budget a verify step may use.
 */
package com.alibaba.lightapp.runtime.webview.recovery;

import java.util.LinkedHashMap;
import java.util.Map;

/** Whitelists and validates report fields; returns null for anything unexpected. */
public final class ReportSanitizer {
    private ReportSanitizer() { }

    /**
     * Gives the remaining budget, floored at zero, only to a VERIFY-phase event with attempted
     * "1"; a remaining value of -50 yields 0, and any other event yields 0.
     */
    public static long verifyBudget(Map<String, String> event, long remainingGlobalBudgetMs) {
        if (event != null
                && H5CacheBlankReporter.Phase.VERIFY.value.equals(event.get("phase"))
                && "1".equals(event.get("attempted"))) {
            return Math.max(0, remainingGlobalBudgetMs);
        }
        return 0;
    }

    public static Map<String, String> sanitize(Map<String, String> event) {
        if (event == null) return null;
        try {
            Map<String, String> sanitized = new LinkedHashMap<String, String>();
            String phase = event.get("phase");
            String result = event.get("result");
            String resourceType = event.get("resourceType");
            String attempted = event.get("attempted");
            if (!"2".equals(event.get("schemaVersion"))
                    || (!"0".equals(attempted) && !"1".equals(attempted))) {
                return null;
            }
            boolean phaseValid = false;
            // A missing field cannot match here, since it leaves the flag false.
            for (H5CacheBlankReporter.Phase value : H5CacheBlankReporter.Phase.values()) {
                if (value.value.equals(phase)) phaseValid = true;
            }
            boolean resultValid = false;
            for (H5CacheBlankReporter.Result value : H5CacheBlankReporter.Result.values()) {
                if (value.value.equals(result)) resultValid = true;
            }
            boolean resourceValid = false;
            for (H5CacheBlankReporter.ResourceType value : H5CacheBlankReporter.ResourceType.values()) {
                if (value.value.equals(resourceType)) resourceValid = true;
            }
            if (!phaseValid || !resultValid || !resourceValid) return null;
            // valueOf throws IllegalArgumentException for an unknown name and NullPointerException
            // for a missing one; both end in the catch and a null result.
            String reason = H5CacheBlankClassifier.Reason.valueOf(event.get("classifierReason")).name();
            String mode = H5CacheBlankSelfHealGate.Mode.valueOf(event.get("mode")).name();
            // The map keeps this insertion order, and schemaVersion is written as a constant
            // rather than copied.
            sanitized.put("phase", phase);
            sanitized.put("classifierReason", reason);
            sanitized.put("mode", mode);
            sanitized.put("statusBucket", H5CacheBlankReporter.bucketStatus(event.get("statusBucket")));
            sanitized.put("resourceType", resourceType);
            sanitized.put("limiterDecision", H5CacheBlankReporter.normalizeDecision(event.get("limiterDecision")));
            sanitized.put("result", result);
            sanitized.put("schemaVersion", "2");
            sanitized.put("attempted", attempted);
            return sanitized;
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }
}
