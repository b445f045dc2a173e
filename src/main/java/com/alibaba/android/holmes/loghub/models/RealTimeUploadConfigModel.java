package com.alibaba.android.holmes.loghub.models;

import java.util.Map;

/**
 * The server's request to upload a business type's logs at once, with the conditions that pick
 * which logs (e.g. a time range), pushed over the sync channel.
 */
public class RealTimeUploadConfigModel {
    private String bizType;
    private Map<String, String> conditions;

    public String getBizType() {
        return bizType;
    }

    public Map<String, String> getConditions() {
        return conditions;
    }
}
