package com.alibaba.android.teleconf.mozi.biz.adoperation.content;

/**
 * An ad content shown as a meeting guide.
 */
public class AdOperationConfNormalGuideContent extends AdOperationPresentContent {
}
