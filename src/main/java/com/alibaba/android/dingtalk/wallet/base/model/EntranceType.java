package com.alibaba.android.dingtalk.wallet.base.model;

/**
 * The wallet's entrances that an organization may turn off.
 */
public enum EntranceType {
    GroupBill
}
