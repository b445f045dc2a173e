package com.alibaba.android.teleconf.mozi.biz.adoperation.content;

/**
 * An ad content shown as a link.
 */
public class AdOperationLinkPresentContent extends AdOperationPresentContent {
}
