package com.alibaba.android.dingtalkim.models.idl.service;

import com.alibaba.android.dingtalkim.base.model.MessageMarkModel;
import com.laiwang.idl.AppName;
import com.laiwang.idl.service.SClient;

import unnamed.LoadCallback;

/**
 * Server interface for marking up an image message (drawing on it together): starting and ending
 * a marking session.
 */
@AppName("DD")
public interface ImageMarkIService extends SClient {
    void startMarkMessage(MessageMarkModel model, LoadCallback<Void> callback);

    void endMarkMessage(MessageMarkModel model, LoadCallback<Void> callback);
}
