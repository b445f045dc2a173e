package com.alibaba.android.teleconf.mozi.biz.adoperation.content;

/**
 * An ad content shown as the meeting's top tooltip.
 */
public class AdOperationConfTopTooltipsContent extends AdOperationPresentContent {
}
