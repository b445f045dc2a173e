package com.alibaba.android.dingtalk.userbase.guidetask;

/** What can start a user guide. */
public enum UserGuideTrigger {
    /** The user has just signed in. */
    ON_LOGIN_DONE
}
