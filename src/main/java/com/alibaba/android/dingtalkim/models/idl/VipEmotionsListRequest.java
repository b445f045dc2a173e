package com.alibaba.android.dingtalkim.models.idl;

/** Asks for the membership emotion packages newer than version. */
public class VipEmotionsListRequest {
    public Long version;
}
