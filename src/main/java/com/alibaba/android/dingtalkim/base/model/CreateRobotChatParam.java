package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * Opens a chat with a robot: the robot's code and the organisation (corpId) it belongs to.
 */
public class CreateRobotChatParam implements Serializable {
    public String robotCode;
    public String corpId;
}
