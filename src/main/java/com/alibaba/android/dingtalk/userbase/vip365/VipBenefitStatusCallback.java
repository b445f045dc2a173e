package com.alibaba.android.dingtalk.userbase.vip365;

/**
 * Result of a membership benefit check: granted, denied, or the check failed.
 */
public interface VipBenefitStatusCallback {
    void onVipBenefitGranted();

    void onVipBenefitDenied();

    void onVipBenefitException(String code, String msg);
}
