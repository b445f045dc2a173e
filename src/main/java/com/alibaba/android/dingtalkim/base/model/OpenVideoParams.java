package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * Opens a video call page: the organisation (corpId), the user to call, and whether the call
 * starts with the camera on.
 */
public class OpenVideoParams implements Serializable {
    public final String corpId;
    public final String userId;
    public final boolean withVideo;
    /** Restrictions of a restricted conversation: no menu, a watermark, no screenshots. */
    public boolean mIsDisableMenu;
    public boolean mShowWaterMark;
    public boolean mIsDisableScreenShot;

    public OpenVideoParams(String corpId, String userId, boolean withVideo) {
        this.corpId = corpId;
        this.userId = userId;
        this.withVideo = withVideo;
    }
}
