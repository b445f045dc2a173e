/*
 * Asks the user to confirm before messages for a key are cleared. The stored impl, context, key
 * and callback are handed to a ClearConfirmListener, which does the clear.
 */
package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.wukong.Callback;

import unnamed.DensityUtils;
import unnamed.R;

public class ClearConfirmDialogRunnable implements Runnable {
	public final IMInterfaceImpl impl;
	public final Context context;
	public final String key;
	public final Callback callback;

	@Override
	public void run() {
		// The dialog is built only when the context is an Activity that is still active. Otherwise
		// nothing is shown and the callback is not called at all.
		if (context instanceof Activity && DensityUtils.isActivityActive(((Activity) context))) {
			DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(context);
			builder.setMessage(R.string.dt_im_msg_clear_dialog_content)
					.setNegativeButton(R.string.cancel, null)
					.setPositiveButton(R.string.sure, new ClearConfirmListener(this));
			builder.build(true).show();
		}
	}

	public ClearConfirmDialogRunnable(IMInterfaceImpl impl, Context context, String key, Callback callback) {
		this.impl = impl;
		this.context = context;
		this.key = key;
		this.callback = callback;
	}
}
