package com.alibaba.dingtalk.facebox.model;

import java.io.Serializable;

/** What a face detection is set up for: the org, the user whose face is checked and the group. */
public class FaceSettingInfo implements Serializable {
    public String corpId;
    public String targetUserId;
    public String groupId;
    /** Whether the server turned the head-pose checks off. */
    public boolean disablePoseFromServer;
}
