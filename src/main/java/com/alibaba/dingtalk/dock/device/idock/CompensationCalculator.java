package com.alibaba.dingtalk.dock.device.idock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Learns how far the dock's roll motor overshoots or falls short per direction of travel, kept
 * per device (and motor version) in the "dock_roll_compensation" preferences. A move is then aimed
 * past its target by the learned value. Each new sample moves the estimate a part of the way,
 * and samples far off are dropped as outliers.
 */
public class CompensationCalculator {
    private static final String PREFS = "dock_roll_compensation";
    /** Samples whose error is beyond this many degrees are outliers. */
    private static final float MAX_SAMPLE_ERROR = 10f;
    /** The largest compensation learned, in degrees. */
    private static final float MAX_VALUE = 8f;

    /** The learned compensation of a direction: degrees, and how many samples it rests on. */
    public static final class CompensationEstimate {
        public final float value;
        public final int samples;

        public CompensationEstimate(float value, int samples) {
            this.value = value;
            this.samples = samples;
        }
    }

    /** What one sample gives: the new estimate, the sample's error, the error it would have with the new value, and the change. */
    public static final class CompensationResult {
        public final CompensationEstimate estimate;
        public final float error;
        public final float projectedError;
        public final float adjustment;

        public CompensationResult(CompensationEstimate estimate, float error, float projectedError, float adjustment) {
            this.estimate = estimate;
            this.error = error;
            this.projectedError = projectedError;
            this.adjustment = adjustment;
        }
    }

    private final SharedPreferences prefs;

    public CompensationCalculator(Context context) {
        this.prefs = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public CompensationEstimate getEstimate(String deviceKey, int direction) {
        if (prefs == null) {
            return new CompensationEstimate(0f, 0);
        }
        String key = key(deviceKey, direction);
        return new CompensationEstimate(prefs.getFloat(key + ".value", 0f), prefs.getInt(key + ".samples", 0));
    }

    public void save(String deviceKey, int direction, CompensationEstimate estimate) {
        if (prefs == null || estimate == null) {
            return;
        }
        String key = key(deviceKey, direction);
        prefs.edit().putFloat(key + ".value", estimate.value).putInt(key + ".samples", estimate.samples).apply();
    }

    private static String key(String deviceKey, int direction) {
        return deviceKey + "|" + directionLabel(direction);
    }

    /** The motor target aimed past the target by the compensation, within the motor's range. */
    public static int computeCommandTarget(int target, int direction, float value, int min, int max) {
        int aimed = Math.round(target + direction * value);
        return Math.max(min, Math.min(max, aimed));
    }

    public static String directionLabel(int direction) {
        return direction >= 0 ? "up" : "down";
    }

    /**
     * The estimate after a move that ended at gravityEnd instead of the target: the shortfall in
     * the direction of travel is added, weighted by how many samples the estimate had (a running
     * mean). null for an outlier.
     */
    public static CompensationResult evaluateSample(CompensationEstimate estimate, int direction, float target,
            float gravityEnd) {
        float error = (target - gravityEnd) * (direction >= 0 ? 1 : -1);
        if (Math.abs(error) > MAX_SAMPLE_ERROR) {
            return null;
        }
        int samples = estimate == null ? 0 : estimate.samples;
        float value = estimate == null ? 0f : estimate.value;
        float adjustment = error / (samples + 1);
        float newValue = Math.max(-MAX_VALUE, Math.min(MAX_VALUE, value + adjustment));
        float projected = error - (newValue - value);
        return new CompensationResult(new CompensationEstimate(newValue, samples + 1), error, projected, newValue - value);
    }
}
