package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.android.dingtalkbase.domain.DDDomain;
import com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DtMessageModel;
import com.alibaba.android.dingtalkim.base.model.SendMessageParam;
import com.alibaba.android.dingtalkim.base.model.SendPictureParams;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.models.GroupRingObject;
import com.alibaba.android.dingtalkim.models.idl.ApprovalGroupCreateModel;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageConvertCallback;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.im.conversation.SubDomain;
import java.util.Map;
import unnamed.MessageLinkUtils;
import unnamed.Logger;
import unnamed.MessageOpener;
import unnamed.FeatureToggleService;
import unnamed.GroupRingPlayer;
import unnamed.JsonUtils;
import unnamed.GroupRingService;
import unnamed.ApprovalCheckService;
import unnamed.MessageUtils;
import unnamed.ApprovalGroupCreateObject;
import unnamed.ServiceLocator;
import unnamed.ImServiceLocator;
import unnamed.LocationShareManager;
import unnamed.FeatureSwitches2;

@RegisterPlugin("module_im_impl")
public class IMInterfaceImpl extends IMInterface {

	@Override
	public void sendMessage(SendMessageParam params, Callback<Void> callback){
		Logger.logObjects("IMInterfaceImpl", "sendMessage:", params);
		// Checks run in order, and each failure reports code "400" with its own reason and stops
		// before any IM call.
		if (params == null) {
			CallbackUtils.onException(callback, "400", "param is null");
			return;
		}
		if (TextUtils.isEmpty(params.cid)) {
			CallbackUtils.onException(callback, "400", "cid is null");
			return;
		}
		if (TextUtils.isEmpty(params.messageModel)) {
			CallbackUtils.onException(callback, "400", "messageModel is null");
			return;
		}

		// The send result reaches the caller only through the listener set below. It must be
		// attached before resendMessage is called, or success and failure would go unreported.
		IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
			@Override
			public void onSuccess(Conversation data) {
				if (data == null) {
					Logger.log("IMInterfaceImpl", "sendMessage conversation = null" );
					CallbackUtils.onException(callback, "400", "conversation is null");
					return;
				}

				final ChatMessageSender messageSender = new ChatMessageSender(data);
				messageSender.setChatSenderListener(new ChatMessageSender.ChatSenderListener() {
					@Override
					public void onFailed(Message message, String code, String reason) {
						Logger.logStrings("IMInterfaceImpl","sendMessage fail, code:", code, ", reason:", reason);
						CallbackUtils.onException(callback, code, reason);
					}

					@Override
					public void onSuccess(Message message) {
						// A null message is logged as mid 0. The caller is still told of success.
						Logger.logObjects("IMInterfaceImpl","sendMessage success, mid:", message != null ? message.messageId() : 0);
						CallbackUtils.onSuccess(callback, null);
					}

					@Override
					public void onProgress(Message message, int progress) {

					}
				});
				// The local id comes from the caller's JSON model, so the sent message keeps the
				// id the caller assigned. getLocalId parses messageModel again on each call and
				// returns null when parsing fails or info is absent.
				Message msg = IMEngine.getIMService(MessageService.class).convertTo(data, params.messageModel, new MessageConvertCallback() {
					@Override
					public String getLocalId() {
						DtMessageModel model = JsonUtils.parseObject(params.messageModel, DtMessageModel.class);
						if (model != null && model.info != null) {
							return model.info.localId;
						}
						return null;
					}
				});
				if (msg == null) {
					Logger.log("IMInterfaceImpl", "sendMessage convert message = null" );
					CallbackUtils.onException(callback, "400", "message null");
					return;
				}

				// The message comes from an existing model rather than new content, so the resend
				// path is used.
				messageSender.resendMessage(msg, false);
			}

			@Override
			public void onException(String code, String reason) {
				Logger.logStrings("IMInterfaceImpl", "sendMessage getConversation exception, code:", code, ", reason:", reason);
				CallbackUtils.onException(callback, code, reason);
			}

			@Override
			public void onProgress(Conversation data, int progress) {

			}
		}, params.cid, true, Conversation.ConversationSourceType.MOCK_IF_SERVER_NOT_EXIST);
	}

	@Override
	public String getLinkUrl(Message message) {
		if (message == null) {
			return null;
		}

		MessageContent body = message.messageContent();
		if (body instanceof MessageContent.LinkedContent) {
			return MessageLinkUtils.getLinkUrl((MessageContent.LinkedContent) body);
		} else {
			return null;
		}
	}

	@Override
	@Deprecated
	public void navToSingleConversationPage(Activity activity, long uid, boolean isAddIgnoreRepeatIntent, Bundle args, boolean isLimitRate) {
		SubDomain subDomain = DDDomain.e(activity);
		Logger.logStrings("IMInterfaceImpl", "navToSingleConversationPage subDomain from activity ", String.valueOf(subDomain));
		// Activities without a sub-domain fall back to the standard one.
		subDomain = subDomain == null ? SubDomain.STANDARD : subDomain;
		navigateToConversation(activity, subDomain, uid, isAddIgnoreRepeatIntent, args, isLimitRate);
	}

	@Override
	public String getConversationSummary(String cid) {
		if (TextUtils.isEmpty(cid)) {
			return null;
		}

		// Only the in-memory conversation is consulted, and no fetch is made. A miss passes null
		// on to the summary helper.
		Conversation conversation = IMEngine.getIMService(ConversationService.class).getConversationFromMemory(cid);
		return ConversationUtils.getConversationSummary(conversation);
	}

	@Override
	public void loadGroupRing(final Context context, final String cid, final ApiEventListener<String> callback) {
		// With no callback there is nobody to report to, so the ring is not loaded at all.
		if (callback == null) {
			return;
		}

		// When the switch is off, the caller gets a plain null result, not an error. This check
		// runs before the parameter check, so bad parameters also yield null then.
		if (!FeatureSwitches2.isGroupCustomApnSoundEnabled()) {
			callback.onDataReceived(null);
			return;
		}

		// Errors from this method use code "404", not the "400" used by the send methods.
		if (TextUtils.isEmpty(cid) || context == null) {
			callback.onException("404", "param error");
			return;
		}

		GroupRingService.getInstance().getGroupRing(cid, new ApiEventListener<GroupRingObject>() {
			@Override
			public void onProgress(GroupRingObject data, int progress) {
			}

			@Override
			public void onDataReceived(GroupRingObject data) {
				if (data != null) {
					GroupRingPlayer.getInstance().loadRing(context, data.mediaId, callback);
				} else {
					callback.onException("404", "group ring is null");
				}
			}

			@Override
			public void onException(String code, String reason) {
				callback.onException(code, reason);
			}
		});
	}

	@Override
	public void openMessage(Context context, String cid, long messageId) {
		MessageOpener.open(context, IMEngine.getIMService(MessageService.class).getMessageFromMemory(cid, messageId));
	}

	@Override
	public void sendNamecard(@NonNull String cid, @NonNull NamecardDo namecard, @Nullable final Callback<Void> callback) {
		// The callback is nullable, so every report path below checks it first.
		if (TextUtils.isEmpty(cid) || namecard == null) {
			if (callback != null) {
				callback.onException("400", "invalid parameter");
			}
			return;
		}

		Callback<Conversation> cb = new Callback<Conversation>() {
			@Override
			public void onSuccess(Conversation data) {
				if (data == null) {
					if (callback != null) {
						callback.onException("400", "get conversation is null. cid=" + cid);
					}
					return;
				}
				ChatMessageSender sender = new ChatMessageSender(data);
				sender.setChatSenderListener(new ChatMessageSender.ChatSenderListener() {
					@Override
					public void onFailed(Message message, String code, String reason) {
						if (callback != null) {
							callback.onException(code, reason);
						}
					}

					@Override
					public void onSuccess(Message message) {
						if (callback != null) {
							callback.onSuccess(null);
						}
					}

					@Override
					public void onProgress(Message message, int progress) {

					}
				});
				sender.sendUrl(namecard);
			}

			@Override
			public void onException(String code, String reason) {
				if (callback != null) {
					callback.onException(code, reason);
				}
			}

			@Override
			public void onProgress(Conversation data, int progress) {
			}
		};

		IMEngine.getIMService(ConversationService.class).getConversation(cb, cid);
	}

	@Override
	public void syncAiAgentVisible(String cid, final String source) {
		// All work is skipped unless isOffline() returns true.
		if (!isOffline()) {
			return;
		}

		Logger.logStrings("IMInterfaceImpl", "[AI_AGENT_VISIBLE_FIX] entry, source=", source, ", cid=", cid);

		if (TextUtils.isEmpty(cid)) {
			Logger.logStrings("IMInterfaceImpl", "[AI_AGENT_VISIBLE_FIX] skip, source=", source, ", reason=empty_cid");
			return;
		}

		// The engine must be initialised before any IM service is requested, so this check comes
		// first.
		if (!IMEngine.isInitialized()) {
			Logger.logStrings("IMInterfaceImpl", "[AI_AGENT_VISIBLE_FIX] skip, source=", source, ", cid=", cid,
					", reason=im_not_initialized");
			return;
		}

		ConversationService conversationService = IMEngine.getIMService(ConversationService.class);
		if (conversationService == null) {
			Logger.logStrings("IMInterfaceImpl", "[AI_AGENT_VISIBLE_FIX] skip, source=", source, ", cid=", cid,
					", reason=conversation_service_null");
			return;
		}

		conversationService.getConversation(new Callback<Conversation>() {
			@Override
			public void onSuccess(Conversation conversation) {
				ConversationUtils.fixAiAgentVisible(conversation, source);
			}

			// A failed lookup is only logged. Nothing is retried or reported back.
			@Override
			public void onException(String code, String reason) {
				Logger.logStrings("IMInterfaceImpl", "[AI_AGENT_VISIBLE_FIX] getConversation fail, source=", source, ", cid=", cid,
						", code=", code, ", reason=", reason);
			}

			@Override
			public void onProgress(Conversation data, int progress) {
			}
		}, cid);
	}

	@Override
	public String getConversationTitle(String cid) {
		if (TextUtils.isEmpty(cid)) {
			return null;
		}

		Conversation conversation = IMEngine.getIMService(ConversationService.class).getConversationFromMemory(cid);
		// Unlike the summary, a missing conversation returns null before the title helper is
		// called.
		if (conversation == null) {
			return null;
		}

		return ConversationUtils.getConversationTitle(conversation);
	}

	@Override
	public boolean isFeatureEnabled() {
		// A missing toggle service counts as disabled.
		FeatureToggleService featureToggleService = ServiceLocator.getInstance().getService(FeatureToggleService.class);
		if (featureToggleService == null) {
			return false;
		}
		return featureToggleService.isEnabled();
	}

	@Override
	public boolean isApprovalCheckPassed(Object tboxToken) {
		// A missing check service counts as not passed.
		ApprovalCheckService approvalCheckService = ServiceLocator.getInstance().getService(ApprovalCheckService.class);
		if (approvalCheckService == null) {
			return false;
		}
		return approvalCheckService.isPassed(tboxToken);
	}

	@Override
	public void sendPicture(Activity activity, @NonNull SendPictureParams params, @NonNull Callback<Void> callback) {
		final String cid = params.cid;
		final String filePath = params.filePath;
		final Map<String, String> dtExParams = params.extension;
		// The callback is checked even though it is marked non-null. The activity may be null,
		// since sendPictureByPath passes null.
		if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(filePath) || callback == null) {
			if (callback != null) {
				callback.onException("400", "invalid parameter");
			}
			return;
		}

		Callback<Conversation> cb = new PictureSendCallback(IMInterfaceImpl.this, callback, cid, params, activity, filePath, dtExParams);

		IMEngine.getIMService(ConversationService.class).getConversation(cb, cid);
	}

	@Override
	public void createApprovalGroup(ApprovalGroupCreateObject approvalGroupCreateObject, ApiEventListener<String> callback) {
		if (approvalGroupCreateObject == null) {
			if (callback != null) {
				callback.onException("400", "approvalGroupCreateObject is null");
			}
			return;
		}

		// Only org id, title, uids and process instance id are copied. The callback is passed
		// through as given, so it may be null here.
		ApprovalGroupCreateModel approvalGroupCreateModel = new ApprovalGroupCreateModel();
		approvalGroupCreateModel.orgId = approvalGroupCreateObject.orgId;
		approvalGroupCreateModel.title = approvalGroupCreateObject.title;
		approvalGroupCreateModel.uids = approvalGroupCreateObject.uids;
		approvalGroupCreateModel.processInstanceId = approvalGroupCreateObject.processInstanceId;
		ImServiceLocator.getInstance().getGroupService().createApprovalGroup(approvalGroupCreateModel, callback);
	}

	@Override
	public void nav2MsgForwardPage(Context context, String actiontagId, Bundle toKeyValues) {
		Logger.log("IMInterfaceImpl", "nav2MsgForwardPage");
		((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.chatapp.example/im/forward.html", new IntentRewriter() {
			@Override
			public Intent onIntentRewrite(Intent intent) {
				if (!TextUtils.isEmpty(actiontagId)) {
					// The message id and forward mode 2 are set only when an action tag id is
					// given.
					intent.putExtra("message_id", String.valueOf(actiontagId));
					intent.putExtra("intent_key_im_forward_mode", 2);
				}

				if (toKeyValues != null) {
					// Caller extras are applied afterwards, so they override message_id and the
					// forward mode if the same keys are present.
					intent.putExtras(toKeyValues);
				}

				// setFlags replaces any existing flags. NEW_TASK is needed because the context may
				// not be an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				return intent;
			}
		});
	}

	@Override
	public void sendPictureByPath(@NonNull String cid, @NonNull String filePath, @Nullable Map<String, String> dtExParams,
								  @NonNull final Callback<Void> callback) {
		// The three flags are all false here, and only cid, path and extension are taken from the
		// caller.
		sendPicture(null, new SendPictureParams(false, false, false, cid, filePath, dtExParams), callback);
	}

	/**
	 * get ding card message text
	 */
	@Override
	public String getDingCardMessageText(Message message) {
		if (message != null && message.messageContent() instanceof MessageContent.DingCardContent) {
			return MessageUtils.getDingCardText(message, (MessageContent.DingCardContent)message.messageContent());
		}
		// Non-card or null messages give an empty string, never null.
		return "";
	}

	/**
	 * 加入或打开位置共享
	 */
	@Override
	public void joinOrOpenLocationShare(String cid, String sessionId) {
		// Invalid parameters are only logged, and the caller gets no signal.
		if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(sessionId)) {
			Logger.logStrings("IMInterfaceImpl", "joinOrOpenLocationShare params invalid, cid:", cid, ", sessionId:", sessionId);
		} else {
			LocationShareManager.getInstance().joinOrOpen(cid, sessionId);
		}
	}

}
