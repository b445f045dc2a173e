package com.alibaba.alimei.eas.adapter.sdk;

import com.alibaba.alimei.eas.jni.EasErrorCode;
import com.alibaba.alimei.eas.jni.EasException;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.restfulapi.exception.ServiceException;

import java.net.ConnectException;

/**
 * Turns a failure of the Exchange engine into the mail SDK's exception: a network failure stays
 * one (isNetworkError), any other carries the engine's code as the result code.
 */
public final class ExceptionConvert {
    private ExceptionConvert() {
    }

    public static AlimeiSdkException convertAlimeiException(EasException e) {
        if (e == null) {
            return AlimeiSdkException.buildSdkException(SDKError.Unknown);
        }
        if (e.getErrCode() == EasErrorCode.NETWORK_ERROR) {
            return new AlimeiSdkException(SDKError.Unknown, 0, e.getErrMsg(), null,
                    new ConnectException(e.getErrMsg()));
        }
        int code = e.getErrCode() == null ? 0 : e.getErrCode().getValue();
        return new AlimeiSdkException(SDKError.Unknown, code, e.getErrMsg(), null,
                new ServiceException(code, e.getErrMsg()));
    }
}
