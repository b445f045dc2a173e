package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.Map;

/**
 * A request about a device's real-time translation task: the device (its id and the account kind
 * and id it is bound under), the request's own id and the task's attributes (the file id, ...).
 */
public class CreateRtcTranslateTaskRequestModel {
    public Long deviceId;
    public String accountType;
    public String accountId;
    public String requestId;
    public Map<String, String> attributes;
}
