package com.alibaba.android.dingtalkim.video;

import java.io.Serializable;

/**
 * What the picker knows of a picked video: its size in bytes, length, frame size and the
 * picture of its first frame.
 */
public class VideoExtendObject implements Serializable {
    public long size;
    public long duration;
    public int width;
    public int height;
    public String picUrl;
}
