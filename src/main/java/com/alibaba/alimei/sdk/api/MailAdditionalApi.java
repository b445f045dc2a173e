package com.alibaba.alimei.sdk.api;

import com.alibaba.alimei.framework.SDKListener;

import java.util.List;
import java.util.Map;

/**
 * Server-side extras of one mail account (its configured features); the server does not answer
 * from here.
 */
public class MailAdditionalApi {
    private final String accountName;

    public MailAdditionalApi(String accountName) {
        this.accountName = accountName;
    }

    public void fetchConfigFeature(List<String> keys, SDKListener<Map<String, String>> listener) {
        SdkCalls.offline(listener);
    }
}
