/*
 * Feed item variant for recommendation results that logs under its own show and click event names.
 * RecommendResultObject creates these as conversion targets.
 */
package com.alibaba.android.search.model.idl.objects;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.ViewLogModel;

public class RecommendFeedItemObject extends FeedItemObject {
    private static transient ISurgeon $surgeonFlag;
    private static final long serialVersionUID = 8845469261845171330L;

    public RecommendFeedItemObject() {
    }

    @Override
    public void updateLogModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1984351278")) {
            surgeon.surgeon$dispatch("1984351278", new Object[]{this});
            return;
        }
        // The log model is created once and then reused. On each call the "v" entry is set again
        // from the current id before logMap is reported.
        if (mCommonViewLogModel == null) {
            mCommonViewLogModel = new ViewLogModel("search_ai_recommend_show", "search_ai_recommend_click");
        }
        mCommonViewLogModel.put("v", id).report(logMap);
    }
}
