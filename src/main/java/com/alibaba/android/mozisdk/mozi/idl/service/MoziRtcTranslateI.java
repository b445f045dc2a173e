package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.CreateRtcTranslateTaskRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.CreateRtcTranslateTaskResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.UpdateRtcTranslateTaskRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.UpdateRtcTranslateTaskResultModel;

import unnamed.LoadCallback;

/** The meeting server's calls on a recording device's real-time translation task (answered through ServiceLocator2). */
public interface MoziRtcTranslateI {
    /** Sets attributes (the file id, ...) of the device's task. */
    void updateRtcTranslateTaskAttributes(CreateRtcTranslateTaskRequestModel model,
                                          LoadCallback<CreateRtcTranslateTaskResultModel> callback);

    /** Sets what the device's task does (scene and languages). */
    void updateRtcTranslateTask(UpdateRtcTranslateTaskRequestModel model,
                                LoadCallback<UpdateRtcTranslateTaskResultModel> callback);
}
