package com.alibaba.android.dingtalk.photoui.moban;

import android.app.Activity;
import android.view.View;

/** Draws a configured watermark over the picture browser (onto the view given). */
public interface PicViewWaterMarkPlugin {
    void drawWaterMark(Activity activity, View view);
}
