package com.alibaba.android.teleconf.moban.interfaces.share;

import android.app.Activity;

import com.alibaba.android.teleconf.mozi.dialog.ShareConfSelectDialog;

/**
 * A plug-in that adds one way of sharing a meeting to the meeting's share dialog.
 */
public interface IShareFunctionPlugin {

    ShareConfSelectDialog.ShareFunction getShareFunction(Activity activity);
}
