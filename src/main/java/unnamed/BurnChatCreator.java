/*
 * Starts creating a burn chat through the IM ConversationService and decides whether a chat may
 * become one. The create methods build a BurnChatContext, show its loading dialog and pass the
 * context as the callback to createConversation. The context then receives the result, tags a
 * plain conversation as a burn chat if needed, and either navigates to the chat or reports failure
 * to the listener. isBurnChatAllowed gates all this on a three-asterisk title plus
 * isValidSingleChat, which in turn uses isSelfChat. Each method first asks InstrumentAPI whether
 * the surgeon flag handles its key, and if so hands the call to surgeon$dispatch instead of
 * running its body.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.base.CreateBurnChatContext;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;

public class BurnChatCreator {
	private transient static ISurgeon $surgeonFlag;
	public static BurnChatCreator instance;

	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static BurnChatCreator getInstance() {
		ISurgeon iSurgeon = $surgeonFlag;
		if (InstrumentAPI.support(iSurgeon, "-1239869169")) {
			return (BurnChatCreator) iSurgeon.surgeon$dispatch("-1239869169", new Object[0]);
		}
		if (instance == null) {
			instance = new BurnChatCreator();
		}
		return instance;
	}

	private BurnChatCreator() {
	}

	/**
	 * Shorthand for createBurnChatById with useCallbackNav set to true, so navigation waits on
	 * checkLeadsBefore.
	 */
	public CreateBurnChatContext createBurnChat(Activity activity, long id, String navFrom, CreateBurnChatContext.Listener listener) {
		ISurgeon iSurgeon = $surgeonFlag;
		if (!InstrumentAPI.support(iSurgeon, "-1847681469")) {
			return createBurnChatById(activity, id, navFrom, listener, true);
		}
		return (CreateBurnChatContext) iSurgeon.surgeon$dispatch("-1847681469", new Object[]{this, activity, Long.valueOf(id), navFrom, listener});
	}

	/**
	 * Returns the context at once, before the conversation exists; the caller can call reset() on
	 * it to cancel. onStart runs before createConversation so the loading dialog is already
	 * scheduled when the result arrives. Only the id is sent, with null nick and avatar.
	 */
	public CreateBurnChatContext createBurnChatById(Activity activity, long id, String navFrom, CreateBurnChatContext.Listener listener, boolean useCallbackNav) {
		ISurgeon iSurgeon = $surgeonFlag;
		if (!InstrumentAPI.support(iSurgeon, "-1503929577")) {
			BurnChatContext ctx = new BurnChatContext(activity, useCallbackNav, navFrom);
			ctx.setListener(listener);
			ctx.onStart();
			IMEngine.getIMService(ConversationService.class).createConversation(ctx, null, null, null, -1, Long.valueOf(id));
			return ctx;
		}
		return (CreateBurnChatContext) iSurgeon.surgeon$dispatch("-1503929577", new Object[]{this, activity, Long.valueOf(id), navFrom, listener, Boolean.valueOf(useCallbackNav)});
	}

	/**
	 * Passes the user's nick and avatar media id to createConversation and takes the peer id from
	 * the given conversation. When user is null, nick and avatar stay empty strings and the peer
	 * id starts at 0. Navigation here always goes through checkLeadsBefore.
	 */
	public CreateBurnChatContext createBurnChatWithUser(Activity activity, UserProfileObject user, Conversation conversation, String uid, String navFrom, CreateBurnChatContext.Listener listener) {
		ISurgeon iSurgeon = $surgeonFlag;
		if (!InstrumentAPI.support(iSurgeon, "102948470")) {
			String nick = "";
			String avatar = "";
			long cid = 0;
			if (user != null) {
				nick = user.nick;
				new ArrayList<UserProfileObject>(1).add(user);
				avatar = user.avatarMediaId;
				cid = ConversationHelper.getPeerUid(conversation);
			}
			// Falls back to the uid string only when no peer id came from the conversation; for
			// example, with user null and a valid uid, cid becomes parsePeerUid(uid). If both
			// sources fail, 0 is sent.
			if (cid == 0 && !TextUtils.isEmpty(uid) && ConversationHelper.isValidConversationId(uid)) {
				cid = ConversationHelper.parsePeerUid(uid);
			}
			BurnChatContext ctx = new BurnChatContext(activity, true, navFrom);
			ctx.setListener(listener);
			ctx.onStart();
			IMEngine.getIMService(ConversationService.class).createConversation(ctx, nick, avatar, null, -1, Long.valueOf(cid));
			return ctx;
		}
		return (CreateBurnChatContext) iSurgeon.surgeon$dispatch("102948470", new Object[]{this, activity, user, conversation, uid, navFrom, listener});
	}

	/**
	 * Allowed only when the title is exactly three asterisks, in either of the two forms checked,
	 * and the chat passes isValidSingleChat; a null title fails both equals checks.
	 */
	public boolean isBurnChatAllowed(String title, Conversation conversation, String conversationId) {
		ISurgeon iSurgeon = $surgeonFlag;
		if (!InstrumentAPI.support(iSurgeon, "-1569229147")) {
			return ("***".equals(title) || "\uff0a\uff0a\uff0a".equals(title)) && isValidSingleChat(conversation, conversationId);
		}
		return ((Boolean) iSurgeon.surgeon$dispatch("-1569229147", new Object[]{this, title, conversation, conversationId})).booleanValue();
	}

	/**
	 * Uses the Conversation when one is given and parses the id string only when it is null.
	 */
	public boolean isValidSingleChat(Conversation conversation, String conversationId) {
		ISurgeon iSurgeon = $surgeonFlag;
		if (InstrumentAPI.support(iSurgeon, "1564657279")) {
			return ((Boolean) iSurgeon.surgeon$dispatch("1564657279", new Object[]{this, conversation, conversationId})).booleanValue();
		}
		// A conversation qualifies only if it is a single chat, is not already a burn chat, has a
		// tag other than 16, and is not a chat with oneself.
		if (conversation != null) {
			boolean notBurnChat = !ConversationUtils.isBurnChat(conversation);
			if (!ConversationHelper.isSingleChat(conversation) || !notBurnChat || conversation.tag() == 16 || isSelfChat(conversation)) {
				return false;
			}
			return true;
		}
		// Without a conversation, the id must be two uids joined by one colon: "123:456" passes,
		// "123:123" is a self chat and fails, and "123:456:789" has three parts and fails.
		if (TextUtils.isEmpty(conversationId) || !conversationId.contains(":")) {
			return false;
		}
		String[] uids = conversationId.split(":");
		// String.split drops trailing empty parts, so "123:" yields one element and fails on
		// length, while ":456" yields an empty first uid and also fails.
		if (uids == null || uids.length != 2 || TextUtils.isEmpty(uids[0]) || uids[0].equals(uids[1])) {
			return false;
		}
		return true;
	}

	/**
	 * The conversation must be non-null. A single chat whose id splits into two equal, non-empty
	 * halves, such as "7:7", is a chat with oneself; any other chat type returns false without
	 * parsing.
	 */
	public final boolean isSelfChat(Conversation conversation) {
		ISurgeon iSurgeon = $surgeonFlag;
		if (!InstrumentAPI.support(iSurgeon, "202885455")) {
			String conversationId = conversation.conversationId();
			if (ConversationHelper.isSingleChat(conversation)) {
				String[] uids = conversationId.split(":");
				if (uids != null && uids.length == 2 && !TextUtils.isEmpty(uids[0]) && uids[0].equals(uids[1])) {
					return true;
				}
			}
			return false;
		}
		return ((Boolean) iSurgeon.surgeon$dispatch("202885455", new Object[]{this, conversation})).booleanValue();
	}

	/**
	 * Carries the caller's activity and listener through the async result of createConversation.
	 * onSuccess, onException and the tag-update callback return early once cancelled is set. The
	 * lead-check callback instead stops because reset has nulled the activity.
	 */
	public static class BurnChatContext extends CreateBurnChatContext implements Callback<Conversation> {
		private transient static ISurgeon $surgeonFlag;
		public Activity activity;
		/**
		 * Set only by reset, and it stays true from then on.
		 */
		public boolean cancelled;
		public final String navFrom;
		public CreateBurnChatContext.Listener listener;
		/**
		 * True routes navigation through checkLeadsBefore; false opens the chat screen directly.
		 */
		public final boolean useCallbackNav;

		public BurnChatContext(Activity activity, boolean useCallbackNav, String navFrom) {
			this.activity = activity;
			this.useCallbackNav = useCallbackNav;
			this.navFrom = navFrom;
		}

		/**
		 * Cancels the request. It drops the activity and listener references and marks the context
		 * cancelled so that later results are ignored. The loading dialog is not dismissed here.
		 */
		@Override
		public void reset() {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "-215279980")) {
				this.cancelled = true;
				this.activity = null;
				this.listener = null;
				return;
			}
			iSurgeon.surgeon$dispatch("-215279980", new Object[]{this});
		}

		/**
		 * Shows a delayed loading dialog only when the host is a DingtalkBaseActivity; other hosts
		 * get no dialog, and every result path dismisses it under the same check.
		 */
		public void onStart() {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "-1883579349")) {
				Activity host = this.activity;
				if ((host != null) && (host instanceof DingtalkBaseActivity)) {
					((DingtalkBaseActivity) host).showLoadingDialogDelay(100L);
					return;
				}
				return;
			}
			iSurgeon.surgeon$dispatch("-1883579349", new Object[]{this});
		}

		/**
		 * Handles three outcomes in order. A conversation already marked as a burn chat is opened;
		 * a boss self chat is rejected with code "400"; any other conversation is tagged with 4
		 * and checked again. A null value or missing activity goes to the listener as
		 * onException(null, null), bypassing the logging in onException.
		 */
		@Override
		public void onSuccess(Conversation value) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "990650686")) {
				if (!this.cancelled) {
					if (value == null || this.activity == null) {
						Activity host = this.activity;
						if (host instanceof DingtalkBaseActivity) {
							((DingtalkBaseActivity) host).dismissLoadingDialog();
						}
						CreateBurnChatContext.Listener currentListener = this.listener;
						if (currentListener != null) {
							currentListener.onException(null, null);
							return;
						}
						return;
					}
					final Conversation conversation = value;
					// In this branch the listener's onSuccess runs after the dialog is dismissed
					// and before navigation starts.
					if (ConversationUtils.isBurnChat(value)) {
						Activity host = this.activity;
						if (!(host == null || !(host instanceof DingtalkBaseActivity))) {
							((DingtalkBaseActivity) host).dismissLoadingDialog();
						}
						CreateBurnChatContext.Listener currentListener = this.listener;
						if (currentListener != null) {
							currentListener.onSuccess();
						}
						if (this.useCallbackNav) {
							// Navigation happens later, inside this callback, so the activity is
							// checked again there for null or finishing.
							MainModuleInterface.getInstance().checkLeadsBefore(new Callback<Boolean>() {
								private transient static ISurgeon $surgeonFlag;

								@Override // com.alibaba.wukong.Callback
								public void onSuccess(Boolean hasLeadsBefore) {
									ISurgeon iSurgeon = $surgeonFlag;
									if (!InstrumentAPI.support(iSurgeon, "-853137579")) {
										if (BurnChatContext.this.activity != null && !BurnChatContext.this.activity.isFinishing()) {
											// When checkLeadsBefore reports true, the conversation
											// is opened by id; otherwise the chat screen is
											// launched with the same bundle used when
											// useCallbackNav is false.
											if (hasLeadsBefore.booleanValue()) {
												MainModuleInterface.getInstance().openConversation(BurnChatContext.this.activity, conversation.conversationId());
												return;
											}
											Bundle bundle = new Bundle();
											bundle.putString("conversation_id", conversation.conversationId());
											bundle.putString("to_page", "to_chat");
											bundle.putBoolean("intent_is_burn_chat", true);
											bundle.putString("im_navigator_from", BurnChatContext.this.navFrom);
											MainModuleInterface.getInstance().navigateToChat(BurnChatContext.this.activity, bundle);
											return;
										}
										return;
									}
									iSurgeon.surgeon$dispatch("-853137579", new Object[]{this, hasLeadsBefore});
								}

								@Override // com.alibaba.wukong.Callback
								public void onProgress(Boolean data, int progress) {
									ISurgeon iSurgeon = $surgeonFlag;
									if (InstrumentAPI.support(iSurgeon, "-1941129512")) {
										iSurgeon.surgeon$dispatch("-1941129512", new Object[]{this, data, Integer.valueOf(progress)});
									}
								}

								// A failed lead check is ignored: no navigation follows, and the
								// listener has already had onSuccess.
								@Override // com.alibaba.wukong.Callback
								public void onException(String code, String reason) {
									ISurgeon iSurgeon = $surgeonFlag;
									if (InstrumentAPI.support(iSurgeon, "-1386537280")) {
										iSurgeon.surgeon$dispatch("-1386537280", new Object[]{this, code, reason});
									}
								}
							});
							return;
						}
						// Without the callback, navigation is immediate and is skipped when the
						// activity is gone or finishing.
						Activity currentActivity = this.activity;
						if (currentActivity != null && !currentActivity.isFinishing()) {
							Bundle bundle = new Bundle();
							bundle.putString("conversation_id", conversation.conversationId());
							bundle.putString("to_page", "to_chat");
							bundle.putBoolean("intent_is_burn_chat", true);
							bundle.putString("im_navigator_from", this.navFrom);
							MainModuleInterface.getInstance().navigateToChat(this.activity, bundle);
							return;
						}
						return;
					} else if (ChatConversationUtils.isBossSelfChat(value)) {
						onException("400", ResourceUtils.getString(R.string.dt_conversation_boss_create_error_self));
						return;
					} else {
						// Tagging needs a valid activity; without one, the request fails at once
						// with a null code and reason.
						if (DensityUtils.isActivityValid(this.activity)) {
							// After the tag update succeeds, the same conversation is checked
							// again. If it now counts as a burn chat, onSuccess re-enters and
							// takes the first branch, so this recursion happens at most once; if
							// it does not, the request fails.
							value.updateTag(4L, new Callback<Void>() {
								private transient static ISurgeon $surgeonFlag;

								@Override // com.alibaba.wukong.Callback
								public void onSuccess(Void data) {
									ISurgeon iSurgeon = $surgeonFlag;
									if (InstrumentAPI.support(iSurgeon, "373150430")) {
										iSurgeon.surgeon$dispatch("373150430", new Object[]{this, data});
									} else if (!BurnChatContext.this.cancelled) {
										if (ConversationUtils.isBurnChat(conversation)) {
											BurnChatContext.this.onSuccess(conversation);
										} else {
											BurnChatContext.this.onException(null, null);
										}
									}
								}

								@Override // com.alibaba.wukong.Callback
								public void onProgress(Void data, int progress) {
									ISurgeon iSurgeon = $surgeonFlag;
									if (InstrumentAPI.support(iSurgeon, "1509481337")) {
										iSurgeon.surgeon$dispatch("1509481337", new Object[]{this, data, Integer.valueOf(progress)});
									}
								}

								// A tag-update failure passes its code and reason on unchanged
								// unless the request was cancelled.
								@Override // com.alibaba.wukong.Callback
								public void onException(String code, String reason) {
									ISurgeon iSurgeon = $surgeonFlag;
									if (!InstrumentAPI.support(iSurgeon, "538996031")) {
										if (!BurnChatContext.this.cancelled) {
											BurnChatContext.this.onException(code, reason);
										}
									} else {
										iSurgeon.surgeon$dispatch("538996031", new Object[]{this, code, reason});
									}
								}
							});
						} else {
							onException(null, null);
						}
					}
				}
			} else {
				iSurgeon.surgeon$dispatch("990650686", new Object[]{this, value});
			}
		}

		@Override
		public void onProgress(Conversation data, int progress) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (InstrumentAPI.support(iSurgeon, "-1165626017")) {
				iSurgeon.surgeon$dispatch("-1165626017", new Object[]{this, data, Integer.valueOf(progress)});
			}
		}

		/**
		 * Dismisses the loading dialog and logs the code and reason before telling anyone. When
		 * the activity is alive and the listener is a ListenerV2, BurnChatErrorHandler shows the
		 * error and the listener is not called at all.
		 */
		@Override
		public void onException(String code, String reason) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "1205813042")) {
				if (!this.cancelled) {
					Activity host = this.activity;
					if ((host != null) && (host instanceof DingtalkBaseActivity)) {
						((DingtalkBaseActivity) host).dismissLoadingDialog();
					}
					AppLogger.log("im", null, StringUtils.concat("[createBurnChat] error: code:", code, ",reason:", reason));
					if (DensityUtils.isActivityAlive(this.activity) && (this.listener instanceof CreateBurnChatContext.ListenerV2)) {
						BurnChatErrorHandler.showError(this.activity, code, reason);
						return;
					}
					// Otherwise the listener gets the raw code and reason. The exception is code
					// "101008" with a usable activity: onException("101008", r) becomes
					// onException(null, rejection text), where the rejection text is a localized
					// string.
					CreateBurnChatContext.Listener currentListener = this.listener;
					if (currentListener != null) {
						Activity currentActivity = this.activity;
						if (currentActivity == null || currentActivity.isFinishing()) {
							this.listener.onException(code, reason);
						} else if ("101008".equals(code)) {
							this.listener.onException(null, this.activity.getString(R.string.create_burn_con_error_case_reject));
						} else {
							this.listener.onException(code, reason);
						}
					}
				}
			} else {
				iSurgeon.surgeon$dispatch("1205813042", new Object[]{this, code, reason});
			}
		}

		public void setListener(CreateBurnChatContext.Listener listener) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "1970200734")) {
				this.listener = listener;
			} else {
				iSurgeon.surgeon$dispatch("1970200734", new Object[]{this, listener});
			}
		}
	}
}
