package com.alibaba.dingtalk.facebox.camera.presenter;

import android.content.Context;

/**
 * The presenter of face detection, made ahead for the org, the user whose face is checked and the
 * group, and kept in FacePresenterCache; nothing in the app takes it out, so it keeps none of them.
 */
public class FaceDetectPresenter {

    public FaceDetectPresenter(Context context, String corpId, String targetUserId, String groupId,
                               boolean disablePoseFromServer, boolean preCreated, boolean showGuide) {
    }
}
