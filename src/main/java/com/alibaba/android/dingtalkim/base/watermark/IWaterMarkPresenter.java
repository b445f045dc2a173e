package com.alibaba.android.dingtalkim.base.watermark;

/**
 * Draws the watermark over a chat page while it is shown.
 */
public interface IWaterMarkPresenter {
}
