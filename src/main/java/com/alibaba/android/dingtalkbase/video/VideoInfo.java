package com.alibaba.android.dingtalkbase.video;

import java.io.Serializable;

/** What is known of a video file: its cover picture, frame size (pixels) and length (ms). */
public class VideoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Path or address of the cover picture; null when there is none. */
    public String picUrl;
    public int width;
    public int height;
    public long duration;
}
