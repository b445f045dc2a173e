package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;

/**
 * A mode a new group can run in (see GroupModeType for the mode values) and the name describing
 * it.
 */
public class GroupModeObject implements Serializable {
    public String mode;
    public String descName;
}
