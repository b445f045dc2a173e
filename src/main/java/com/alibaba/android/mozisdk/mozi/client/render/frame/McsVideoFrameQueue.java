package com.alibaba.android.mozisdk.mozi.client.render.frame;

/** The queue of decoded frames waiting for the frame views of a media client. */
public class McsVideoFrameQueue {
}
