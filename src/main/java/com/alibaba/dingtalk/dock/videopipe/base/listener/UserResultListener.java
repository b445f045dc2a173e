package com.alibaba.dingtalk.dock.videopipe.base.listener;

import com.alibaba.dingtalk.dock.videopipe.base.model.UserResult;

import java.util.List;

/** Told the users the pipeline sees after each processed frame. */
public interface UserResultListener {
    void onUserResultsUpdated(List<UserResult> users);
}
