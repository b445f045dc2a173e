package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * The robots of a group.
 */
public class GroupRobotInfo implements Serializable {
}
