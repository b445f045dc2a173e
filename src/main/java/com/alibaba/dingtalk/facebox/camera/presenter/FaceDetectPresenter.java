package com.alibaba.dingtalk.facebox.camera.presenter;

import android.content.Context;

/**
 * The presenter of a face detection camera page, set up for the org, the user whose face is
 * checked and the group; it may be made ahead of its page and kept until the page takes it.
 */
public class FaceDetectPresenter {
    public final Context context;
    public final String corpId;
    public final String targetUserId;
    public final String groupId;
    public final boolean disablePoseFromServer;
    /** Made ahead of its page (kept in a cache until the page takes it). */
    public final boolean preCreated;
    /** Whether the page shows the camera guide first. */
    public final boolean showGuide;

    public FaceDetectPresenter(Context context, String corpId, String targetUserId, String groupId,
                               boolean disablePoseFromServer, boolean preCreated, boolean showGuide) {
        this.context = context;
        this.corpId = corpId;
        this.targetUserId = targetUserId;
        this.groupId = groupId;
        this.disablePoseFromServer = disablePoseFromServer;
        this.preCreated = preCreated;
        this.showGuide = showGuide;
    }
}
