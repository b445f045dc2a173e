/*
 * Reports the user's choice in the forward confirmation dialog to the forward callback. Confirm
 * gives success with null, and cancel gives error "-1002", so a caller can tell a cancel from
 * other failures.
 */
package com.alibaba.android.dingtalkim.impls;

import com.alibaba.android.dingtalkim.forward.BaseForwardHandler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import unnamed.Logger;

public class ForwardDialogClickListener implements BaseForwardHandler.OnForwardDialogClickListener {
	public final ForwardConversationCallback parent;
	public final Callback callback;

	@Override
	public void onCancel() {
		Logger.e("IMInterfaceImpl", "forwardMsg cancel");
		CallbackUtils.onException(callback, "-1002", "forwardMsg cancel");
	}

	@Override
	public void onConfirm() {
		Logger.e("IMInterfaceImpl", "forwardMsg confirm");
		CallbackUtils.onSuccess(callback,null);
	}

	public ForwardDialogClickListener(ForwardConversationCallback parent, Callback callback) {
		this.parent = parent;
		this.callback = callback;
	}
}
