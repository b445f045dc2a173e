package com.alibaba.android.dingtalkbase.oral.model;

/**
 * The opened oral evaluation: its session id.
 */
public class InitOralResponse {

    public String sessionId;
}
