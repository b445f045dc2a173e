package com.alibaba.lightapp.runtime.net;

import java.io.InputStream;

/** Hears how a page resource fetch ends: its body, or the error (code and message). */
public interface NetCallback {
    void onSuccess(InputStream stream);

    void onError(String errorCode, String errorMsg);
}
