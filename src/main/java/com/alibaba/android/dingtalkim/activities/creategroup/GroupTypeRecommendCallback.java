/*
 * Sits between a recommendation request and the panel's own callback: each answer is checked
 * against the generation the request was made with, a current success is written into the panel's
 * fields, and only then is the wrapped callback told.
 */
package com.alibaba.android.dingtalkim.activities.creategroup;

import com.alibaba.wukong.Callback;

import unnamed.GroupTypeRecommendResult;
import unnamed.Logger;

/**
 * Receives a group type recommendation for the create-group panel. An answer to a request the
 * panel has since superseded (another generation) is dropped; a current one first stores the
 * recommended choices and organizations on the panel, then goes on to the panel's callback.
 */
public class GroupTypeRecommendCallback implements Callback<GroupTypeRecommendResult> {
    private static final String TAG = "ChooseChangeView";

    private final ChooseChangeListenerView view;
    private final int generation;
    private final Callback<GroupTypeRecommendResult> callback;

    public GroupTypeRecommendCallback(ChooseChangeListenerView view, int generation,
            Callback<GroupTypeRecommendResult> callback) {
        this.view = view;
        this.generation = generation;
        this.callback = callback;
    }

    @Override
    public void onSuccess(GroupTypeRecommendResult result) {
        // Failures are checked the same way, so an older request that finishes late can neither
        // overwrite nor fail a newer one.
        if (!view.isCurrentGeneration(generation)) {
            Logger.i(TAG, "ignore stale recommend result, generation=", generation);
            return;
        }
        if (result == null) {
            // A null result takes the failure path: it is forwarded with code "-1" after the
            // generation check in onException passes again.
            onException("-1", "empty recommend result");
            return;
        }
        view.orgOptionsResponse = result.orgOptions;
        view.cachedOrgOptionsResponse = result.orgOptions;
        view.intelligentEntrance = result.intelligentEntrance;
        view.defaultOrgOption = result.orgOption;
        view.defaultGroupCategory = result.category;
        view.groupTemplate = result.template;
        // The old default mode must be saved before the next line replaces it; swapping the two
        // lines would copy the new mode into lastGroupMode.
        view.lastGroupMode = view.defaultGroupMode;
        view.defaultGroupMode = result.groupMode;
        view.defaultSearchableOption = result.searchableOption;
        // The panel's current choices are reset to the recommended ones; the search option and
        // mode only get new defaults.
        view.selectedOrgOption = result.orgOption;
        view.selectedGroupCategory = result.category;
        view.selectedGroupTemplate = result.template;
        // The wrapped callback may be null; the panel fields are filled either way.
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onException(String code, String reason) {
        if (!view.isCurrentGeneration(generation)) {
            Logger.i(TAG, "ignore stale recommend failure, generation=", generation);
            return;
        }
        if (callback != null) {
            callback.onException(code, reason);
        }
    }

    @Override
    public void onProgress(GroupTypeRecommendResult data, int progress) {
    }
}
