/*
 * Turns the result of a picture send into a call on the callback held by the owning
 * PictureSendCallback. A success may also show a snack bar for this listener's conversation.
 */
package com.alibaba.android.dingtalkim.impls;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import unnamed.SnackBarHelper;

public class ChatSenderResultListener implements ChatMessageSender.ChatSenderListener {
	public final PictureSendCallback parent;
	public final Conversation conversation;

	@Override
	public void onSuccess(Message message) {
		// A send counts as a success only when the returned message has a conversation whose id
		// equals the parent's conversationId. A null message, a message with no conversation or a
		// different id is reported as error "400".
		if (message == null || message.conversation() == null ||
				!TextUtils.equals(parent.conversationId, message.conversation().conversationId())) {
			parent.callback.onException("400", "send picture failed");
		} else {
			// The snack bar needs both the parent's showSnackBar option and a non-null activity.
			// Either way, the callback still gets onSuccess with null.
			if (parent.options.showSnackBar && parent.activity != null) {
				SnackBarHelper.show(parent.activity, false, conversation,
						1);
			}
			parent.callback.onSuccess(null);
		}
	}

	@Override
	public void onFailed(Message message, String error, String reason) {
		parent.callback.onException(error, reason);
	}

	@Override
	public void onProgress(Message message, int progress) {

	}

	public ChatSenderResultListener(PictureSendCallback parent, Conversation conversation) {
		this.parent = parent;
		this.conversation = conversation;
	}
}
