package com.alibaba.android.teleconf.mozi.biz.adoperation.content;

/**
 * An ad content shown on the personal meeting home.
 */
public class AdOperationConfHomePersonalContent extends AdOperationPresentContent {
}
