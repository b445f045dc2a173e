package com.alibaba.android.flash.idl.model;

import java.io.Serializable;

/** The media of a minutes record: "audio" or "video", its address, cover, duration and sizes. */
public class MinutesMediaInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String type;
    public String playUrl;
    public String coverUrl;
    public Long duration;
    public Long width;
    public Long height;
    public Long size;
}
