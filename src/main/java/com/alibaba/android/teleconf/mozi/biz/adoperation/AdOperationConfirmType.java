package com.alibaba.android.teleconf.mozi.biz.adoperation;

/**
 * What the user did with a shown ad content, as reported to the ad service.
 */
public enum AdOperationConfirmType {
    EXPOSE(1),
    CLICK(2),
    CLOSE(3);

    public final int value;

    AdOperationConfirmType(int value) {
        this.value = value;
    }
}
