package com.alibaba.alimei.restfulapi.tracker.fullstatistics.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Timing of one mail operation from start to end (a "full flow"), split into numbered steps
 * (sub-flows), each ending with "Y" or an error code.
 */
public class AlimeiFullFlowUnifyStatisticsModel {
    public String bizType;
    public String version;
    public String reservation;
    public long transferSize;
    public long startTime;
    public long costTime;
    public boolean success;
    public String failedStep;
    public String errorCode;
    public String rpcCode;
    public final Map<String, Long> subFlowStart = new LinkedHashMap<>();
    public final Map<String, String> subFlowResult = new LinkedHashMap<>();
    public final Map<String, Long> subFlowCost = new LinkedHashMap<>();

    public void startStatistics(String bizType, String version) {
        this.bizType = bizType;
        this.version = version;
        startTime = System.currentTimeMillis();
        failedStep = null;
        errorCode = null;
        rpcCode = null;
        subFlowStart.clear();
        subFlowResult.clear();
        subFlowCost.clear();
    }

    public void startSubFlow(String step) {
        subFlowStart.put(step, System.currentTimeMillis());
    }

    public void endSubFlow(String step, String result) {
        Long start = subFlowStart.get(step);
        subFlowCost.put(step, start == null ? 0 : System.currentTimeMillis() - start);
        subFlowResult.put(step, result);
    }

    public void generalSuccessModel() {
        success = true;
        costTime = System.currentTimeMillis() - startTime;
    }

    public void generalFailedModel(String step, String errorCode, String rpcCode) {
        success = false;
        failedStep = step;
        this.errorCode = errorCode;
        this.rpcCode = rpcCode;
        if (!subFlowResult.containsKey(step)) {
            endSubFlow(step, errorCode);
        }
        costTime = System.currentTimeMillis() - startTime;
    }
}
