package com.alibaba.android.flash.idl.model;

import java.io.Serializable;

/** One media file of a minutes task: its address, byte size and picture size. */
public class MinutesAvModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String fileUrl;
    public Long size;
    public Long width;
    public Long height;
}
