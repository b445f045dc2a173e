/*
 * Runs the last part of a forward once the target conversation is known. onSuccess checks the
 * activity and the conversation, then picks a route from the MessageForwardObject. A positive mid
 * first fetches the message through impl and comes back through ForwardMessageListener into
 * forwardMessage. A space object with a message goes straight to forwardMessage, and one without a
 * message is sent as a space file. forwardMessage picks a forward handler and reports the outcome
 * to the callback. When the handler shows a dialog, ForwardDialogClickListener reports the outcome
 * instead.
 */
package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.MessageForwardObject;
import com.alibaba.android.dingtalkim.forward.BaseForwardHandler;
import com.alibaba.android.dingtalkim.forward.MessageForwardHandler;
import com.alibaba.android.dingtalkim.forward.OpenEncryptMsgForwardHandler;
import com.alibaba.android.dingtalkim.forward.SpaceForwardHandlerV2;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import unnamed.ApiCallback2;
import unnamed.AppContextHolder;
import unnamed.DensityUtils;
import unnamed.FeatureSwitches2;
import unnamed.Logger;
import unnamed.MessageUtils;
import unnamed.ReplyMessageChecker;
import unnamed.ResourceUtils;
import unnamed.R;

public class ForwardConversationCallback extends ApiCallback2<Conversation> {
	public final IMInterfaceImpl impl;
	public final Activity activity;
	public final Callback callback;
	public final MessageForwardObject forwardObject;

	/**
	 * Builds a forward handler for the message and shares it into the single target conversation.
	 * When callback is null, a failure shows a toast instead. Each route ends with at most one
	 * success or error report from this method.
	 */
	public final void forwardMessage(Message message, DingtalkConversation conversation, final Callback<Void> callback) {
		// A message that cannot be forwarded is rejected with error "-1001" before any handler is
		// built.
		if (!MessageUtils.canForward(message)) {
			Logger.e("IMInterfaceImpl", "forwardMsg: not support forward");
			String attachmentForwardNotSupportTip = ResourceUtils.getString(R.string.im_chat_message_cannot_forward);
			if (callback == null) {
				DensityUtils.showToast(attachmentForwardNotSupportTip);
			} else {
				CallbackUtils.onException(callback, "-1001", attachmentForwardNotSupportTip);
			}
			return;
		}
		BaseForwardHandler forwardHandler = null;
		// The order of checks sets the priority. An open-encrypt message wins even when the object
		// also has a space or a mid, then the space object, then a positive mid. If none of them
		// match, the handler stays null.
		if (ReplyMessageChecker.getInstance().isOpenEncryptMessage(message)) {
			forwardHandler = new OpenEncryptMsgForwardHandler(String.valueOf(forwardObject.getMid()), null,
					forwardObject.getMenuSeed(), message, 1, forwardObject.getFromCid(), 2);
		} else if (forwardObject.getSpaceDo() != null) {
			SpaceDo spaceDo = forwardObject.getSpaceDo();
			int orientation = forwardObject.getOrientation();
			// privateTag is set to 0 on the shared SpaceDo before the handler gets it, so the
			// forward object's own copy is changed too.
			spaceDo.privateTag = 0;
			forwardHandler = new SpaceForwardHandlerV2(true,message, null, true, spaceDo, orientation);
		} else if (forwardObject.getMid() > 0) {
			MessageForwardHandler messageForwardHandler = new MessageForwardHandler(String.valueOf(forwardObject.getMid()),
					null, forwardObject.getMenuSeed(), message, 1, forwardObject.getFromCid(), 2);
			// The handler is told not to close the current page after forwarding.
			messageForwardHandler.setFinishPageOnForward(false);
			// 转发的消息是一条消息，直接提示是否转发该条消息
			messageForwardHandler.setForwardDirectly(true);
			// The biz type, biz data and media id are copied only when the rich-text picture
			// feature switch is on. Each one is set only if it is non-empty, so the handler's
			// defaults remain for empty fields.
			if (FeatureSwitches2.isRichTextPicSupportForwardEnabled()) {
				String bizType = forwardObject.getBizType();
				if (!TextUtils.isEmpty(bizType)) {
					messageForwardHandler.setForwardBizType(bizType);
				}
				String bizData = forwardObject.getBizData();
				if (!TextUtils.isEmpty(bizData)) {
					messageForwardHandler.setBizData(bizData);
				}
				String mediaId = forwardObject.getMediaId();
				if (!TextUtils.isEmpty(mediaId)) {
					messageForwardHandler.setMediaId(mediaId);
				}
			}
			forwardHandler = messageForwardHandler;
		}
		if (forwardHandler != null) {
			// The dialog listener must be set before share2SingleConversation, so that a dialog
			// shown during sharing can report confirm or cancel.
			forwardHandler.setOnForwardDialogClickListener(new ForwardDialogClickListener(this, callback));
			forwardHandler.share2SingleConversation(activity, conversation, null);

			// Without a confirm dialog the forward is done here; otherwise the dialog listener reports the result
			if (!forwardHandler.isShowForwardDialog()) {
				Logger.e("IMInterfaceImpl", "forwardMsg");
				CallbackUtils.onSuccess(callback,null);
			}

		} else {
			Logger.e("IMInterfaceImpl", "forwardMsg: forwardHandler is null");
			CallbackUtils.onException(callback,"-1", "forwardMsg: forwardHandler is null");
		}
	}

