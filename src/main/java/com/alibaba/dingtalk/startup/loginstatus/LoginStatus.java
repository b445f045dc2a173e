package com.alibaba.dingtalk.startup.loginstatus;

/**
 * Whether a user is logged in while the app starts. Launch tasks may declare the state they need.
 */
public enum LoginStatus {
    LOGIN,
    LOGOUT
}
