/*
 * Each call looks up the app's statistics artifact afresh and commits a rate point named "audio_"
 * plus the track type, doing nothing when no statistics artifact is registered.
 */
package com.alibaba.lightapp.runtime.monitor;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

/**
 * Success and failure rates of the page API's audio recording, one point per kind of call.
 */
public final class AudioRecordTrack {
    private static final String MODULE = "LightAppRuntime";

    private AudioRecordTrack() {
    }

    private static Statistics statistics() {
        Object artifact = Doraemon.getArtifact(Statistics.STATISTICS_ARTIFACT);
        return artifact instanceof Statistics ? (Statistics) artifact : null;
    }

    public static void onSuccess(String trackType) {
        Statistics statistics = statistics();
        if (statistics != null) {
            statistics.commitRateSuccess(MODULE, "audio_" + trackType);
        }
    }

    public static void onError(String trackType, String errorMessage) {
        Statistics statistics = statistics();
        if (statistics != null) {
            // Every failure is committed with the fixed code "-1", so only the message tells
            // causes apart.
            statistics.commitRateFail(MODULE, "audio_" + trackType, "-1", errorMessage);
        }
    }
}
