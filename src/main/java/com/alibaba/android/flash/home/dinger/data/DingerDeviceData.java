package com.alibaba.android.flash.home.dinger.data;

import java.io.Serializable;

/**
 * A recording device bound to the user: its id, the service kind it speaks (devServeId), its name
 * and the product pictures shown for it.
 */
public class DingerDeviceData implements Serializable {
    private static final long serialVersionUID = 1L;

    public long deviceId;
    public int devServeId;
    public String deviceName;
    public String productionImage;
    public String halfScreenImageUrl;
}
