package com.alibaba.alimei.restfulapi.request.data.gateway;

import java.util.Map;

/**
 * A gateway answer: the HTTP status, its message and the body read as a JSON map (null when the
 * status was not 200).
 */
public class CommonHttpResponse {
    private final int status;
    private final String message;
    private final Map<String, Object> data;

    public CommonHttpResponse(int status, String message, Map<String, Object> data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
