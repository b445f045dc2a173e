package com.alibaba.android.teleconf.mozi.biz.adoperation.content;

/**
 * An ad content shown in the meeting's more-functions panel.
 */
public class AdOperationConfMoreFunctionContent extends AdOperationPresentContent {
}
