/*
 * Converts a recommendation result from its wire model into a list of feed item objects. Each item
 * is built as a RecommendFeedItemObject, so it logs with the recommendation event names.
 */
package com.alibaba.android.search.model.idl.objects;

import com.alibaba.android.search.model.idl.models.FeedItem;
import com.alibaba.android.search.model.idl.models.RecommendResult;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils5;

public class RecommendResultObject implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    private static final long serialVersionUID = -8273411940009630156L;

    /**
     * Stays null, not an empty list, when the source list fails the collection emptiness check, so
     * callers must check for null.
     */
    public List<FeedItemObject> itemList;

    public static RecommendResultObject fromIDL(RecommendResult recommendResult) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "90110466")) {
            return (RecommendResultObject) surgeon.surgeon$dispatch("90110466", new Object[]{recommendResult});
        }
        if (recommendResult == null) {
            return null;
        }
        RecommendResultObject recommendResultObject = new RecommendResultObject();
        if (!CollectionUtils5.isEmpty(recommendResult.itemList)) {
            recommendResultObject.itemList = new ArrayList<>();
            for (FeedItem feedItem : recommendResult.itemList) {
                // A fresh target object is passed for every item. Items whose conversion yields
                // null are dropped, so the result can be shorter than the source list.
                FeedItemObject feedItemObject = FeedItemObject.fromIDL(feedItem, new RecommendFeedItemObject());
                if (feedItemObject != null) {
                    recommendResultObject.itemList.add(feedItemObject);
                }
            }
        }
        return recommendResultObject;
    }

}
