package com.alibaba.doraemon.impl.statistics.unify;

import com.alibaba.doraemon.impl.statistics.unify.model.UnifyStatisticsModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Follows a long operation (sending a picture, a voice, ...) from its start through its steps,
 * as one record per scene and key, so its measures and timings can be reported together.
 */
public final class FullFlowStatisticsManager {
    private static final FullFlowStatisticsManager INSTANCE = new FullFlowStatisticsManager();

    private final Map<String, FullFlowStatistics> records = new ConcurrentHashMap<>();

    private FullFlowStatisticsManager() {
    }

    public static FullFlowStatisticsManager getInstance() {
        return INSTANCE;
    }

    /** Starts a new record for the scene and key, replacing an earlier one. */
    public FullFlowStatistics start(String scene, String key) {
        FullFlowStatistics record = new FullFlowStatistics();
        records.put(scene + "/" + key, record);
        return record;
    }

    /** The running record of the scene and key; a new one when there is none. */
    public FullFlowStatistics getStatistics(String scene, String key) {
        return records.computeIfAbsent(scene + "/" + key, k -> new FullFlowStatistics());
    }

    /** Ties the record started under traceId to the message it became. */
    public void bindMidAndCid(String scene, long messageId, String conversationId, String traceId) {
        FullFlowStatistics record = records.get(scene + "/" + traceId);
        if (record != null) {
            record.model.messageId = messageId;
            record.model.conversationId = conversationId;
            record.model.traceId = traceId;
        }
    }

    /** One followed operation: its measures and the time each step started. */
    public static final class FullFlowStatistics {
        private final UnifyStatisticsModel model = new UnifyStatisticsModel();
        private final Map<String, Long> stepStarts = new ConcurrentHashMap<>();

        public UnifyStatisticsModel getFullFlowUnifyStatisticsModel() {
            return model;
        }

        public void startStep(String step) {
            stepStarts.put(step, System.currentTimeMillis());
        }
    }
}
