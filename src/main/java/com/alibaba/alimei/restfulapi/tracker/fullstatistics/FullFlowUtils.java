package com.alibaba.alimei.restfulapi.tracker.fullstatistics;

import com.alibaba.alimei.restfulapi.tracker.fullstatistics.model.AlimeiFullFlowUnifyStatisticsModel;

import unnamed.MailLogger;

/**
 * Reports a finished full flow: written to the mail log (no statistics server is reachable here).
 */
public final class FullFlowUtils {
    private static final String TAG = "FullFlow";

    private FullFlowUtils() {
    }

    public static void startStatistics(AlimeiFullFlowUnifyStatisticsModel model) {
        if (model == null) {
            return;
        }
        MailLogger.logTaggedInfo(TAG, model.bizType + " success=" + model.success + " cost=" + model.costTime
                + " steps=" + model.subFlowResult + " failedStep=" + model.failedStep + " error=" + model.errorCode
                + " rpc=" + model.rpcCode + " tries=" + model.transferSize);
    }
}
