package com.alibaba.android.teleconf.mozi.biz.adoperation.content;

/**
 * An ad content shown as a dialog.
 */
public class AdOperationDialogPresentContent extends AdOperationPresentContent {
}
