package com.alibaba.android.teleconf.mozi.biz.adoperation.content;

/**
 * An ad content shown on the meeting's bottom control bar.
 */
public class AdOperationConfBottomControlContent extends AdOperationPresentContent {
}
