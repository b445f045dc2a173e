package com.alibaba.android.teleconf.mozi.biz.adoperation;

/**
 * The business an ad slot belongs to, by the value the ad service knows it by.
 */
public enum AdOperationBusinessType {
    CONF("conf");

    public final String value;

    AdOperationBusinessType(String value) {
        this.value = value;
    }
}
