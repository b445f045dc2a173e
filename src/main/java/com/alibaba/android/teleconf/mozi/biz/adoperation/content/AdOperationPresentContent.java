package com.alibaba.android.teleconf.mozi.biz.adoperation.content;

import com.alibaba.android.teleconf.sdk.idl.model.AdContentRspModel;

/**
 * An ad content parsed from the service's answer, with the answer it came from (needed to report
 * what the user did with it).
 */
public class AdOperationPresentContent {
    public transient AdContentRspModel model;
}
