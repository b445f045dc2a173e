/*
 * Clears messages when the positive button of the parent's dialog is pressed, using the parent's
 * fields.
 */
package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.content.DialogInterface;

public class ClearConfirmListener implements DialogInterface.OnClickListener {
	public final ClearConfirmDialogRunnable parent;

	public ClearConfirmListener(ClearConfirmDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The parent builds the dialog only for an Activity context, so this cast holds.
		IMInterfaceImpl.clearMessages(parent.impl, (Activity) parent.context, parent.key, parent.callback);
	}
}
