package com.alibaba.android.teleconf.mozi.biz.adoperation.content;

/**
 * An ad content shown as the meeting's share tips.
 */
public class AdOperationConfShareTipsContent extends AdOperationPresentContent {
}
