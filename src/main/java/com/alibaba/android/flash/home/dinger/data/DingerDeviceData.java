package com.alibaba.android.flash.home.dinger.data;

import java.io.Serializable;

/**
 * A recording device bound to the user: its id, the service kind it speaks (devServeId), its name
 * and the product pictures shown for it, and the account it is bound under (its kind and id).
 */
public class DingerDeviceData implements Serializable {
    private static final long serialVersionUID = 1L;

    public long deviceId;
    public int devServeId;
    public String deviceName;
    public String productionImage;
    public String halfScreenImageUrl;
    public String accountType;
    public String accountId;

    public long getDeviceId() {
        return deviceId;
    }

    public int getDevServeId() {
        return devServeId;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAccountId() {
        return accountId;
    }
}
