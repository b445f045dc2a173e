package com.alibaba.android.dingtalk.circle.profession.workmate;

import com.alibaba.android.dingtalk.circle.profession.idl.object.MateInfoObject;

import java.util.List;

/**
 * The workmate screen as its presenter sees it.
 */
public interface CircleWorkmateView {

    /** A page of workmates (null when none came); refresh is true for a next page. */
    void fetchWorkmate(List<MateInfoObject> mates, boolean refresh);

    void fetchAllWorkmate(List<MateInfoObject> mates);

    void showFollowBatchResult(boolean success);
}
