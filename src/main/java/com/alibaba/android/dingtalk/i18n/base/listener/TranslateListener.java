package com.alibaba.android.dingtalk.i18n.base.listener;

import unnamed.TranslateResult;

/**
 * Told of a translation's result, then that the request has finished (with or without a result).
 */
public interface TranslateListener {

    void onTranslate(TranslateResult result);

    void onFinished();
}
