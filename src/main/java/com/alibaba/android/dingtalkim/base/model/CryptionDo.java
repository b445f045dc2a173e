package com.alibaba.android.dingtalkim.base.model;

/**
 * An organization's message encryption setting: its state (0 when in force), the org, the
 * encryption app that holds the keys and its priority.
 */
public class CryptionDo {
    public int status;
    public long orgId;
    public String appId;
    public String priority;
}