	/**
	 * Called when the target conversation could not be obtained. The codes are logged and passed
	 * on inside the message, and the callback gets "-1". Without a callback, a toast is shown, but
	 * only if the activity is still active.
	 */
	@Override
	public void onException(String errorCode, String errorMessage) {
		String errMsg = StringUtils.concat("forwardMsg: get conversation exp, code: ", errorCode, ", msg: ", errorMessage);
		Logger.e("IMInterfaceImpl", errMsg);
		if (callback == null) {
			if (DensityUtils.isActivityActive(activity)) {
				DensityUtils.showToast(AppContextHolder.getInstance().getContext().getString(R.string.create_con_error));
			}
		} else {
			CallbackUtils.onException(callback, "-1", errMsg);
		}
	}

	@Override
	public void onSuccess(Conversation conversation) {
		// The activity is checked first because every later path may show UI on it.
		if (!DensityUtils.isActivityActive(activity)) {
			Logger.e("IMInterfaceImpl", "forwardMsg: activity not active");
			CallbackUtils.onException(callback,"-1", "forwardMsg: activity not active");
			return;
		}
		if (conversation == null) {
			Logger.e("IMInterfaceImpl", "forwardMsg: conversation is null");
			if (callback == null) {
				DensityUtils.showToast(ResourceUtils.getString(R.string.create_con_error));
			} else {
				CallbackUtils.onException(callback,"-1", "forwardMsg: conversation is null");
			}
			return;
		}
		// The conversation is wrapped for display so that the forward handlers and
		// impl.forwardSpaceFile can use it.
		DingtalkConversation displayConversation = DingtalkConversation.castToDisplay(conversation);
		// A positive mid is checked before the space object, so an object that has both fetches
		// the message by mid.
		if (forwardObject.getMid() > 0) {
			String cid = forwardObject.getFromCid();
			// The message is looked up in the source conversation, and the target cid is used only
			// when the source cid is empty.
			if (TextUtils.isEmpty(cid)) {
				cid = forwardObject.getToCid();
			}
			impl.fetchMessage(cid, forwardObject.getMid(), new ForwardMessageListener(this, displayConversation));
		} else if (forwardObject.getSpaceDo() != null) {
			if (forwardObject.getMessage() != null) {
				forwardMessage(forwardObject.getMessage(), displayConversation, callback);
			} else {
				// This route passes a null callback, so the caller's callback is not notified from
				// here.
				impl.forwardSpaceFile(activity, forwardObject.getSpaceDo().spaceId, forwardObject.getSpaceDo().fileId,
						displayConversation.mConversation.conversationId(), null);
			}
		} else {
			Logger.e("IMInterfaceImpl", "forwardMsg: condition invalid");
			CallbackUtils.onException(callback,"-1", "forwardMsg: condition invalid");
		}
	}

	public ForwardConversationCallback(IMInterfaceImpl impl, Activity activity, Callback callback, MessageForwardObject forwardObject) {
		this.impl = impl;
		this.activity = activity;
		this.callback = callback;
		this.forwardObject = forwardObject;
	}

	/**
	 * Static entry point used by ForwardMessageListener to reach the instance method
	 * forwardMessage.
	 */
	public static void forwardMessageFrom(ForwardConversationCallback parent, Message message, DingtalkConversation conversation, Callback callback) {
		parent.forwardMessage(message, conversation, callback);
	}
}
