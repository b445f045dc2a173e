package com.alibaba.android.dingtalkim.chat.svcgrp.api;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.chat.svcgrp.object.DecodeMsgInfoObject;

import unnamed.ApiCallbackUtils;
import unnamed.ServiceLocator2;

/**
 * Asks the server which conversation and message an encoded share link stands for. No server is
 * reachable here, so the listener hears the error of a device without a network.
 */
public final class MsgDecodeService {
    private static final MsgDecodeService INSTANCE = new MsgDecodeService();

    private MsgDecodeService() {
    }

    public static MsgDecodeService getInstance() {
        return INSTANCE;
    }

    public void decMsgInfo(String cidEnc, String msgIdEnc, String dingtalkId, ApiEventListener<DecodeMsgInfoObject> listener) {
        if (TextUtils.isEmpty(cidEnc) || TextUtils.isEmpty(msgIdEnc)) {
            ApiCallbackUtils.fail(listener, "101002", "PARAMETER_ERR");
            return;
        }
        ApiCallbackUtils.fail(listener, ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON);
    }
}
