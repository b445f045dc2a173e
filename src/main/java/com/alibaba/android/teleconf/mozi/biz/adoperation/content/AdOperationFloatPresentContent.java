package com.alibaba.android.teleconf.mozi.biz.adoperation.content;

/**
 * An ad content shown as a floating entry.
 */
public class AdOperationFloatPresentContent extends AdOperationPresentContent {
}
