package com.alibaba.android.sharpeyes.controller;

/**
 * The page the assistant's main screen shows: the first-use guide, the permission check, the
 * download of its resources, connecting the dock, or the assistant itself.
 */
public enum MainStatus {
    FIRST_TIME_GUIDE,
    PERMISSION_CHECK,
    RESOURCE_LOADING,
    DEVICE_CONNECTION,
    MAIN
}
