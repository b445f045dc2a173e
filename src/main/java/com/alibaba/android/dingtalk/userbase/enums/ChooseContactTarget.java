package com.alibaba.android.dingtalk.userbase.enums;

/** What the contact chooser is opened for; passed in its arguments under "TARGET". */
public enum ChooseContactTarget {
    CREATE_GROUP,
    CREATE_GROUP_PERSONAL
}
