package com.alibaba.android.avbase.barrage;

/**
 * One item of a live stream's barrage (the comments flowing over the video).
 */
public interface IBarrageData {
}
