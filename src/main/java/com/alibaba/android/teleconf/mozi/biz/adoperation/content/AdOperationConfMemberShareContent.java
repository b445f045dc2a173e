package com.alibaba.android.teleconf.mozi.biz.adoperation.content;

/**
 * An ad content shown on the meeting's member share entry.
 */
public class AdOperationConfMemberShareContent extends AdOperationPresentContent {
}
