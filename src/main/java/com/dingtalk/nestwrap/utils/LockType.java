package com.dingtalk.nestwrap.utils;

/**
 * The kind of file lock taken between processes.
 */
public enum LockType {
    /** Excludes every other holder, in this process or another. */
    EXCLUSIVE_LOCK
}
