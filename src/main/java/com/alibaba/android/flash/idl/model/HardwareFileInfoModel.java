package com.alibaba.android.flash.idl.model;

import java.io.Serializable;

/**
 * The recording device file a minutes task was made from: the file id and the device id.
 */
public class HardwareFileInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String fid;
    public Long deviceId;
}
