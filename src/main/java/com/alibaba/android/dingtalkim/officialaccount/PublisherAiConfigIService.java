/*
 * Remote service interface for app DD; getWelcome sends a request and signals completion through a
 * callback that carries no value.
 */
package com.alibaba.android.dingtalkim.officialaccount;

import com.laiwang.idl.AppName;
import com.laiwang.idl.service.SClient;

import unnamed.LoadCallback;

@AppName(value = "DD")
public interface PublisherAiConfigIService extends SClient {
    public void getWelcome(GetWelcomeRequest getWelcomeRequest, LoadCallback<Void> callback);
}
