/*
 * Receives the message fetched by id for a forward and passes it, with the target conversation,
 * back into the parent's forwardMessage. That method reports the result to the parent's callback.
 * A failed fetch is logged and reported either to that callback or, if there is none, as an API
 * error shown to the user.
 */
package com.alibaba.android.dingtalkim.impls;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Message;

import unnamed.DensityUtils;
import unnamed.Logger;

public class ForwardMessageListener implements ApiEventListener<Message> {
	public final ForwardConversationCallback parent;
	public final DingtalkConversation conversation;

	@Override
	public void onProgress(Object result, int progress) {

	}

	@Override
	public void onDataReceived(Message result) {
		// The parent's own callback is passed on, so the caller who started the forward receives
		// the final result.
		ForwardConversationCallback.forwardMessageFrom(parent, result, conversation, parent.callback);
	}

	@Override
	public void onException(String errorCode, String errorMessage) {
		// The original code and reason appear only in this text. The callback itself always gets
		// code "-1".
		String errMsg = StringUtils.concat("forwardMsg: get message exp, code:", errorCode, ", reason:", errorMessage);
		Logger.e("IMInterfaceImpl", errMsg);
		if (parent.callback == null) {
            DensityUtils.showApiError(errorCode, errorMessage);
		} else {
			CallbackUtils.onException(parent.callback, "-1", errMsg);
		}
	}

	public ForwardMessageListener(ForwardConversationCallback parent, DingtalkConversation conversation) {
		this.parent = parent;
		this.conversation = conversation;
	}
}
